/*
 * Fills the tray image, pack name and sticker-count views of one home row into a
 * HomeAdapter.ViewHolder, and nulls them on unbind.
 */
package com.minovan.stickerwhatsapp.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minovan.stickerwhatsapp.R;

public class HomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.ViewHolder target;

  @UiThread
  public HomeAdapter$ViewHolder_ViewBinding(HomeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the item layout has no view with that id or
    // the view type differs.
    target.ivPack = Utils.findRequiredViewAsType(source, R.id.iv_pack, "field 'ivPack'", AppCompatImageView.class);
    target.textPackName = Utils.findRequiredViewAsType(source, R.id.text_pack_name, "field 'textPackName'", AppCompatTextView.class);
    target.tv_sticker_count = Utils.findRequiredViewAsType(source, R.id.tv_sticker_count, "field 'tv_sticker_count'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPack = null;
    target.textPackName = null;
    target.tv_sticker_count = null;
  }
}
