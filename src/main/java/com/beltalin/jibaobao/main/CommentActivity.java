/*
 * Shows a two-page swipe view of reviews for either a store or a single product. initView reads
 * "storeId" and "goodsId" and picks the store fragment pair when a store id is present, the
 * product pair otherwise. Both fragments get the same arguments and are fed to a pager adapter
 * backed by the fragments list. The radio group and the pager each get a listener holding this
 * activity, and the back arrow closes the screen.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.fragment.BaseCommentFragment;
import com.beltalin.jibaobao.fragment.FragmentComment;
import com.beltalin.jibaobao.fragment.FragmentCommentGoods;
import com.beltalin.jibaobao.fragment.FragmentShaiTu;
import com.beltalin.jibaobao.fragment.FragmentShaiTuGoods;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends FragmentActivity implements OnClickListener{

	ViewPager viewPager;
	ImageView backView;
	RadioGroup radioGroup;
	Intent intent;
	RadioButton quanRadio;
	RadioButton shopRadio;
	private String storeId;//店铺ID
	private String goodsId;//商品ID
	/**
	 * Filled once in initView: index 0 is the review fragment and index 1 the shaitu fragment,
	 * which fixes the page order.
	 */
	List<Fragment> fragments =new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initView();
	}
	/**
	 * 初始化界面
	 */
	public void initView(){
		intent = getIntent();
		storeId = intent.getStringExtra("storeId");
		goodsId = intent.getStringExtra("goodsId");
		viewPager = (ViewPager) this.findViewById(R.id.vp_comment);
		backView = (ImageView) this.findViewById(R.id.iv_back);
		radioGroup = (RadioGroup) this.findViewById(R.id.rg_mcl);
		quanRadio = (RadioButton) this.findViewById(R.id.rb_mcl_quan);
		shopRadio = (RadioButton) this.findViewById(R.id.rb_mcl_shop);
		// Both fragments receive this same Bundle holding both ids, even though only one id chose
		// the fragment types.
		Bundle bundle = new Bundle();
		bundle.putString("storeId", storeId);
		bundle.putString("goodsId", goodsId);
		BaseCommentFragment fragmentComment;
		BaseCommentFragment fragmentShaiTu;
		// storeId wins when both ids are present.
		if(StringUtils.isNotEmpty(storeId)){
			fragmentComment =new FragmentComment();
			fragmentShaiTu =new FragmentShaiTu();
		}else if(StringUtils.isNotEmpty(goodsId)){
			fragmentComment =new FragmentCommentGoods();
			fragmentShaiTu =new FragmentShaiTuGoods();
		}else{
			// With neither id the method stops here, so no adapter, pager listener or back-button
			// listener is set.
			return;
		}
		fragmentComment.setArguments(bundle);
		fragmentShaiTu.setArguments(bundle);
		fragments.add(fragmentComment);
		fragments.add(fragmentShaiTu);

		FragmentAdapter fAdapter = new FragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(fAdapter);
		backView.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(new CommentCheckedChangeListener(this));
		viewPager.setOnPageChangeListener(new CommentPageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iv_back){
			finish();
		}
	}

	class FragmentAdapter extends FragmentPagerAdapter{
		public FragmentAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only for a position whose fragment it has not
			// created yet, so the list entries are the instances the pager keeps.
			return fragments.get(position);
		}
		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
