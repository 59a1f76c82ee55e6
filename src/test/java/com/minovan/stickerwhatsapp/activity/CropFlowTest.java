package com.minovan.stickerwhatsapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static void touch(FreeHandCropActivity activity, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        activity.cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A square from (40,40) to (100,100), traced clockwise and let go. */
    private static void traceSquare(FreeHandCropActivity activity) {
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
        activity.findViewById(R.id.iv_done).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please Crop it", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tracedOutlineIsCutOutAndTheEditorsResultGoesBack() throws Exception {
        File picture = temp.newFile("picked.png");
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB), "png", picture);
        Intent intent = new Intent().putExtra("filepath", picture.getPath()).putExtra("ISTRAYIMAGE", true);
        FreeHandCropActivity activity = Robolectric.buildActivity(FreeHandCropActivity.class, intent).setup().get();
        assertEquals(picture.length(), Constant.fileLength);
        traceSquare(activity);
        assertTrue(FreeHandCropActivity.isCrop);

        activity.findViewById(R.id.iv_done).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(60, Constant.cropImage.getWidth());
        assertEquals(60, Constant.cropImage.getHeight());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditingActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("ISTRAYIMAGE", false));

        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // An outline traced on an earlier screen, or one cleared by Reset, is no outline.
        traceSquare(activity);
        FreeHandCropActivity again = Robolectric.buildActivity(FreeHandCropActivity.class, intent).setup().get();
        assertDoneAsksToTrace(again);
        traceSquare(again);
        again.findViewById(R.id.iv_reset).performClick();
        ShadowLooper.idleMainLooper();
        assertDoneAsksToTrace(again);
    }
}
