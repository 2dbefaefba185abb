/*
 * Holds one gallery entry: a media path, a title and an image name.
 */
package com.info.umc.Dto;

import java.io.Serializable;

public class PhotoGalleryDto implements Serializable {

    /**
     * These fields are public, so they can be read and changed directly as well as through the
     * getters and setters below.
     */
    public String MediaPath;
    public String Title;
    public String ImageName;

    public String getMediaPath() {
        return MediaPath;
    }

    public void setMediaPath(String mediaPath) {
        MediaPath = mediaPath;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }
}
