/*
 * Holds a zone's id and name together with one contact person's name, number and designation, plus
 * an AreaContactId.
 */
package com.info.umc.Dto;

public class ZoneDto {
    /**
     * These fields have package-private access, so other classes in com.info.umc.Dto can reach
     * them without the accessors; classes outside the package must use the getters and setters.
     */
    String ZoneId;
    String ZoneName;
    String Designation;
    String ContactName;
    String ContactNumber;
    /**
     * A separate id from ZoneId; this class does not relate the two.
     */
    String AreaContactId;

    public String getAreaContactId() {
        return AreaContactId;
    }

    public void setAreaContactId(String areaContactId) {
        AreaContactId = areaContactId;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
    }

    public String getZoneName() {
        return ZoneName;
    }

    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }
}
