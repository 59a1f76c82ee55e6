/*
 * Connects an AddStickerActivity to its layout. The constructor looks up each view by id and casts
 * it into the activity's fields where one is named. It also points five views at one shared click
 * listener that forwards to onViewClicked. All five clickable views are kept here as well, because
 * back and save have no field on the activity and unbind must still detach their listeners. unbind
 * may run once, after construction; a second call throws.
 */
package com.minovan.stickerwhatsapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minovan.stickerwhatsapp.R;

/**
 * Binds AddStickerActivity's seven annotated fields to layout views and routes clicks on five views
 * to onViewClicked. unbind reverses both.
 */
public class AddStickerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared,
   * which is what unbind's check tests.
   */
  private AddStickerActivity target;

  /**
   * Each clickable view is held only so unbind can remove its listener.
   */
  private View viewAddWhatsApp;

  private View viewClose;

  private View viewAddImage;

  private View viewBack;

  private View viewSave;

  @UiThread
  public AddStickerActivity_ViewBinding(AddStickerActivity target) {
    // The window's decor view is the search root, so every id is looked up across the whole
    // activity layout; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStickerActivity_ViewBinding(final AddStickerActivity target, View source) {
    this.target = target;

    View view;
    // One listener instance serves all five views, so a quick second tap on any of them is dropped
    // while the first is handled.
    DebouncingOnClickListener clicks = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on unchanged, so onViewClicked must tell the five apart by
        // id.
        target.onViewClicked(clicked);
      }
    };
    // findRequiredView throws if the id is absent from the layout; the string only names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_add_whats_app, "field 'btnAddWhatsApp' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout.
    target.btnAddWhatsApp = Utils.castView(view, R.id.btn_add_whats_app, "field 'btnAddWhatsApp'", LinearLayout.class);
    viewAddWhatsApp = view;
    view.setOnClickListener(clicks);
    target.edtPackName = Utils.findRequiredViewAsType(source, R.id.edt_pack_name, "field 'edtPackName'", AppCompatEditText.class);
    target.edtAuthorName = Utils.findRequiredViewAsType(source, R.id.edt_author_name, "field 'edtAuthorName'", AppCompatEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lout_add_image, "field 'loutAddImage' and method 'onViewClicked'");
    target.loutAddImage = Utils.castView(view, R.id.lout_add_image, "field 'loutAddImage'", LinearLayout.class);
    viewAddImage = view;
    view.setOnClickListener(clicks);
    target.ivTrayImage = Utils.findRequiredViewAsType(source, R.id.iv_tray_image, "field 'ivTrayImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    viewClose = view;
    view.setOnClickListener(clicks);
    // Back and save only get the listener; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.iv_Back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(clicks);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(clicks);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddStickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.btnAddWhatsApp = null;
    target.edtPackName = null;
    target.edtAuthorName = null;
    target.recyclerView = null;
    target.loutAddImage = null;
    target.ivTrayImage = null;
    target.ivClose = null;

    // Removing the listeners stops the views holding the shared listener, which captures the
    // activity.
    viewAddWhatsApp.setOnClickListener(null);
    viewAddWhatsApp = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewAddImage.setOnClickListener(null);
    viewAddImage = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
