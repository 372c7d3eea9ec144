/*
 * Binds a list of MyAddress entries to rows showing consignee, phone, region plus street and a
 * default checkbox. It wires the checkbox, edit and delete controls and the whole row to listener
 * objects that receive this adapter together with the row's address or position. The caller's list
 * is held, not copied, so edits to it show on the next redraw. getView also records in
 * defaultPosition where the default address was drawn.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beltalin.jibaobao.entity.MyAddress;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.main.EditorAddress;

import java.util.List;

/**
 * 收货地址列表；state 为 "0" 的地址是默认地址（SetDefaultAddressTask 这样设置）。
 */
public class AddressAdapter extends BaseAdapter {
	Context context;
	List<MyAddress> addressList;
	/**
	 * Index of the last drawn row whose state is "0". It is only written in getView, so it
	 * reflects rows drawn so far and keeps its old value when no drawn row is the default.
	 */
	int defaultPosition;
	/**
	 * Null until setAddressSelectListener is called.
	 */
	AddressClickListener listener;
	/** 编辑打开的页面 */
	protected Class<?> editorClass = EditorAddress.class;

	public AddressAdapter(Context context, List<MyAddress> addressList) {
		this.context = context;
		this.addressList = addressList;
	}

	public void setAddressSelectListener(AddressClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressHolder holder;
		// A fresh row is inflated once and its child views are cached in an AddressHolder set as
		// the tag. Recycled rows reuse that tag instead of searching for the views again.
		if (convertView == null) {
			holder = new AddressHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_address, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_row_address_name);
			holder.phoneText = (TextView) convertView.findViewById(R.id.tv_row_address_phone);
			holder.addressText = (TextView) convertView.findViewById(R.id.tv_row_address_detail);
			holder.defaultBox = (CheckBox) convertView.findViewById(R.id.cb_row_address_default);
			holder.editText = (TextView) convertView.findViewById(R.id.tv_row_address_edit);
			holder.deleteText = (TextView) convertView.findViewById(R.id.tv_row_address_delete);
			convertView.setTag(holder);
		} else {
			holder = (AddressHolder) convertView.getTag();
		}
		MyAddress address = addressList.get(position);
		holder.nameText.setText(address.getConsignee());
		holder.phoneText.setText(address.getPhoneMob());
		// Region name and street are joined with no separator, and a null part prints as the text
		// "null".
		holder.addressText.setText(address.getRegionName() + address.getAddress());
		boolean isDefault = "0".equals(address.getState());
		if (isDefault) {
			defaultPosition = position;
		}
		holder.defaultBox.setChecked(isDefault);
		holder.defaultBox.setText("默认地址");
		holder.editText.setText("编辑");
		holder.deleteText.setText("删除");
		// All four listeners are replaced on every bind, because a recycled row would otherwise
		// act on the address and position it showed before.
		holder.defaultBox.setOnClickListener(new SetDefaultClickListener(this, address, position));
		holder.editText.setOnClickListener(new EditAddressClickListener(this, address));
		holder.deleteText.setOnClickListener(new AddressDeleteListener(this, address, position));
		convertView.setOnClickListener(new PositionClickListener(this, position));
		return convertView;
	}

	class AddressHolder {
		TextView nameText;
		TextView phoneText;
		TextView addressText;
		CheckBox defaultBox;
		TextView editText;
		TextView deleteText;
	}

	public interface AddressClickListener {
		void onAddressClick(int position);
	}
}
