/*
 * Shows a pull-to-refresh list of complaints fetched from a SOAP service, always sending zone,
 * ward and id as "0" plus the device IMEI. onCreateView sets those fields and starts
 * GetComplaintListAsyncTask, once when a connection is present and once more from a posted
 * runnable. Each task calls CallApiForGetComplaintList off the UI thread. Its onPostExecute then
 * clears the static list, refills it through parseComplaintListResponse and binds a new
 * ComplaintListAdapter. Item clicks read the same static list by position, and swipe-to-refresh is
 * only registered after the first result arrives.
 */
package com.info.umc.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.info.umc.Activity.ReportLokkupDetailActivity;
import com.info.umc.Adapter.ComplaintListAdapter;
import com.info.umc.Commanfunction.CommonFunctions;
import com.info.umc.Commanfunction.LoggerUtil;
import com.info.umc.Commanfunction.UrlUtil;
import com.info.umc.Dto.Complaintdto;
import com.info.umc.R;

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

/**
 * Implements OnRefreshListener so that a swipe gesture calls onRefresh, which reruns the fetch
 * with the fields set in onCreateView.
 */
public class ReportLookupFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    ComplaintListAdapter complaintListAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    ListView list_view_report_lookup;
    /**
     * Static, so every instance of this fragment shares one list. It is cleared and refilled in
     * onPostExecute, and the click handler indexes into it, so positions match the adapter built
     * over the same list.
     */
    static ArrayList<Complaintdto> reportLookupDtoArrayList = new ArrayList<>();
    /**
     * These start empty. onCreateView assigns them before any task runs, and onRefresh reuses
     * whatever they hold then.
     */
    String s_ZoneId = "", s_WardId = "", s_ImeiNo = "", s_Id = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_lookup, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // The device ID read here is sent to the service as the ImeiNo property.
        s_ImeiNo = telephonyManager.getDeviceId();

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
        // Zone, ward and id are all sent as "0" on every request made from this fragment.
        s_ZoneId = "0";
        s_WardId = "0";
        s_Id = "0";
        initialize(view);
        // Without a connection only the message box is shown here, but the runnable posted below
        // still starts a fetch.
        if (CommonFunctions.haveInternet(getActivity())) {
            new GetComplaintListAsyncTask().execute(s_ZoneId, s_WardId, s_ImeiNo, s_Id);
        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", getActivity());
        }
        // Posting delays the call until the view is attached, so setRefreshing(true) shows the
        // spinner; parseComplaintListResponse turns it off when parsing finishes.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                new GetComplaintListAsyncTask().execute(s_ZoneId, s_WardId, s_ImeiNo, s_Id);
            }
        });
        list_view_report_lookup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked complaint is sent twice, once on its own and once inside a
                // one-element list. Because it is passed to putExtra, Complaintdto must be
                // Serializable or Parcelable.
                ArrayList<Complaintdto> complaintdtoArrayList = new ArrayList<>();
                complaintdtoArrayList.add(reportLookupDtoArrayList.get(position));
                Complaintdto complaintdto = reportLookupDtoArrayList.get(position);
                Intent intent = new Intent(getActivity(), ReportLokkupDetailActivity.class);
                intent.putExtra("ComplaintDto", complaintdto);
                intent.putExtra("reportLookupDtoArrayList", complaintdtoArrayList);
                startActivity(intent);
            }
        });
        return view;
    }

    public void initialize(View v) {
        list_view_report_lookup = (ListView) v.findViewById(R.id.list_view_report_lookup);
    }

    @Override
    public void onRefresh() {
        // This is reached only after onPostExecute has registered the fragment as the refresh
        // listener.
        new GetComplaintListAsyncTask().execute(s_ZoneId, s_WardId, s_ImeiNo, s_Id);
    }

    /**
     * doInBackground runs the network call off the UI thread, and onPostExecute runs on the UI
     * thread, where the list, adapter and spinner are touched.
     */
    public class GetComplaintListAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The parameter order zone, ward, IMEI, id must match every execute call and the
            // argument order of CallApiForGetComplaintList.
            String s_ZoneId = params[0];
            String s_WardId = params[1];
            String s_ImeiNo = params[2];
            String s_Id = params[3];
            LoggerUtil.e("ZoneId", s_ZoneId);
            LoggerUtil.e("WardId", s_WardId);
            LoggerUtil.e("ImeiNo", s_ImeiNo);
            LoggerUtil.e("Id", s_Id);
            return CallApiForGetComplaintList(s_ZoneId, s_WardId, s_ImeiNo, s_Id);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Complaint resp from server", result);
            // Clearing before parsing means a "False", "No Record Found" or unparsable reply
            // leaves the list empty.
            reportLookupDtoArrayList.clear();
            parseComplaintListResponse(result);
            try {
                // A new adapter is built on each result over the same static list, replacing the
                // previous one.
                complaintListAdapter = new ComplaintListAdapter(getActivity(), reportLookupDtoArrayList);
                list_view_report_lookup.setAdapter(complaintListAdapter);
                swipeRefreshLayout.setOnRefreshListener(ReportLookupFragment.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Registering again outside the try keeps swipe-to-refresh active even if building the
            // adapter throws.
            swipeRefreshLayout.setOnRefreshListener(ReportLookupFragment.this);
        }
    }

    public String CallApiForGetComplaintList(String strZoneId, String strWardId, String strImeiNo, String strId) {
        // The request carries four string properties in the order ZoneId, WardId, ImeiNo, Id.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_Complaint);
        PropertyInfo propertyId1 = new PropertyInfo();
        propertyId1.setName("ZoneId");
        propertyId1.setValue(strZoneId);
        request.addProperty(propertyId1);

        PropertyInfo propertyId2 = new PropertyInfo();
        propertyId2.setName("WardId");
        propertyId2.setValue(strWardId);
        request.addProperty(propertyId2);

        PropertyInfo propertyId3 = new PropertyInfo();
        propertyId3.setName("ImeiNo");
        propertyId3.setValue(strImeiNo);
        request.addProperty(propertyId3);

        PropertyInfo propertyId4 = new PropertyInfo();
        propertyId4.setName("Id");
        propertyId4.setValue(strId);
        request.addProperty(propertyId4);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The ksoap2 dotNet flag encodes the envelope in the form .NET web services expect.
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_Complaint, envelope);
            // The service returns its JSON as a single primitive value, and that text is handed to
            // parseComplaintListResponse.
            SoapPrimitive c = (SoapPrimitive) envelope.getResponse();
            String response = c.toString();
            LoggerUtil.e("Response Complaint Login", "" + response);
            return response;
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        // Fallback parsed by parseComplaintListResponse as "no records"
        return "{\"Result\":\"No Record Found\"}";
    }

    /**
     * A Result of "True" turns each Complaints entry into a Complaintdto appended to the static
     * list. "False" or "No Record Found" shows a toast. Any JSON error is caught and printed,
     * which skips setRefreshing(false), so the spinner keeps running.
     */
    public void parseComplaintListResponse(String json) {
        Complaintdto complaintdto;
        try {
            JSONObject jobj = new JSONObject(json);
            String result = jobj.getString("Result");
            // The match ignores case, so "true" and "TRUE" both take this branch.
            if (result.equalsIgnoreCase("True")) {

                JSONArray jsonArrayComplaint = jobj.getJSONArray("Complaints");
                Log.e("imagesSplit array ", "" + jsonArrayComplaint.length());
                for (int i = 0; i < jsonArrayComplaint.length(); i++) {
                    complaintdto = new Complaintdto();

                    JSONObject jobjCom = jsonArrayComplaint.getJSONObject(i);
                    // getString throws if any key is missing, which ends the loop. Complaints
                    // already added stay in the list.
                    complaintdto.setId(jobjCom.getString("Id"));
                    complaintdto.setDescription(jobjCom.getString("Description"));
                    complaintdto.setSendDate1(jobjCom.getString("SendDate1"));
                    complaintdto.setSendTime(jobjCom.getString("SendTime"));
                    complaintdto.setLatitude(jobjCom.getString("Latitude"));
                    complaintdto.setLongtitude(jobjCom.getString("Longtitude"));
                    complaintdto.setImeiNo(jobjCom.getString("imeiNo"));
                    complaintdto.setContactinfo(jobjCom.getString("contactinfo"));
                    complaintdto.setCategoryId(jobjCom.getString("CategoryId"));
                    complaintdto.setZone(jobjCom.getString("Zone"));
                    complaintdto.setWard(jobjCom.getString("Ward"));
                    complaintdto.setComplaintNo1(jobjCom.getString("ComplaintNo1"));
                    complaintdto.setUploadImageByAdmin(jobjCom.getString("UploadImageByAdmin"));
                    complaintdto.setCategoryName(jobjCom.getString("CategoryName"));
                    complaintdto.setZoneName(jobjCom.getString("ZoneName"));
                    complaintdto.setWardName(jobjCom.getString("WardName"));
                    complaintdto.setStatus(jobjCom.getString("status"));

                    String images1 = jobjCom.getString("UMCImage");
                    // Splits the comma list of image names. For example "a.jpg,b.jpg" gives
                    // [a.jpg, b.jpg], and an empty string gives a one-element list holding "".
                    ArrayList<String> imagesSplit = new ArrayList<>(Arrays.asList(images1.split(",")));
                    Log.e("imagesSplit", "" + imagesSplit);
                    complaintdto.setImages(imagesSplit);
                    reportLookupDtoArrayList.add(complaintdto);
                }

            } else if (result.equalsIgnoreCase("False")) {
                Toast.makeText(getActivity(),"No Record Found!",Toast.LENGTH_SHORT).show();
            }else if (result.equalsIgnoreCase("No Record Found")){
                Toast.makeText(getActivity(),"No Record Found!",Toast.LENGTH_SHORT).show();
            }

            // Reached only when the JSON parsed; this stops the spinner started by the posted
            // runnable or by a swipe.
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
