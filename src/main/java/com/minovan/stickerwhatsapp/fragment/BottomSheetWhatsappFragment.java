package com.minovan.stickerwhatsapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.minovan.stickerwhatsapp.R;

/**
 * Bottom sheet explaining in a few steps how to make a sticker pack and add it to WhatsApp. The
 * "Got it" button closes it.
 */
public class BottomSheetWhatsappFragment extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_whatsapp, container, false);
        view.findViewById(R.id.btn_got_it_sheet).setOnClickListener(v -> dismiss());
        return view;
    }
}
