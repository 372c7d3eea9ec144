/*
 * Lists bank cards as rows showing the bank name, a last-four-digits label and a check box.
 * Tapping the box goes through SetDefaultClickListener2, which stores the row in selectedPosition,
 * sends a set-default request and redraws the list. Tapping the row opens a detail screen through
 * CardClickListener. Each box starts from the card's server default flag, and once
 * selectedPosition is non-negative it overrides that flag for every row.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.entity.BankCardEntity;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;

import java.util.List;

/**
 * Adapter for the bank card list; the checked box shows the server default until a row's box is
 * clicked, then follows selectedPosition.
 */
public class BankCardAdapter extends BaseAdapter {
	Context context;
	BankCardHolder holder=null;
	private List<BankCardEntity> bankCards;
	/**
	 * -1 means no box has been tapped yet, so rows keep the server flag. SetDefaultClickListener2
	 * writes the tapped row index here directly.
	 */
	int selectedPosition =-1;
	public BankCardAdapter(Context context,List<BankCardEntity> bankCards) {
		super();
		this.context = context;
		this.bankCards = bankCards;
	}
	@Override
	public int getCount() {
		return bankCards.size();
	}
	@Override
	public Object getItem(int position) {
		return bankCards.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
            holder= new BankCardHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.djk_bankcard_item, null);
			holder.bankNameText = (TextView) convertView.findViewById(R.id.tv_bindcard_bankname);
			holder.cardNumberText = (TextView) convertView.findViewById(R.id.tv_bindcard_banknumber);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_binded_card_icon);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_bank_check);
		    convertView.setTag(holder);
		 }else{
			 holder=(BankCardHolder)convertView.getTag();
		 }
		final BankCardEntity card=bankCards.get(position);
		holder.bankNameText.setText(card.getBankName());
		// The label places the result of getlastfour between a tail-number prefix and a debit-card
		// suffix.
		holder.cardNumberText.setText("尾号"+StringUtils.getlastfour(card.getKahao())+"储蓄卡");
		//默认选中
        if (card.getIfDefault().equals("1")) {
			// A flag of "1" marks the server's default card. getIfDefault must not return null,
			// since equals is called on it. The else branch is needed because a recycled row keeps
			// its previous check state.
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
        
		
		//设置默认支付方式
        holder.checkBox.setOnClickListener(new SetDefaultClickListener2(this, position, card));
		holder.iconView.setImageResource(R.drawable.img_yl);
		
		// This runs after the server flag so a tapped row wins. With selectedPosition 2, row 2 is
		// checked and rows 0, 1 and 3 are unchecked whatever their flags; with -1 neither branch
		// runs.
		if(selectedPosition==position){
			holder.checkBox.setChecked(true);
		}else if(selectedPosition>=0){
			holder.checkBox.setChecked(false);
		}

		// A new listener is made on each bind because a recycled view must point at the card now
		// in this row.
		convertView.setOnClickListener(new CardClickListener(this, card));
		
		return convertView;
	}
	class BankCardHolder{
		CheckBox checkBox;
		TextView bankNameText;
		TextView cardNumberText;
		ImageView iconView;
	}
}
