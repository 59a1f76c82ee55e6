/*
 * Shows a dialog fragment whose type, stored by show in the arguments bundle, decides in
 * onViewCreated whether the grid holds EMOJI_IMAGES or Constant.stickerImages. The grid adapter
 * reports each tap with a drawable id. That id is decoded into a Bitmap, which is passed on only
 * when decoding succeeds and a listener is set. onStart widens the window once the dialog exists,
 * and the close icon dismisses it.
 */
package com.minovan.stickerwhatsapp.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.adapter.StickerAdapter;
import com.minovan.stickerwhatsapp.utils.Constant;

/**
 * Dialog with a grid of sticker or emoji pictures. A tap decodes the picked drawable and hands the
 * Bitmap to the AddSticker listener; closing the dialog is left to the listener.
 */
public class StickerDialog extends DialogFragment {

    public static final String TAG = "StickerDialog";
    /**
     * Key under which show stores the type and onViewCreated reads it back.
     */
    public static final String EXTRA_TYPE = "extra_type";
    /**
     * Matched with equals, so the check is case-sensitive: "emoji" in lower case shows the
     * stickers.
     */
    public static final String TYPE_EMOJI = "Emoji";

    /**
     * Pictures offered for the "Emoji" type.
     */
    static final int[] EMOJI_IMAGES = {
            R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.emoji_4
    };

    /**
     * Null until setOnSelectStickerListener is called. It is not kept in the arguments, so a
     * fragment recreated by the framework starts without it.
     */
    private AddSticker mAddSticker;

    public interface AddSticker {
        void onAddSticker(Bitmap bitmap);
    }

    /**
     * Shows the dialog for a type ("sticker" or "Emoji"; anything else shows the stickers) and
     * returns it. The listener may be set afterwards: it is read only when a picture is tapped.
     */
    public static StickerDialog show(@NonNull AppCompatActivity activity, String type) {
        // The type goes into the arguments rather than a field because arguments survive the
        // framework recreating the fragment.
        Bundle args = new Bundle();
        args.putString(EXTRA_TYPE, type);
        StickerDialog fragment = new StickerDialog();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public void setOnSelectStickerListener(AddSticker addSticker) {
        mAddSticker = addSticker;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Sizes the window here, once the dialog exists, to full width and the content's
            // height; otherwise it keeps the theme's default width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sticker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing key give null, which selects the stickers.
        String type = getArguments() != null ? getArguments().getString(EXTRA_TYPE) : null;
        boolean isEmoji = TYPE_EMOJI.equals(type);
        final int[] images = isEmoji ? EMOJI_IMAGES : Constant.stickerImages;

        TextView txtTitle = view.findViewById(R.id.txt_sticker_title);
        txtTitle.setText(isEmoji ? "Emoji" : "Stickers");
        view.findViewById(R.id.iv_sticker_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView rvSticker = view.findViewById(R.id.rv_sticker);
        // Four columns, so the four emoji fill exactly one row.
        rvSticker.setLayoutManager(new GridLayoutManager(getContext(), 4));
        StickerAdapter adapter = new StickerAdapter(getContext(), images);
        adapter.setOnItemClickListener(new StickerAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v, int resId) {
                // Decoded on the tap itself. BitmapFactory returns null when the resource cannot
                // be decoded, and then nothing is sent.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                if (bitmap != null && mAddSticker != null) {
                    mAddSticker.onAddSticker(bitmap);
                }
            }
        });
        rvSticker.setAdapter(adapter);
    }
}
