/*
 * Holds the admin account fields set from the login reply. Only username, role, ZoneId and WardId
 * have getters; id, names, email, phone and password can be set but not read back through this
 * class.
 */
package com.info.umc.Dto;

/**
 * The signed-in admin, as the Login reply gives it. Role is Admin, ZoneAdmin or WardAdmin; ZoneId
 * and WardId narrow the complaints a ZoneAdmin or WardAdmin sees.
 */
public class UserModel {
    private String id;
    private String fname;
    private String lname;
    private String emailid;
    private String phone;
    private String username;
    private String role;
    private String password;
    /**
     * Paired with WardId below to choose which zone's or ward's complaints a restricted admin
     * gets.
     */
    private String ZoneId;
    private String WardId;

    public void setId(String id) {
        this.id = id;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Compared against Admin, ZoneAdmin or WardAdmin to decide how far the complaint list is
     * filtered.
     */
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
    }

    public String getWardId() {
        return WardId;
    }

    public void setWardId(String wardId) {
        WardId = wardId;
    }
}
