/*
 * Holds one contact entry: an id, the contact's name, their designation and a contact number, all
 * as strings.
 */
package com.info.umc.Dto;

public class ContactDto {
    private String id;
    private String Nameof_Contact;
    private String Designation;
    /**
     * The accessor names follow this field's spelling, getCotnactNo and setCotnactNo, so renaming
     * the field means renaming them too.
     */
    private String CotnactNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNameof_Contact() {
        return Nameof_Contact;
    }

    public void setNameof_Contact(String nameof_Contact) {
        Nameof_Contact = nameof_Contact;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getCotnactNo() {
        return CotnactNo;
    }

    public void setCotnactNo(String cotnactNo) {
        CotnactNo = cotnactNo;
    }
}
