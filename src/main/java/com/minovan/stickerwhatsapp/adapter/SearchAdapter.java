/*
 * Lists sticker packs as search results. Each row shows the tray image, pack name, publisher and
 * sticker count, taken from packList at the bound position. filterList swaps the backing list and
 * rebinds every row. Row taps report only the position, so that position refers to the list last
 * passed to filterList.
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

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private ClickListener listener;
    Context ctx;
    ArrayList<StickerPack> packList = new ArrayList<>();
    List<Sticker> stickerList = new ArrayList<>();
    boolean isCloseShow = false;

    public SearchAdapter(Context context, ArrayList<StickerPack> stickerPackList) {
        ctx = context;
        packList = stickerPackList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return packList.size();
    }

    public void filterList(ArrayList<StickerPack> filterPackList) {
        // Stores the reference, not a copy; later changes to that list show up after another
        // notify call.
        packList = filterPackList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        stickerList = packList.get(position).getStickers();
        // Uses the same hidden app folder as HomeAdapter: <external storage>/.<app name>/<tray
        // file>. A file that cannot be decoded gives a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/." + ctx.getString(R.string.app_name) + "/" + packList.get(position).getTrayImageFile());
        holder.ivImage.setImageBitmap(bitmap); //setting the image to the imageview
        holder.txtPackName.setText(packList.get(position).getName());
        holder.txtPublisherName.setText(packList.get(position).getPublisher());
        // getStickers() must return a non-null list here; a pack with 5 stickers shows "5
        // stickers".
        holder.txtStickerSize.setText(packList.get(position).getStickers().size() + " stickers");
    }

    public void setOnItemClickListener(SearchAdapter.ClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface ClickListener {
        public void onItemClick(int position, View v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_image)
        AppCompatImageView ivImage;
        @BindView(R.id.txt_pack_name)
        AppCompatTextView txtPackName;
        @BindView(R.id.txt_publisher_name)
        AppCompatTextView txtPublisherName;
        @BindView(R.id.txt_sticker_size)
        AppCompatTextView txtStickerSize;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // There is no null check, so setOnItemClickListener must run before the first tap.
            listener.onItemClick(getAdapterPosition(), v);
        }
    }

}
