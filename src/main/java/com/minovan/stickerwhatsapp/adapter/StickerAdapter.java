/*
 * Shows a grid of built-in sticker drawables given as resource ids. Each cell displays
 * data[position]. A tap reports the position, the tapped view and that same resource id to the
 * listener, so the receiver gets the drawable without indexing the array itself.
 */
package com.minovan.stickerwhatsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.utils.SquareImageView;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private ClickListener listener;
    private LayoutInflater inflater;
    Context ctx;
    int[] data;

    public StickerAdapter(Context context, int[] data) {
        ctx = context;
        this.data = data;
    }

    @NonNull
    @Override
    public StickerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sticker, parent, false);
        return new StickerAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    @Override
    public void onBindViewHolder(@NonNull StickerAdapter.ViewHolder holder, int position) {
        // data holds drawable resource ids, which the view loads on each bind.
        holder.ivimg.setImageResource(data[position]);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface ClickListener {
        public void onItemClick(int position, View v, int resId);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SquareImageView ivimg;

        public ViewHolder(View itemView) {
            super(itemView);
            ivimg = itemView.findViewById(R.id.ivimg);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing until a listener is set. The resource id is read from data at the
            // current adapter position.
            if (listener != null)
                listener.onItemClick(getAdapterPosition(), v, data[getAdapterPosition()]);
        }

    }

}
