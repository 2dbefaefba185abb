/*
 * Holds one comment: its id, its text, when it was made and who made it, all as plain strings set
 * and read through accessors.
 */
package com.info.umc.Dto;

import java.io.Serializable;

/**
 * Serializable is possible with no extra code because every field is a String, which is itself
 * serializable.
 */
public class CommentDto implements Serializable {
    private String CId;
    private String Comment;
    /**
     * Kept as text exactly as given; no date format is parsed or enforced here.
     */
    private String CommentDateTime;
    private String CreatedBy;


    public String getCId() {
        return CId;
    }

    public void setCId(String cId) {
        CId = cId;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getCommentDateTime() {
        return CommentDateTime;
    }

    public void setCommentDateTime(String commentDateTime) {
        CommentDateTime = commentDateTime;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

}
