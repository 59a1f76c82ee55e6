package com.minovan.stickerwhatsapp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minovan.stickerwhatsapp.R;

/**
 * Grid of round colour swatches, one per entry of data (colour ints). A click reports the
 * position of the swatch.
 */
public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> {
    /**
     * Belongs to the instance, so the text dialog's and the brush sheet's grids keep their own
     * listeners.
     */
    private ClickListener listener;
    Activity ctx;
    int[] data;

    public TextColorAdapter(Activity ctx, int[] data) {
        this.ctx = ctx;
        this.data = data;
    }

    @Override
    public TextColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_swatch, parent, false);
        return new TextColorAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TextColorAdapter.ViewHolder holder, int position) {
        // A thin grey ring keeps white and very light swatches visible on a white sheet.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(data[position]);
        int ring = Math.max(1, Math.round(ctx.getResources().getDisplayMetrics().density));
        swatch.setStroke(ring, Color.GRAY);
        holder.colorView.setBackground(swatch);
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
        View colorView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole cell is clickable and reports its current adapter position.
            itemView.setOnClickListener(this);
            colorView = itemView.findViewById(R.id.color_picker_view);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a listener is set.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(getAdapterPosition(), v);
            }
        }
    }
}
