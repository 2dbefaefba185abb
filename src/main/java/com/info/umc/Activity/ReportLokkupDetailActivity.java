/*
 * Shows a stored complaint read-only and then loads the replies sent about it. onCreate fills the
 * text fields from the Complaintdto extra, binds the complaint's images to a pager with a circle
 * indicator, and shows the admin's uploaded image or hides that view. If there is a connection,
 * GetReportLookupAsync sends the complaint's Id to the SOAP service. onPostExecute parses the JSON
 * reply into replyArrayList, and setReplyData then inflates one comment row per reply. Failed
 * calls return a fallback JSON, which leaves the reply list empty.
 */
package com.info.umc.Activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.umc.Adapter.ComplaintImagesAdapter;
import com.info.umc.Adapter.PhotoGalleryListAdapter;
import com.info.umc.Commanfunction.CommonFunctions;
import com.info.umc.Commanfunction.LoggerUtil;
import com.info.umc.Commanfunction.UrlUtil;
import com.info.umc.Dto.Complaintdto;
import com.info.umc.Dto.ReportLookupPushDto;
import com.info.umc.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shows one of this device's complaints, read-only, and the replies sent about it. The complaint
 * comes from ReportLookupFragment under "ComplaintDto".
 */
public class ReportLokkupDetailActivity extends AppCompatActivity {

    /**
     * Read from the Intent in onCreate before any view is filled; every field below and the
     * request Id come from it.
     */
    Complaintdto dto;
    LinearLayout reply_list_layout;
    /**
     * Starts empty so setReplyData adds no rows when the parse does not replace it.
     */
    ArrayList<ReportLookupPushDto> replyArrayList = new ArrayList<ReportLookupPushDto>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_lookup_detail);
        dto = (Complaintdto) getIntent().getSerializableExtra("ComplaintDto");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_report_lookup_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle(dto.getComplaintNo1());

        ((TextView) findViewById(R.id.txt_complaint_no)).setText(dto.getComplaintNo1());
        ((TextView) findViewById(R.id.tv_complaint_descriptio)).setText(dto.getDescription());
        ((TextView) findViewById(R.id.txt_complaint_type)).setText(dto.getCategoryName());
        ((TextView) findViewById(R.id.txt_contact)).setText(dto.getContactinfo());
        ((TextView) findViewById(R.id.txt_date_complaint)).setText(dto.getSendDate1());
        ((TextView) findViewById(R.id.status)).setText(dto.getStatus());

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The indicator is bound after the adapter is set, so it has pages to count.
        pager.setAdapter(new ComplaintImagesAdapter(this, dto.getImages()));
        ((CirclePageIndicator) findViewById(R.id.indicator)).setViewPager(pager);

        ImageView IV_complaint = (ImageView) findViewById(R.id.IV_complaint);
        // A null or empty file name means the admin attached no image, and the view is hidden
        // rather than showing the placeholder.
        if (dto.getUploadImageByAdmin() != null && !dto.getUploadImageByAdmin().equals("")) {
            // The stored file name is appended to the server's ComplaintDoc folder.
            PhotoGalleryListAdapter.displayImage(this, "http://complaints.example/manage/ComplaintDoc/" + dto.getUploadImageByAdmin(), IV_complaint);
        } else {
            IV_complaint.setVisibility(View.GONE);
        }

        reply_list_layout = (LinearLayout) findViewById(R.id.reply_list_layout);
        if (CommonFunctions.haveInternet(this)) {
            // The complaint's Id is the task's only parameter.
            new GetReportLookupAsync().execute(dto.getId());
        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class GetReportLookupAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // params[0] is the Id passed to execute in onCreate.
            return CallApiForGetReportLookup(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Report lookup resp from server", result);
            parseReportLookupResponse(result);
            // Runs after the parse so the rows show the list it produced.
            setReplyData();
        }
    }

    public String CallApiForGetReportLookup(String Id) {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GTE_REPORT_LOOKUP);
        PropertyInfo param1 = new PropertyInfo();
        // The property name has to match the service's parameter name "Id".
        param1.setName("Id");
        param1.setValue(Id);
        request.addProperty(param1);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_REPORT_LOOKUP, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            LoggerUtil.e("Response Report Lookup", "" + response);
            return response.toString();
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        // Reached only after an IOException or XmlPullParserException; its Result is not "True",
        // so no replies are listed.
        return "{\"Result\":\"No Record Found\"}";
    }

    /**
     * Expects {"Result":"True","ReportLookUp":[...]}, one row a reply. Any other reply lists none.
     */
    public void parseReportLookupResponse(String resp) {
        try {
            JSONObject jobj = new JSONObject(resp);
            if (jobj.getString("Result").equalsIgnoreCase("True")) {
                // The array is turned back into text so Gson can map each row onto
                // ReportLookupPushDto by field name.
                replyArrayList = new Gson().fromJson(jobj.getJSONArray("ReportLookUp").toString(), new TypeToken<List<ReportLookupPushDto>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Any parse failure keeps the previous list.
            e.printStackTrace();
        }
    }

    void setReplyData() {
        // Clears earlier rows so running this again does not duplicate replies.
        reply_list_layout.removeAllViews();
        for (ReportLookupPushDto reply : replyArrayList) {
            // The parent supplies layout params without attaching; addView below attaches the row.
            View rowView = LayoutInflater.from(this).inflate(R.layout.comment_layout, reply_list_layout, false);
            ((TextView) rowView.findViewById(R.id.comment_date_time)).setText(reply.getPushDateTime());
            ((TextView) rowView.findViewById(R.id.tv_comment_list_adapter)).setText(reply.getPushMessage());
            ((TextView) rowView.findViewById(R.id.tv_name_commentlist)).setText(reply.getSentBy());
            reply_list_layout.addView(rowView);
        }
    }
}
