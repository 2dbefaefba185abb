/*
 * Collects static helpers used across the app: dialogs shown on a given Context, string fallback
 * checks, image-file paths and JPEG saving, network, location and package checks, int preferences,
 * timestamp-based file names and a UTC time string. getFileLocation and saveBitmap share the
 * static root, dir and file fields, and each call overwrites them, so a later call changes what
 * those fields point to for every caller. AlertBox keeps its latest dialog in the static dialog
 * field. The finishing dialogs cast their Context to Activity, so callers must pass an Activity.
 */
package com.info.umc.Commanfunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.info.umc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CommonFunctions {
	
	
    public static final String CITY_LAST_COUNT = "city_last_count";
	
	public static final String CITY_STATE_COUNTRY = "citystatecountry";
	/**
	 * Replaced on every AlertBox call, so only the most recent dialog is reachable through this
	 * field.
	 */
	private static Dialog dialog;
	/**
	 * Shared scratch state for getFileLocation and saveBitmap; each call overwrites these, and
	 * they stay null until a call reaches the assignments.
	 */
	public static File root=null;
	public static File dir=null;
	public static File file=null;
	Dialog alertDialog;
	    
	
    /** Display an dialog with ok button */
    public static void AboutBox(String Message, final Context  context){
        // Passing null as the listener makes OK simply close the dialog.
        AlertDialog.Builder bldrAlertDialog = new AlertDialog.Builder(context)
        .setTitle(context.getResources().getString(R.string.alert))
        .setMessage(Message)
        .setPositiveButton(context.getResources().getString(R.string.ok), null);
           bldrAlertDialog.show();
    }
    
    /** Display an dialog with ok button and finish activity*/
    public static void AboutBoxWithFinishActivity(String Message, final Context context){
        AlertDialog.Builder bldrAlertDialog = new AlertDialog.Builder(context)
        .setTitle(context.getResources().getString(R.string.alert))
        .setMessage(Message)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                
                // The context is cast to Activity, so a non-Activity context throws
                // ClassCastException when OK is pressed; the activity is finished before the
                // dialog is dismissed.
                public void onClick(DialogInterface dialog, int which) {
                    
                    ((Activity)context).finish();
                    dialog.dismiss();
                }
        });
        bldrAlertDialog.show();
    }
    
    /** Check the string weather it is blank or containing no value */
    public static String checkString(String strValue, String strReturn) {
        // Treats null, empty, "null" and "(null)" in any letter case as missing; for example
        // checkString("NULL", "-") returns "-" while checkString(" ", "-") returns the single
        // space, since blanks are not trimmed.
        if(strValue!=null && !strValue.equalsIgnoreCase("")  && !strValue.equalsIgnoreCase("null") && !strValue.equalsIgnoreCase("(null)"))  
        {
            return strValue;
        }
        else {
            return strReturn;
        }
    }
    
    
    
    /** Change the output as Location of image/file */
    public static File getFileLocation(Context context,String imageName)
    {
        // Uses shared external storage when it is mounted, otherwise the app's private files
        // directory.
        if(isSdPresent()){
            root = Environment.getExternalStorageDirectory();
        }else {
            root = context.getFilesDir();
        }
        try {
            // If root is not writable, nothing is assigned and the method returns whatever file a
            // previous call left, or null if no call has set it; exceptions are swallowed the same
            // way.
            if (root.canWrite()) {
                dir = new File(root.getAbsoluteFile() + "/CleanCityUjjain");
                if (dir.exists()) {
                    file = new File(dir, imageName);
                } else {
                    // Only the folder is created; the returned File is just a path, and no file is
                    // created on disk here.
                    dir.mkdir();
                    file = new File(dir, imageName);
                }
            }
        } catch (Exception e) {
            
        }
        
        return file;
    }

  /** Save the captured picture to the app folder on the sdcard */
    public static void saveBitmap(Bitmap bitmap,Context context, String imageName) {
        
        try{
        if(isSdPresent()){
            root = Environment.getExternalStorageDirectory();
        }else {
            root = context.getFilesDir();
        }
        
        if(root.canWrite()){
            
            dir = new File(root.getAbsoluteFile()+"/CleanCityUjjain");
             
            if(dir.exists()){
                
                file = new File(dir, imageName);
                
            }
            else{
                
                dir.mkdir();
                file = new File(dir, imageName);
                
            }
        }       
         // If no call has yet assigned dir, it is still null here and the NullPointerException is
         // caught and logged, so nothing is written; otherwise the dir from this or an earlier
         // call is used, and mkdirs creates any missing parents.
         if(!dir.exists()){
               
              dir.mkdirs();
                
          }
            // This local file shadows the static field, so saveBitmap writes through it while the
            // static file is only updated in the writable branch above.
            File file = new File(dir, imageName);
                 FileOutputStream fOut = new FileOutputStream(file);
                Log.e("image save", "image save");
                 // JPEG at quality 100, the highest value the API accepts.
                 bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                 fOut.flush();
                 fOut.close(); }
        catch (Exception e) {
            Log.e("Problem in file saving", ""+e);
        }
    }
    
    /** Check the internet connection is valid */
    public static boolean haveInternet(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A roaming connection counts as no internet, as does a missing or unconnected active
        // network.
        if (netInfo == null || !netInfo.isConnected() || netInfo.isRoaming())
        {
            
            return false;
        }
        return true;
    }
    
    
    /**Check the weather Sdcard is present or note*/
    public static boolean isSdPresent()
    {
         // True only when external storage is mounted read-write; the read-only mounted state
         // yields false.
         return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }
    
    
    public static String CreateImageName()
    {
    	// Names come from the current epoch milliseconds, so a call at 1234 ms yields "1234.jpg";
    	// two calls within the same millisecond get the same name.
    	return String.format("%d.jpg",System.currentTimeMillis());
    }
    public static String CreateVedioName()
    {
    	return String.format("%d.mp4",System.currentTimeMillis());
    }

    public static void setPreference(Context context, String prefence_name, int value){
    	
    	Log.e("new value", ""+value);
    	// Int values live in the "citystatecountry" preference file, separate from the file
    	// SharedPreferencesUtil uses; commit writes synchronously on the calling thread.
    	SharedPreferences preferences = context.getSharedPreferences(CITY_STATE_COUNTRY, Context.MODE_APPEND);
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putInt(prefence_name, value);
    	editor.commit();
    	
    }
    public static int getPreference(Context context, String prefence_name){
    	
    	
    	SharedPreferences preferences = context.getSharedPreferences(CITY_STATE_COUNTRY, Context.MODE_APPEND);
    	// A key that was never set reads as 1, not 0.
    	int  value=preferences.getInt(prefence_name, 1);
    	return value;
    	
    
    
    }
    
    
    		
    
    public static int getRandomNumber(){
    	// Math.random returns a value in [0,1), so the result ranges from 0 to 99; 0.999 times 100
    	// truncates to 99.
    	int randomNumber = (int)(Math.random() * 100);
    	
    	
    

return randomNumber;


    }
    public static String getIMEINo(Context context)
    {
        // getDeviceId needs the READ_PHONE_STATE permission; when it returns null, the build
        // serial is used instead.
        String DeviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        
        if(DeviceId==null)
        {
            DeviceId=Build.SERIAL;
            Log.e("Build.serial", Build.SERIAL);
        }
        
        return DeviceId;
    }
    
    /** Display alert dialog box for no internet connection*/
    public static void showInternetDialog(final Context context,String msg)
    {
        // The dialog always shows the fixed text set below; msg is not read.
        final Dialog alertDialog=new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.activity_alert_dialog);
        alertDialog.show();
        Button ok = (Button) alertDialog.findViewById(R.id.btn_ok);
        TextView txt_msg=(TextView)alertDialog.findViewById(R.id.txt_msg);
      
        txt_msg.setText("Please check your internet connection.");
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                alertDialog.dismiss();
            }
        });
        
    }
    /** Display alert dialog box for First One Capturd*/
    public static void showFirstOneCapturdDialog(final Context context,String msg)
    {
        final Dialog alertDialog=new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.activity_alert_dialog);
        alertDialog.show();
        Button ok = (Button) alertDialog.findViewById(R.id.btn_ok);
        TextView txt_msg=(TextView)alertDialog.findViewById(R.id.txt_msg);
        // Unlike showInternetDialog, this displays the caller's msg.
        txt_msg.setText(msg);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
    public static String getCurrentUTCDateTime()
    {
        
        // The pattern gives month/day/year with a 24-hour clock; setting UTC on the formatter
        // makes the output independent of the device's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        
        TimeZone tz = TimeZone.getTimeZone("UTC");
        
        Date date = new Date();
        Log.e("date long", "date long:"+date.getTime());
        
        sdf.setTimeZone(tz);
        
        String localTime = sdf.format(date);
        return localTime;
    }
    public static boolean appInstalledOrNot(Activity context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            // Only the lookup matters: a NameNotFoundException means the package is absent, and a
            // successful lookup means it is installed.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
            
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    
    public static boolean appEnabledOrNot(Activity context,String package_name){
        boolean is_app_enabled = false;
        try {
            PackageManager pm = context.getPackageManager();
            // Flag 0 requests no extra data; an unknown package logs the exception and returns
            // false.
            ApplicationInfo info = pm.getApplicationInfo(package_name, 0);
            is_app_enabled = info.enabled;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return is_app_enabled;
    }
    
    /** this method check the location service is on */
    public static boolean  IsLocationServiceOn(Context context)
    {
        boolean IsOn=false;
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        try {
                // Checks only the GPS provider, so network-only location reads as off; any
                // exception also leaves false.
                IsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        catch(Exception exc)
        {
            
        }
        if(IsOn)
        {
            return true;
        }
        else
        {
            return false;
        }
        
    }
    
    public static void AlertBox(String Message, final Context  context){
    	// Each call replaces the static dialog with a new one built from the costum_dilog layout.
    	dialog = new Dialog(context);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.getWindow().setGravity(Gravity.CENTER);
    	dialog.getWindow().setContentView(R.layout.costum_dilog);
    	dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    	Button button_ok=(Button)dialog.getWindow().findViewById(R.id.btnOk);
    	TextView txt_msg=(TextView)dialog.getWindow().findViewById(R.id.txtMsg);  
    	TextView txt_title=(TextView)dialog.getWindow().findViewById(R.id.txtTitle);  
    	txt_title.setText("Alert");
    	txt_msg.setText(Message);
    	// Capturing this call's instance means OK dismisses the dialog it belongs to, even if a
    	// later AlertBox call has replaced the static field.
    	final Dialog shown = dialog;
    	button_ok.setOnClickListener(new View.OnClickListener() {

    	@Override
    	public void onClick(View v) {

    	shown.dismiss();
    	}
    	});
    	dialog.show();
    
}
    /** Display an dialog with ok button and finish activity*/
    public static void AboutBoxWithFinishActivitywithBack(String Message, final Context context){
        AlertDialog.Builder bldrAlertDialog = new AlertDialog.Builder(context)
        .setTitle(context.getResources().getString(R.string.alert))
        .setMessage(Message)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                
                public void onClick(DialogInterface dialog, int which) {
                    
                    ((Activity)context).finish();
                    dialog.dismiss();
                }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				// Returns true for every key, so the dialog consumes all key events; only the back
				// key dismisses it and finishes the activity, matching the OK button.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
    				((Activity)context).finish();

				}
				return true;
			}
        });
        bldrAlertDialog.show();
    }

}
