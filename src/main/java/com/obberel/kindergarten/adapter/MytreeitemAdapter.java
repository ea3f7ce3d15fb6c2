/*
 * Shows downloadable files as rows with a type icon, title, formatted size and creation time, plus
 * a button that either opens a local copy or hands the item to the registered MyClick listener for
 * download. getView inflates or reuses a row and passes it to initializeViews. initializeViews
 * maps the part of the item type before "/" to an icon, and compares the local file's size with
 * the reported size to pick one of the two button actions. MyOnclick uses the same type prefix to
 * choose how an opened file is shown. setObjects and addDate do not call notifyDataSetChanged, so
 * the caller must.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.Shared.ImgOpenActivity;
import com.obberel.kindergarten.activity.Shared.MusicPlayActivity;
import com.obberel.kindergarten.model.FileListModel;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.tools.FileOpenUtil;
import com.obberel.kindergarten.tools.FileUtil;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiButton;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiTextView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MytreeitemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * setObjects stores the caller's list itself, so a later addDate appends into that same list.
     */
    private List<FileListModel.ReturnResultListBean> objects = new ArrayList<FileListModel.ReturnResultListBean>();
    /**
     * Stays null until setMyClick is called; download clicks then do nothing.
     */
    private MyClick myClick;

    /**
     * Receives the row's own progress bar and button along with the item, so the listener can show
     * progress inside the row that was clicked.
     */
    public interface MyClick{
        public void myCick(FileListModel.ReturnResultListBean object,ProgressBar progress,View view);
    }

    public void setMyClick(MyClick myClick){
        this.myClick=myClick;
    }

    public MytreeitemAdapter(Context context){
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    public void setObjects(List<FileListModel.ReturnResultListBean> objects) {
        this.objects=objects;
    }

    /**
     * Appends at the end (index getCount()) and ignores null, without refreshing the list view.
     */
    public void addDate(List<FileListModel.ReturnResultListBean> objects){
        if(objects!=null){
            this.objects.addAll(getCount(),objects);
        }
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public FileListModel.ReturnResultListBean getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row whose progress bar shows a download is not reused for another item: that
        // download's callback keeps updating its bar and button.
        if(view==null||((ViewHolder) view.getTag()).pbProgressbar.getVisibility()==View.VISIBLE){
            view=layoutInflater.inflate(R.layout.mytreeitem, null);
            ViewHolder holder=new ViewHolder();
            holder.rlayTitle = (RelativeLayout) view.findViewById(R.id.rlay_title);
            holder.idTreenodeIcon = (ImageView) view.findViewById(R.id.id_treenode_icon);
            holder.idTreenodeLabel = (CustomFontYaHeiTextView) view.findViewById(R.id.id_treenode_label);
            holder.rlayContent = (RelativeLayout) view.findViewById(R.id.rlay_content);
            holder.idIcon = (ImageView) view.findViewById(R.id.id_icon);
            holder.tvName = (CustomFontYaHeiTextView) view.findViewById(R.id.tv_name);
            holder.tvLeght = (CustomFontYaHeiTextView) view.findViewById(R.id.tv_leght);
            holder.tvTime = (CustomFontYaHeiTextView) view.findViewById(R.id.tv_time);
            holder.pbProgressbar= (ProgressBar) view.findViewById(R.id.pb_progressbar);
            holder.btnDownload = (CustomFontYaHeiButton) view.findViewById(R.id.btn_download);
            view.setTag(holder);
        }
        // Every field and the button listener are rebound on each call, because a reused row still
        // carries the text and listener of the item it showed before.
        initializeViews(getItem(i), (ViewHolder) view.getTag());
        return view;
    }

    private void initializeViews(final FileListModel.ReturnResultListBean object, final ViewHolder holder) {
        holder.tvName.setText(object.getTitle());
        holder.tvLeght.setText(FileUtil.FormetFileSize(object.getFilesize()));
        holder.tvTime.setText(DateUtil.GetStringFromLong(object.getCreatetime(),"yyyy/MM/dd HH:mm:ss"));

        // 0 = audio, 1 = video, 2 = image, -1 = other document
        int type=-1;
        // The text before the first "/" picks the icon: "video/mp4" gives "video", so type is 1
        // and the video icon is used; "application/pdf" gives "application", so type stays -1 and
        // the document icon is used.
        switch (object.getType().split("/")[0]){
            case "image":
                type=2;
                break;
            case "audio":
                type=0;
                break;
            case "video":
                type=1;
                break;
        }
        switch (type){
            case 2:
                holder.idIcon.setImageResource(R.drawable.cs_dataspace_img);
                break;
            case 0:
                holder.idIcon.setImageResource(R.drawable.cs_dataspace_music);
                break;
            case 1:
                holder.idIcon.setImageResource(R.drawable.cs_dataspace_video);
                break;
            default:
                holder.idIcon.setImageResource(R.drawable.cs_dataspace_document);
                break;
        }

        // MyOnclick builds this same path (the user's root folder from the stored username, plus
        // the name taken from the link), so the two must stay in step.
        String filename= FileUtil.getNameFromUrl(object.getLinkurl());
        String filepath= FileUtil.getFileRootPath(SharePreferenceUtil.getUserDate(context).getUsername())+"/"+filename;
        File file=new File(filepath);
        if(FileUtil.fileIsExists(filepath)){
            long filesize=0;
            // If reading the size fails, filesize stays 0, so the row offers a download unless the
            // reported size is also 0.
            try{
                filesize=FileUtil.getFileSizes(file);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Sizes must match exactly: a local file of 1024 bytes against a reported 2048 counts
            // as incomplete, and the button shows "下载" (download) instead of "打开" (open).
            if(filesize==object.getFilesize()){
                holder.btnDownload.setText("打开");
                holder.btnDownload.setOnClickListener(new MyOnclick(context,object));

            }else{
                holder.btnDownload.setText("下载");
                holder.btnDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(myClick!=null){
                            // Hands over this row's holder views; since rows with a visible
                            // progress bar are never reused, the bar stays tied to this item.
                            myClick.myCick(object,holder.pbProgressbar,holder.btnDownload);
                        }
                    }
                });
            }
        }else{
            // With no local file, the button gets the same download action as for a size mismatch.
            holder.btnDownload.setText("下载");
            holder.btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(myClick!=null){
                        myClick.myCick(object,holder.pbProgressbar,holder.btnDownload);
                    }
                }
            });
        }
    }

    /**
     * Caches the row's view lookups so that a reused row skips findViewById.
     */
    protected class ViewHolder{
        private RelativeLayout rlayTitle;
        private ImageView idTreenodeIcon;
        private CustomFontYaHeiTextView idTreenodeLabel;
        private RelativeLayout rlayContent;
        private ImageView idIcon;
        private CustomFontYaHeiTextView tvName;
        private CustomFontYaHeiTextView tvLeght;
        private CustomFontYaHeiTextView tvTime;
        private ProgressBar pbProgressbar;
        private CustomFontYaHeiButton btnDownload;
    }

    /**
     * Works out the local path again at click time instead of keeping the one found while binding.
     */
    public class MyOnclick implements View.OnClickListener{
        private Context context;
        private FileListModel.ReturnResultListBean returnResultListBean;
        public MyOnclick(Context context,FileListModel.ReturnResultListBean returnResultListBean){
            this.context=context;
            this.returnResultListBean=returnResultListBean;
        }
        @Override
        public void onClick(View view) {
            String filename= FileUtil.getNameFromUrl(returnResultListBean.getLinkurl());
            String filepath= FileUtil.getFileRootPath(SharePreferenceUtil.getUserDate(context).getUsername())+"/"+filename;
            // "image" opens ImgOpenActivity with the local path under "date"; "audio" opens
            // MusicPlayActivity with the remote link and title; "video" streams the remote link
            // full screen with an empty title; any other type opens the local path through
            // FileOpenUtil's intent.
            switch (returnResultListBean.getType().split("/")[0]){
                case "image":
                    Intent intentImage=new Intent(context,ImgOpenActivity.class);
                    intentImage.putExtra("date",filepath);
                    context.startActivity(intentImage);
                    break;
                case "audio":
                    Intent intent=new Intent(context,MusicPlayActivity.class);
                    intent.putExtra("DATA_ID",returnResultListBean.getLinkurl());
                    intent.putExtra("DATA_TITLE",returnResultListBean.getTitle());
                    context.startActivity(intent);
                    break;
                case "video":
                    JCVideoPlayerStandard.startFullscreen(context, JCVideoPlayerStandard.class,returnResultListBean.getLinkurl(),"");
                    break;
                default:
                    context.startActivity(FileOpenUtil.openFile(filepath));
                    break;
            }
        }
    }
}
