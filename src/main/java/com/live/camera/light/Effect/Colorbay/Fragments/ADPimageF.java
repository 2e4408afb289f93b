/*
 * Shows saved images as grid cells from a list of file paths, loading each into its cell with
 * Glide and the launcher icon as placeholder. addAll replaces the whole list and redraws. Each
 * cell hides its download button and forwards taps to SavedImageList.CliclItems with the bound
 * position as a string and an action code: 1 for the image, 2 share, 3 download, 4 delete. What
 * each code does, and which path share and delete act on, is decided by SavedImageList's static
 * state.
 */
package com.live.camera.light.Effect.Colorbay.Fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.live.camera.light.Effect.R;

import java.util.ArrayList;
import java.util.List;

public class ADPimageF extends RecyclerView.Adapter<ADPimageF.MyView> {

    /**
     * Owned by the adapter; addAll copies the caller's paths into it, so later changes to the
     * caller's list do not reach the rows until the next addAll.
     */
    private List<String> list = new ArrayList<>();
    private android.content.Context mContext;
    private String TAG = "ADPimageF";

    public ADPimageF(android.content.Context context) {
        this.mContext = context;
    }

  public  class MyView extends RecyclerView.ViewHolder {
        public ImageView img;
        public LinearLayout ll_main,ll_download, ll_share, ll_delete;

        public MyView(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            ll_main = view.findViewById(R.id.ll_main);
            ll_share = view.findViewById(R.id.ll_share);
            ll_download = view.findViewById(R.id.ll_download);
            ll_delete = view.findViewById(R.id.ll_delete);
        }
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imges, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(final MyView holder, int i) {
        // Download is hidden on every bind, so only open, share and delete can be tapped in a
        // cell.
        holder.ll_download.setVisibility(View.GONE);
        Glide.with(mContext).load(list.get(i)).centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img);

        // The position goes out as a decimal string and SavedImageList parses it back for code 1;
        // for example, bind position 3 is sent as "3" and opens the pager at index 3.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavedImageList.CliclItems("" + i, 1);
            }
        });

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedImageList.CliclItems("" + i, 2);

            }
        });

        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedImageList.CliclItems("" + i, 3);
            }
        });

        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedImageList.CliclItems("" + i, 4);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears before copying, so calling it twice with the same list leaves one copy rather than
     * two, and an empty list shows no cells.
     */
    public void addAll(ArrayList<String> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
