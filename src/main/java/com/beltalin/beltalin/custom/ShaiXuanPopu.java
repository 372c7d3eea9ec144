/*
 * Full-screen popup that lists filter attributes through FilterAdapter and returns the chosen ones
 * as comma-joined strings. The constructor builds the window, wires the cancel and confirm buttons
 * and the outside-tap handler, and keeps the adapter's changed-id and selected-value lists.
 * Confirm joins those lists in initAttrs and passes ids and names to the registered clickListener;
 * each dismiss clears the adapter's selection and refreshes it.
 */
package com.beltalin.beltalin.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.FilterAdapter;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.entity.ShaixuanEntity;

import java.util.List;

public class ShaiXuanPopu extends PopupWindow implements View.OnClickListener{

	View mMenuView;
	private ListView listView;
	FilterAdapter adapter;
	List<String> ListAttrsIds,ListAttrsValues;
	private String ids = "", names = "";
	private TextView tv_shaixuan_esc,tv_shaixuan_confirm;
	private Context context;

	public ShaiXuanPopu(Context context,List<ShaixuanEntity> filterList){
		this.context = context;
		LayoutInflater inflater=LayoutInflater.from(context);
		mMenuView = inflater.inflate(R.layout.shaixuan_layout,null);

		listView = (ListView) mMenuView.findViewById(R.id.lv_shaixuan);
		tv_shaixuan_esc = (TextView) mMenuView.findViewById(R.id.tv_shaixuan_esc);
		tv_shaixuan_confirm = (TextView) mMenuView.findViewById(R.id.tv_shaixuan_confirm);

		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		//     mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Width of the list panel, not the screen; a release with x left of screenWidth
				// minus that width counts as outside, e.g. screen 1080 and panel 800 dismisses for
				// x below 280. Returning true consumes every touch on the backdrop.
				int screenwidth = mMenuView.findViewById(R.id.ll_shaixuan_list).getWidth();
				int x=(int)event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if(x<DJKApplication.screenWidth-screenwidth) {
						dismiss();
					}
				}
				return true;
			}
		});

		adapter=new FilterAdapter(filterList,context);
		setOnclickListener();
		// The adapter is built even for an empty list but attached only when there is data;
		// otherwise a toast tells the user there is none.
		if(filterList!=null&&filterList.size()>0) {
			listView.setAdapter(adapter);
		}else{
			CustomToast.showToast(context, "暂无分类数据", 1000);
		}
		//改变的属性 ID
		ListAttrsIds = adapter.getChangedValues();
		ListAttrsValues=adapter.getSelectedValues();
	}
	public void setOnclickListener(){
		tv_shaixuan_esc.setOnClickListener(this);
		tv_shaixuan_confirm.setOnClickListener(this);
	}

	/**
	 * Rebuilds both strings from scratch: ["3","7"] gives "3,7", and an empty list gives "". The
	 * substring cuts the trailing comma.
	 */
	private void initAttrs(){
		ids = "";
		names = "";
		if(ListAttrsIds.size()>0) {
			for (int i = 0; i < ListAttrsIds.size(); i++) {
				ids+=ListAttrsIds.get(i)+",";
			}
			ids = ids.substring(0,ids.lastIndexOf(","));
		}

		if(ListAttrsValues.size()>0){
			for (int i=0;i<ListAttrsValues.size();i++){
				names+=ListAttrsValues.get(i)+",";
			}
			names = names.substring(0,names.lastIndexOf(","));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_shaixuan_esc:
				this.dismiss();
				adapter.clearSelection();
				break;
			// Confirm leaves the popup open; click receives the joined ids as its first argument
			// and the joined names as its second.
			case R.id.tv_shaixuan_confirm://确认选择
				initAttrs();
				if (clickListener!=null){
					clickListener.click(ids,names);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Cancel, the outside tap and any outside caller all end here, so the next showing starts with
	 * no selection.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		adapter.clearSelection();
		adapter.notifyDataSetChanged();
	}

	public clickListener clickListener;

	public void setClickListener(clickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface clickListener{
		void click(String name,String type);
	}
}
