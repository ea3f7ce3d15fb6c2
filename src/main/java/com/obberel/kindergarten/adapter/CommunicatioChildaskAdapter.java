/*
 * Backs a list of questions. Each row shows the question text, the poster's nickname with the
 * creation date, a reply count and a circular avatar loaded by Glide. Callers replace the data
 * with setList or append pages with addDate, and both refresh the list view at once. Each getView
 * call inflates a new row and binds it from the entry at that position.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.QuestionListModel;
import com.obberel.kindergarten.tools.DateUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommunicatioChildaskAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount is 0 before any data arrives.
     */
    private List<QuestionListModel.ReturnResultListBean> list = new ArrayList<QuestionListModel.ReturnResultListBean>();
    private View view;

    public CommunicatioChildaskAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the caller's own list object
     * is kept, so later addDate calls write into that list.
     */
    public void setList(List<QuestionListModel.ReturnResultListBean> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public void addDate(List<QuestionListModel.ReturnResultListBean> objects) {
        if (objects != null) {
            // Inserting at index getCount(), which equals the size, appends the new page after the
            // current rows.
            this.list.addAll(getCount(), objects);
            notifyDataSetChanged();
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
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each call builds a new row, and the field only keeps the
        // latest one.
        this.view = LayoutInflater.from(context).inflate(R.layout.communication_childask_item, parent, false);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.llay_content);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_nametime = (TextView) view.findViewById(R.id.tv_nametime);
        ImageView iv_headimg = (ImageView) view.findViewById(R.id.iv_headimg);
        ImageView iv_headimg2 = (ImageView) view.findViewById(R.id.iv_headimg2);

        TextView tv_reply = (TextView) view.findViewById(R.id.tv_reply);
        QuestionListModel.ReturnResultListBean childaskModel = list.get(position);
        // A null entry is shown as the bare inflated layout with nothing bound.
        if (childaskModel != null) {
            tv_title.setText(childaskModel.getContent());
            tv_nametime.setText(childaskModel.getNickname() + "  " + DateUtil.GetStringFromLong(childaskModel.getCreatetime(), "yyyy-MM-dd"));
            tv_reply.setText("回复数：" + childaskModel.getAnscount());
            // Concatenating "" turns a null image link into the text "null" before Glide loads it.
            // Glide shows the placeholder drawable while loading and the error drawable if loading
            // fails.
            Glide.with(context)
                    .load(childaskModel.getNickimg() + "")
                    .placeholder(R.drawable.tubiao)
                    .error(R.drawable.tubiao)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(iv_headimg);

        }
        return view;
    }
}
