/*
 * Shows class entries as rows with the content as title, the creation time, and a video thumbnail.
 * The thumbnail is loaded in the background by one shared MyVideoThumbLoader from the UTF-8
 * encoded link. Binding first clears the image view and tags it with that encoded link, then
 * starts the load only when the link is not empty. MyOnclick shows an entry's text in OSText when
 * its link is empty, and otherwise plays the link full screen. addDate and setObjects change the
 * data without refreshing the list view.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.Teacherdoc.OSText;
import com.obberel.kindergarten.model.TeacherdocOpenClassModel;
import com.obberel.kindergarten.tools.CommonUtils;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.tools.MyVideoThumbLoader;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiTextView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class TeacherOpenclassItemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<TeacherdocOpenClassModel.ReturnResultListBean> objects = new ArrayList<>();
    /**
     * Created once in the constructor and shared by all rows.
     */
    private MyVideoThumbLoader myVideoThumbLoader;

    public TeacherOpenclassItemAdapter(Context context){
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
        myVideoThumbLoader=new MyVideoThumbLoader();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TeacherdocOpenClassModel.ReturnResultListBean> getObjects() {
        return objects;
    }

    /**
     * Appends at the end and ignores null, without refreshing the view.
     */
    public void addDate(List<TeacherdocOpenClassModel.ReturnResultListBean> objects){
        if(objects!=null){
            this.objects.addAll(getCount(),objects);
        }
    }

    /**
     * A null list is ignored; otherwise the caller's list itself is stored, and the caller must
     * call notifyDataSetChanged.
     */
    public void setObjects(List<TeacherdocOpenClassModel.ReturnResultListBean> objects) {
        if(objects!=null){
            this.objects = objects;
        }
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public TeacherdocOpenClassModel.ReturnResultListBean getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view==null){
            view=layoutInflater.inflate(R.layout.teacher_openclass_item, null);
            ViewHolder holder=new ViewHolder();
            holder.rlayVideo = (RelativeLayout) view.findViewById(R.id.rlay_video);
            holder.ivVideo = (ImageView) view.findViewById(R.id.iv_video);
            holder.tvTitle = (CustomFontYaHeiTextView) view.findViewById(R.id.tv_title);
            holder.tvTime = (CustomFontYaHeiTextView) view.findViewById(R.id.tv_time);
            view.setTag(holder);
        }
        initializeViews(getItem(i), (ViewHolder) view.getTag());
        return view;
    }

    private void initializeViews(TeacherdocOpenClassModel.ReturnResultListBean object, ViewHolder holder) {
        holder.tvTitle.setText(""+object.getContent());
        holder.tvTime.setText(DateUtil.GetStringFromLong(object.getCreatetime(),"yyyy-MM-dd HH:mm:ss"));
        // The tag is set to the same encoded link that goes to the loader, so the image view
        // carries the link of the row it now shows.
        holder.ivVideo.setTag(CommonUtils.getLinkWidthUTF8(object.getLink()));
        // A recycled view is cleared of the image of its earlier row. An empty link skips
        // thumbnail loading; a null link passes this check.
        holder.ivVideo.setImageDrawable(null);
        if(!"".equals(object.getLink())){
            myVideoThumbLoader.showThumbByAsynctack(CommonUtils.getLinkWidthUTF8(object.getLink()),holder.ivVideo);
        }
    }

    protected class ViewHolder{
        private RelativeLayout rlayVideo;
        private ImageView ivVideo;
        private CustomFontYaHeiTextView tvTitle;
        private CustomFontYaHeiTextView tvTime;
    }

    /**
     * An empty link sends the content text to OSText under "txt"; any other link, null included,
     * goes to the full-screen player encoded through CommonUtils with an empty title.
     */
    class MyOnclick implements View.OnClickListener{
        private TeacherdocOpenClassModel.ReturnResultListBean object;

        public MyOnclick(TeacherdocOpenClassModel.ReturnResultListBean object){
            this.object=object;
        }
        @Override
        public void onClick(View view) {
            if("".equals(object.getLink())){
                Intent intent=new Intent(context, OSText.class);
                intent.putExtra("txt",""+object.getContent());
                context.startActivity(intent);
            }else{
                JCVideoPlayerStandard.startFullscreen(context, JCVideoPlayerStandard.class,CommonUtils.getLinkWidthUTF8(object.getLink()),"");
            }
        }
    }
}
