/*
 * Loads the news list from a SOAP web service on a background task, turns the returned JSON text
 * into NewsDto objects with Gson, and shows them in a parallax list with pull-to-refresh. Each
 * fetch runs CallApiForGetNews off the main thread. Then onPostExecute calls
 * parseNewsListResponse, which replaces newsArrayList and stops the spinner, before a fresh
 * adapter is bound to that list. The swipe listener is attached only once a response has arrived,
 * so pulls before the first fetch finishes start nothing. Tapping a row sends that row's NewsDto
 * to NewsDetailActivity.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.umc.Adapter.NewsListAdapter;
import com.info.umc.Commanfunction.CommonFunctions;
import com.info.umc.Commanfunction.LoggerUtil;
import com.info.umc.Commanfunction.UrlUtil;
import com.info.umc.Dto.NewsDto;
import com.info.umc.R;
import com.nirhart.parallaxscroll.views.ParallaxListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class NewsListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener
{
    NewsListAdapter newsListAdapter;
    /**
     * Replaced, not filled in place, whenever a reply has Result "True", so the click handler and
     * each newly built adapter read the latest list.
     */
    ArrayList<NewsDto> newsArrayList = new ArrayList<NewsDto>();

    ParallaxListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_new_list_view);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        mToolbar.setTitle("News");

        listView = (ParallaxListView) findViewById(R.id.list_view_news);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
        if (CommonFunctions.haveInternet(NewsListActivity.this))
        {
            new GetNewsListAsyncTask().execute();
        }
        else
        {
            CommonFunctions.AboutBox("Internet Connection is required!", NewsListActivity.this);
        }
        // Runs once the view is attached, whether or not the connectivity check above passed, and
        // shows the spinner while its own fetch runs.
        swipeRefreshLayout.post(new Runnable() {
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                new GetNewsListAsyncTask().execute();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<NewsDto> myList = new ArrayList<NewsDto>();
                myList.add(newsArrayList.get(position));
                // position indexes newsArrayList directly, so it relies on the bound adapter
                // showing that same list in the same order.
                NewsDto dto = newsArrayList.get(position);

                // The detail screen reads the item back under the same "NewsDto" key.
                Intent i = new Intent(NewsListActivity.this, NewsDetailActivity.class);
                i.putExtra("NewsDto", dto);
                startActivity(i);

            }
        });
    }
    @Override public void onRefresh()
    {
        new GetNewsListAsyncTask().execute();
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes no parameters and yields the raw service reply as a string. doInBackground runs on a
     * worker thread; onPostExecute runs on the main thread, where views may be touched.
     */
    public class GetNewsListAsyncTask extends AsyncTask<String, String, String>
    {
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            return CallApiForGetNews();
        }

        @Override
        protected void onPostExecute(String results)
        {
            super.onPostExecute(results);

            Log.e("DonatedFood resp from server",results);
            // A response containing "fail" anywhere is skipped, and the list and adapter stay as
            // they were; the spinner stops and a swipe can retry.
            if(!results.trim().contains("fail"))
            {
                parseNewsListResponse(results);
                try
                {
                    // A new adapter is made each time because parsing may have swapped
                    // newsArrayList for a new list object that an old adapter would not see.
                    newsListAdapter = new NewsListAdapter(NewsListActivity.this,newsArrayList);
                    listView.setAdapter(newsListAdapter);
                    swipeRefreshLayout.setOnRefreshListener(NewsListActivity.this);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Set again outside the try so the listener is attached even if building or
                // binding the adapter throws.
                swipeRefreshLayout.setOnRefreshListener(NewsListActivity.this);
            }
            else
            {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setOnRefreshListener(NewsListActivity.this);
            }
        }
    }

    /**
     * Makes a blocking SOAP 1.1 call, so it must run off the main thread. It casts the reply to
     * SoapPrimitive and returns its text. After an IOException or XmlPullParserException it
     * returns a JSON fallback whose Result is "No Record Found". That text has no "fail" in it, so
     * onPostExecute still parses it, stops the spinner and rebinds the unchanged list.
     */
    public String CallApiForGetNews()
    {
        // Create request
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_NEWS);

        // Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 serialize the request in the style .NET web services expect.
        envelope.dotNet = true;
        // Set output SOAP object
        envelope.setOutputSoapObject(request);
        // Create HTTP call object
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

        try {
            // Invoke web service
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_NEWS, envelope);
            // Get the response
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            LoggerUtil.e("Response News", "" + response);
            return response.toString();
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        return "{\"Result\":\"No Record Found\"}";
    }

    /**
     * Reads the Result field first, and only "True" loads data, taking the "News" array through
     * Gson. The "False" and "No Record Found" branches leave newsArrayList as it was. Any JSON or
     * Gson error is caught and printed, which also leaves the list unchanged.
     */
    public void parseNewsListResponse(String resp)
    {
        try
        {
            JSONObject jobj = new JSONObject(resp);
            String result = jobj.getString("Result");
            if (result.equalsIgnoreCase("True"))
            {
                JSONArray nData = jobj.getJSONArray("News");
                // Gson builds an ArrayList for a List type token, which is what lets its result be
                // stored in this ArrayList field.
                newsArrayList  = new Gson().fromJson(nData.toString(),  new TypeToken<List<NewsDto>>(){}.getType());
            }
            else if (result.equalsIgnoreCase("False"))
            {
            }
            else if (result.equalsIgnoreCase("No Record Found"))
            {

            }
            // Reached for every Result value, the fallback's too, but skipped when the reply can't
            // be parsed.
            swipeRefreshLayout.setRefreshing(false);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
