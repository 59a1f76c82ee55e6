/*
 * Full-screen dialog for entering sticker text and choosing its font and colour; on Done it passes
 * the text, chosen colour, text size and font file name to the TextEditor listener. show() stores
 * the starting text and colour as arguments, and onViewCreated reads them back into the preview
 * field. The font and colour pickers share one RecyclerView, and each tap swaps in a new grid and
 * adapter. Their click handlers write the fontfile and color fields, and the Done handler reads
 * those fields, so whatever was picked last is what gets reported.
 */
package com.minovan.stickerwhatsapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.adapter.FontPickerAdapter;
import com.minovan.stickerwhatsapp.adapter.TextColorAdapter;

import java.io.IOException;

public class TextEditorDialog extends DialogFragment {

    public static final String TAG = "TextEditorDialog";
    public static final String EXTRA_INPUT_TEXT = "extra_input_text";
    public static final String EXTRA_COLOR_CODE = "extra_color_code";
    AppCompatImageView iv_close;
    /**
     * Null until setOnTextEditorListener is called; while it is null, Done just closes the dialog
     * and reports nothing.
     */
    private TextEditor mTextEditor;
    AppCompatEditText edtInput;
    RecyclerView recyclerView;

    LinearLayout lout_textstyle;
    /**
     * Used for both the preview's setTextSize and the size passed to onDone, so the preview
     * matches what the caller receives.
     */
    int textsize = 45;
    AppCompatTextView btnDone;
    /**
     * A bare file name inside assets/font; the "font/" prefix is added each time a Typeface is
     * built from it.
     */
    String fontfile;
    /**
     * Starts as the caller's colour, is replaced when a swatch is tapped, and is read by the Done
     * handler.
     */
    int color;
    /**
     * Font file names in assets/font, filled by listFont; positions in the font grid index into
     * this array.
     */
    String[] fileList;
    LinearLayout lout_color;
    /**
     * Filled from the rainbow_text array resource; swatch positions in the colour grid index into
     * it.
     */
    int[] colors ;


    public void setOnTextEditorListener(TextEditor textEditor) {
        this.mTextEditor = textEditor;
    }

    int styleSize;
    int stylePos = 0;

    /**
     * Callback on text creation
     */
    public interface TextEditor {
        void onDone(String inputText, int colorCode, int textSize, String fontfile);
    }

    /**
     * The returned fragment is what the caller uses to attach its TextEditor listener.
     */
    public static TextEditorDialog show(@NonNull AppCompatActivity appCompatActivity,
                                        @NonNull String inputText, @ColorInt int colorCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        TextEditorDialog fragment = new TextEditorDialog();
        fragment.setArguments(args);
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    /**
     * Opens with an empty field and black text.
     */
    public static TextEditorDialog show(@NonNull AppCompatActivity appCompatActivity) {
        return show(appCompatActivity, "", ContextCompat.getColor(appCompatActivity, R.color.black));
    }

    /**
     * The window is sized here, once the dialog exists, so it fills the screen, and its background
     * is made transparent so only the layout's own background shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_text_editor, container, false);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtInput = view.findViewById(R.id.edt_input_text);
        recyclerView = view.findViewById(R.id.recycler_view);

        btnDone = view.findViewById(R.id.txt_done);
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(edtInput);
                dismiss();
            }
        });
        lout_textstyle = view.findViewById(R.id.lout_textstyle);
        lout_color = view.findViewById(R.id.lout_color);
        // Must come after edtInput is looked up, because showKeyboard uses that field's window
        // token and focuses it.
        showKeyboard();

        // An entry that does not resolve to a colour is read as 0 by getColor(i, 0).
        TypedArray IntArray = getResources().obtainTypedArray(R.array.rainbow_text);

        colors = new int[IntArray.length()];
        int dt = 0;
        for (int i = 0; i < IntArray.length(); i++) {
            colors[dt] = IntArray.getColor(i, 0);
            dt++;
        }
        // Frees the TypedArray once the colours have been copied into the int array.
        IntArray.recycle();
        // Until a swatch is picked, onDone reports the caller's colour, which the preview text
        // below shows too, and the field starts with the caller's text.
        color = getArguments().getInt(EXTRA_COLOR_CODE, colors[0]);
        edtInput.setText(getArguments().getString(EXTRA_INPUT_TEXT));

        // Must run before the typeface setup below, because it sets fontfile to the first listed
        // font.
        listFont();

        // Make a callback on activity when user is done with text editing

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes even when the field is empty; in that case the listener is
                // simply not called.
                hideSoftKeyboard(edtInput);
                dismiss();
                if (!TextUtils.isEmpty(edtInput.getText()) && mTextEditor != null) {
                    mTextEditor.onDone(edtInput.getText().toString(), color, textsize, fontfile);
                }
            }
        });


        // The preview starts with the first font, the starting colour and size 45, which are the
        // same values onDone would report if nothing is changed.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/" + fontfile);
        edtInput.setTypeface(typeface);
        edtInput.setTextColor(color);
        edtInput.setTextSize(textsize);
        // Shows fonts in a vertical grid of 3 columns; a new adapter is built on every tap.
        lout_textstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(gridLayoutManager);

                FontPickerAdapter fontPickerAdapter = new FontPickerAdapter(getActivity(), fileList);
                recyclerView.setAdapter(fontPickerAdapter);

                fontPickerAdapter.setOnItemClickListener(new FontPickerAdapter.ClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        // Updates the font name reported on Done and then re-renders the preview
                        // in that font.
                        fontfile = fileList[position];

                        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/" + fontfile);
                        edtInput.setTypeface(typeface);
                    }
                });
            }
        });

        // Shows colour swatches in a grid of 7 columns, replacing whatever grid the shared
        // RecyclerView held before.
        lout_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
                recyclerView.setLayoutManager(gridLayoutManager);

                TextColorAdapter textColorAdapter = new TextColorAdapter(getActivity(), colors);
                recyclerView.setAdapter(textColorAdapter);

                textColorAdapter.setOnItemClickListener(new TextColorAdapter.ClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        color = colors[position];
                        // Any shader on the text paint is cleared first, because a shader would
                        // draw over the plain text colour set next.
                        edtInput.getPaint().setShader(null);
                        edtInput.setTextColor(color);
                    }
                });
            }
        });


    }



    /**
     * Lists assets/font; if the listing throws, fileList stays an empty array, and otherwise the
     * first name becomes the default font.
     */
    private void listFont() {
        AssetManager mg = getResources().getAssets();
        fileList = new String[0];
        try {
            fileList = mg.list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {

            }
            fontfile = fileList[0];
        }
    }

    /**
     * Toggles the soft keyboard with SHOW_FORCED and then focuses the field, so typing goes into
     * it.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(edtInput.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
        edtInput.requestFocus();
    }

    /**
     * Any exception here is caught and printed, so the close and Done handlers still go on to
     * dismiss the dialog.
     */
    protected void hideSoftKeyboard(EditText input) {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
