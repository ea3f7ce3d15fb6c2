/*
 * Lists health-care articles with a title and a date. setList and addDate both ignore null and
 * call notifyDataSetChanged themselves, so the list on screen updates without the caller doing
 * anything.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.MessageArticleModel;
import com.obberel.kindergarten.tools.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心保健
 * 
 */
public class MessageHealthCareAdapter extends BaseAdapter {

	private Context context;
	private View view;
	private List<MessageArticleModel.ReturnResultListBean> list = new ArrayList<>();

	public MessageHealthCareAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<MessageArticleModel.ReturnResultListBean> list) {
		// A null argument keeps the previous list and skips the refresh.
		if(list!=null){
			this.list=list;
			notifyDataSetChanged();
		}
	}

	public void addDate(List<MessageArticleModel.ReturnResultListBean> date){
		if(date!=null){
			// Inserting at getCount() appends the new batch after the existing rows.
			list.addAll(getCount(),date);
			notifyDataSetChanged();
		}
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MessageArticleModel.ReturnResultListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the bean, not from the position.
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		view = LayoutInflater.from(context).inflate(R.layout.message_healthcare_item, parent, false);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

		MessageArticleModel.ReturnResultListBean articleModel = list.get(position);

		if(articleModel!=null ){

			tv_title.setText(articleModel.getTitle());

			// createtime is formatted by DateUtil as a date only, in the form yyyy-MM-dd.
			tv_time.setText(DateUtil.GetStringFromLong(articleModel.getCreatetime(),"yyyy-MM-dd"));
		}
		return view;
	}

}
