/*
 * Defines string key constants, each equal to its own name character for character, with case and
 * spelling included.
 */
package com.info.umc.Commanfunction;

public class ParameterUtill {
	
	/**
	 * Keys are case-sensitive, so ImeiNo, imeiNo and iimeiNo are three different keys, as are ID
	 * and Id; pick the exact constant a given call needs.
	 */
	public static final String ImeiNo = "ImeiNo";
	public static final String categoryid = "categoryid";
	public static final String Comment = "Comment";
	public static final String Latitude = "Latitude";
	/**
	 * The value repeats the constant's spelling, so renaming the constant leaves the key string
	 * unchanged unless the value is edited too.
	 */
	public static final String Longtitude = "Longtitude";  
	public static final String iimeiNo = "iimeiNo";
	public static final String Description = "Description";
	public static final String ID = "ID";
	public static final String SendDate = "SendDate";
	public static final String SendTime = "SendTime";
	public static final String regid = "regid";
	public static final String video = "video";
	public static final String contactinfo = "contactinfo";
	public static final String imeiNo = "imeiNo";
	public static final String Zone = "Zone";
	public static final String Ward ="Ward";
	public static final String Id ="Id";
	public static final String ZoneId ="ZoneId";
	public static final String WardId ="WardId";
	public static final String AreaId ="AreaId";
	public static final String ImageName ="ImageName";
	public static final String MediaType = "MediaType";
	public static final String ComplaintNo = "ComplaintNo";
	public static final String UMCImage= "UMCImage";
	public static final String UserName ="UserName";
	public static final String Password ="Password";
	public static final String Status = "Status";
	
}
