/*
 * Loads a picked image file, shows it in a Crop view where the user traces an outline, and cuts
 * that outline out as a bitmap with a transparent background. intView reads the file path and tray
 * flag from the launching intent and decodes a sampled-down bitmap into the view. The done button
 * calls cropImage only while the static isCrop flag is true. cropImage passes the result to
 * PhotoEditingActivity through the shared Constant.cropImage field and starts it with request code
 * 200. An OK result from there finishes this screen with OK as well.
 */
package com.minovan.stickerwhatsapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.utils.Constant;
import com.minovan.stickerwhatsapp.utils.Crop;

import java.io.File;
import java.util.List;

public class FreeHandCropActivity extends AppCompatActivity {
    /**
     * Created in intView; cropImage reads its points and resized bitmap, and reset clears it after
     * each crop.
     */
    public Crop cropView;
    @BindView(R.id.crop_it)
    LinearLayout cropIt;
    /**
     * Taken from the launching intent and forwarded unchanged to PhotoEditingActivity.
     */
    boolean isTrayImage = false;
    @BindView(R.id.ll_crop_dec)
    RelativeLayout llCropDec;
    Bitmap freecrop;
    String filepath;
    /**
     * Static, so it outlives this instance; the done button refuses to crop while it is false.
     */
    public static boolean isCrop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_hand_crop);
        // Binding must follow setContentView because the generated binder searches the window's
        // decor view; cropIt is null until this runs.
        ButterKnife.bind(this);
        intView();
    }

    private void intView() {

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves filepath null, and the File constructor below then throws
            // NullPointerException.
            filepath = intent.getStringExtra("filepath");
            isTrayImage = intent.getBooleanExtra("ISTRAYIMAGE",false);

        }
        File file = new File(filepath);
        // The tray save in PhotoEditingActivity reads this size of the picked file.
        Constant.fileLength = file.length();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The crop view fits the picture to the screen, so a large photo is sampled down, by up to
        // 8 and never below the screen's width.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inJustDecodeBounds = false;
        // Example: a 4000-pixel-wide photo on a 1080-pixel screen gives 4000/1080 = 3, and a
        // 600-pixel photo gives 0, which is raised to 1.
        options.inSampleSize = Math.min(8, Math.max(1, options.outWidth / getResources().getDisplayMetrics().widthPixels));
        freecrop = BitmapFactory.decodeFile(file.getPath(), options);

        cropView = new Crop(this, freecrop);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // 0x0 is fully transparent, so any area the picture does not cover shows the layout
        // beneath it.
        cropView.setBackgroundColor(0x0);

        cropIt.addView(cropView, params);
        try {
            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            float scale = displaymetrics.density;
            if(scale > 1) {
                final double heightDP = scale;
                final double width = (double) displaymetrics.widthPixels / heightDP;
                final double heightpix = (double) displaymetrics.heightPixels / heightDP;
                double height = (double) displaymetrics.heightPixels / heightDP;
            }
        }
        catch (Exception q){
            q.printStackTrace();
            finish();
        }
    }
    /*Crop Image*/
    public void cropImage() {
        // The canvas matches the crop view's size, so traced points taken in view coordinates land
        // directly on it.
        Bitmap output = Bitmap.createBitmap(cropView.getWidth(), cropView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clearing to transparent makes every pixel outside the outline see-through in the result.
        canvas.drawRect(0, 0, output.getWidth(), output.getHeight(), paint);
        Path path = new Path();
        List<Point> points = cropView.getPoints();
        // Points are joined in order by straight segments; an empty list leaves the path empty.
        for (int i=0; i<points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setDither(true);
        paint2.setFilterBitmap(true);
        // The default paint style is fill, so the open polyline is filled as if closed, leaving
        // opaque pixels over the area to keep.
        canvas.drawPath(path, paint2);
        // SRC_IN draws the picture only where the canvas already has alpha, which means only
        // inside the filled outline.
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropView.getResizedBitmap(), 0, 0, paint2);
        Region region = new Region();
        Region clip = new  Region(0, 0, output.getWidth(), output.getHeight());

        // The region turns the path into pixels clipped to the canvas, which gives the tight box
        // around the outline.
        region.setPath(path, clip);
        Rect bounds = region.getBounds();
        // An empty outline gives zero bounds, so a 100 by 100 box from the corner is used to give
        // createBitmap a nonzero size.
        if (bounds.width() == 0 && bounds.height() == 0)
            bounds.set(0, 0, 100, 100);
        Bitmap crop = Bitmap.createBitmap(output, bounds.left, bounds.top, bounds.width(), bounds.height());
        // The cut-out is handed over through a static field rather than through intent extras.
        Constant.cropImage =crop;
        Intent photoIntent = new Intent(this, PhotoEditingActivity.class).putExtra("ISTRAYIMAGE", isTrayImage);
        // onActivityResult matches on request code 200.
        startActivityForResult(photoIntent,200);
        // Clearing the outline at once means a return to this screen starts a fresh trace.
        cropView.reset();
    }

    @OnClick({R.id.iv_Back, R.id.iv_done, R.id.btn_got_it, R.id.iv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_got_it:
                // Hides the instruction overlay.
                llCropDec.setVisibility(View.GONE);
                break;
            case R.id.iv_reset:
                cropView.reset();
                break;
            case R.id.iv_Back:
                finish();
                break;
            case R.id.iv_done:
                if (isCrop){
                    cropImage();
                }else {
                    Toast.makeText(this, "Please Crop it", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 200 is passed on; a cancel leaves this screen open for
        // another crop.
        if (resultCode == Activity.RESULT_OK && requestCode==200) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
