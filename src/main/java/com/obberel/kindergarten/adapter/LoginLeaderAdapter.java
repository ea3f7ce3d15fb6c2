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

	private static final String TYPE_SCHOOL = "TYPE_SCHOOL";
	private static final String TYPE_TEACHER = "TYPE_TEACHER";
	private static final String TYPE_CLASS = "TYPE_CLASS";
	private static final String TAG = "PersonLocationAdapter";


	/** 上下文对象 */
	private Context context;
	/** 数据集合 */
	private List<T> strArray;

	private String type;

	private LayoutInflater inflater;






	public LoginLeaderAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		strArray = new ArrayList<T>();
	}

	/**
	 * 设置数据
	 */
	public void setData(List<T> strArray , String type) {
        // A null or empty list empties the list, so no row of the previous data stays shown.
        if (strArray == null || strArray.size() <= 0) {
            strArray = new ArrayList<T>();
        }
		this.type = type;
		this.strArray = strArray;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return strArray.size();
	}

	@Override
	public Object getItem(int position) {
		return strArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated every time and convertView is never reused.
		convertView = inflater.inflate(R.layout.perple_update_location_item, null);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		ImageView view = (ImageView)convertView.findViewById(R.id.iv_line);

		// The type decides how each element is cast; a list whose elements don't match it throws
		// ClassCastException, and an unknown type leaves the name blank. Calling getView before
		// setData sets the type makes this switch throw on null.
		switch (type){
			case TYPE_SCHOOL:
				tv_name.setText(""+ (((AllGardenModel.ReturnResultListBean) strArray.get(position)).getKname()));
				break;
			case TYPE_TEACHER:
				tv_name.setText(""+ (((AllGardenModel.ReturnResultListBean.TeacherlistBean) strArray.get(position)).getRealname()));
				break;
			case TYPE_CLASS:
				tv_name.setText(""+ (((AllGardenModel.ReturnResultListBean.TeacherlistBean.SchclassBean) strArray.get(position)).getClassname()));
				break;
		}

		LogUtil.e(TAG, "" + position);
		return convertView;
	}


}
