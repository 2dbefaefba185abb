/*
 * Fetches gallery entries from a SOAP web service, passing the media type "image", and lists them
 * with pull-to-refresh. A DownloadGalleryAsyncTask calls CallApiForGetGurujiGallery on a worker
 * thread. onPostExecute then hands the reply to parseGuruJiGalleryResp, which replaces
 * ListForGallery, stops the spinner and returns a status string. That string decides whether a new
 * adapter is bound or a toast is shown through the handler. The swipe listener is registered only
 * after a reply has been handled, and a tap opens FliperImageViewActivity with the whole list and
 * the tapped index.
 */
package com.info.umc.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.umc.Adapter.PhotoGalleryListAdapter;
import com.info.umc.Commanfunction.CommonFunctions;
import com.info.umc.Commanfunction.LoggerUtil;
import com.info.umc.Commanfunction.UrlUtil;
import com.info.umc.Dto.PhotoGalleryDto;
import com.info.umc.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

public class PhotoGalleryListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener
{
    PhotoGalleryListAdapter adapter;
    ProgressDialog pg1;
    ArrayList<PhotoGalleryDto> ListForGallery = new ArrayList<PhotoGalleryDto>();
    ListView listview;
    /**
     * Shown in a dialog when the connectivity check in onCreate fails.
     */
    String msg = "Please check internet connection";
    /**
     * Passed to every task and sent to the service as the MediaType parameter.
     */
    String image = "image";
    String titleName = "";
    String responseMessage = "";
    private Toolbar mToolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built on the main thread along with the activity, so its messages are handled there. A
     * message whose what is 0 shows a retry toast, and any other value is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(PhotoGalleryListActivity.this, "Please try again later!", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery_list);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_gallery);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitle("UMC Gallery");
        listview = (ListView) findViewById(R.id.listViewGallery);
        if (CommonFunctions.haveInternet(PhotoGalleryListActivity.this))
        {
            new DownloadGalleryAsyncTask().execute(image);
        }
        else
        {
            CommonFunctions.AboutBox(msg,PhotoGalleryListActivity.this);
        }
        // Runs once the view is attached, whether or not the connectivity check above passed, and
        // turns the spinner on for a further fetch.
        swipeRefreshLayout.post(new Runnable() {
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                new DownloadGalleryAsyncTask().execute(image);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(AdapterView<?> parent, View view,
                                              int position, long id)
            {

                Intent intent = new Intent(PhotoGalleryListActivity.this, FliperImageViewActivity.class);
                // The whole list goes under "mylist" and the tapped index under "click_position",
                // so the next screen receives all entries and the position to start from.
                intent.putExtra("mylist",ListForGallery);
                intent.putExtra("click_position", position);
                startActivity(intent);
            }
        });
    }
    @Override public void onRefresh() {
        new DownloadGalleryAsyncTask().execute(image);
    }
    class DownloadGalleryAsyncTask extends AsyncTask<String, String, String>
    {
        @Override protected void onPreExecute()
        {
            super.onPreExecute();
            cancelDownloading();
        }
        /**
         * Reads only the first parameter, so every execute call must pass one; each caller here
         * passes image.
         */
        protected String doInBackground(String... aurl)
        {
            String imageType = aurl[0];
            LoggerUtil.e("image",imageType);
            return CallApiForGetGurujiGallery(imageType);
        }

        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // The parser returns "ok", "No Gallery available!" or "fail". "ok" and an empty gallery
            // rebind the list.
            responseMessage = parseGuruJiGalleryResp(result);
            if(responseMessage.equalsIgnoreCase("ok") || responseMessage.equalsIgnoreCase("No Gallery available!"))
            {
                adapter = new PhotoGalleryListAdapter(PhotoGalleryListActivity.this, ListForGallery);
                listview.setAdapter(adapter);
                swipeRefreshLayout.setOnRefreshListener(PhotoGalleryListActivity.this);
                Log.e("GuruJi Gallery list size>>>>>>>>",""+ListForGallery.size());
            }
            else
            if(responseMessage.equalsIgnoreCase("fail"))
            {
                // On "fail" the adapter is left as it was, so the previous list stays visible
                // while the toast is queued.
                handler.sendEmptyMessage(0);
                swipeRefreshLayout.setOnRefreshListener(PhotoGalleryListActivity.this);
            }
        }
        public void cancelDownloading() {
        }
    }
    /**
     * Sends one MediaType property with the request and blocks on the network, so it must run off
     * the main thread. It returns the service's single string result, or the JSON fallback below
     * after an IOException or XmlPullParserException.
     */
    public String CallApiForGetGurujiGallery(String imageType)
    {
        // Create request
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_UMC_GALLERY);
        PropertyInfo paramPI = new PropertyInfo();
        //Set Name
        paramPI.setName("MediaType");
        //Set Value
        paramPI.setValue(imageType);
        //Add the property to request object
        request.addProperty(paramPI);

        // Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 serialize the request, including the MediaType parameter, in the style .NET
        // web services expect.
        envelope.dotNet = true;
        // Set output SOAP object
        envelope.setOutputSoapObject(request);
        // Create HTTP call object
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
        try
        {
            // Invoke web service
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_UMC_GALLERY, envelope);
            // Get the response
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            LoggerUtil.e("Response", ""+response);
            return response.toString();
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        // This fallback's Result is not "True", so parseGuruJiGalleryResp stops the spinner and
        // gives "fail".
        return "{\"Result\":\"No Record Found\"}";
    }
    /**
     * Starts from "fail" and changes it only when Result is "True". In that case the "Detail"
     * field is read as text, parsed as a JSON array and turned into PhotoGalleryDto objects, and
     * the count then picks "ok" or "No Gallery available!". For example, a Result of "False" stops
     * the spinner and returns "fail". If the reply is not JSON or lacks Result or Detail, the
     * JSONException is logged, the spinner call is skipped and "fail" comes back.
     */
    public String parseGuruJiGalleryResp(String resp)
    {
        String respMsg = "fail";
        try
        {
            JSONObject jsonObj = new JSONObject(resp);
            String result = jsonObj.getString("Result");
            if(result.equalsIgnoreCase("True"))
            {
                String detail = jsonObj.getString("Detail");
                JSONArray gArry =new JSONArray(detail);
                // Gson builds an ArrayList for a List type token, so the result fits this
                // ArrayList field. The field is replaced rather than filled, which is why
                // onPostExecute builds a new adapter.
                ListForGallery  = new Gson().fromJson(gArry.toString(),  new TypeToken<List<PhotoGalleryDto>>(){}.getType());
                Log.e("GuruJi Gallery List size..!..............",""+ListForGallery.size());
                if(ListForGallery.size()>0)
                {
                    respMsg = "ok";
                }
                else
                {
                    // An empty array replaces ListForGallery with an empty list, which
                    // onPostExecute binds.
                    respMsg = "No Gallery available!";
                }
            }

            swipeRefreshLayout.setRefreshing(false);
        }
        catch (JSONException e)
        {
            Log.e("exception in parse GuruJi Gallery resp",e.toString());
        }
        return respMsg;
    }

    /**
     * The toolbar's Up arrow closes the screen; other items go to the default handling.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
