/*
 * Lets the user pick an area and then shows the zone contacts for that area, both fetched over
 * SOAP from the service configured in UrlUtil. onCreate builds the lists; then DownloadAreaAsync
 * calls CallApiForGetArea off the main thread, and ParsingArea fills two parallel lists back on
 * the main thread. Tapping the area field opens showAreaDialog. Picking an area stores its id,
 * clears the old contacts and runs DownloadZoneDetailAsync, whose result flows through
 * ParsingZoneContact into setData, which inflates one row per contact. Both download tasks share
 * the single progress dialog held in pd.
 */
package com.info.umc.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.info.umc.Commanfunction.CommonFunctions;
import com.info.umc.Commanfunction.LoggerUtil;
import com.info.umc.Commanfunction.UrlUtil;
import com.info.umc.Dto.AreaDto;
import com.info.umc.Dto.ZoneDto;
import com.info.umc.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class KnowYourZonActivity extends AppCompatActivity{

    /**
     * Holds the last area id picked in the dialog, starting at "0". Because it is static, every
     * instance of this activity shares it, and it keeps its value across them.
     */
    static String area_id = "0";
    EditText edt_selectCategory;
    ZoneDto zoneDto;
    /**
     * Filled by ParsingZoneContact, cleared before each new area's download, and drawn by setData.
     */
    ArrayList<ZoneDto> zoneDTOArrayList;
    /**
     * Index-aligned with areaList: entry i here is the record whose name is entry i of areaList.
     * showAreaDialog relies on this to map a tapped row to its id.
     */
    ArrayList<AreaDto> areaDTOArrayList;
    ArrayList<String> areaIdList;
    LayoutInflater inflater;
    AreaDto areaDto;
    LinearLayout zone_person_list_layout;
    ArrayList<String> areaList;
    private Dialog spinnerAreaDialog;
    private Dialog spinnerCityDialog;
    /**
     * Created by whichever download task starts first and reused by the other, so both tasks show
     * and dismiss the same dialog.
     */
    ProgressDialog pd;
    ImageView  info_zone;
    Dialog helpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_your_zon);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_know_your_zone);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Know Your Zone");
        info_zone = (ImageView) findViewById(R.id.info_zone);
        info_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowHelpDailog(getResources().getString(R.string.know_your_zone_straight));
            }
        });
        // Kept for setData, which uses it to inflate one contact row per zone into the list
        // layout.
        inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must run before the download starts, because ParsingArea adds to lists created here.
        initialize();
        // Without a connection no request is made, so the area list stays empty and the picker
        // opens with no rows.
        if (CommonFunctions.haveInternet(this)) {
            DownloadAreaAsync dAsync = new DownloadAreaAsync();
            dAsync.execute();
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }


    public void initialize() {
        zone_person_list_layout = (LinearLayout) findViewById(R.id.procured_person_list_layout);
        areaList = new ArrayList<String>();
        areaDTOArrayList = new ArrayList<AreaDto>();
        areaIdList = new ArrayList<String>();
        zoneDTOArrayList = new ArrayList<ZoneDto>();
        edt_selectCategory = (EditText) findViewById(R.id.edt_selectCategory);
        edt_selectCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the rows of the previously chosen area before the picker opens, so old
                // contacts are not on screen while the user chooses.
                zone_person_list_layout.removeAllViews();
                showAreaDialog("Select Area");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs on the background thread. If the call fails, it returns the fallback array string,
     * which ParsingArea cannot read as an object, so no areas get added.
     */
    public String CallApiForGetArea() {
        String returnResult = "[{\"result\":\"No Record Found\"}]";
        SoapObject request;
        request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_AREA);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The timeout is 60 * 1000 = 60000 ms. A call that stalls for a minute ends in the
        // IOException branch and the fallback string is returned.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60 * 1000);

        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_AREA, envelope);
            // The service's JSON arrives as one SOAP primitive whose text becomes the result.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            returnResult = response.toString();
            LoggerUtil.e("Response", "" + returnResult);
        } catch (IOException e1) {
            LoggerUtil.e("IOException", e1.toString());
        } catch (XmlPullParserException e1) {
            LoggerUtil.e("Exception", e1.toString());
        }
        return returnResult;
    }

    /**
     * Expects an object shaped like
     * {"Result":"True","Area":[{"AreaId":..,"AreaName":..,"ZoneId":..}]}. Result is tested inside
     * the loop, so any value other than "True" (case ignored) adds nothing. A missing key throws
     * and is logged, and entries added before that point stay.
     */
    public void ParsingArea(String result) {
        try {
            JSONObject jObject = new JSONObject(result);
            String Result = jObject.getString("Result");
            JSONArray resultArray = jObject.getJSONArray("Area");

            for (int i = 0; i < resultArray.length(); i++) {
                if (Result.equalsIgnoreCase("True")) {
                    JSONObject obj2 = resultArray.getJSONObject(i);
                    areaDto = new AreaDto();
                    areaDto.setAreaId(obj2.getString("AreaId"));
                    areaDto.setAreaName(obj2.getString("AreaName"));
                    areaDto.setZoneId(obj2.getString("ZoneId"));
                    // The name and the record are added in the same iteration, so both lists keep
                    // the same order and length.
                    areaList.add(obj2.getString("AreaName"));
                    areaDTOArrayList.add(areaDto);
                }

            }
        } catch (JSONException e) {
            Log.e("Parser Exception:", "" + e);
        }

    }

    /**
     * The adapter wraps areaList itself. If the picker opens before the area download has
     * finished, it shows whatever rows exist at that moment.
     */
    public void showAreaDialog(String labelName) {

        spinnerAreaDialog = new Dialog(this);
        spinnerAreaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinnerAreaDialog.setContentView(R.layout.spinercustom);
        ListView listitems = (ListView) spinnerAreaDialog.findViewById(R.id.spinneritemlist);
        TextView txtdialogtitle = (TextView) spinnerAreaDialog.findViewById(R.id.txtdialogtitleAskgurudev);
        txtdialogtitle.setText(labelName);
        Log.e("div  showareaDialog", "" + areaList.size());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_style, areaList);
        listitems.setAdapter(adapter);
        spinnerAreaDialog.show();
        listitems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                edt_selectCategory.setText(areaList.get(position));
                // The row position indexes the parallel record list. For example, tapping the
                // third row (position 2) reads areaDTOArrayList.get(2).getAreaId().
                area_id = areaDTOArrayList.get(position).getAreaId();
                spinnerAreaDialog.dismiss();
                Log.e("area_id", "" + area_id);

                // Emptied before the download so the contacts parsed next are not appended to the
                // previous area's contacts.
                zoneDTOArrayList.clear();

                // A fresh task is created for each pick, because an AsyncTask instance can be
                // executed only once.
                DownloadZoneDetailAsync obj = new DownloadZoneDetailAsync();
                obj.execute(area_id);

            }
        });


    }

    /**
     * Sends the picked id as the "AreaId" SOAP property. It uses the same fallback and timeout
     * rules as CallApiForGetArea.
     */
    public String CallApiForGetZoneContact(String area_id) {
        String returnResult = "[{\"result\":\"No Record Found\"}]";
        SoapObject request;
        request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_ZONE_CONTACT);
        PropertyInfo info1 = new PropertyInfo();
        info1.setName("AreaId");
        info1.setValue(area_id);
        request.addProperty(info1);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60 * 1000);

        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_ZONE_CONTACT, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            returnResult = response.toString();
            LoggerUtil.e("Response", "" + returnResult);
        } catch (IOException e1) {
            LoggerUtil.e("IOException", e1.toString());
        } catch (XmlPullParserException e1) {
            LoggerUtil.e("Exception", e1.toString());
        }
        return returnResult;
    }

    /**
     * Reads the same Result-then-array shape as ParsingArea, with the array under "Details".
     * setData runs only if the whole parse succeeds, so after a JSONException the layout stays
     * empty, since it was cleared when the picker opened.
     */
    public void ParsingZoneContact(String result) {
        try {
            JSONObject jObject = new JSONObject(result);
            String Result = jObject.getString("Result");
            JSONArray resultArray = jObject.getJSONArray("Details");
            for (int i = 0; i < resultArray.length(); i++) {
                if (Result.equalsIgnoreCase("True")) {
                    JSONObject obj2 = resultArray.getJSONObject(i);
                    zoneDto = new ZoneDto();
                    zoneDto.setZoneName(obj2.getString("ZoneName"));
                    zoneDto.setContactName(obj2.getString("ContactName"));
                    zoneDto.setZoneId(obj2.getString("ZoneId"));
                    zoneDto.setDesignation(obj2.getString("Designation"));
                    zoneDto.setContactNumber(obj2.getString("ContactNumber"));
                    zoneDTOArrayList.add(zoneDto);
                }

            }
            setData();
        } catch (JSONException e) {
            Log.e("Parser Exception:", "" + e);
        }

    }

    void setData() {
        // Clearing first means a repeat call redraws the list instead of duplicating rows.
        zone_person_list_layout.removeAllViews();
        Log.e("zoneDTOArrayList>>>>>>>>>>>>",""+zoneDTOArrayList.size());
        for (int i = 0; i < zoneDTOArrayList.size(); i++) {
            // Inflated with no parent, so the root layout_ attributes of zone_detail are not
            // turned into layout params before addView.
            View view = inflater.inflate(R.layout.zone_detail, null);
            TextView txtnameofincharge = (TextView) view.findViewById(R.id.txtnameofincharge);
            TextView txtDesignation = (TextView) view.findViewById(R.id.txtDesignation);
            TextView txtzoneContactNo = (TextView) view.findViewById(R.id.txtzoneContactNo);
            TextView txtzoneName = (TextView) view.findViewById(R.id.txtzoneName);

            txtnameofincharge.setText(zoneDTOArrayList.get(i).getContactName());
            txtDesignation.setText(zoneDTOArrayList.get(i).getDesignation());
            txtzoneContactNo.setText(zoneDTOArrayList.get(i).getContactNumber());
            txtzoneName.setText(zoneDTOArrayList.get(i).getZoneName());
            zone_person_list_layout.addView(view);
        }
    }


    /**
     * Fetches the area list; the task takes no arguments.
     */
    private class DownloadAreaAsync extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            // Built only on first use. Later runs, including the zone task, reuse this same
            // dialog.
            if (pd == null) {
                pd = new ProgressDialog(KnowYourZonActivity.this);
                pd.setMessage("Loading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... aurl) {

            // Only the network call runs on the worker thread. Parsing waits for onPostExecute, so
            // the lists and views are touched on the main thread.
            String result = CallApiForGetArea();
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Parsing happens only while the dialog is still showing. If the dialog is gone, the
            // result is dropped and no areas are added.
            if (pd != null && pd.isShowing()) {
                Log.e("Stream Data:......", result);
                ParsingArea(result);
                pd.dismiss();
            }
        }
    }

    private class DownloadZoneDetailAsync extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(KnowYourZonActivity.this);
                pd.setMessage("Loading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            // The area id is the only argument, supplied by the execute call in the picker.
            String areaId = aurl[0];
            LoggerUtil.e("AreaId", areaId);

            String result = CallApiForGetZoneContact(areaId);
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd != null && pd.isShowing()) {
                Log.e("Stream Data:......", result);
                // ParsingZoneContact also draws the rows, so the dialog is dismissed after the
                // list is built.
                ParsingZoneContact(result);
                pd.dismiss();
            }
        }
    }

    /**
     * Shows the given title above the fixed KNOW_YOUR_ZONE text. A new dialog is built on each
     * call, and its close button dismisses it.
     */
    private void ShowHelpDailog(String title) {
        helpDialog = new Dialog(this);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.helpdialog);
        Button btnclickhere = (Button) helpDialog.findViewById(R.id.btnCloseD);
        TextView txttitle = (TextView) helpDialog.findViewById(R.id.txttitle);
        TextView txtdetail = (TextView) helpDialog.findViewById(R.id.txtdetail);
        txttitle.setText(title);
        txtdetail.setText(R.string.KNOW_YOUR_ZONE);
        btnclickhere.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                helpDialog.dismiss();
            }
        });
        helpDialog.show();
    }

}
