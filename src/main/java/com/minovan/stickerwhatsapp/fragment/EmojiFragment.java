/*
 * Offers a fixed set of emoji in a bottom sheet grid. The inner adapter binds each cell to the
 * EMOJIS entry at its position. A cell click looks up the same entry and hands it to
 * onEmojiPicked, which reports it to the listener if one is set and then dismisses the sheet. The
 * listener should be set before the sheet is shown; without one a tap still closes the sheet but
 * reports nothing.
 */
package com.minovan.stickerwhatsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.minovan.stickerwhatsapp.R;

/**
 * Bottom sheet with a grid of emoji characters. A tap reports the emoji to the EmojiListener and
 * closes the sheet.
 */
public class EmojiFragment extends BottomSheetDialogFragment {

    /**
     * The characters offered, as Java strings (surrogate pairs where needed).
     */
    static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE0E",
            "\uD83D\uDE09", "\uD83D\uDE18", "\uD83D\uDE22", "\uD83D\uDE21",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764\uFE0F",
            "\uD83D\uDD25", "\u2B50", "\uD83C\uDF89", "\uD83C\uDF88"
    };

    /**
     * Held only by this instance and not restored when the fragment is recreated, so it stays null
     * there until set again.
     */
    private EmojiListener mEmojiListener;

    public interface EmojiListener {
        /**
         * Receives the string exactly as held in EMOJIS, which can be more than one char long.
         */
        void onEmojiClick(String emojiUnicode);
    }

    public void setEmojiListener(EmojiListener emojiListener) {
        mEmojiListener = emojiListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emoji, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvEmoji = view.findViewById(R.id.rv_emoji);
        // Four columns; with the 16 entries in EMOJIS that makes four rows.
        rvEmoji.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvEmoji.setAdapter(new EmojiAdapter());
    }

    private void onEmojiPicked(String emoji) {
        if (mEmojiListener != null) {
            mEmojiListener.onEmojiClick(emoji);
        }
        // Dismissed whether or not a listener is set, so one tap picks at most one emoji.
        dismiss();
    }

    /**
     * Inner rather than static so clicks can reach onEmojiPicked on this fragment.
     */
    private class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.txtEmoji.setText(EMOJIS[position]);
        }

        @Override
        public int getItemCount() {
            return EMOJIS.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView txtEmoji;

            ViewHolder(View itemView) {
                super(itemView);
                txtEmoji = itemView.findViewById(R.id.txt_emoji);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // NO_POSITION means the holder is no longer tied to an item, so such a click is
                // dropped instead of indexing EMOJIS with -1.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onEmojiPicked(EMOJIS[position]);
                }
            }
        }
    }
}
