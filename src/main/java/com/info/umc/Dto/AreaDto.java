/*
 * Plain holder for one area: its id, its name and the id of its zone, each kept as a string and
 * read or written only through the getters and setters.
 */
package com.info.umc.Dto;

public class AreaDto {
    private String AreaId;
    private String AreaName;
    /**
     * Holds only the zone's id, not a ZoneDto, so matching an area to its zone means comparing
     * this string with ZoneDto's zone id.
     */
    private String ZoneId;

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
    }
}
