package com.minovan.stickerwhatsapp.data;

import java.util.List;

/**
 * One sticker: its image file name in the app's image folder and its emojis.
 */
public class Sticker {
    private String imageFile;
    private List<String> emojis;

    public Sticker(String imageFile, List<String> emojis) {
        this.imageFile = imageFile;
        this.emojis = emojis;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public List<String> getEmojis() {
        return emojis;
    }
}
