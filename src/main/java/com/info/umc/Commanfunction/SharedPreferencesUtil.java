/*
 * Stores and reads string values in the UMC_SharedPreferenceFile preference file, keyed by the key
 * names declared here or by any other string.
 */
package com.info.umc.Commanfunction;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	
	public static final String UMC_SharedPreferenceFile = "UMC_SharedPreferenceFile";
	
	public static String USER_Login_RESPONSE_JSON = "user_login_response_json";
	public static String SHARE_TEXT = "share_text";
	public static String KEEP_ME_LOGIN = "keep_me_login";
	public static String IS_LOGIN_DETAIL_AVAILABLE = "IS_LOGIN_DETAIL_AVAILABLE";
	public static void setSharedPrefer(Context context,String prefence_name,String value)
	{
		SharedPreferences preferences = context.getSharedPreferences(UMC_SharedPreferenceFile, Context.MODE_APPEND);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString(prefence_name, value);
    	// commit writes synchronously, and its success result is ignored.
    	editor.commit();
		
	}
	public static String getSharedPrefer(Context context,String prefence_name)
	{
		SharedPreferences preferences = context.getSharedPreferences(UMC_SharedPreferenceFile, Context.MODE_APPEND);
    	// An unset key reads as the string "0", so callers cannot tell it apart from a stored "0".
    	String  value=preferences.getString(prefence_name, "0");
    	
		
		return value;
	}

}
