/*
 * Shows one row per string of an array. Each row hides its divider line when its string is the
 * last element, and shows or hides a next arrow for all rows at once, depending on isLast. getView
 * inflates a new row on every call and tags it with its string, and setData swaps the array
 * without refreshing the view.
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
import com.obberel.kindergarten.tools.LogUtil;

public class PersonLocationAdapter extends BaseAdapter {

    private static final String TAG = "PersonLocationAdapter";
    private Context context;
    private String[] strArray;
    private boolean isLast;
    private LayoutInflater inflater;
    private String lastName;

    /**
     * The array must hold at least one element: reading its last entry throws
     * ArrayIndexOutOfBoundsException on an empty array.
     */
    public PersonLocationAdapter(Context context,String[] strArray,boolean isLast){
        this.context=context;
        this.strArray=strArray;
        this.isLast=isLast;
        this.inflater=LayoutInflater.from(context);

        this.lastName=strArray[strArray.length-1];
    }

    /**
     * Same non-empty rule as the constructor; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setData(String [] strArray,boolean isLast){
        this.strArray=strArray;
        this.isLast=isLast;
        this.lastName=strArray[strArray.length-1];
    }

    @Override
    public int getCount() {
        return strArray.length;
    }

    @Override
    public Object getItem(int i) {
        return strArray[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Ignores the passed-in view and inflates a fresh row each time, so no row state carries
        // over.
        View view_now=inflater.inflate(R.layout.perple_update_location_item,null);
        TextView tv_name= (TextView) view_now.findViewById(R.id.tv_name);
        ImageView iv_next= (ImageView) view_now.findViewById(R.id.iv_next);
        ImageView iv_line= (ImageView) view_now.findViewById(R.id.iv_line);

        tv_name.setText(strArray[i]);
        LogUtil.e(TAG,i+"");
        // Compares references, not text: with the array {x, y, z}, row 2 hides its divider, and an
        // earlier slot holding that same String instance would hide its divider too.
        if(lastName==strArray[i]){
            iv_line.setVisibility(View.GONE);
        }else{
            iv_line.setVisibility(View.VISIBLE);
        }
        // isLast applies to every row, not only the final one.
        if(isLast){
            iv_next.setVisibility(View.GONE);
        }else{
            iv_next.setVisibility(View.VISIBLE);
        }

        view_now.setTag(strArray[i]);
        return view_now;
    }
}
