/*
 * Carries one complaint record: what was reported, when and where, who sent it, its category, zone
 * and ward, its status and its images. Category, zone and ward are each held twice, once as an id
 * and once as a display name, and nothing here keeps the two in step. Every value is a string
 * except the image list, and all are set and read through getters and setters.
 */
package com.info.umc.Dto;

import java.io.Serializable;
import java.util.ArrayList;

public class Complaintdto implements Serializable {
    /**
     * This field is public, so code can change it directly as well as through getImages and
     * setImages.
     */
    public ArrayList<String> Images;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Declared after its accessors; field order does not matter to Java, so status works like the
     * other private fields.
     */
    private String status;

    public ArrayList<String> getImages() {
        return Images;
    }

    /**
     * Stores the list reference it is given, so later changes to that list by the caller show up
     * here too.
     */
    public void setImages(ArrayList<String> images) {
        Images = images;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * The record id, kept apart from ComplaintNo1 below; the two are separate fields and nothing
     * here derives one from the other.
     */
    private String Id;
    private String UMCImage;
    private String Description;
    /**
     * Date and time are split into two strings; they are never combined or parsed in this class.
     */
    private String SendDate1;
    private String SendTime;
    /**
     * Coordinates are stored as text, so they must be parsed before any arithmetic. The accessors
     * are named after the field spelling, which is why they are getLongtitude and setLongtitude.
     */
    private String Latitude;
    private String Longtitude;
    private String imeiNo;
    private String contactinfo;
    /**
     * CategoryId, Zone and Ward hold ids, while CategoryName, ZoneName and WardName below hold the
     * matching names. Setting one does not update the other.
     */
    private String CategoryId;
    private String Zone;
    private String Ward;
    private String ComplaintNo1;
    private String UploadImageByAdmin;
    private String CategoryName;
    private String ZoneName;
    private String WardName;

    public String getUMCImage() {
        return UMCImage;
    }

    public void setUMCImage(String UMCImage) {
        this.UMCImage = UMCImage;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSendDate1() {
        return SendDate1;
    }

    public void setSendDate1(String sendDate1) {
        SendDate1 = sendDate1;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongtitude() {
        return Longtitude;
    }

    public void setLongtitude(String longtitude) {
        Longtitude = longtitude;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public String getContactinfo() {
        return contactinfo;
    }

    public void setContactinfo(String contactinfo) {
        this.contactinfo = contactinfo;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    public String getWard() {
        return Ward;
    }

    public void setWard(String ward) {
        Ward = ward;
    }

    public String getComplaintNo1() {
        return ComplaintNo1;
    }

    public void setComplaintNo1(String complaintNo1) {
        ComplaintNo1 = complaintNo1;
    }

    public String getUploadImageByAdmin() {
        return UploadImageByAdmin;
    }

    public void setUploadImageByAdmin(String uploadImageByAdmin) {
        UploadImageByAdmin = uploadImageByAdmin;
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
}
