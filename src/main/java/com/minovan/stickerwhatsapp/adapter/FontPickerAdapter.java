/*
 * Shows a grid of font samples, one per file name in data, each drawn in the typeface loaded from
 * the app's assets. A tap on a cell reports the cell's adapter position to the ClickListener set
 * through setOnItemClickListener.
 */
package com.minovan.stickerwhatsapp.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minovan.stickerwhatsapp.R;

public class FontPickerAdapter extends RecyclerView.Adapter<FontPickerAdapter.ViewHolder> {
    private ClickListener listener;
    Activity ctx;
    String[] data;

    public FontPickerAdapter(Activity ctx, String[] data) {
        this.ctx = ctx;
        this.data = data;
    }

    @Override
    public FontPickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_font, parent, false);
        return new FontPickerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FontPickerAdapter.ViewHolder holder, int position) {
        // Loads assets/font/<name> on every bind; for example, data[2] = "x.ttf" reads font/x.ttf.
        // createFromAsset throws if the asset is missing.
        Typeface face = Typeface.createFromAsset(ctx.getAssets(), "font/" + data[position]);
        // The color is set again on each bind because holders are reused.
        holder.tvFont.setTextColor(ctx.getResources().getColor(R.color.black));

        holder.tvFont.setTypeface(face);
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.listener = clickListener;
    }

    public interface ClickListener {
        public void onItemClick(int position, View v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvFont;
        LinearLayout lout_main;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // Views are looked up by id here rather than through ButterKnife.
            tvFont = itemView.findViewById(R.id.tvFont);
            lout_main = itemView.findViewById(R.id.lout_main);


        }

        @Override
        public void onClick(View v) {
            // listener is used without a null check, so setOnItemClickListener has to be called
            // before the first tap.
            listener.onItemClick(getAdapterPosition(), v);
        }

    }


}
