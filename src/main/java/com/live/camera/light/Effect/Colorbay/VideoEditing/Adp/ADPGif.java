package com.live.camera.light.Effect.Colorbay.VideoEditing.Adp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.live.camera.light.Effect.Colorbay.VideoEditing.EffectList;
import com.live.camera.light.Effect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the effect previews. A tap on a cell reports to EffectList.CliclItems with its
 * position and type 1, after EffectList's touch listener has recorded the effect's video URL.
 */
public class ADPGif extends RecyclerView.Adapter<ADPGif.MyView> {

    private List<String> list = new ArrayList<>();
    private android.content.Context mContext;

    public ADPGif(android.content.Context context) {
        this.mContext = context;
    }

    public class MyView extends RecyclerView.ViewHolder {
        public ImageView img;

        public MyView(View view) {
            super(view);
            img = view.findViewById(R.id.img);
        }
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gif, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(final MyView holder, int i) {
        Glide.with(mContext).load(list.get(i)).placeholder(R.mipmap.ic_launcher).into(holder.img);
        holder.img.setOnClickListener(v -> EffectList.CliclItems("" + i, 1));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Replaces the list and rebinds every cell. */
    public void addAll(ArrayList<String> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
