/*
 * Shows a Gallery driven by GalleryImageAdapter with a single-entry list of image paths.
 * initGallery must run before the adapter is set, because it assigns the gallery field that the
 * adapter is attached to.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Gallery;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.GalleryImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowerActivity extends Activity {
	Gallery gallery;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(AppResources.LayoutRes.activity_image_brower );
		initGallery();
		List<String> list = new ArrayList<String>();
		list.add("C:\\Users\\Administrator\\Desktop\\image\\img_bargain.png");
		gallery.setAdapter(new GalleryImageAdapter(this, list));
	}
	
	 public void initGallery() {  
	        // 获取显示组件  
	        gallery = (Gallery) findViewById(AppResources.IdRes.gallery1);  
	    }  

}
