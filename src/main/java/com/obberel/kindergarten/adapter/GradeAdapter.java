/*
 * Lists class posts whose media is an image grid, an embedded video or a music entry, each under
 * the poster's avatar, real name, date and text. Rows are recycled through a ViewHolder kept as
 * the row's tag. For a non-null entry, each bind shows one media part and hides the other two.
 * Image posts get a new PhoneItemAdapter for their nested grid on each bind, and music posts open
 * MusicPlayActivity on tap. setList and addDate change the data without notifying the list, so the
 * caller has to call notifyDataSetChanged.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.Shared.MusicPlayActivity;
import com.obberel.kindergarten.model.DynamicListModel;
import com.obberel.kindergarten.tools.CommonUtils;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.tools.MyBitmapUtils;
import com.obberel.kindergarten.tools.MyVideoThumbLoader;
import com.obberel.kindergarten.tools.UserBitmapLoadCallBack;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class GradeAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<DynamicListModel.ReturnResultListBean> list = new ArrayList<>();
    private LayoutInflater layoutInflater;
    /**
     * A single loader is shared by all rows for the video thumbnails.
     */
    private MyVideoThumbLoader myVideoThumbLoader;

    public GradeAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        myVideoThumbLoader = new MyVideoThumbLoader();
    }

    /**
     * A null argument is ignored. Otherwise the caller's own list is kept, so addDate writes into
     * it.
     */
    public void setList(List<DynamicListModel.ReturnResultListBean> list) {
        if (list != null) {
            this.list = list;
        }
    }

    public void addDate(List<DynamicListModel.ReturnResultListBean> objects) {
        if (objects != null) {
            // getCount() equals the size, so the page is appended after the current rows.
            this.list.addAll(getCount(), objects);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, not model ids.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means a new row, so every child is looked up once and cached in a holder.
        // Otherwise the holder comes from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.classroomshow_item, null);
            viewHolder.llay_main = (LinearLayout) view.findViewById(R.id.llay_main);
            viewHolder.gv_image = (GridView) view.findViewById(R.id.gv_image);
            viewHolder.iv_video = (ImageView) view.findViewById(R.id.iv_video);
            viewHolder.rlay_video = (RelativeLayout) view.findViewById(R.id.rlay_video);
            viewHolder.jc_video = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
            viewHolder.iv_head = (ImageView) view.findViewById(R.id.iv_head);
            viewHolder.tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            viewHolder.tv_senddata = (TextView) view.findViewById(R.id.tv_senddata);
            viewHolder.tv_photosdes = (TextView) view.findViewById(R.id.tv_photosdes);
            viewHolder.llay_music = (RelativeLayout) view.findViewById(R.id.llay_music);
            viewHolder.iv_music = (ImageView) view.findViewById(R.id.iv_music);
            viewHolder.tv_music = (TextView) view.findViewById(R.id.tv_music);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Declared final so the music click listener below can capture it.
        final DynamicListModel.ReturnResultListBean gradeModel = list.get(i);
        // A null entry binds nothing, so a recycled row keeps whatever it showed for its last
        // position.
        if (gradeModel != null) {
            MyBitmapUtils.instance(context).display(viewHolder.iv_head, gradeModel.getNickimg(), new UserBitmapLoadCallBack(false, true));
            viewHolder.tv_nickname.setText(gradeModel.getRealname() + "");
            viewHolder.tv_senddata.setText(DateUtil.GetStringFromLong(gradeModel.getCreatetime(), "yyyy/MM/dd"));
            viewHolder.tv_photosdes.setText(gradeModel.getContent());
            // Only the exact strings "image" and "video" pick those layouts. Any other mediatype,
            // null included, is shown as music.
            if ("image".equals(gradeModel.getMediatype())) {
                viewHolder.jc_video.setVisibility(View.GONE);
                viewHolder.gv_image.setVisibility(View.VISIBLE);
                viewHolder.llay_music.setVisibility(View.GONE);

                // The nested grid gets a new adapter on each bind, so a recycled row shows this
                // post's images rather than the previous post's.
                PhoneItemAdapter phoneItemAdapter = new PhoneItemAdapter(context);
                phoneItemAdapter.setObjects(gradeModel.getImgs());
                viewHolder.gv_image.setAdapter(phoneItemAdapter);
                // invalidate asks the grid to redraw with its new adapter.
                viewHolder.gv_image.invalidate();
            } else if ("video".equals(gradeModel.getMediatype())) {
                viewHolder.gv_image.setVisibility(View.GONE);
                viewHolder.jc_video.setVisibility(View.VISIBLE);
                viewHolder.llay_music.setVisibility(View.GONE);

                // Commas are stripped from the link before conversion, e.g. "v.mp4," becomes
                // "v.mp4", and getVideolink must be non-null here. The same result goes to the
                // player, the thumbnail tag and the thumbnail loader.
                viewHolder.jc_video.setUp(CommonUtils.getLinkWidthUTF8(gradeModel.getVideolink().replace(",", "")), 0, "");
                viewHolder.jc_video.thumbImageView.setTag(CommonUtils.getLinkWidthUTF8(gradeModel.getVideolink().replace(",", "")));
                myVideoThumbLoader.showThumbByAsynctack(CommonUtils.getLinkWidthUTF8(gradeModel.getVideolink().replace(",", "")), viewHolder.jc_video.thumbImageView);
            } else {
                viewHolder.gv_image.setVisibility(View.GONE);
                viewHolder.jc_video.setVisibility(View.GONE);
                viewHolder.llay_music.setVisibility(View.VISIBLE);
                viewHolder.tv_music.setText(gradeModel.getFilename() + "");
                // The listener is set only in the music branch. In the other branches an older
                // listener may stay attached, but the music block is hidden. Music posts use
                // getVideolink as the file link.
                viewHolder.llay_music.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MusicPlayActivity.class);
                        intent.putExtra("DATA_ID", gradeModel.getVideolink());
                        intent.putExtra("DATA_TITLE", gradeModel.getFilename() + "");
                        context.startActivity(intent);
                    }
                });

            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    class ViewHolder {
        public LinearLayout llay_main;
        public GridView gv_image;
        public ImageView iv_video;
        public RelativeLayout rlay_video;
        public JCVideoPlayerStandard jc_video;
        public ImageView iv_head;
        public TextView tv_nickname;
        public TextView tv_senddata;
        public TextView tv_photosdes;
        public RelativeLayout llay_music;
        public ImageView iv_music;
        public TextView tv_music;
    }
}
