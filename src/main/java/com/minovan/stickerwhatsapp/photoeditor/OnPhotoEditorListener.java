package com.minovan.stickerwhatsapp.photoeditor;

import android.view.View;

/**
 * Abstract Definition for the callback triggers from the PhotoEditor
 */
public interface OnPhotoEditorListener {

    /**
     * this listener runs when a view is added
     *
     * @param viewType          the viewType is type of view that is added.
     * @param numberOfAddedViews the numberOfAddedViews is the number of view present in the parent layout including the view being added
     *                          OR it can also be considered as childCount
     * @see ViewType
     */
    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    /**
     * this listener runs when a view is removed
     *
     * @param viewType          the viewType is type of view that is removed
     * @param numberOfAddedViews the numberOfAddedViews is the number of view present in the parent layout excluding the view being removed
     *                          OR it can also be considered as childCount
     * @see ViewType
     */
    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

    /**
     * this listener runs when a view changes e.g change in size or rotation etc
     *
     * @param viewType the viewType is type of view that started to change
     * @see ViewType
     */
    void onStartViewChangeListener(ViewType viewType);

    /**
     * this listener runs when a view starts to be touch UP
     *
     * @param viewType the viewType is type of view that has stopped changing
     * @see ViewType
     */
    void onStopViewChangeListener(ViewType viewType);

    /**
     * this callback runs on editing existing TextView
     *
     * @param inputTextView the inputTextView is TextView that is been edited
     * @param text          the text is entered text to TextView
     * @param colorCode     the colorCode is colorCode of text in TextView
     */
    void onEditTextChangeListener(View inputTextView, String text, int colorCode);
}
