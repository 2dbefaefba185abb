package com.info.umc;

import com.info.umc.Commanfunction.UrlUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Asks the stand-in server what earlier calls stored, or stores what a test starts from. */
public final class Server {
    private Server() {
    }

    /** Calls a service method with name/value pairs and gives its JSON reply. */
    public static JSONObject call(String method, String... nameValues) throws Exception {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, method);
        for (int i = 0; i < nameValues.length; i += 2) {
            PropertyInfo property = new PropertyInfo();
            property.setName(nameValues[i]);
            property.setValue(nameValues[i + 1]);
            request.addProperty(property);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        new HttpTransportSE(UrlUtil.URL).call(UrlUtil.BASE_URL + method, envelope);
        return new JSONObject(envelope.getResponse().toString());
    }

    /** Steps that may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the service out of reach, as with no network, then brings it back. */
    public static void unreachable(Steps steps) throws Exception {
        String url = UrlUtil.URL;
        UrlUtil.URL = "http://unreachable.example/umc/manage/UMCMobileService.asmx";
        try {
            steps.run();
        } finally {
            UrlUtil.URL = url;
        }
    }

    /** Stores a complaint as the report form would and gives it as the service lists it. */
    public static JSONObject complaint(String imei, String zone, String ward, String description, String images) throws Exception {
        call("insertRecord", "ID", "0", "UMCImage", images, "Description", description, "SendDate", "12/17/2026",
                "SendTime", "10:00:00 AM", "Latitude", "23.18", "Longtitude", "75.78", "iimeiNo", imei, "video", "",
                "contactinfo", "Asha 9000000000", "categoryid", "1", "Zone", zone, "Ward", ward);
        JSONArray mine = call("GetZoneWardImeiNoComplaints", "ZoneId", "0", "WardId", "0", "ImeiNo", imei, "Id", "0")
                .getJSONArray("Complaints");
        return mine.getJSONObject(0);
    }

    /** The bytes a GET of the URL answers, or null for a 404. */
    public static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
