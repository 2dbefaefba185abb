/*
 * Fetches the contact list from the SOAP service on a background task and shows it in a ListView.
 * onCreate checks connectivity and starts GetContactListAsyncTask. Its doInBackground calls
 * CallApiForGetContact, and onPostExecute, back on the UI thread, runs parseContactListResponse
 * and then builds the ContactAdapter. The parse replaces contactArrayList with a new list, so the
 * adapter must be created after it. A failed call returns a fallback JSON whose Result is not
 * "True", so the screen ends with an empty list.
 */
package com.info.umc.Activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.umc.Adapter.ContactAdapter;
import com.info.umc.Commanfunction.CommonFunctions;
import com.info.umc.Commanfunction.LoggerUtil;
import com.info.umc.Commanfunction.UrlUtil;
import com.info.umc.Dto.ContactDto;
import com.info.umc.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Lists the corporation's contacts from the SOAP service, each with call and message buttons.
 */
public class ContactListActivity extends AppCompatActivity {

    /**
     * Starts empty so the adapter still gets a list when the parse keeps it. The parse assigns a
     * new list rather than filling this one.
     */
    ArrayList<ContactDto> contactArrayList = new ArrayList<ContactDto>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_contact);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Contact Us");

        listView = (ListView) findViewById(R.id.list_view_contact);
        // Without a connection the task is never started, so no adapter is set and only the dialog
        // appears.
        if (CommonFunctions.haveInternet(this)) {
            new GetContactListAsyncTask().execute();
        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public class GetContactListAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            return CallApiForGetContact();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Contact resp from server", result);
            parseContactListResponse(result);
            // Created only after the parse because the parse swaps in a new list object that an
            // earlier adapter would not see.
            listView.setAdapter(new ContactAdapter(ContactListActivity.this, contactArrayList));
        }
    }

    public String CallApiForGetContact() {
        // The request has no parameters; namespace and method name come from UrlUtil.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_CONTACT);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 format the envelope the way .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // Timeout in milliseconds: 60000 is one minute.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_CONTACT, envelope);
            // The service sends its JSON as one primitive string, which is what the cast expects.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            LoggerUtil.e("Response Contact", "" + response);
            return response.toString();
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        // Reached only after an IOException or XmlPullParserException; Result "No Record Found"
        // makes the parse leave the list as it was.
        return "{\"Result\":\"No Record Found\"}";
    }

    /**
     * Expects {"Result":"True","Contact":[...]}. Any other reply leaves the list empty.
     */
    public void parseContactListResponse(String resp) {
        try {
            JSONObject jobj = new JSONObject(resp);
            // Matches "True" in any case; a reply without "Result" throws JSONException, which the
            // catch below absorbs.
            if (jobj.getString("Result").equalsIgnoreCase("True")) {
                // The array goes back to text so Gson can map each element onto ContactDto fields
                // by name.
                contactArrayList = new Gson().fromJson(jobj.getJSONArray("Contact").toString(), new TypeToken<List<ContactDto>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
