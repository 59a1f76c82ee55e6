/*
 * Robolectric tests that open the photo editing screen with a ready cropped bitmap and drive it
 * through clicks, dialogs and hand-built touch events, then check what lands on the editor view
 * and its brush layer. setUp rebuilds the activity for each test, so the activity, editor view and
 * brush fields never carry state from one test to the next. Every helper that triggers UI work
 * ends by running the main looper, which is how dialog dismissals, fragment transactions and
 * posted work become visible before an assertion. The last four tests build a PhotoEditor directly
 * over the same editor view.
 */
package com.minovan.stickerwhatsapp.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.activity.EraserImageActivity;
import com.minovan.stickerwhatsapp.activity.PhotoEditingActivity;
import com.minovan.stickerwhatsapp.fragment.BrushBottomSheetFragment;
import com.minovan.stickerwhatsapp.fragment.StickerDialog;
import com.minovan.stickerwhatsapp.fragment.TextEditorDialog;
import com.minovan.stickerwhatsapp.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The editing screen as the crop screen opens it: pan/zoom lock, text, stickers and emoji, brush,
 * eraser and save, then the undo/redo and frame rules the editor's tools rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditingTest {
    private PhotoEditingActivity activity;
    private PhotoEditorView editorView;
    private BrushDrawingView brush;

    @Before
    public void setUp() {
        // The static is filled before setup() so the bitmap is already present when the activity
        // is created; tests that need other input reset it themselves.
        Constant.cropImage = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be found by id right away.
        activity = Robolectric.buildActivity(PhotoEditingActivity.class).setup().get();
        editorView = activity.findViewById(R.id.photoEditorView);
        // Tests read this drawing layer's fields directly, so they see the brush settings and
        // stored paths without going through the activity.
        brush = editorView.getBrushDrawingView();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted clicks, fragment commits and
        // dismissals have finished before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets Butter Knife's debouncer re-enable clicks. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private <T extends Fragment> T shown(Class<T> type) {
        // Takes the first fragment of the given type, or null if none; tests use null to prove
        // that a dialog or sheet has closed.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Lays a recycler out off-screen and clicks the item at position. */
    private static void tapItem(RecyclerView grid, int position) {
        // A recycler that is not attached to a laid-out window has no view holders, so
        // findViewHolderForAdapterPosition would return null without this measure and layout. The
        // width is fixed at 600 and the height may grow up to 1200, so the position tapped must
        // fall in that area.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 600, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The views the editor placed: each carries its close control. */
    private List<View> items() {
        List<View> items = new ArrayList<>();
        for (int i = 0; i < editorView.getChildCount(); i++) {
            View child = editorView.getChildAt(i);
            // Only placed text, sticker and image views hold this close control, so the photo and
            // brush layer are left out and the list size counts added items alone.
            if (child.findViewById(R.id.iv_editor_close) != null) items.add(child);
        }
        return items;
    }

    /** A touch event with one pointer per (x, y) pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Values are read in pairs, and an odd last value is dropped. For example,
        // touch(ACTION_MOVE, 50, 30, 50, 70) gives two finger pointers, id 0 at (50, 30) and id 1
        // at (50, 70).
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are both 0 and there is no meta state; the precision is 1 on both
        // axes.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    private static void stroke(View view) {
        // Down at (10, 10), a move to (40, 30), then up: this is one stroke, which adds one path
        // while the brush is drawing.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
    }

    @Test
    public void moveLocksAndUnlocksPanningOfTheImage() {
        ViewGroup area = activity.findViewById(R.id.lout_area);
        ImageView image = activity.findViewById(R.id.iv_image);
        // Receives the 3x3 image matrix in row order, so values[Matrix.MTRANS_X] is the horizontal
        // translation.
        float[] values = new float[9];

        // Unlocked, a drag goes through the editor layer to the image.
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 60));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 75));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 90, 75));
        image.getImageMatrix().getValues(values);
        // The drag went 30 px right and 15 px down, and its 30 px shows as the x translation.
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);

        // The first click turns on the lock and shows its icon; a further 40 px drag then leaves
        // the translation at 30.
        click(R.id.lout_move);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ic_zoom_lock).getVisibility());
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 60));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 60));
        image.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);

        // A second click on the same button turns the lock off again.
        click(R.id.lout_move);
        assertEquals(View.GONE, activity.findViewById(R.id.ic_zoom_lock).getVisibility());
    }

    @Test
    public void typedTextLandsOnTheEditorAndEmptyTextAddsNothing() {
        click(R.id.lout_text);
        TextEditorDialog dialog = shown(TextEditorDialog.class);
        View root = dialog.getView();
        ((TextView) root.findViewById(R.id.edt_input_text)).setText("Hello");
        root.findViewById(R.id.lout_color).performClick();
        tapItem(root.findViewById(R.id.recycler_view), 2);
        root.findViewById(R.id.txt_done).performClick();
        idle();

        assertEquals(1, items().size());
        TextView text = items().get(0).findViewById(R.id.tv_editor_text);
        assertEquals("Hello", text.getText().toString());
        // The expected colour is entry 2 of the same array, the index that was tapped.
        assertEquals(activity.getResources().obtainTypedArray(R.array.rainbow_text).getColor(2, 0),
                text.getCurrentTextColor());
        assertNull(shown(TextEditorDialog.class));

        // With nothing typed, done closes the dialog without adding a view, so the count stays at
        // 1.
        click(R.id.lout_text);
        shown(TextEditorDialog.class).getView().findViewById(R.id.txt_done).performClick();
        idle();
        assertEquals(1, items().size());

        // Opened with a text and colour to edit, the field starts with both.
        TextEditorDialog edit = TextEditorDialog.show(activity, "Hi", Color.RED);
        idle();
        TextView field = edit.getView().findViewById(R.id.edt_input_text);
        assertEquals("Hi", field.getText().toString());
        assertEquals(Color.RED, field.getCurrentTextColor());
    }

    @Test
    public void decorateAndEmojiDialogsAddTheTappedPicture() {
        // Each pass adds one picture, so after pass i the editor holds i + 1 items: one after
        // decorate and two after emoji.
        int[] buttons = {R.id.lout_decorate, R.id.lout_emoji};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            StickerDialog dialog = shown(StickerDialog.class);
            // Tapping the second picture adds it as a bitmap and closes the dialog by itself.
            tapItem(dialog.getView().findViewById(R.id.rv_sticker), 1);
            assertNull(shown(StickerDialog.class));
            assertEquals(i + 1, items().size());
            ImageView picture = items().get(i).findViewById(R.id.iv_editor_image);
            assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        }
    }

    @Test
    public void brushSheetSettingsReachTheBrushAndStrokesUndo() {
        click(R.id.lout_brush);
        // Opening the sheet turns on brush drawing before any setting is changed.
        assertTrue(brush.brushDrawMode);
        View sheet = shown(BrushBottomSheetFragment.class).getView();
        // Colour position 3 is tapped. setProgress also calls the bars' change listeners, so the
        // sheet passes opacity 40 and size 60 to the brush without a drag.
        tapItem(sheet.findViewById(R.id.rv_colors), 3);
        ((SeekBar) sheet.findViewById(R.id.sb_opacity)).setProgress(40);
        ((SeekBar) sheet.findViewById(R.id.sb_size)).setProgress(60);
        assertEquals(activity.getResources().obtainTypedArray(R.array.rainbow_text).getColor(3, 0),
                brush.brushColor);
        assertEquals(40, brush.opacity);
        assertEquals(60, brush.brushSize);

        // One stroke stores one path; undo takes it away and redo puts it back, both through the
        // screen's buttons.
        stroke(brush);
        assertEquals(1, brush.drawnPaths.size());
        click(R.id.lout_undo);
        assertEquals(0, brush.drawnPaths.size());
        click(R.id.lout_redo);
        assertEquals(1, brush.drawnPaths.size());

        // Any other tool ends brush mode, so touches no longer draw.
        click(R.id.lout_move);
        // After the move tool is chosen, the same stroke no longer adds a path.
        stroke(brush);
        assertEquals(1, brush.drawnPaths.size());
    }

    @Test
    public void eraserGetsTheCaptureAndItsResultReplacesTheImage() {
        ViewGroup area = activity.findViewById(R.id.lout_area);
        // The pan leaves a non-identity image matrix and the text adds one placed item; the last
        // two assertions check that the eraser result clears both.
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 60));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 75));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 90, 75));
        click(R.id.lout_text);
        View root = shown(TextEditorDialog.class).getView();
        ((TextView) root.findViewById(R.id.edt_input_text)).setText("Hi");
        root.findViewById(R.id.txt_done).performClick();
        idle();
        // The eraser tool captures the lout_capture area into the static eraseBitmap and starts
        // the eraser activity.
        click(R.id.lout_eraser);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EraserImageActivity.class.getName(), started.getComponent().getClassName());
        View capture = activity.findViewById(R.id.lout_capture);
        assertEquals(capture.getWidth(), PhotoEditingActivity.eraseBitmap.getWidth());
        // The placed text's close control is hidden by the time the capture is taken.
        assertEquals(View.GONE, items().get(0).findViewById(R.id.iv_editor_close).getVisibility());

        // The eraser is built from the intent that was actually started, so it receives the same
        // extras. Saving through its menu ends it with RESULT_OK.
        EraserImageActivity eraser = Robolectric.buildActivity(EraserImageActivity.class, started).setup().get();
        shadowOf(eraser).clickMenuItem(R.id.menu_save);
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        // Robolectric does not pass results back on its own, so the result is delivered by hand
        // with request code 1 and no data.
        activity.onActivityResult(1, Activity.RESULT_OK, null);

        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        // The photo now shows the eraser's output, matched here by its width.
        assertEquals(EraserImageActivity.final_Eraser_bitmap.getWidth(), shown.getWidth());
        // The capture already shows the pan, so it is not applied again.
        assertTrue(((ImageView) activity.findViewById(R.id.iv_image)).getImageMatrix().isIdentity());
        assertTrue(items().isEmpty());
    }

    @Test
    public void saveWritesTheStickerAndReturnsOk() {
        // Saving finishes the screen with RESULT_OK and writes a non-empty file named by
        // Constant.fileName. The file goes into a folder under external storage whose name is a
        // dot followed by the app name.
        click(R.id.btn_save);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File folder = new File(Environment.getExternalStorageDirectory(), "." + activity.getString(R.string.app_name));
        File saved = new File(folder, Constant.fileName);
        assertTrue(saved.isFile());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void aSaveThatCannotWriteItsFileIsNoSuccess() throws Exception {
        // A file stands where the pictures' folder should be.
        File folder = new File(Environment.getExternalStorageDirectory(), "." + activity.getString(R.string.app_name));
        // Whatever stands at the folder path is deleted if possible, and createNewFile must
        // succeed. That leaves a plain file at the path, so no directory can be made there.
        folder.delete();
        assertTrue(folder.createNewFile());
        click(R.id.btn_save);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // When the write fails the screen ends with RESULT_CANCELED and Constant.fileName is set
        // back to null.
        assertNull(Constant.fileName);

        // A second editor opened for a tray image, with fileLength 1000, meets the same blocked
        // path and also ends canceled.
        Constant.fileLength = 1000;
        Intent tray = new Intent().putExtra("ISTRAYIMAGE", true);
        PhotoEditingActivity trayEditor = Robolectric.buildActivity(PhotoEditingActivity.class, tray).setup().get();
        trayEditor.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(trayEditor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(trayEditor).getResultCode());
        assertNull(Constant.fileName);
    }

    @Test
    public void removeTransparencyKeepsTheLastColumnAndRowOfContent() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Only pixels at x = 2, y = 3 to 5 are opaque. Trimming keeps one column and three rows,
        // so the bounds are inclusive; an exclusive right or bottom edge would give a width of 0
        // or a height of 2.
        for (int y = 3; y <= 5; y++) bitmap.setPixel(2, y, Color.RED);
        Bitmap cut = BitmapUtil.removeTransparency(bitmap);
        assertEquals(1, cut.getWidth());
        assertEquals(3, cut.getHeight());
    }

    @Test
    public void undoAndRedoFollowOneOrderAcrossStrokesAndViews() {
        // There are three steps in this order: a text, a brush stroke and an image. Undo and redo
        // must treat placed views and paths as one history.
        PhotoEditor editor = new PhotoEditor.Builder(activity, editorView).build();
        editor.setBrushDrawingMode(true);
        editor.addText("A", new TextStyleBuilder());
        stroke(brush);
        editor.addImage(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));

        // Undo goes back newest first: the image, then the stroke, then the text. A fourth undo
        // returns false because nothing is left.
        assertTrue(editor.undo());
        assertEquals(1, items().size());
        assertEquals(1, brush.drawnPaths.size());
        assertTrue(editor.undo());
        assertEquals(0, brush.drawnPaths.size());
        assertEquals(1, items().size());
        assertTrue(editor.undo());
        assertTrue(items().isEmpty());
        assertFalse(editor.undo());

        // Redo goes forward oldest first: the text, then the stroke, then the image, and then
        // returns false.
        assertTrue(editor.redo());
        assertEquals(1, items().size());
        assertEquals(0, brush.drawnPaths.size());
        assertTrue(editor.redo());
        assertEquals(1, brush.drawnPaths.size());
        assertTrue(editor.redo());
        assertEquals(2, items().size());
        assertFalse(editor.redo());

        // A new step after an undo ends the redo history.
        editor.undo();
        stroke(brush);
        assertFalse(editor.redo());
        assertEquals(1, items().size());
        assertEquals(2, brush.drawnPaths.size());

        // clearAllViews removes placed views and paths together and leaves nothing to undo.
        editor.clearAllViews();
        assertTrue(items().isEmpty());
        assertEquals(0, brush.drawnPaths.size());
        assertFalse(editor.undo());
    }

    @Test
    public void framesShowOnTheTouchedViewAndClearHelperBoxHidesThem() {
        PhotoEditor editor = new PhotoEditor.Builder(activity, editorView).build();
        // A text may be added with a null style. Only the newest item shows its close control, so
        // the earlier text's control is hidden.
        editor.addText("A", null);
        editor.addEmoji("\u2B50");
        View text = items().get(0);
        View emoji = items().get(1);
        assertEquals(View.GONE, text.findViewById(R.id.iv_editor_close).getVisibility());
        assertEquals(View.VISIBLE, emoji.findViewById(R.id.iv_editor_close).getVisibility());

        // Touching down on the text moves the frame to it: its close control and border background
        // appear, and the emoji's close control is hidden.
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 40, 30));
        assertEquals(View.VISIBLE, text.findViewById(R.id.iv_editor_close).getVisibility());
        assertNotNull(text.findViewById(R.id.frm_border).getBackground());
        assertEquals(View.GONE, emoji.findViewById(R.id.iv_editor_close).getVisibility());

        editor.clearHelperBox();
        for (View item : items()) {
            assertEquals(View.GONE, item.findViewById(R.id.iv_editor_close).getVisibility());
            assertNull(item.findViewById(R.id.frm_border).getBackground());
        }

        // The close control removes only its own item, and the text that remains is the same view
        // object.
        emoji.findViewById(R.id.iv_editor_close).performClick();
        assertEquals(1, items().size());
        assertSame(text, items().get(0));
    }

    @Test
    public void addedViewsDragScaleAndRotate() {
        PhotoEditor editor = new PhotoEditor.Builder(activity, editorView).build();
        editor.addImage(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        View image = items().get(0);

        // A one-finger drag of (30, 20) turns into translations of 30 and 20.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 70));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 80, 70));
        assertEquals(30f, image.getTranslationX(), 0.01f);
        assertEquals(20f, image.getTranslationY(), 0.01f);

        // Two fingers 20 px apart side by side move to 40 px apart one above the other.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 40, 50));
        // The second finger goes down at pointer index 1, which is shifted into the action bits.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 50, 60, 50));
        // The finger gap goes from (20, 0) to (0, 40). Its length doubles, which gives scale 2,
        // and its direction turns from horizontal to vertical, which gives 90 degrees of rotation.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 30, 50, 70));
        assertEquals(2f, image.getScaleX(), 0.01f);
        assertEquals(90f, image.getRotation(), 0.01f);
    }
}
