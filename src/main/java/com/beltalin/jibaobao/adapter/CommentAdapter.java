package com.beltalin.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.entity.Comment;

import java.util.List;

/**
 * 评价列表（用户、星级、内容、时间）；mode 为 "goods" 或 "stores"。
 */
public class CommentAdapter extends BaseAdapter {
	Context context;
	List<Comment> comments;
	String mode;

	public CommentAdapter(Context context, List<Comment> comments, String mode) {
		this.context = context;
		this.comments = comments;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder;
		if (convertView == null) {
			holder = new CommentHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_comment, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_row_comment_name);
			holder.score = (TextView) convertView.findViewById(R.id.tv_row_comment_score);
			holder.content = (TextView) convertView.findViewById(R.id.tv_row_comment_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_row_comment_time);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		Comment item = comments.get(position);
		holder.name.setText(item.getUser_name());
		holder.score.setText(item.getXingji() + "分");
		holder.content.setText(item.getContent());
		holder.time.setText(item.getCreate_time());
		return convertView;
	}

	class CommentHolder {
		TextView name;
		TextView score;
		TextView content;
		TextView time;
	}
}
