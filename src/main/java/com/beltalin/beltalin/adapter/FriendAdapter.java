/*
 * Binds a list of Myfriend entries to rows that show each friend's user name and user id. The
 * djk_item_my_friends layout is inflated only when no view is offered for reuse, and its two text
 * views are kept in a FriendViewHolder stored as the view's tag.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.entity.Myfriend;
import com.beltalin.beltalin.R;

import java.util.List;

public class FriendAdapter  extends BaseAdapter {
	
	private Context context;
	private List<Myfriend> friends;
	
	public FriendAdapter(Context context, List<Myfriend> friends){
		this.context = context;
		this.friends = friends;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	public Myfriend getFriend(int position) {
		return  friends.get(position);
	}
	@Override
	public Object getItem(int position) {
		return getFriend(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null convertView means no view is available for reuse, so the layout is inflated and its
	 * holder created. Otherwise the holder attached at inflation is reused and only the texts
	 * change.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder viewHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.djk_item_my_friends,null);
			viewHolder = new FriendViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (FriendViewHolder)convertView.getTag();
		}

		viewHolder.name.setText(friends.get(position).getUser_name());
		viewHolder.account.setText(friends.get(position).getUser_id());
		return convertView;
	}

	/**
	 * Holds the name and account text views so findViewById runs once per inflated row.
	 */
	class FriendViewHolder{
		private TextView name;
		private TextView account;
		public FriendViewHolder(View view){
			name = (TextView)view.findViewById(R.id.tv_friend_name);
			account = (TextView)view.findViewById(R.id.tv_friend_account);
		}
	}
}
