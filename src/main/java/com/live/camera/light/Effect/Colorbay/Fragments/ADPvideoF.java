/*
 * Lists saved videos from a list of file paths, each row holding an inline JCVideoPlayerStandard
 * set up in list layout, with a Glide-decoded bitmap frame as its thumbnail. addAll replaces the
 * whole list and redraws. Share and delete call SavedVideoList's static helpers directly with the
 * row's own path rather than routing through a position code.
 */
package com.live.camera.light.Effect.Colorbay.Fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.live.camera.light.Effect.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class ADPvideoF extends RecyclerView.Adapter<ADPvideoF.MyView> {

    private List<String> list = new ArrayList<>();
    private android.content.Context mContext;
    private String TAG = "ADPvideo";

    public ADPvideoF(android.content.Context context) {
        this.mContext = context;
    }

  public  class MyView extends RecyclerView.ViewHolder {
        public LinearLayout ll_main,ll_download, ll_share, ll_delete;
        /**
         * Player view from item_videoview; its thumbImageView receives the frame Glide decodes.
         */
        public JCVideoPlayerStandard jcVideoPlayerStandard;

        public MyView(View view) {
            super(view);

            ll_main = view.findViewById(R.id.ll_main);
            ll_share = view.findViewById(R.id.ll_share);
            ll_download = view.findViewById(R.id.ll_download);
            ll_delete = view.findViewById(R.id.ll_delete);
            jcVideoPlayerStandard=view.findViewById(R.id.videoplayer);
        }
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videoview, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(final MyView holder, int i) {
        // Download is hidden on each bind, as in the image list.
        holder.ll_download.setVisibility(View.GONE);
        // Read once per bind and captured by the share and delete listeners; because both
        // listeners are replaced on every bind, they always act on the path this holder currently
        // shows.
        final  String vpath=list.get(i);
        // Empty title; the list screen layout is used because the player sits inside a scrolling
        // row.
        holder.jcVideoPlayerStandard.setUp(vpath, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
        // asBitmap makes Glide decode a still frame from the video file at this path for the
        // thumbnail.
        Glide.with(mContext)
                .asBitmap()
                .load(list.get(i))
                .into(holder.jcVideoPlayerStandard.thumbImageView);

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               SavedVideoList.ShareImage(vpath);

            }
        });

        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               SavedVideoList.DeleteImage(vpath);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears then copies, so repeated calls replace the rows rather than append to them.
     */
    public void addAll(ArrayList<String> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
