package com.info.umc.Commanfunction;

public class UrlUtil {
	
	
	 public static  String BASE_URL="http://umc-service.example/umc/manage/";

	public static  String  NAMESPACE=BASE_URL; 
	
	/* The SOAP calls, the login's among them, go over HTTPS; the namespace and SOAP actions keep the service's http names. */
	public static  String URL= "https://umc-service.example/umc/manage/UMCMobileService.asmx?WSDL";
		
	
	/* News SoapAction Url */
	
	public static  String SOAP_ACTION_NEWS=BASE_URL+"news";
	
	/* Method name */
	
	public static  String  METHOD_NAME_NEWS="news";
	
	
	/* Upload Urls */
	
	public static  String IMAGE_UPLOAD_URL=BASE_URL+"UploadComplaintDoc.ashx";
	public static  String IWitnessUplodVideo="http://media-service.example/manage/UploadVideo.ashx";
	
	/* Send Report SoapAction Url */
	
	public static  String SOAP_ACTION_SEND_REPORT=BASE_URL+"insertRecord";
	
	/* Method name */
	
	public static  String  METHOD_NAME_SEND_REPORT="insertRecord";
	

	
	/* Category Method and SoapAction Url */
	
	public static  String SOAP_ACTION_CATEGORY=BASE_URL+"Category";
	
	/* Method name */
	
	public static  String  METHOD_NAME_CATEGORY="Category";
	
	
	/* Contact Method and SoapAction Url */
	
	public static  String SOAP_ACTION_CONTACT=BASE_URL+"getContactList";
	
	/* Method name */
	
	public static  String  METHOD_NAME_CONTACT="getContactList";
	
	
	/*Device Reg Method and SoapAction Url */
	
	public static  String SOAP_ACTION_DEVICE_REGISTRATION=BASE_URL+"deviceReg";
	
	/* Method name */
	
	public static  String  METHOD_NAME_DEVICE_REGISTRATION="deviceReg";
	
	
	/*Area Method and SoapAction Url */
	
	public static  String SOAP_ACTION_AREA=BASE_URL+"AreaMaster";
	
	/* Method name */
	
	public static  String  METHOD_NAME_AREA="AreaMaster";
	
	
	/*Get Zone Contact Method and SoapAction Url */
	
	public static  String SOAP_ACTION_GET_ZONE_CONTACT=BASE_URL+"GetZoneContactbyArea";
	
	/* Method name */
	
	public static  String  METHOD_NAME_GET_ZONE_CONTACT="GetZoneContactbyArea";
	
	
	/*get UMC  Gallery Method and SoapAction Url */
	
	public static  String SOAP_ACTION_UMC_GALLERY=BASE_URL+"Get_Image_Audio_Video";
	
	/* Method name */
	
	public static  String  METHOD_NAME_UMC_GALLERY="Get_Image_Audio_Video";
	
	/*get Login Method and SoapAction Url */
	
	public static  String SOAP_ACTION_LOGIN=BASE_URL+"Login";
	
	/* Method name */
	
	public static  String  METHOD_NAME_LOGIN="Login";
	
	/*get Complaint Method and SoapAction Url */
	
	public static  String SOAP_ACTION_Complaint=BASE_URL+"GetZoneWardImeiNoComplaints";
	
	/* Method name */
	
	public static  String  METHOD_NAME_Complaint="GetZoneWardImeiNoComplaints";
	
	/*get Upload Admin Image Method and SoapAction Url */
	
	public static  String SOAP_ACTION_UPLOAD_ADMIN_ID=BASE_URL+"UploadAdminImageById";
	
	/* Method name */
	
	public static  String  METHOD_NAME_UPLOAD_ADMIN_ID="UploadAdminImageById";
	
	/*Update Complaint Status Admin Id and SoapAction Url */
	
	public static  String SOAP_ACTION_UPDATE_COMPLAINT_STATUS_ADMIN_ID=BASE_URL+"UpdateComplaintStatusById";
	
	/* Method name */
	
	public static  String  METHOD_NAME_UPDATE_COMPLAINT_STATUS_ADMIN_ID="UpdateComplaintStatusById";
	
	
	/*Insert Comment by Id and SoapAction Url */
	
	public static  String SOAP_ACTION_UPDATE_COMMENT_BY_ID=BASE_URL+"InsertCommentById";
	
	/* Method name */
	
	public static  String  METHOD_NAME_UPDATE_COMMENT_BY_ID="InsertCommentById";
	
	/*Get Comment by Id*/
	public static  String SOAP_ACTION_GET_COMMENT_BY_ID=BASE_URL+"GetCommentByCompId";
	
	/* Method name */
	
	public static  String  METHOD_NAME_GTE_COMMENT_BY_ID="GetCommentByCompId";
	
	/*Get Report Lookup*/
	public static  String SOAP_ACTION_GET_REPORT_LOOKUP=BASE_URL+"GetReportLookUp";
	
	/* Method name */
	
	public static  String  METHOD_NAME_GTE_REPORT_LOOKUP="GetReportLookUp";
	
	
	

}
