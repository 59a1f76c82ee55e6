/*
 * Attaches the image, pack name, publisher and sticker-count views of one search-result row to a
 * SearchAdapter.ViewHolder, and detaches them on unbind. The constructor runs from
 * ButterKnife.bind in the holder.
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

public class SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ViewHolder target;

  @UiThread
  public SearchAdapter$ViewHolder_ViewBinding(SearchAdapter.ViewHolder target, View source) {
    this.target = target;

    // If the layout has no view with an id, or holds another view type, the lookup fails with an
    // error naming the quoted field.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.txtPackName = Utils.findRequiredViewAsType(source, R.id.txt_pack_name, "field 'txtPackName'", AppCompatTextView.class);
    target.txtPublisherName = Utils.findRequiredViewAsType(source, R.id.txt_publisher_name, "field 'txtPublisherName'", AppCompatTextView.class);
    target.txtStickerSize = Utils.findRequiredViewAsType(source, R.id.txt_sticker_size, "field 'txtStickerSize'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.ViewHolder target = this.target;
    // unbind may run once; a later call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.txtPackName = null;
    target.txtPublisherName = null;
    target.txtStickerSize = null;
  }
}
