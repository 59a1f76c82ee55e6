package com.minovan.stickerwhatsapp.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.adapter.TextColorAdapter;
import com.minovan.stickerwhatsapp.photoeditor.BrushDrawingView;

/**
 * Bottom sheet with the brush settings: a grid of the rainbow_text colours, an opacity bar
 * (0..100 percent) and a size bar (pixels). Each change goes straight to the Properties listener;
 * the sheet stays open so several settings can be changed in one go.
 */
public class BrushBottomSheetFragment extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {

    private Properties mProperties;
    /**
     * Last values chosen, so the bars show them again when the sheet is reopened. They start at
     * the brush defaults.
     */
    private int opacity = BrushDrawingView.DEFAULT_OPACITY;
    private int brushSize = BrushDrawingView.DEFAULT_BRUSH_SIZE;

    /**
     * Receives the brush settings as the user changes them.
     */
    public interface Properties {
        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);
    }

    public void setPropertiesChangeListener(Properties properties) {
        mProperties = properties;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet_brush, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvColor = view.findViewById(R.id.rv_colors);
        SeekBar sbOpacity = view.findViewById(R.id.sb_opacity);
        SeekBar sbBrushSize = view.findViewById(R.id.sb_size);
        // Set before the listeners are attached, so restoring the bars reports nothing.
        sbOpacity.setProgress(opacity);
        sbBrushSize.setProgress(brushSize);
        sbOpacity.setOnSeekBarChangeListener(this);
        sbBrushSize.setOnSeekBarChangeListener(this);

        TypedArray colorsTa = getResources().obtainTypedArray(R.array.rainbow_text);
        final int[] colors = new int[colorsTa.length()];
        for (int i = 0; i < colorsTa.length(); i++) {
            colors[i] = colorsTa.getColor(i, 0);
        }
        colorsTa.recycle();

        rvColor.setLayoutManager(new GridLayoutManager(getContext(), 6));
        TextColorAdapter colorAdapter = new TextColorAdapter(getActivity(), colors);
        colorAdapter.setOnItemClickListener(new TextColorAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (mProperties != null) {
                    mProperties.onColorChanged(colors[position]);
                }
            }
        });
        rvColor.setAdapter(colorAdapter);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        if (id == R.id.sb_opacity) {
            opacity = progress;
            if (mProperties != null) {
                mProperties.onOpacityChanged(progress);
            }
        } else if (id == R.id.sb_size) {
            brushSize = progress;
            if (mProperties != null) {
                mProperties.onBrushSizeChanged(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
