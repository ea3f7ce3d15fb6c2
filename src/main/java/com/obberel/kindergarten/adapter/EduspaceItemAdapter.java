/*
 * Lists education-space posts. Each post shows the poster's round avatar, real name, timestamp and
 * text, plus either a music entry or an embedded video player. Rows are recycled through a
 * ViewHolder stored as the row's tag, and initializeViews rebinds every visible part on each call,
 * click handlers included. Tapping the music block opens MusicPlayActivity, and tapping the video
 * area opens VideoPlayerActivity, both with the post's file link as an extra. setObjects and
 * addDate change the data without notifying the list, so the caller has to call
 * notifyDataSetChanged after them.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.Shared.MusicPlayActivity;
import com.obberel.kindergarten.model.EduspaceModel;
import com.obberel.kindergarten.tools.CommonUtils;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.tools.MyBitmapUtils;
import com.obberel.kindergarten.tools.MyVideoThumbLoader;
import com.obberel.kindergarten.tools.UserBitmapLoadCallBack;
import com.obberel.kindergarten.view.VideoPlayer.VideoPlayerActivity;
import com.obberel.kindergarten.view.XCRoundImageView;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiTextView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class EduspaceItemAdapter extends BaseAdapter {

    private Context context;
    private List<EduspaceModel.ReturnResultListBean> objects = new ArrayList<EduspaceModel.ReturnResultListBean>();
    private LayoutInflater layoutInflater;
    /**
     * A single thumbnail loader is shared by all rows of this adapter.
     */
    private MyVideoThumbLoader myVideoThumbLoader;

    public EduspaceItemAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        myVideoThumbLoader = new MyVideoThumbLoader();
    }

    /**
     * A null list is ignored. Otherwise the caller's own list object is kept, and later addDate
     * calls add to it.
     */
    public void setObjects(List<EduspaceModel.ReturnResultListBean> objects) {
        if (objects != null) {
            this.objects = objects;
        }
    }

    public void addDate(List<EduspaceModel.ReturnResultListBean> objects) {
        if (objects != null) {
            // Appends at index getCount(), which places the new page after the last current row.
            this.objects.addAll(getCount(), objects);
        }
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public EduspaceModel.ReturnResultListBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they change when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row needs inflating and a new holder. A recycled convertView already
        // carries its holder as its tag, and the tag is read below in both cases.
        if (convertView == null) {
            // Inflating with a null parent means the layout params of the XML root are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.eduspace_item, null);
            viewHolder = new ViewHolder();
            viewHolder.llayMain = (LinearLayout) convertView.findViewById(R.id.llay_main);
            viewHolder.rlay_video = (RelativeLayout) convertView.findViewById(R.id.rlay_video);
            viewHolder.jc_video = (JCVideoPlayerStandard) convertView.findViewById(R.id.jc_video);
            viewHolder.ivHead = (XCRoundImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.tvNickname = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_nickname);
            viewHolder.tvSenddata = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_senddata);
            viewHolder.tvPhotosdes = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_photosdes);
            viewHolder.ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);
            viewHolder.ivMusic = (XCRoundImageView) convertView.findViewById(R.id.iv_music);
            viewHolder.llayMusic = (RelativeLayout) convertView.findViewById(R.id.llay_music);
            viewHolder.tvMusic = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_music);
            convertView.setTag(viewHolder);
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final EduspaceModel.ReturnResultListBean object, ViewHolder holder) {

        // Only a filetype of exactly "music" takes the music layout; any other value, null
        // included, is treated as video. Both branches set the visibility of both parts, because a
        // recycled row may still be showing the other kind.
        if ("music".equals(object.getFiletype())) {
            holder.llayMusic.setVisibility(View.VISIBLE);
            holder.jc_video.setVisibility(View.GONE);
            holder.tvMusic.setText(object.getFilename() + "");
        } else {
            holder.llayMusic.setVisibility(View.GONE);
            holder.jc_video.setVisibility(View.VISIBLE);
            // The link converted by CommonUtils.getLinkWidthUTF8 feeds the player, the thumbnail's
            // tag and the async thumbnail load. The tag records which link this recycled thumbnail
            // view now belongs to.
            holder.jc_video.setUp(CommonUtils.getLinkWidthUTF8(object.getFilelink()), 0, "");
            holder.jc_video.thumbImageView.setTag(CommonUtils.getLinkWidthUTF8(object.getFilelink()));
            myVideoThumbLoader.showThumbByAsynctack(CommonUtils.getLinkWidthUTF8(object.getFilelink()), holder.jc_video.thumbImageView);
        }
        // The avatar is loaded through MyBitmapUtils with a UserBitmapLoadCallBack, not through
        // Glide.
        MyBitmapUtils.instance(context).display(holder.ivHead, object.getNickimg(), new UserBitmapLoadCallBack(false, true));

        // Appending "" shows a null real name as the text "null" instead of failing.
        holder.tvNickname.setText(object.getRealname() + "");
        holder.tvSenddata.setText(DateUtil.GetStringFromLong(object.getCreatetime(), "yyyy/MM/dd HH:mm:ss"));
        holder.tvPhotosdes.setText(object.getContent());

        // Listeners are replaced on every bind so that a recycled row opens the post it now shows.
        // object is final so the anonymous classes can capture it.
        holder.llayMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MusicPlayActivity.class);
                // Passes the raw file link, not the converted one given to the player.
                intent.putExtra("DATA_ID", object.getFilelink());
                intent.putExtra("DATA_TITLE", object.getFilename() + "");
                context.startActivity(intent);

            }
        });
        // rlay_video gets this listener whatever the filetype is.
        holder.rlay_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentViedo = new Intent(context, VideoPlayerActivity.class);
                // The link is passed under the key "DATE_URL".
                intentViedo.putExtra("DATE_URL", object.getFilelink());
                context.startActivity(intentViedo);
            }
        });
    }

    protected class ViewHolder {
        private LinearLayout llayMain;
        private RelativeLayout rlay_video;
        private JCVideoPlayerStandard jc_video;
        private XCRoundImageView ivHead;
        private CustomFontYaHeiTextView tvNickname;
        private CustomFontYaHeiTextView tvSenddata;
        private CustomFontYaHeiTextView tvPhotosdes;
        private ImageView ivVideo;
        private XCRoundImageView ivMusic;
        private RelativeLayout llayMusic;
        private CustomFontYaHeiTextView tvMusic;
    }

}
