package com.info.umc.Dto;

import android.graphics.Bitmap;

/**
 * One thumbnail of the report form's photo strip: a decoded photo, or a drawable id when there is
 * no photo.
 */
public class ImgDto {
    private Bitmap imageBitMap;
    private int imagedrawable;

    public Bitmap getImageBitMap() {
        return imageBitMap;
    }

    public void setImageBitMap(Bitmap imageBitMap) {
        this.imageBitMap = imageBitMap;
    }

    public int getImagedrawable() {
        return imagedrawable;
    }

    public void setImagedrawable(int imagedrawable) {
        this.imagedrawable = imagedrawable;
    }
}
