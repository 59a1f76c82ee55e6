/*
 * Shows a cropped bitmap taken from Constant.cropImage and lets the user pan, pinch-zoom and
 * rotate it with a touch matrix. A PhotoEditor overlay on top of it adds text, stickers, emoji and
 * brush strokes. Each handled gesture re-applies the matrix to ivImage and replaces imageBitmap
 * with a fresh snapshot of the view. The eraser sends a capture of the composed layout to
 * EraserImageActivity through the static eraseBitmap and reads back
 * EraserImageActivity.final_Eraser_bitmap when that screen returns. Saving renders loutCapture,
 * stretches it to 512x512, writes a WebP file to a hidden folder on external storage, and leaves
 * the file name in Constant.fileName before the screen closes.
 */
package com.minovan.stickerwhatsapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appnext.banners.BannerView;
import com.google.android.gms.ads.AdView;
import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.ads.LoadAds;
import com.minovan.stickerwhatsapp.data.StickerPack;
import com.minovan.stickerwhatsapp.fragment.BrushBottomSheetFragment;
import com.minovan.stickerwhatsapp.fragment.EmojiFragment;
import com.minovan.stickerwhatsapp.fragment.StickerDialog;
import com.minovan.stickerwhatsapp.fragment.TextEditorDialog;
import com.minovan.stickerwhatsapp.photoeditor.PhotoEditor;
import com.minovan.stickerwhatsapp.photoeditor.PhotoEditorView;
import com.minovan.stickerwhatsapp.photoeditor.TextStyleBuilder;
import com.minovan.stickerwhatsapp.sharepref.Utils;
import com.minovan.stickerwhatsapp.utils.Constant;
import com.minovan.stickerwhatsapp.utils.Prefrncemanager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoEditingActivity extends AppCompatActivity implements BrushBottomSheetFragment.Properties, EmojiFragment.EmojiListener {

    /**
     * Gesture states for the touch listener in imageZoom; mode keeps one of them between touch
     * events.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private LinearLayout area;
    Bitmap imageBitmap;
    private PhotoEditor mPhotoEditor;
    PhotoEditorView mPhotoEditor_Open_Vu;
    private LinearLayout.LayoutParams parameter;
    @BindView(R.id.lout_area)
    RelativeLayout loutArea;
    @BindView(R.id.iv_image)
    AppCompatImageView ivImage;
    @BindView(R.id.lout_capture)
    RelativeLayout loutCapture;
    @BindView(R.id.lout_sticker)
    RelativeLayout loutSticker;
    @BindView(R.id.ic_zoom_lock)
    ImageView icZoomLock;

    BrushBottomSheetFragment brushBottomSheetFragment;
    EmojiFragment emojiFragment;
    String fontfile;
    public int[] stickerData;
    public int[] colors;
    /**
     * Public and static; filled with a capture of loutCapture just before EraserImageActivity is
     * started with request code 1.
     */
    public static Bitmap eraseBitmap;
    String[] fileList;
    int color;
    /**
     * matrix is the transform currently applied to ivImage; savedMatrix is its snapshot at the
     * start of a gesture, and every move rebuilds matrix from savedMatrix plus the total change,
     * so deltas never pile up.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private int mode = NONE;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Finger spacing when the second finger went down; zoom scale is newDist / oldDist, so 100 px
     * growing to 150 px scales by 1.5.
     */
    private float oldDist = 1f;
    private float startRotation = 0f;
    private float newRotation = 0f;
    /**
     * Non-null only from a second finger going down until a finger lifts; it gates rotation in
     * ACTION_MOVE.
     */
    private float[] lastEvent = null;
    /**
     * When true, the touch listener transforms ivImage; when false it returns false. Toggled by
     * lout_move and cleared by onColorChanged.
     */
    boolean isZoom = true;
    ArrayList<StickerPack> packList = new ArrayList<>();
    /**
     * Target encoded size of 51200 bytes for the compression loops.
     */
    int maxSizeBytes = 50 * 1024;
    /**
     * Set by saveStickerImage and read by saveBitmap to build the file name, so it must be set
     * before saveBitmap runs.
     */
    private String timeStamp;

    LoadAds loadAds;
    private String showPlateformAd;
    private AdView adView;
    private FrameLayout adContainerView;
    boolean isTrayImage;

    /**
     * ButterKnife.bind must come before intView, because intView uses the bound loutArea, ivImage,
     * icZoomLock and loutSticker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editing);
        loadAds = LoadAds.getInstance(this);
        showPlateformAd = Prefrncemanager.getShowPlateformAd(this);
        ButterKnife.bind(this);
        intView();
    }

    /**
     * Constant.cropImage must be set before this screen opens, because imageBitmap has no other
     * source here and its size is read right below.
     */
    private void intView() {
        if (Constant.cropImage != null) {
            imageBitmap = Constant.cropImage;
        }
        Intent intent = getIntent();
        if (intent != null) {
            isTrayImage = intent.getBooleanExtra("ISTRAYIMAGE", false);
        }
        // loutArea takes the bitmap's exact pixel size and is centred in its parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageBitmap.getWidth(), imageBitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loutArea.setLayoutParams(layoutParams);
        Log.e("imageBitmap--)", imageBitmap + "");
        isZoom = true;
        icZoomLock.setVisibility(View.GONE);
        mPhotoEditor_Open_Vu = (PhotoEditorView) findViewById(R.id.photoEditorView);
        ivImage.setImageBitmap(imageBitmap);
        packList = Utils.getFromPackList(this);
        // A transparent bitmap of the same size becomes the editor's source, so the overlay gets
        // the image's bounds. The else branch falls back to a square with the _170sdp size.
        if (imageBitmap.getWidth() > 0 && imageBitmap.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(getResources().getColor(com.minovan.stickerwhatsapp.R.color.full_transparent_bg));
            mPhotoEditor_Open_Vu.getSource().setImageBitmap(bitmap);
        } else {
            int widtd = getResources().getDimensionPixelSize(R.dimen._170sdp);
            Bitmap bmp = Bitmap.createBitmap(widtd, widtd, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(getResources().getColor(com.minovan.stickerwhatsapp.R.color.full_transparent_bg));
            mPhotoEditor_Open_Vu.getSource().setImageBitmap(bmp);
        }
        // Installs the gesture listener on ivImage before the editor is built on the same
        // PhotoEditorView.
        imageZoom();
        mPhotoEditor = new PhotoEditor.Builder(this, mPhotoEditor_Open_Vu).setPinchTextScalable(true).build();
        // Copies the rainbow_text colour array into colors (i and j advance together); colors[0]
        // becomes the default, so the array needs at least one entry.
        TypedArray colorsTa = getResources().obtainTypedArray(R.array.rainbow_text);
        colors = new int[colorsTa.length()];
        int i = 0;
        for (int j = 0; j < colorsTa.length(); j++) {
            int color = colorsTa.getColor(j, 0);
            colors[i] = color;
            i++;
        }
        colorsTa.recycle();
        color = colors[0];
        // Sets fontfile to the first entry of the assets "font" folder.
        listFiles("font");
        stickerData = Constant.stickerImages;
        brushBottomSheetFragment = new BrushBottomSheetFragment();
        brushBottomSheetFragment.setPropertiesChangeListener(this);
        emojiFragment = new EmojiFragment();
        emojiFragment.setEmojiListener(this);
        // A listener that does nothing still makes loutSticker clickable, so taps on it are
        // consumed there.
        loutSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The banner is only requested when there is an active, connected network.
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) loadBanner();
    }

    /**
     * Picks one of three ad networks by a case-insensitive match on the stored platform key, each
     * with its own container; a key matching none of them loads no banner.
     */
    public void loadBanner() {
        if (showPlateformAd.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            FrameLayout container = findViewById(R.id.adContainer);
            loadAds.loadAdaptiveBanner(PhotoEditingActivity.this, container);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            LinearLayout container = findViewById(R.id.banner_container);
            loadAds.loadFacebookBannerAd(container);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            BannerView view = findViewById(R.id.app_next_banner);
            loadAds.loadAppNextBannerAd(view);
        }
    }

    private void imageZoom() {
        ivImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    if (isZoom) {
                        ImageView view1 = (ImageView) view;
                        // ACTION_MASK strips the pointer-index bits, so ACTION_POINTER_DOWN and
                        // ACTION_POINTER_UP match for any finger.
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:
                                // The first finger saves the current matrix and the start point;
                                // later moves translate relative to these.
                                savedMatrix.set(matrix);
                                start.set(event.getX(), event.getY());
                                mode = DRAG;
                                lastEvent = null;
                                break;
                            case MotionEvent.ACTION_UP:
                            // Any lifted finger ends the gesture. A finger left on the screen does
                            // nothing until a new ACTION_DOWN.
                            case MotionEvent.ACTION_POINTER_UP:
                                mode = NONE;
                                lastEvent = null;
                                break;
                            case MotionEvent.ACTION_POINTER_DOWN:
                                oldDist = spacing(event);
                                // Zoom starts only when the fingers are more than 10 px apart.
                                // Otherwise mode keeps its DRAG value, and the fingers keep
                                // panning from the first pointer.
                                if (oldDist > 10f) {
                                    savedMatrix.set(matrix);
                                    midPoint(mid, event);
                                    mode = ZOOM;
                                }
                                // Holds both pointers' coordinates; only whether it is non-null
                                // matters later.
                                lastEvent = new float[4];
                                lastEvent[0] = event.getX(0);
                                lastEvent[1] = event.getX(1);
                                lastEvent[2] = event.getY(0);
                                lastEvent[3] = event.getY(1);
                                startRotation = rotation(event);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (mode == DRAG) {
                                    // Translates by the total offset from the start point: a down
                                    // at (100,100) and a move to (130,90) gives (30,-10) applied
                                    // to savedMatrix.
                                    matrix.set(savedMatrix);
                                    float dx = event.getX() - start.x;
                                    float dy = event.getY() - start.y;
                                    matrix.postTranslate(dx, dy);
                                } else if (mode == ZOOM) {
                                    float newDist = spacing(event);
                                    if (newDist > 10f) {
                                        matrix.set(savedMatrix);
                                        // Scales around the midpoint saved at ACTION_POINTER_DOWN,
                                        // with the same factor on both axes.
                                        float scale = newDist / oldDist;
                                        matrix.postScale(scale, scale, mid.x, mid.y);
                                    }
                                    // && binds tighter than ||, so this reads (lastEvent != null
                                    // && two pointers) || three pointers. The angle change is
                                    // applied: a start of 10 degrees and a current 40 gives a
                                    // 30-degree rotation.
                                    if (lastEvent != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                                        newRotation = rotation(event);
                                        float r = newRotation - startRotation;
                                        float[] values = new float[9];
                                        matrix.getValues(values);
                                        float tx = values[2];
                                        float ty = values[5];
                                        float sx = values[0];
                                        // The pivot is the translated origin plus half the view's
                                        // width and height, each multiplied by values[0] (x
                                        // scale); the width and height halves use integer
                                        // division.
                                        float xc = (view1.getWidth() / 2) * sx;
                                        float yc = (view1.getHeight() / 2) * sx;
                                        matrix.postRotate(r, tx + xc, ty + yc);
                                    }
                                }
                                break;
                        }
                        // After every handled event the matrix is applied and imageBitmap is
                        // replaced by an RGB_565 snapshot of the view, which has no alpha channel.
                        // Any exception is swallowed and ends in return false.
                        view1.setImageMatrix(matrix);
                        imageBitmap = Bitmap.createBitmap(view1.getWidth(), view1.getHeight(), Bitmap.Config.RGB_565);
                        view1.draw(new Canvas(imageBitmap));
                        return true;
                    }
                } catch (Exception ignored) {

                }
                // Reached when isZoom is off or an exception occurred, so the touch is not
                // consumed.
                return false;
            }
        });
    }

    /**
     * Distance between the first two pointers: points (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the midpoint of the first two pointers into the given PointF instead of allocating a
     * new one.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, from atan2, in the range -180 to
     * 180; a dx of 10 and dy of 10 give 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Lists asset names under dirPath. Index 0 is read afterwards, so the folder needs at least
     * one entry.
     */
    private void listFiles(String dirPath) {

        AssetManager assetManager = getResources().getAssets();
        fileList = new String[]{};
        try {
            fileList = assetManager.list(dirPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fileList != null) {
            for (int k = 0; k < fileList.length; k++) {

            }
            fontfile = fileList[0];
        }
    }

    /**
     * Text, move, decorate, emoji and eraser switch brush mode off first. Brush switches it on and
     * opens the sheet whose callbacks are onColorChanged, onOpacityChanged and onBrushSizeChanged.
     */
    @OnClick({R.id.iv_Back, R.id.lout_text, R.id.lout_move, R.id.lout_decorate
            , R.id.lout_undo, R.id.lout_emoji, R.id.lout_redo, R.id.lout_eraser, R.id.lout_brush, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;
            case R.id.lout_text:
                mPhotoEditor.setBrushDrawingMode(false);
                TextEditorDialog.show(this).setOnTextEditorListener(new TextEditorDialog.TextEditor() {
                    @Override
                    public void onDone(String inputText, int colorCode, int pos, String fontName) {
                        // Loads the typeface from assets/font/<fontName>; pos is used as the text
                        // size.
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/" + fontName);
                        TextStyleBuilder styleBuilder = new TextStyleBuilder();
                        styleBuilder.withTextColor(colorCode);
                        styleBuilder.withTextSize(pos);
                        styleBuilder.withTextFont(typeface);
                        mPhotoEditor.addText(inputText, styleBuilder);
                    }
                });
                break;
            case R.id.lout_move:
                mPhotoEditor.setBrushDrawingMode(false);
                // Toggles gesture handling on ivImage; the lock icon is visible while gestures are
                // off.
                if (isZoom) {
                    isZoom = false;
                    icZoomLock.setVisibility(View.VISIBLE);
                } else {
                    isZoom = true;
                    icZoomLock.setVisibility(View.GONE);
                }
                break;
            case R.id.lout_decorate:
                mPhotoEditor.setBrushDrawingMode(false);
                // The "sticker" dialog dismisses itself on choice, and the chosen bitmap becomes
                // an image layer through addStickerView.
                final StickerDialog stickerDialog = StickerDialog.show(PhotoEditingActivity.this, "sticker");
                stickerDialog.setOnSelectStickerListener(new StickerDialog.AddSticker() {
                    @Override
                    public void onAddSticker(Bitmap bitmap) {
                        stickerDialog.dismiss();
                        addStickerView(bitmap);
                    }
                });
                break;
            case R.id.lout_undo:
                mPhotoEditor.undo();
                break;
            case R.id.lout_brush:
                mPhotoEditor.setBrushDrawingMode(true);
                brushBottomSheetFragment.show(getSupportFragmentManager(), brushBottomSheetFragment.getTag());
                break;
            case R.id.lout_emoji:
                mPhotoEditor.setBrushDrawingMode(false);
                // Same flow as decorate, with the dialog opened in "Emoji" mode.
                final StickerDialog stickerDialog3 = StickerDialog.show(PhotoEditingActivity.this, "Emoji");
                stickerDialog3.setOnSelectStickerListener(new StickerDialog.AddSticker() {
                    @Override
                    public void onAddSticker(Bitmap bitmap) {
                        stickerDialog3.dismiss();
                        addStickerView(bitmap);
                    }
                });
                break;
            case R.id.lout_redo:
                mPhotoEditor.redo();
                break;
            case R.id.lout_eraser:
                mPhotoEditor.setBrushDrawingMode(false);
                // The helper box is cleared before capture so selection frames are not drawn into
                // eraseBitmap. Request code 1 is the one onActivityResult accepts.
                mPhotoEditor.parentView.setDrawingCacheEnabled(true);
                mPhotoEditor.clearHelperBox();
                eraseBitmap = Bitmap.createBitmap(loutCapture.getWidth(), loutCapture.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(eraseBitmap);
                loutCapture.draw(canvas);
                Intent intent = new Intent(this, EraserImageActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_save:
                saveImage();
                break;
        }
    }

    /**
     * The saved file name is left in Constant.fileName for the caller. RESULT_OK is set only when
     * the save method returns a name, "0" included; a failed save returns null and closes the
     * screen without it.
     */
    private void saveImage() {
        // Clears the helper box before rendering so selection frames are not saved.
        mPhotoEditor.parentView.setDrawingCacheEnabled(true);
        mPhotoEditor.clearHelperBox();
        if (isTrayImage) {
            Constant.fileName = saveTrayImage();
        } else {
            Constant.fileName = saveStickerImage();
        }
        if (Constant.fileName != null) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Renders loutCapture and finds a JPEG quality that fits maxSizeBytes. It then stretches the
     * render to 512x512 and hands both to saveTrayBitmap. A Constant.fileLength of zero or less
     * returns "0" and writes no file.
     */
    private String saveTrayImage() {
        Bitmap bmp = Bitmap.createBitmap(loutCapture.getWidth(), loutCapture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Re-lays out loutCapture with its own current bounds before drawing it.
        loutCapture.layout(loutCapture.getLeft(), loutCapture.getTop(), loutCapture.getRight(), loutCapture.getBottom());
        loutCapture.draw(canvas);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int qualityTemp = 100;
        long fileSize = Constant.fileLength;
        if (fileSize <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(fileSize) / Math.log10(1024));
        DecimalFormat formatt = new DecimalFormat("#,##0.#");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        formatt.setDecimalFormatSymbols(symbols);

        // Lower the JPEG quality in steps of 5 until the encoded size is below maxSizeBytes, or
        // the quality is down to 0
        ByteArrayOutputStream os;
        boolean flag = true;
        while (flag) {
            os = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, qualityTemp, os);
            int currSize = os.toByteArray().length;
            Log.e("currSize", "" + currSize);
            // The qualityTemp <= 0 check bounds the loop at 21 encodes, from 100 down to 0 in
            // steps of 5.
            if (currSize < maxSizeBytes || qualityTemp <= 0) {
                flag = false;
            } else {
                qualityTemp -= 5;
            }
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        int scaleF1 = Math.min((bmp.getWidth() / 150),
                (bmp.getHeight() / 150));
        int heightRatio = (int) Math.ceil(opt.outHeight / (float) 512);
        int widthRatio = (int) Math.ceil(opt.outWidth / (float) 512);
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                opt.inSampleSize = heightRatio;
            } else {
                opt.inSampleSize = widthRatio;
            }
        }
        opt.inTempStorage = new byte[35 * 1000];
        opt.inSampleSize = scaleF1;

        opt.inJustDecodeBounds = false;
        // Stretches to exactly 512x512 without keeping the aspect ratio, and recycles bmp.
        Bitmap bitmap = getResizedBitmap(bmp, 512, 512);
        Log.e("bitmap", bitmap.getWidth() + " w" + bitmap.getHeight());
        return saveTrayBitmap(bitmap, qualityTemp);
    }

    /**
     * digitGroups is the power of 1024 below fileSize, so 1536 gives log ratio 1.06, hence 1, and
     * "1.5 KB". The five units cover sizes below 1024^5.
     */
    public static String formateSize(long fileSize) {
        if (fileSize <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(fileSize) / Math.log10(1024));
        DecimalFormat formatt = new DecimalFormat("#,##0.#");
        return formatt.format(fileSize / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Chooses the byte-count API by SDK level; for a 512x512 ARGB_8888 bitmap each gives
     * 1,048,576.
     */
    public static int sizeOf(Bitmap data) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            return data.getRowBytes() * data.getHeight();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return data.getByteCount();
        } else {
            return data.getAllocationByteCount();
        }
    }


    /**
     * Writes to a folder named "." plus the app name at the root of external storage, then asks
     * the media scanner to index the file. Returns just the file name, or null if an IOException
     * occurs.
     */
    private String saveTrayBitmap(Bitmap bitmap, int qualityTemp) {
        String imageFileName = null;
        OutputStream fOutputStream = null;
        try {
            File MyFiles = new File(Environment.getExternalStorageDirectory().getPath() + "/." + this.getString(R.string.app_name));
            if (!MyFiles.exists()) {
                MyFiles.mkdir(); // Create folder
            }
            String fileName = "Sticker_";
            // The timestamp has one-second resolution, so two saves in the same second get the
            // same name, and the later write replaces the earlier file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            imageFileName = fileName + timeStamp + ".png";
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/." + this.getString(R.string.app_name) + "/" + imageFileName);
            String filename = file.toString();
            fOutputStream = new FileOutputStream(filename);
            Bitmap.CompressFormat c = Bitmap.CompressFormat.WEBP;
            // Uses the quality chosen by the JPEG loop in saveTrayImage as the WebP quality.
            bitmap.compress(c, qualityTemp, fOutputStream);
            fOutputStream.close();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            this.sendBroadcast(intent);

        } catch (IOException e) {
            e.printStackTrace();
            imageFileName = null;
        }
        return imageFileName;
    }


    /**
     * Renders loutCapture and stretches it to 512x512 without filtering. It encodes that as WebP
     * at quality 40 and decodes it back, so the bitmap passed on already carries that lossy round
     * trip. timeStamp is set before saveBitmap, which needs it.
     */
    private String saveStickerImage() {
        Bitmap bmp = Bitmap.createBitmap(loutCapture.getWidth(), loutCapture.getHeight(), Bitmap.Config.ARGB_8888);
        Log.e("bitmapSize", "" + Constant.getStringSizeLengthFile(sizeOf(bmp)));
        Canvas canvas = new Canvas(bmp);
        loutCapture.layout(loutCapture.getLeft(), loutCapture.getTop(), loutCapture.getRight(), loutCapture.getBottom());
        loutCapture.draw(canvas);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, 512, 512, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.WEBP, 40, stream);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inTempStorage = new byte[100 * 1000];
        Bitmap img = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()), null, opt);
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return saveBitmap(img);
    }

    /**
     * Writes the bitmap as WebP at quality 40 into the same hidden folder as saveTrayBitmap, names
     * it from timeStamp, and asks the media scanner to index it. It returns the name, or null on
     * an IOException.
     */
    private String saveBitmap(Bitmap bitmap) {
        String imageFileName = null;
        OutputStream fOutputStream = null;
        try {
            File MyFiles = new File(Environment.getExternalStorageDirectory().getPath() + "/." + this.getString(R.string.app_name));
            if (!MyFiles.exists()) {
                MyFiles.mkdir(); // Create folder
            }
            Log.e("timeStamp", timeStamp);
            String fileName = "Sticker_";
            imageFileName = fileName + timeStamp + ".webp";
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/." + this.getString(R.string.app_name) + "/" + imageFileName);
            String filename = file.toString();
            fOutputStream = new FileOutputStream(filename);
            Bitmap.CompressFormat c = Bitmap.CompressFormat.WEBP;
            bitmap.compress(c, 40, fOutputStream);
            fOutputStream.close();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            this.sendBroadcast(intent);
            int qualityTemp = 100;
            boolean flag = true;
            while (flag) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.WEBP, qualityTemp, os);
                int currSize = os.toByteArray().length;
                Log.e("currSize", "" + currSize);
                if (currSize < maxSizeBytes || qualityTemp <= 0) {
                    flag = false;
                } else {
                    qualityTemp -= 5;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            imageFileName = null;
        }
        return imageFileName;
    }

    /**
     * Scales each axis separately to the target size: 1024x768 to 512x512 uses 0.5 and about
     * 0.667. It recycles bm, so the caller must not use bm afterwards.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        bm.recycle();
        return resizedBitmap;
    }

    /**
     * Keeps the aspect ratio and makes the longer side maxSize: 1000x500 with 512 gives a ratio of
     * 2, so 512x256. Square images take the else branch.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Acts only on a successful return from the eraser, request code 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The gesture listener is detached while the bitmap is swapped, and imageZoom
            // reinstalls it at the end.
            ivImage.setOnTouchListener(null);
            if (imageBitmap != null) {
                imageBitmap.recycle();
            }
            // clearAllViews drops every overlay, so only the returned bitmap stays on screen.
            mPhotoEditor.clearAllViews();
            mPhotoEditor.parentView.setDrawingCacheEnabled(false);
            // Copies the eraser's static bitmap instead of keeping a reference to it.
            imageBitmap = Bitmap.createBitmap(EraserImageActivity.final_Eraser_bitmap, 0, 0, EraserImageActivity.final_Eraser_bitmap.getWidth(), EraserImageActivity.final_Eraser_bitmap.getHeight());
            ivImage.setImageBitmap(imageBitmap);
            // The eraser's capture already shows the pan, zoom and rotation, so they start again.
            matrix.reset();
            savedMatrix.reset();
            ivImage.setImageMatrix(matrix);
            imageZoom();
        }
    }

    /**
     * Finishes without setting a result, so the caller gets RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Also turns gesture handling off so brush touches do not move ivImage; the lock icon is not
     * shown here.
     */
    @Override
    public void onColorChanged(int colorCode) {
        isZoom = false;
        mPhotoEditor.setBrushColor(colorCode);
    }

    @Override
    public void onOpacityChanged(int opacity) {
        mPhotoEditor.setOpacity(opacity);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        mPhotoEditor.setBrushSize(brushSize);
    }

    /**
     * Passes the emoji string to the editor as a new overlay item.
     */
    @Override
    public void onEmojiClick(String emojiUnicode) {
        mPhotoEditor.addEmoji(emojiUnicode);
    }

    /**
     * Adds the chosen bitmap as an image layer in the editor; called only after the sticker dialog
     * is dismissed.
     */
    private void addStickerView(Bitmap bitmap) {
        mPhotoEditor.addImage(bitmap);
    }
}
