/*
 * Click callback that receives the item position and the view that was clicked.
 */
package com.minovan.stickerwhatsapp.onClick;

import android.view.View;

public interface onClick{
    void onClick(int position, View v);
}
