/*
 * Lists schools, teachers or classes by name in one row layout. setData supplies both the items
 * and a type string, and the type decides which model class each item is cast to and which name is
 * shown. The list must hold objects of the class matching the type, or the cast in getView throws
 * ClassCastException.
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
import com.obberel.kindergarten.model.AllGardenModel;
import com.obberel.kindergarten.tools.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginLeaderAdapter<T> extends BaseAdapter {

	/**
	 * setData's type argument must equal one of these three keys; getView matches them with a
	 * String switch, which compares using equals.
	 */
	private static final String TYPE_SCHOOL = "TYPE_SCHOOL";
	private static final String TYPE_TEACHER = "TYPE_TEACHER";
	private static final String TYPE_CLASS = "TYPE_CLASS";
	private static final String TAG = "PersonLocationAdapter";


	/** 上下文对象 */
	private Context context;
	/** 数据集合 */
	private List<T> list;

	private String type;

	private LayoutInflater inflater;






	/**
	 * Starts with an empty list, so getCount is 0 until setData is called.
	 */
	public LoginLeaderAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		list = new ArrayList<T>();
	}

	/**
	 * 设置数据
	 */
	public void setData(List<T> list , String type) {
        // A null or empty list empties the list, so no row of the previous data stays shown.
        if (list == null || list.size() <= 0) {
            list = new ArrayList<T>();
        }
		// The type and list are both set before the notify call, so the redraw uses the new pair
		// together.
		this.type = type;
		this.list = list;
		notifyDataSetChanged();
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
		// The row id is simply its position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row; convertView is not reused.
		convertView = inflater.inflate(R.layout.perple_update_location_item, null);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		ImageView view = (ImageView)convertView.findViewById(R.id.iv_line);

		// type must not be null, because switching on a null String throws NullPointerException.
		// Any value outside the three cases leaves the name at its layout default.
		switch (type){
			case TYPE_SCHOOL:
				// The empty-string prefix turns the name into text, so a null name shows as
				// "null".
				tv_name.setText(""+ (((AllGardenModel.ReturnResultListBean) list.get(position)).getKname()));
				break;
			case TYPE_TEACHER:
				tv_name.setText(""+ (((AllGardenModel.ReturnResultListBean.TeacherlistBean) list.get(position)).getRealname()));
				break;
			case TYPE_CLASS:
				tv_name.setText(""+ (((AllGardenModel.ReturnResultListBean.TeacherlistBean.SchclassBean) list.get(position)).getClassname()));
				break;
		}

		LogUtil.e(TAG, "" + position);
		return convertView;
	}


}
