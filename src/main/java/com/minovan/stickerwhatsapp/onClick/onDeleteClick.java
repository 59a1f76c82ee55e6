/*
 * Callback for a delete click, given the item position and its view.
 */
package com.minovan.stickerwhatsapp.onClick;

import android.view.View;

public interface onDeleteClick{
    void onDeleteClick(int position, View v);
}
