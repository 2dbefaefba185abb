/*
 * Gets a GCM registration token and registers it with the SOAP server along with the device IMEI,
 * recording in default SharedPreferences whether the server accepted it. onHandleIntent fetches
 * the token, stores it with the sent flag false, then calls sendRegistrationToServer. That method
 * reads the IMEI into a static field and starts RegisterServerAsync. Its doInBackground calls
 * CallApiForSendData with that field, so the IMEI must be set before execute. onPostExecute sets
 * the flag true only when the reply is a JSON object whose Result is exactly "True".
 */
package com.info.umc.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.info.umc.Commanfunction.LoggerUtil;
import com.info.umc.Commanfunction.UrlUtil;

import java.io.IOException;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class RegistrationIntentservice extends IntentService {
    private static final String TAG = "RegIntentService";
    /**
     * Keys in the default SharedPreferences: GCM_TOKEN holds the latest token and
     * SENT_TOKEN_TO_SERVER records whether the server confirmed it.
     */
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String GCM_TOKEN = "gcmToken";
    TelephonyManager tMgr;
    /**
     * Static field written by sendRegistrationToServer just before the task starts and read in
     * doInBackground.
     */
    static String imeiNO = "";

    public RegistrationIntentservice() {
        super(TAG);
        Log.e(TAG, "Service start: ");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        InstanceID instanceID = InstanceID.getInstance(this);
        try {
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            Log.e(TAG, "GCM Registration Token received");
            // The token is stored before the server call and counts as not sent until the server
            // answers Result "True".
            sharedPreferences.edit().putString(GCM_TOKEN, token).putBoolean(SENT_TOKEN_TO_SERVER, false).apply();
            sendRegistrationToServer(token);
        } catch (IOException e) {
            Log.e(TAG, "Failed to complete token refresh", e);
            // When getToken fails, no token is written and the sent flag is set false.
            sharedPreferences.edit().putBoolean(SENT_TOKEN_TO_SERVER, false).apply();
        }
    }

    private void sendRegistrationToServer(String token) {
        tMgr = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        imeiNO = tMgr.getDeviceId();
        new RegisterServerAsync().execute(token);
    }

    private class RegisterServerAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the token passed to execute, and the IMEI comes from the static field
            // set just before.
            return CallApiForSendData(params[0], imeiNO);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("staus  ", "staus  " + result);
            // The fallback from CallApiForSendData is a JSON array, so new JSONObject throws and
            // the empty catch leaves the sent flag false.
            if (!result.trim().contains("Fail")) {
                // Replies containing "Fail" anywhere are ignored. Unlike the fragment's check, the
                // comparison below is case-sensitive, so {"Result":"True"} sets the flag but
                // {"Result":"true"} leaves it false.
                try {
                    JSONObject jobj = new JSONObject(result);
                    String s = jobj.getString("Result");
                    if (s.equals("True")) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        sharedPreferences.edit().putBoolean(SENT_TOKEN_TO_SERVER, true).apply();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The GCM token is sent as "regid".
     */
    public String CallApiForSendData(String token, String strIMEInumber) {
        // The request carries the token as regid and the device ID as imeiNo.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_DEVICE_REGISTRATION);
        PropertyInfo propertyId1 = new PropertyInfo();
        propertyId1.setName("regid");
        propertyId1.setValue(token);
        request.addProperty(propertyId1);

        PropertyInfo propertyId2 = new PropertyInfo();
        propertyId2.setName("imeiNo");
        propertyId2.setValue(strIMEInumber);
        request.addProperty(propertyId2);

        Log.e("imeiNo >>", "imeiNo " + strIMEInumber);
        Log.e("DeviceId >>", "DeviceId set");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;

        //allows serialization via the setOutputSoapObject
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = null;
        // A 60000 ms (60 second) timeout is set for this call, unlike the complaint-list request.
        androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_DEVICE_REGISTRATION, envelope);
            SoapPrimitive c = (SoapPrimitive) envelope.getResponse();
            String response = c.toString();
            LoggerUtil.e("Response: >> ", "" + response);
            return response;
        } catch (IOException e) {
            LoggerUtil.e("IOException: >> ", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception>>>>>", e.toString());
        }
        return "[{\"result\":\"No Record Found\"}]";
    }
}
