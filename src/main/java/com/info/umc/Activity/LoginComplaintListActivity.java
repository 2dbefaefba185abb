/*
 * Loads the complaint list for a signed-in administrator from a SOAP service and shows it in a
 * pull-to-refresh list. onCreate reads the stored login JSON to get the role, zone and ward, and
 * then picks the request filters by role. GetComplaintListAsyncTask calls
 * CallApiForGetComplaintList off the main thread. Back on the main thread, it clears
 * complaintArrayList, refills it through parseComplaintListResponse and binds a fresh adapter.
 * complaintArrayList is shared by the parser, the adapter and the item click handler, which passes
 * the tapped complaint to the detail screen. The refresh listener is attached only after a fetch
 * completes, so pull-to-refresh works from then on.
 */
package com.info.umc.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.info.umc.Adapter.ComplaintListAdapter;
import com.info.umc.Commanfunction.CommonFunctions;
import com.info.umc.Commanfunction.LoggerUtil;
import com.info.umc.Commanfunction.ParseServerResponse;
import com.info.umc.Commanfunction.SharedPreferencesUtil;
import com.info.umc.Commanfunction.UrlUtil;
import com.info.umc.Dto.Complaintdto;
import com.info.umc.Dto.UserModel;
import com.info.umc.R;
import com.nirhart.parallaxscroll.views.ParallaxListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class LoginComplaintListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    ParallaxListView list_view_complaint;

    ComplaintListAdapter complaintListAdapter;

    /**
     * Backing list for the adapter and the click handler; it is cleared and refilled on every
     * completed fetch, so a position from the list view indexes straight into it.
     */
    ArrayList<Complaintdto> complaintArrayList = new ArrayList<Complaintdto>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Filter values sent to the service; s_role decides which of zone and ward are sent, and all
     * of these stay empty if the login JSON cannot be parsed.
     */
    String s_ZoneId = "";
    String s_WardId = "";
    String s_ImeiNo = "";
    String s_Id = "";
    String s_role = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_complaint_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_complaint_list_view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Complaints");
        // Fixed at "0" for every request from this screen; they fill the ImeiNo and Id parameters
        // of the SOAP call.
        s_ImeiNo = "0";
        s_Id = "0";

        // The saved login JSON supplies role, zone and ward; if it is missing or malformed the
        // exception is only printed, s_role stays empty, and no role branch below sends a request.
        String userLoginResponse = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.USER_Login_RESPONSE_JSON);
        try {
            JSONObject jsonObject = new JSONObject(userLoginResponse);
            UserModel loginresponse = ParseServerResponse.parseLoginResponse(jsonObject);
            s_WardId = loginresponse.getWardId().toString();
            s_role = loginresponse.getRole().toString();
            s_ZoneId = loginresponse.getZoneId().toString();


        } catch (Exception e) {
            e.printStackTrace();
        }
        list_view_complaint = (ParallaxListView) findViewById(R.id.list_view_complaint);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green,
                R.color.blue);
        // Role picks the filters: ZoneAdmin sends its zone with ward "0", Admin sends "0" for
        // both, and WardAdmin sends zone "0" with its ward; any other role sends nothing.
        if (CommonFunctions.haveInternet(this)) {      //checking internet connection

            if (s_role.equalsIgnoreCase("ZoneAdmin"))
            {
                new GetComplaintListAsyncTask().execute(s_ZoneId, "0", s_ImeiNo, s_Id);
            }
            else if(s_role.equalsIgnoreCase("Admin"))
            {
                new GetComplaintListAsyncTask().execute("0", "0", s_ImeiNo, s_Id);
            }
            else if(s_role.equalsIgnoreCase("WardAdmin"))
            {
                new GetComplaintListAsyncTask().execute("0", s_WardId, s_ImeiNo, s_Id);
            }

        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", this);
        }

        if (CommonFunctions.haveInternet(this)) {
            // Posting to the layout's queue runs the block after the view is attached, so the
            // refresh spinner can be shown; it is started here and turned off in
            // parseComplaintListResponse, or straight away for a role that has no request.
            swipeRefreshLayout.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            swipeRefreshLayout.setRefreshing(true);


                                            if (s_role.equalsIgnoreCase("ZoneAdmin"))
                                            {
                                                new GetComplaintListAsyncTask().execute(s_ZoneId, "0", s_ImeiNo, s_Id);
                                            }
                                            else if(s_role.equalsIgnoreCase("Admin"))
                                            {
                                                new GetComplaintListAsyncTask().execute("0", "0", s_ImeiNo, s_Id);
                                            }
                                            else if(s_role.equalsIgnoreCase("WardAdmin"))
                                            {
                                                new GetComplaintListAsyncTask().execute("0", s_WardId, s_ImeiNo, s_Id);
                                            }
                                            else
                                            {
                                                swipeRefreshLayout.setRefreshing(false);
                                            }
                                        }
                                    }
            );
        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", this);
        }


        list_view_complaint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ArrayList<Complaintdto> complaintdtoArrayList = new ArrayList<>();
                // The tapped complaint is sent both on its own and in a one-element list; the list
                // extra is passed as an ArrayList, which requires Complaintdto to be Serializable.
                complaintdtoArrayList.add(complaintArrayList.get(position));

                Complaintdto complaintdto = complaintArrayList.get(position);
                Intent intent = new Intent(LoginComplaintListActivity.this, LoginComplaintDetailActivity.class);


                intent.putExtra("ComplaintDto", complaintdto);
                intent.putExtra("complaintArrayList", complaintdtoArrayList);

                startActivity(intent);
            }
        });

    }


    /**
     * Called on pull-to-refresh once a finished fetch has registered this listener; it uses the
     * same role-to-filter mapping as onCreate, and the new results replace the list in
     * onPostExecute.
     */
    @Override
    public void onRefresh() {

        if (s_role.equalsIgnoreCase("ZoneAdmin"))
        {
            new GetComplaintListAsyncTask().execute(s_ZoneId, "0", s_ImeiNo, s_Id);
        }
        else if(s_role.equalsIgnoreCase("Admin"))
        {
            new GetComplaintListAsyncTask().execute("0", "0", s_ImeiNo, s_Id);
        }
        else if(s_role.equalsIgnoreCase("WardAdmin"))
        {
            new GetComplaintListAsyncTask().execute("0", s_WardId, s_ImeiNo, s_Id);
        }
    }

    /**
     * The toolbar's up arrow closes this screen and returns to the one below it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs a blocking SOAP call, so it must stay off the main thread and is only called from
     * doInBackground. The four values go out as the named properties ZoneId, WardId, ImeiNo and
     * Id, in that order, and the service's primitive reply is returned as a JSON string.
     */
    public String CallApiForGetComplaintList(String s_Zoneid, String s_WardId, String s_ImeiNo, String s_Id) {
        String complaintListResponse = "";
        // Create request
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_Complaint);
        // Property which holds input parameters
        PropertyInfo zoneId = new PropertyInfo();

        zoneId.setName("ZoneId");
        zoneId.setValue(s_Zoneid);
        request.addProperty(zoneId);
        PropertyInfo WardId = new PropertyInfo();
        WardId.setName("WardId");
        WardId.setValue(s_WardId);
        request.addProperty(WardId);

        PropertyInfo IMEINO = new PropertyInfo();
        IMEINO.setName("ImeiNo");
        IMEINO.setValue(s_ImeiNo);
        request.addProperty(IMEINO);

        PropertyInfo Id = new PropertyInfo();
        Id.setName("Id");
        Id.setValue(s_Id);
        request.addProperty(Id);


        // Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Encodes the request in the form ksoap2 uses for .NET services.
        envelope.dotNet = true;
        // Set output SOAP object
        envelope.setOutputSoapObject(request);
        // Create HTTP call object
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

        try {
            // Invoke web service
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_Complaint, envelope);
            // Get the response
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            complaintListResponse = response.toString();
            LoggerUtil.e("Response Complaint Login", complaintListResponse + "");
            return complaintListResponse;

        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());

        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());

        }
        // On a network or XML parse failure the caller still gets parseable JSON: its Result of
        // "No Record Found" makes the parser show the No Record Found toast and leave the list
        // empty.
        complaintListResponse = "{\"Result\":\"No Record Found\",\"Complaints\":[{\"Result\":\"No Record Found\"}]}";
        return complaintListResponse;


    }


    /**
     * Fills complaintArrayList from the service JSON by appending, so the caller clears the list
     * first. Result "True" parses Complaints, "False" and "No Record Found" each show a toast, and
     * any other value adds nothing.
     */
    public void parseComplaintListResponse(String complaintListResponse) {
        try {


            JSONObject jsonObject = new JSONObject(complaintListResponse);
            String result = jsonObject.getString("Result");
            if (result.equalsIgnoreCase("True")) {


                // Every key below is read with getString, so one missing field throws: the rest of
                // the array is skipped, entries already added stay, and the catch also skips
                // stopping the spinner.
                JSONArray jsonArray = jsonObject.getJSONArray("Complaints");

                Log.e("imagesSplit array ", "" + jsonArray.length());

                for (int i = 0; i < jsonArray.length(); i++) {

                    Complaintdto complaintdto = new Complaintdto();

                    JSONObject object = jsonArray.getJSONObject(i);

                    complaintdto.setId(object.getString("Id"));
                    complaintdto.setDescription(object.getString("Description"));
                    complaintdto.setSendDate1(object.getString("SendDate1"));
                    complaintdto.setSendTime(object.getString("SendTime"));
                    complaintdto.setLatitude(object.getString("Latitude"));
                    complaintdto.setLongtitude(object.getString("Longtitude"));
                    complaintdto.setImeiNo(object.getString("imeiNo"));
                    complaintdto.setContactinfo(object.getString("contactinfo"));
                    complaintdto.setCategoryId(object.getString("CategoryId"));
                    complaintdto.setZone(object.getString("Zone"));
                    complaintdto.setWard(object.getString("Ward"));
                    complaintdto.setComplaintNo1(object.getString("ComplaintNo1"));
                    complaintdto.setUploadImageByAdmin(object.getString("UploadImageByAdmin"));

                    complaintdto.setCategoryName(object.getString("CategoryName"));
                    complaintdto.setZoneName(object.getString("ZoneName"));
                    complaintdto.setWardName(object.getString("WardName"));

                    complaintdto.setStatus(object.getString("status"));

                    // UMCImage holds comma-separated image names; for example "a.jpg,b.jpg"
                    // becomes the two-item list ["a.jpg", "b.jpg"].
                    String s_umcImages = object.getString("UMCImage");

                    ArrayList<String> images =
                            new ArrayList<String>(Arrays.asList(s_umcImages.split(",")));
                    Log.e("imagesSplit", "" + images);

                    complaintdto.setImages(images);


                    complaintArrayList.add(complaintdto);
                }

            } else if (result.equalsIgnoreCase("False")) {
                Toast.makeText(this, "Please try again!", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("No Record Found")) {
                Toast.makeText(this, "No Record Found!", Toast.LENGTH_SHORT).show();

            }
            // Stops the spinner started in onCreate once the reply has been handled, whatever the
            // Result.
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes four strings in the order zone, ward, IMEI number and id. It fetches on a background
     * thread and updates the list and adapter on the main thread.
     */
    public class GetComplaintListAsyncTask extends AsyncTask<String, String, String> {


        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Indexes 0 to 3 must all be present; every execute call in this class supplies
            // exactly four values.
            String s_Zoneid = strings[0];
            String s_WardId = strings[1];
            String s_ImeiNo = strings[2];
            String s_Id = strings[3];
            LoggerUtil.e("ZoneId", s_Zoneid);
            LoggerUtil.e("WardId", s_WardId);
            LoggerUtil.e("ImeiNo", s_ImeiNo);
            LoggerUtil.e("Id", s_Id);

            String response = CallApiForGetComplaintList(s_Zoneid, s_WardId, s_ImeiNo, s_Id);

            return response;
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("Complaint resp from server", s);
            // Clearing before parsing makes each fetch replace the list rather than add to it.
            complaintArrayList.clear();
            parseComplaintListResponse(s);
            try {
                // A new adapter is built for each result and bound to the same list view, so the
                // view shows exactly the entries just parsed.
                complaintListAdapter = new ComplaintListAdapter(LoginComplaintListActivity.this, complaintArrayList);
                list_view_complaint.setAdapter(complaintListAdapter);
                swipeRefreshLayout.setOnRefreshListener(LoginComplaintListActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Because the refresh listener is registered here, pull-to-refresh only starts
            // requests once a first fetch has finished. The call is repeated outside the try so
            // that it still happens if building the adapter throws.
            swipeRefreshLayout.setOnRefreshListener(LoginComplaintListActivity.this);

        }


    }


}
