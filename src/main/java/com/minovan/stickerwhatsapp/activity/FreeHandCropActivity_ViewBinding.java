/*
 * Connects FreeHandCropActivity to its layout. The two container fields are looked up by id, and
 * four clickable views each forward clicks to onViewClicked, which switches on the view id. Each
 * listener is a DebouncingOnClickListener, so near-simultaneous taps do not reach the activity
 * twice. unbind reverses every step, clearing the activity fields and the listeners, and it may
 * run only once per binding.
 */
package com.minovan.stickerwhatsapp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minovan.stickerwhatsapp.R;

public class FreeHandCropActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear its fields; it is set to null afterwards, which is how a second
   * unbind is detected.
   */
  private FreeHandCropActivity target;

  /**
   * Each clickable view is stored only so that unbind can remove its listener.
   */
  private View viewBack;

  private View viewDone;

  private View viewGotIt;

  private View viewReset;

  @UiThread
  public FreeHandCropActivity_ViewBinding(FreeHandCropActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeHandCropActivity_ViewBinding(final FreeHandCropActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, when the id is absent or the view has
    // another type.
    target.cropIt = Utils.findRequiredViewAsType(source, R.id.crop_it, "field 'cropIt'", LinearLayout.class);
    target.llCropDec = Utils.findRequiredViewAsType(source, R.id.ll_crop_dec, "field 'llCropDec'", RelativeLayout.class);
    // All four ids share one handler, and the activity's switch on getId chooses the action.
    view = Utils.findRequiredView(source, R.id.iv_Back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_done, "method 'onViewClicked'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_got_it, "method 'onViewClicked'");
    viewGotIt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reset, "method 'onViewClicked'");
    viewReset = view;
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
    FreeHandCropActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropIt = null;
    target.llCropDec = null;

    // Removing the listeners stops these views from calling back into a released activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewGotIt.setOnClickListener(null);
    viewGotIt = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
