/*
 * Fills a grid with photo cells, loading each Photos entry's file path into a square image. Cells
 * are recycled through a PhotoHolder in the view tag, and images load through the shared
 * AppGlobals image loader.
 */
package com.beltalin.jibaobao.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.Photos;

import java.util.List;

//详情界面环境photo广告gridview的adapter
public class PhotoGridAdapter2 extends BaseAdapter{
	
	LayoutInflater inflater;
	List<Photos> photos;
	ImageLoader imageLoader;
	
	public PhotoGridAdapter2(LayoutInflater inflater,List<Photos> photos){
		this.inflater=inflater;
		this.photos=photos;
		// The loader is read from AppGlobals once, here, and not re-read on later binds.
		imageLoader=AppGlobals.imageLoader;
	}
	
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoHolder holder;
		// Inflate and cache the image view only when no recycled cell is given.
		if(convertView==null){
			holder=new PhotoHolder();
			convertView=inflater.inflate(R.layout.gridview_storage_item_layout, null);
			holder.image=(ImageView)convertView.findViewById(R.id.iv_storage_environment);
			convertView.setTag(holder);
		}else{
			holder=(PhotoHolder)convertView.getTag();
		}
		
		Photos photo=photos.get(position);
		
		// Sizes each image to a square half the screen width, using integer division: a
		// screenWidth of 721 gives 360 by 360. This runs on every bind, so recycled cells get the
		// current size too.
		holder.image.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth/2,AppConfig.screenWidth/2));
		// The display options come from AppGlobals on each call.
		imageLoader.displayImage(photo.getFile_path(), holder.image, AppGlobals.getDisplayOptions());
		return convertView;
	}

	class PhotoHolder{
		ImageView image;
	}
}
