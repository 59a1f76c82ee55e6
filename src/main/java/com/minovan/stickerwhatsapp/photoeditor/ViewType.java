package com.minovan.stickerwhatsapp.photoeditor;

/**
 * Kinds of view that the PhotoEditor places on its PhotoEditorView.
 */
public enum ViewType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI
}
