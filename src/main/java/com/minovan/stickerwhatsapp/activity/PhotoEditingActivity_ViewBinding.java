/*
 * Connects a PhotoEditingActivity to its layout. The constructor looks up five required views and
 * stores them in the activity's fields, then gives ten more views click listeners that all forward
 * to the activity's onViewClicked(View). It keeps a reference to each of those ten views so that
 * unbind can detach the listeners. unbind clears every field and works only once: a second call
 * throws.
 */
package com.minovan.stickerwhatsapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minovan.stickerwhatsapp.R;

/**
 * Takes the place of a hand-written findViewById and setOnClickListener block; the library creates
 * it when the activity is bound.
 */
public class PhotoEditingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here means the bindings are already cleared.
   */
  private PhotoEditingActivity target;

  /**
   * Each of these view fields keeps one clicked view alive until unbind, so its listener can be
   * removed there.
   */
  private View view7f0900f4;

  private View view7f09006b;

  private View view7f090124;

  private View view7f09012c;

  private View view7f090125;

  private View view7f090126;

  private View view7f090120;

  private View view7f090129;

  private View view7f09012f;

  private View view7f09012a;

  @UiThread
  public PhotoEditingActivity_ViewBinding(PhotoEditingActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window; the content
    // view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoEditingActivity_ViewBinding(final PhotoEditingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.loutCapture = Utils.findRequiredViewAsType(source, R.id.lout_capture, "field 'loutCapture'", RelativeLayout.class);
    target.loutArea = Utils.findRequiredViewAsType(source, R.id.lout_area, "field 'loutArea'", RelativeLayout.class);
    target.loutSticker = Utils.findRequiredViewAsType(source, R.id.lout_sticker, "field 'loutSticker'", RelativeLayout.class);
    target.icZoomLock = Utils.findRequiredViewAsType(source, R.id.ic_zoom_lock, "field 'icZoomLock'", ImageView.class);
    // Every listener passes the clicked view itself, so onViewClicked has to tell the buttons
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_Back, "method 'onViewClicked'");
    view7f0900f4 = view;
    // DebouncingOnClickListener is the library's listener base that filters out rapid repeat
    // clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lout_decorate, "method 'onViewClicked'");
    view7f090124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lout_text, "method 'onViewClicked'");
    view7f09012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lout_emoji, "method 'onViewClicked'");
    view7f090125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lout_eraser, "method 'onViewClicked'");
    view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lout_brush, "method 'onViewClicked'");
    view7f090120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lout_move, "method 'onViewClicked'");
    view7f090129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lout_undo, "method 'onViewClicked'");
    view7f09012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lout_redo, "method 'onViewClicked'");
    view7f09012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoEditingActivity target = this.target;
    // Guards against a second unbind, which would otherwise call methods on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity stop holding views after its view hierarchy is
    // gone.
    target.ivImage = null;
    target.loutCapture = null;
    target.loutArea = null;
    target.loutSticker = null;
    target.icZoomLock = null;

    // The anonymous listeners capture target, so they are removed before the view references are
    // dropped.
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f090124.setOnClickListener(null);
    view7f090124 = null;
    view7f09012c.setOnClickListener(null);
    view7f09012c = null;
    view7f090125.setOnClickListener(null);
    view7f090125 = null;
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f090129.setOnClickListener(null);
    view7f090129 = null;
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
  }
}
