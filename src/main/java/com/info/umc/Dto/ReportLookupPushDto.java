/*
 * Joins a complaint summary with one push message about it. The first group of fields repeats
 * complaint details as display values, and the second group holds the push's id, text, time and
 * sender.
 */
package com.info.umc.Dto;

import java.io.Serializable;

/**
 * Serializable without extra code because every field is a String.
 */
public class ReportLookupPushDto implements Serializable {
    /**
     * Complaint part: it has one SendDate string, where Complaintdto splits the date into
     * SendDate1 and SendTime. Category, zone and ward appear only as names, with no ids.
     */
    private String Id;
    private String Description;
    private String contactinfo;
    private String status;
    private String UploadImageByAdmin;
    /**
     * A single text value; no date format is checked.
     */
    private String SendDate;
    private String ComplaintNo1;
    private String CategoryName;
    private String ZoneName;
    private String WardName;

    /**
     * Push part: these four fields describe the message sent back about the complaint and are
     * independent of the fields above.
     */
    private String revertPushId;
    private String PushMessage;
    /**
     * Kept as text exactly as received; nothing here orders pushes by this value.
     */
    private String PushDateTime;
    private String SentBy;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getContactinfo() {
        return contactinfo;
    }

    public void setContactinfo(String contactinfo) {
        this.contactinfo = contactinfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUploadImageByAdmin() {
        return UploadImageByAdmin;
    }

    public void setUploadImageByAdmin(String uploadImageByAdmin) {
        UploadImageByAdmin = uploadImageByAdmin;
    }

    public String getSendDate() {
        return SendDate;
    }

    public void setSendDate(String sendDate) {
        SendDate = sendDate;
    }

    public String getComplaintNo1() {
        return ComplaintNo1;
    }

    public void setComplaintNo1(String complaintNo1) {
        ComplaintNo1 = complaintNo1;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getZoneName() {
        return ZoneName;
    }

    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }

    public String getWardName() {
        return WardName;
    }

    public void setWardName(String wardName) {
        WardName = wardName;
    }

    public String getRevertPushId() {
        return revertPushId;
    }

    public void setRevertPushId(String revertPushId) {
        this.revertPushId = revertPushId;
    }

    public String getPushMessage() {
        return PushMessage;
    }

    public void setPushMessage(String pushMessage) {
        PushMessage = pushMessage;
    }

    public String getPushDateTime() {
        return PushDateTime;
    }

    public void setPushDateTime(String pushDateTime) {
        PushDateTime = pushDateTime;
    }

    public String getSentBy() {
        return SentBy;
    }

    public void setSentBy(String sentBy) {
        SentBy = sentBy;
    }
}
