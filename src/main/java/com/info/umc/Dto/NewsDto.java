/*
 * Holds one news item: its id, title, message body, two image references and a time, all kept as
 * strings.
 */
package com.info.umc.Dto;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization of an instance needs no custom code.
 */
public class NewsDto implements Serializable {

    private String Id;
    private String title;
    private String Message;
    /**
     * ThumbImage and Image are separate fields, so a small and a full image reference can be kept
     * side by side.
     */
    private String ThumbImage;
    private String Image;
    /**
     * The time is held as text and is never parsed here.
     */
    private String Time;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getThumbImage() {
        return ThumbImage;
    }

    public void setThumbImage(String thumbImage) {
        ThumbImage = thumbImage;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }
}
