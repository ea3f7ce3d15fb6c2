/*
 * Shows class articles from the message center as list rows: avatar, name, date, title, content,
 * view count and a red unread dot. setList swaps in the caller's list and addDate appends a batch
 * to it. Neither one calls notifyDataSetChanged, so the caller must do so. Each getView call
 * inflates a fresh row.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.MessageClassroomModel;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.tools.MyBitmapUtils;
import com.obberel.kindergarten.tools.UserBitmapLoadCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心班级文章的适配器
 * 
 */
public class MessageClassRoomAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds only the most recently inflated row; getView returns it straight away.
	 */
	private View view;
	private List<MessageClassroomModel.ReturnResultListBean> list = new ArrayList<>();

	public MessageClassRoomAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the caller's list itself, not a copy, and later addDate calls append into that same
	 * object. A null list makes getCount throw on size().
	 */
	public void setList(List<MessageClassroomModel.ReturnResultListBean> list) {
		this.list=list;
	}

	public void addDate(List<MessageClassroomModel.ReturnResultListBean> date){
		if(date!=null){
			// Inserting at getCount(), the list's size, appends at the end. For example, 10 rows
			// plus 5 new ones fill positions 10 to 14.
			list.addAll(getCount(),date);
		}
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the bean, not from the position.
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating against the parent with attachToRoot false gives the row the parent's layout
		// params, while the ListView adds the row itself.
		view = LayoutInflater.from(context).inflate(R.layout.message_classroom_item, parent, false);
		ImageView iv_headimg = (ImageView) view.findViewById(R.id.iv_headimg);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		TextView tv_content_title = (TextView) view.findViewById(R.id.tv_content_title);
		TextView tv_content_content = (TextView) view.findViewById(R.id.tv_content_content);
		TextView tv_readnums = (TextView) view.findViewById(R.id.tv_readnums);
		View view_redhint = view.findViewById(R.id.view_redhint);

		MessageClassroomModel.ReturnResultListBean messageClassroomModel = list.get(position);

		// A null entry leaves the row showing its layout defaults.
		if(messageClassroomModel!=null ){
			// isread 0 shows the red dot; any other value hides it.
			if(messageClassroomModel.getIsread() == 0){
				view_redhint.setVisibility(View.VISIBLE);
			}else{
				view_redhint.setVisibility(View.GONE);
			}
			MyBitmapUtils.instance(context).display(iv_headimg,messageClassroomModel.getNickimg(),new UserBitmapLoadCallBack(false,true));

			tv_name.setText(""+ messageClassroomModel.getRealname());

			// createtime is shown as a date only, in the form yyyy-MM-dd.
			tv_time.setText(DateUtil.GetStringFromLong(messageClassroomModel.getCreatetime(),"yyyy-MM-dd"));
			tv_content_title.setText(messageClassroomModel.getTitle());
			tv_content_content.setText(messageClassroomModel.getContent());
			tv_readnums.setText(messageClassroomModel.getReadnums()+"人浏览");
		}
		return view;
	}

}
