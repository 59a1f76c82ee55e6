/*
 * Drives a numbered list of sticker slots for building a pack. Each slot shows either a saved
 * sticker image with a remove button or an add prompt. onBindViewHolder picks the mode from the
 * sticker's image file name and routes taps with the bound position: the remove button goes to the
 * onDeleteClick callback and the add area to the onClick callback. A tap on the whole row goes to
 * a separate static ClickListener if one was set. The list is kept by reference, so changes the
 * caller makes show up after a notify call.
 */
package com.minovan.stickerwhatsapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.data.Sticker;
import com.minovan.stickerwhatsapp.onClick.onClick;
import com.minovan.stickerwhatsapp.onClick.onDeleteClick;

import java.util.ArrayList;
import java.util.List;

public class AddStickerAdapter extends RecyclerView.Adapter<AddStickerAdapter.ViewHolder> {
    /**
     * Static, so the listener last set through any instance serves the rows of every instance.
     */
    private static ClickListener listener;
    List<Sticker> stickerList = new ArrayList<>();
    boolean isCloseShow = false;
    onClick onClick;
    onDeleteClick onDeleteClick;
    Context ctx;

    public AddStickerAdapter(Context context, List<Sticker> stickerList, onClick onClick, onDeleteClick onDeleteClick) {
        ctx = context;
        this.stickerList = stickerList;
        this.onClick = onClick;
        this.onDeleteClick = onDeleteClick;
    }

    @NonNull
    @Override
    public AddStickerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_sticker, parent, false);
        return new AddStickerAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return stickerList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AddStickerAdapter.ViewHolder holder, int position) {
        // Slot numbers are 1-based: position 0 shows "1" and position 4 shows "5".
        holder.tvCount.setText("" + (position + 1));

        // A non-null, non-empty image file name means the slot is filled; any other value shows
        // the add prompt.
        if (stickerList.get(position).getImageFile() != null && !stickerList.get(position).getImageFile().equalsIgnoreCase("")) {
            holder.ivSticker.setVisibility(View.VISIBLE);
            holder.ivClose.setVisibility(View.VISIBLE);
            holder.llAdd.setVisibility(View.GONE);
            // Reads the image from a hidden folder named after the app under external storage; for
            // example, file "s1.webp" resolves to <external>/.<app name>/s1.webp. decodeFile
            // returns null when it cannot decode the file, which leaves the image view empty.
            Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/." + ctx.getString(R.string.app_name) + "/" + stickerList.get(position).getImageFile());
            holder.ivSticker.setImageBitmap(bitmap); //setting the image to the imageview

            // The remove button reports the position captured at bind time, not a re-read adapter
            // position.
            holder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteClick.onDeleteClick(position, v);
                }
            });
        } else {
            // Holders are recycled, so both branches set all three visibilities. Without this, a
            // reused row that was filled would keep its image and close button.
            holder.llAdd.setVisibility(View.VISIBLE);
            holder.ivSticker.setVisibility(View.GONE);
            holder.ivClose.setVisibility(View.GONE);
            holder.llAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onClick(position, v);
                }
            });
        }
    }

    /**
     * Replaces the shared static listener used by every holder's row tap.
     */
    public void setOnItemClickListener(AddStickerAdapter.ClickListener clickListener) {
        AddStickerAdapter.listener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows shift.
        return position;
    }

    public interface ClickListener {
        public void onItemClick(int position, View v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_sticker)
        AppCompatImageView ivSticker;
        @BindView(R.id.iv_close)
        AppCompatImageView ivClose;
        @BindView(R.id.ll_sticker)
        RelativeLayout llSticker;
        @BindView(R.id.ll_add)
        LinearLayout llAdd;
        @BindView(R.id.tvCount)
        TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a listener is set.
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed; the value is passed on unchanged.
                listener.onItemClick(getAdapterPosition(), v);
            }
        }
    }

}
