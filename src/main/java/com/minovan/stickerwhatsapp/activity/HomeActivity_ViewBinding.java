/*
 * Connects HomeActivity's annotated fields to views in its layout and routes clicks on five views
 * to onViewClicked. The one-argument constructor searches from the window's decor view. Each
 * lookup is required and throws when the id is absent, and the description string names the field
 * or method in the message. Views with click handlers are also kept in fields, so unbind can
 * detach them after clearing every bound field of target.
 */
package com.minovan.stickerwhatsapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.minovan.stickerwhatsapp.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind clears this field, which marks the binding as released.
   */
  private HomeActivity target;

  /**
   * Views that carry click listeners, held only so unbind can remove those listeners.
   */
  private View view7f0900b3;

  private View view7f090206;

  private View view7f0900a9;

  private View view7f090065;

  private View view7f090119;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view roots the whole window content, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // edtSearch is both a field and a click target, so it is looked up once, cast for the field,
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.edt_search, "field 'edtSearch' and method 'onViewClicked'");
    target.edtSearch = Utils.castView(view, R.id.edt_search, "field 'edtSearch'", AppCompatEditText.class);
    view7f0900b3 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending. This stops a double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txtNoResult'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nvView = Utils.findRequiredViewAsType(source, R.id.nvView, "field 'nvView'", NavigationView.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", AppCompatTextView.class);
    view7f090206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtSticker = Utils.findRequiredViewAsType(source, R.id.txt_sticker, "field 'txtSticker'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_whatsuapp, "field 'dialog_whatsuapp' and method 'onViewClicked'");
    target.dialog_whatsuapp = Utils.castView(view, R.id.dialog_whatsuapp, "field 'dialog_whatsuapp'", AppCompatTextView.class);
    view7f0900a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btn_add_pack and ll_search have click handlers but no fields, so they are kept only for
    // detaching.
    view = Utils.findRequiredView(source, R.id.btn_add_pack, "method 'onViewClicked'");
    view7f090065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    view7f090119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws instead of failing on the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.recyclerView = null;
    target.txtNoResult = null;
    target.toolbar = null;
    target.nvView = null;
    target.drawer_layout = null;
    target.llMain = null;
    target.llNoData = null;
    target.txtCancel = null;
    target.txtSticker = null;
    target.dialog_whatsuapp = null;

    // Removing the listeners drops the views' references to target through the anonymous classes.
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
    view7f090206.setOnClickListener(null);
    view7f090206 = null;
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
  }
}
