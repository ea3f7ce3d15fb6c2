/*
 * Turns each tree node into a list row built from the mytreeitem layout. A node whose icon is -1
 * is drawn as a file row, with its name, size, date and a type icon. Any other node is drawn as a
 * folder title, with an arrow that shows whether it is expanded. Each bind also stores that row's
 * progress bar in a shared field, which setProcess later updates.
 */
package com.obberel.kindergarten.view.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.view.treeview.myBase.Node;
import com.obberel.kindergarten.view.treeview.myBase.TreeListViewAdapter;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiButton;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiTextView;

import java.util.List;

public class SimpleTreeAdapter<T>  extends TreeListViewAdapter<T> implements View.OnClickListener {

    private ProgressBar progressBar=null;
    private List<FileBean> mDatas=null;
    public SimpleTreeAdapter(ListView mTree, Context context
            , List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        // The cast is unchecked, so a list of another element type passes here and fails only when
        // an element is read as a FileBean.
        this.mDatas=(List<FileBean>) datas;
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already holds its ViewHolder in its tag, so findViewById runs only once
        // for each new row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mytreeitem, parent,
                    false);
            holder = new ViewHolder();
            holder.rlay_title=(RelativeLayout)convertView.findViewById(R.id.rlay_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            holder.rlay_content=(RelativeLayout)convertView.findViewById(R.id.rlay_content);
            holder.idIcon=(ImageView)convertView.findViewById(R.id.id_icon);
            holder.tvName=(CustomFontYaHeiTextView)convertView.findViewById(R.id.tv_name);
            holder.tvLeght=(CustomFontYaHeiTextView)convertView.findViewById(R.id.tv_leght);
            holder.tvTime=(CustomFontYaHeiTextView)convertView.findViewById(R.id.tv_time);
            holder.btnDownload=(CustomFontYaHeiButton) convertView.findViewById(R.id.btn_download);
            holder.pb_progressbar=(ProgressBar)convertView.findViewById(R.id.pb_progressbar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An icon of -1 marks a file leaf. Both branches set both sections' visibility, because a
        // recycled view may last have shown the other kind of row.
        if (node.getIcon() == -1) {

            holder.rlay_title.setVisibility(View.GONE);
            holder.rlay_content.setVisibility(View.VISIBLE);
            holder.tvName.setText(node.getFileInfoModel().getName());
            // The size is printed as given with a "kb" suffix, so 120 becomes "120kb". No unit
            // conversion is done.
            holder.tvLeght.setText(node.getFileInfoModel().getLength()+"kb");
            // String concatenation prints a null date as "null".
            holder.tvTime.setText(""+node.getFileInfoModel().getDate());


            // A null type throws NullPointerException in this string switch. Any other type shows
            // no icon, as a new row does.
            switch (node.getFileInfoModel().getType()){
                case "doc":
                    holder.idIcon.setImageResource(R.drawable.cs_dataspace_document);
                    break;
                case "music":
                    holder.idIcon.setImageResource(R.drawable.cs_dataspace_music);
                    break;
                case "video":
                    holder.idIcon.setImageResource(R.drawable.cs_dataspace_video);
                    break;
                default:
                    // Clearing the image stops a recycled row from keeping the previous file's
                    // icon.
                    holder.idIcon.setImageDrawable(null);
                    break;
            }

        }else{
            holder.rlay_title.setVisibility(View.VISIBLE);
            holder.rlay_content.setVisibility(View.GONE);
            // The arrow is chosen from the node's expanded state each time the row is bound, so it
            // follows expand and collapse after a refresh.
            if (node.isExpand()) {
                holder.icon.setImageResource(R.drawable.cs_dataspace_down);
            }else {
                holder.icon.setImageResource(R.drawable.cs_dataspace_right);
            }
            holder.label.setText(node.getName());
        }

        // The field is overwritten on every bind, so it points at the progress bar of the row
        // bound most recently. That row may not be the one that started a download.
        progressBar=holder.pb_progressbar;

        // The listener is set again on each bind, and all rows share this adapter as their
        // listener.
        holder.btnDownload.setOnClickListener(this);


        return convertView;
    }

    /**
     * Caches the child views of one inflated row. The row holds it as its tag.
     */
    private final class ViewHolder {
        ImageView icon;
        TextView label;
        RelativeLayout rlay_title;
        RelativeLayout rlay_content;
        ImageView idIcon;
        TextView tvName;
        TextView tvLeght;
        TextView tvTime;
        Button btnDownload;
        ProgressBar pb_progressbar;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 设置进度条的进度
     */
   public void setProcess(int process){
        // The field stays null until the first row is bound. Before then, progress updates are
        // dropped.
        if(progressBar!=null){
            progressBar.setProgress(process);
        }
    }


}
