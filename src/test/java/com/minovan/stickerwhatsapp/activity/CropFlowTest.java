/*
 * Robolectric tests drive the free-hand crop screen with a blank PNG written to a temporary
 * folder, touch events sent straight to its crop view, and a content provider that answers picks
 * from the pack screen. traceSquare draws a closed outline and assertDoneAsksToTrace checks that
 * Done is refused without one. Results pass through static state (FreeHandCropActivity.isCrop,
 * Constant.cropImage, Constant.fileLength, GalleryProvider.path), so each test sets or reads these
 * in the order the screens would.
 */
package com.minovan.stickerwhatsapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.utils.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The free-hand crop between the picked picture and the editor: the traced outline is cut out and
 * the editor's result travels back to the pack screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CropFlowTest {
    /**
     * Gives each test fresh files that are deleted when it ends.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Plays the gallery: "/picked" has a path, "/empty" no row, "/nopath" no path column. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets it before
         * the query runs, and every row returned carries it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // For "/nopath" the only column is "title", so the column the caller asked for is
            // absent. Otherwise the caller's projection is kept; the row has one value, so this
            // holds only when the query asks for exactly one column.
            MatrixCursor cursor = new MatrixCursor(uri.getPath().equals("/nopath") ? new String[]{"title"} : p);
            // "/empty" returns a cursor with no rows.
            if (!uri.getPath().equals("/empty")) cursor.addRow(new Object[]{path});
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded; only query is used by the tests.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Down time and event time are the same instant with no meta state, and the event goes to the
     * crop view, not the activity, so only the view's touch handling is exercised.
     */
    private static void touch(FreeHandCropActivity activity, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        activity.cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A square from (40,40) to (100,100), traced clockwise and let go. */
    private static void traceSquare(FreeHandCropActivity activity) {
        // Each side is split into four moves using integer maths, so the top side from (40,40)
        // gives (55,40), (70,40), (85,40), (100,40). Sixteen moves end back at (40,40), closing
        // the outline.
        int[][] corners = {{40, 40}, {100, 40}, {100, 100}, {40, 100}};
        touch(activity, MotionEvent.ACTION_DOWN, 40, 40);
        for (int side = 0; side < 4; side++) {
            int[] from = corners[side];
            int[] to = corners[(side + 1) % 4];
            for (int step = 1; step <= 4; step++) {
                touch(activity, MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * step / 4, from[1] + (to[1] - from[1]) * step / 4);
            }
        }
        touch(activity, MotionEvent.ACTION_UP, 41, 41);
    }

    /** Done with no traced outline asks for one and opens nothing. */
    private static void assertDoneAsksToTrace(FreeHandCropActivity activity) {
        // Idling the looper lets the click's work and its toast run before the checks.
        activity.findViewById(R.id.iv_done).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please Crop it", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tracedOutlineIsCutOutAndTheEditorsResultGoesBack() throws Exception {
        // A blank 200x200 ARGB picture, written on the JVM with ImageIO.
        File picture = temp.newFile("picked.png");
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB), "png", picture);
        Intent intent = new Intent().putExtra("filepath", picture.getPath()).putExtra("ISTRAYIMAGE", true);
        FreeHandCropActivity activity = Robolectric.buildActivity(FreeHandCropActivity.class, intent).setup().get();
        // Opening the screen records the picked file's size in Constant.fileLength.
        assertEquals(picture.length(), Constant.fileLength);
        traceSquare(activity);
        assertTrue(FreeHandCropActivity.isCrop);

        activity.findViewById(R.id.iv_done).performClick();
        ShadowLooper.idleMainLooper();
        // The cut-out is the outline's bounds: 100 - 40 = 60 on each axis.
        assertEquals(60, Constant.cropImage.getWidth());
        assertEquals(60, Constant.cropImage.getHeight());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditingActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("ISTRAYIMAGE", false));

        // Delivers the editor's OK back; the crop screen passes RESULT_OK on and finishes.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // An outline traced on an earlier screen, or one cleared by Reset, is no outline.
        traceSquare(activity);
        // isCrop is static and was set by tracing the finished screen, yet a new screen still
        // refuses Done.
        FreeHandCropActivity again = Robolectric.buildActivity(FreeHandCropActivity.class, intent).setup().get();
        assertDoneAsksToTrace(again);
        traceSquare(again);
        // Reset clears a traced outline, so Done is refused again.
        again.findViewById(R.id.iv_reset).performClick();
        ShadowLooper.idleMainLooper();
        assertDoneAsksToTrace(again);
    }

    @Test
    public void pickedPictureOpensTheCropAndAPickWithNoPathOpensNothing() throws Exception {
        GalleryProvider.path = temp.newFile("picked.png").getPath();
        Robolectric.buildContentProvider(GalleryProvider.class).create("gallery");
        AddStickerActivity pack = Robolectric.buildActivity(AddStickerActivity.class).setup().get();
        pack.isTrayImage = true;
        // Request code 3 is handled as a gallery pick; it starts the crop for a result with
        // request code 100 and forwards isTrayImage as ISTRAYIMAGE.
        pack.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/picked")));
        IntentForResult crop = shadowOf(pack).getNextStartedActivityForResult();
        assertEquals(100, crop.requestCode);
        assertEquals(FreeHandCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(GalleryProvider.path, crop.intent.getStringExtra("filepath"));
        assertTrue(crop.intent.getBooleanExtra("ISTRAYIMAGE", false));

        // A pick with no row and one with no path column both start nothing.
        pack.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/empty")));
        pack.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/nopath")));
        assertNull(shadowOf(pack).getNextStartedActivityForResult());
    }

    @Test
    public void aLargePhotoIsSampledDownToTheScreenWidth() throws Exception {
        int screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        File picture = temp.newFile("large.png");
        // Four screen widths wide and two high; for a width of 320 that is 1280x640, expected to
        // load as 320x160, keeping the 2:1 shape.
        ImageIO.write(new BufferedImage(screen * 4, screen * 2, BufferedImage.TYPE_INT_ARGB), "png", picture);
        Intent intent = new Intent().putExtra("filepath", picture.getPath());
        FreeHandCropActivity activity = Robolectric.buildActivity(FreeHandCropActivity.class, intent).setup().get();
        assertEquals(screen, activity.freecrop.getWidth());
        assertEquals(screen / 2, activity.freecrop.getHeight());
    }
}
