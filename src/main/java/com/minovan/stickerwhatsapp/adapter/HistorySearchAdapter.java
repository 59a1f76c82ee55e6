/*
 * Lists past search strings, one row each, with a cancel icon on every row. Cancel taps go to the
 * onDeleteClick callback with the bound position. Taps on the whole row go to a static
 * ClickListener shared by all instances. The string list is kept by reference, so removing an
 * entry needs a notify call on this adapter before the rows refresh.
 */
package com.minovan.stickerwhatsapp.adapter;

import android.content.Context;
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
import com.minovan.stickerwhatsapp.onClick.onDeleteClick;

import java.util.ArrayList;

public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.ViewHolder> {
    /**
     * Static: setting it on one adapter replaces it for every HistorySearchAdapter.
     */
    private static ClickListener listener;
    ArrayList<String> list = new ArrayList<>();
    boolean isCloseShow = false;
    onDeleteClick onDeleteClick;
    Context ctx;

    public HistorySearchAdapter(Context context, ArrayList<String> strings, onDeleteClick onDeleteClick) {
        ctx = context;
        list = strings;
        this.onDeleteClick = onDeleteClick;
    }

    @NonNull
    @Override
    public HistorySearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_search, parent, false);
        return new HistorySearchAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HistorySearchAdapter.ViewHolder holder, int position) {
        holder.txtHistory.setText(list.get(position));

        holder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound.
                onDeleteClick.onDeleteClick(position, v);
            }
        });

    }

    public void setOnItemClickListener(HistorySearchAdapter.ClickListener clickListener) {
        // Writes the static field, so the last call from any instance wins.
        HistorySearchAdapter.listener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface ClickListener {
        public void onItemClick(int position, View v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_history)
        AppCompatTextView txtHistory;
        @BindView(R.id.iv_cancel)
        AppCompatImageView ivCancel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // There is no null check here, so a listener must be set before any row is tapped. The
            // position may be RecyclerView.NO_POSITION while the row is being removed.
            listener.onItemClick(getAdapterPosition(), v);
        }
    }

}
