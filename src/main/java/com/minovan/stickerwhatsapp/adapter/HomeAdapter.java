/*
 * Shows one row per sticker pack with its tray image, name and sticker count. onBindViewHolder
 * reads every value from packList at the bound position. filterList swaps in a new list and
 * redraws all rows. Row taps give the listener the position together with the list currently
 * shown, so after filtering the position indexes the filtered list, not the earlier one.
 */
package com.minovan.stickerwhatsapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.data.Sticker;
import com.minovan.stickerwhatsapp.data.StickerPack;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private ClickListener listener;
    ArrayList<StickerPack> packList = new ArrayList<>();
    /**
     * Overwritten on every bind with the stickers of the pack just bound, so it only reflects the
     * row bound last.
     */
    List<Sticker> stickerList = new ArrayList<>();
    boolean isCloseShow = false;
    Context ctx;

    public HomeAdapter(Context context, ArrayList<StickerPack> stickerPackList) {
        ctx = context;
        packList = stickerPackList;
    }

    @NonNull
    @Override
    public HomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        return new HomeAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return packList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdapter.ViewHolder holder, int position) {
        stickerList = packList.get(position).getStickers();
        // Tray image path is <external storage>/.<app name>/<tray file>. A file that cannot be
        // decoded gives a null bitmap and an empty image view.
        Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/." + ctx.getString(R.string.app_name) + "/" + packList.get(position).getTrayImageFile());
        holder.ivPack.setImageBitmap(bitmap); //setting the image to the imageview

        int stickerSize = 0;
        // A null or empty sticker list counts as 0; a pack with 3 stickers shows " (3)".
        if (stickerList != null && stickerList.size() != 0) {
            stickerSize = stickerList.size();
        }
        holder.tv_sticker_count.setText(" (" + stickerSize + ")");
        holder.textPackName.setText(packList.get(position).getName());
    }

    public void filterList(ArrayList<StickerPack> filterPackList) {
        // Replaces the reference rather than copying the list. notifyDataSetChanged rebinds every
        // row, since no per-item changes are computed.
        packList = filterPackList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(HomeAdapter.ClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface ClickListener {
        public void onItemClick(int position, View v,
                                ArrayList<StickerPack> packs);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_pack)
        AppCompatImageView ivPack;
        @BindView(R.id.tv_sticker_count)
        AppCompatTextView tv_sticker_count;
        @BindView(R.id.text_pack_name)
        AppCompatTextView textPackName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Passes packList as it is at tap time, so after filterList the position matches
                // the filtered list.
                listener.onItemClick(getAdapterPosition(), v, packList);
            }
        }
    }

}
