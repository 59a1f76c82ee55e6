/*
 * Binds EraserImageActivity's annotated view fields and its click handler. The constructor looks
 * up each required view under the given root, assigns it to the activity, and routes clicks on the
 * undo and redo containers to onViewClicked. unbind reverses this once by nulling the fields and
 * detaching the listeners.
 */
package com.minovan.stickerwhatsapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minovan.stickerwhatsapp.R;

public class EraserImageActivity_ViewBinding implements Unbinder {
  private EraserImageActivity target;

  private View undoView;

  private View redoView;

  /**
   * Uses the activity window's decor view as the root, so every bound id must exist somewhere in
   * the activity's layout.
   */
  @UiThread
  public EraserImageActivity_ViewBinding(EraserImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EraserImageActivity_ViewBinding(final EraserImageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, and the description string
    // names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loutImage = Utils.findRequiredViewAsType(source, R.id.lout_image, "field 'loutImage'", RelativeLayout.class);
    target.rlCapture = Utils.findRequiredViewAsType(source, R.id.rl_capture, "field 'rlCapture'", RelativeLayout.class);
    target.seekSize = Utils.findRequiredViewAsType(source, R.id.seek_size, "field 'seekSize'", SeekBar.class);
    target.seekOffset = Utils.findRequiredViewAsType(source, R.id.seek_offset, "field 'seekOffset'", SeekBar.class);
    target.llMainCenter = Utils.findRequiredViewAsType(source, R.id.ll_main_center, "field 'llMainCenter'", RelativeLayout.class);
    undoView = Utils.findRequiredView(source, R.id.lout_undo, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so fast taps on undo or redo are not applied twice.
    undoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    redoView = Utils.findRequiredView(source, R.id.lout_redo, "method 'onViewClicked'");
    redoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EraserImageActivity target = this.target;
    // A second call throws because the first one nulled target; target is cleared before the
    // fields are released, which marks the binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.loutImage = null;
    target.rlCapture = null;
    target.seekSize = null;
    target.seekOffset = null;
    target.llMainCenter = null;

    undoView.setOnClickListener(null);
    undoView = null;
    redoView.setOnClickListener(null);
    redoView = null;
  }
}
