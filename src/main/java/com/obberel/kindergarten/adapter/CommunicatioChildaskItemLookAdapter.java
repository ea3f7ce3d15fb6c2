/*
 * Backs the list of answers under a question. Each row shows the answer text, its creation date
 * formatted by DateUtil as yyyy-MM-dd, and a circular avatar, while the name field is always
 * cleared. Data arrives through setList, which replaces the list, or addDate, which appends to it,
 * and both notify the list view. getView inflates a new row on every call.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.AnswerListModel;
import com.obberel.kindergarten.tools.DateUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommunicatioChildaskItemLookAdapter extends BaseAdapter {

    private Context context;
    private List<AnswerListModel.ReturnResultListBean> list = new ArrayList<>();
    private View view;

    public CommunicatioChildaskItemLookAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored. Otherwise the caller's own list object is kept, so addDate later
     * writes into it.
     */
    public void setList(List<AnswerListModel.ReturnResultListBean> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public void addDate(List<AnswerListModel.ReturnResultListBean> objects) {
        if (objects != null) {
            // Index getCount() is the current size, so the page goes on the end.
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
        view = LayoutInflater.from(context).inflate(R.layout.communication_childask_item_look_item, parent, false);
        ImageView iv_headimg = (ImageView) view.findViewById(R.id.iv_headimg);
        TextView tv_replycontent = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);

        // A null entry leaves the inflated row unbound.
        AnswerListModel.ReturnResultListBean childaskModel = list.get(position);
        if (childaskModel != null) {
            tv_replycontent.setText(childaskModel.getContent());
            tv_date.setText(DateUtil.GetStringFromLong(childaskModel.getCreatetime(), "yyyy-MM-dd"));
            // The avatar comes from getPnickimg only when getNickimg is exactly the empty string.
            // A null getNickimg takes the else branch and loads the text "null". Example: nickimg
            // "" and pnickimg "p.png" loads "p.png".
            if ("".equals(childaskModel.getNickimg())) {
                // Both branches set the name to "", so the two branches differ only in the avatar
                // source.
                tv_name.setText("");
                Glide.with(context)
                        .load(childaskModel.getPnickimg() + "")
                        .placeholder(R.drawable.tubiao)
                        .error(R.drawable.tubiao)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(iv_headimg);
            } else {
                tv_name.setText("");
                Glide.with(context)
                        .load(childaskModel.getNickimg() + "")
                        .placeholder(R.drawable.tubiao)
                        .error(R.drawable.tubiao)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(iv_headimg);
            }
        }
        return view;
    }
}
