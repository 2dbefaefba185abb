/*
 * Forwards error-level messages to Log.e only while the public, mutable DEBUG flag is true.
 */
package com.info.umc.Commanfunction;

import android.util.Log;

public class LoggerUtil {
	
	
	public static boolean DEBUG = true;
	
	public static void  e(String tag , String message){
		
		if(DEBUG){
			
			Log.e(tag, message);
		}
	}

}
