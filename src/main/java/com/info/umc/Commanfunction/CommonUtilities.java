/*
 * Holds one public, non-final static string whose value is a download base address ending in a
 * slash.
 */
package com.info.umc.Commanfunction;

public final class CommonUtilities {
	
	public static String DOWNLOAD_ADD_IMAGEURL ="http://downloads.example/";

}
