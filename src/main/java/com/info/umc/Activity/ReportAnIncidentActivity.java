/*
 * Lets a user file an incident report. It fills latitude, longitude and a reverse-geocoded address
 * from the device's last known GPS or network fix, loads the category list from a SOAP service,
 * and collects up to five watermarked photos and one recorded video. Attachments are tracked by
 * file name in tempStoreImageName and by path in VedioPATH, and RefreshImage redraws the thumbnail
 * strip from those names after each camera or gallery result. On send, an upload task posts the
 * files as multipart HTTP, then SendReportDataAsync posts the form fields over SOAP. A True, False
 * or Fail reply is shown in a dialog whose OK button closes the screen.
 */
package com.info.umc.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.info.umc.Adapter.MyListAdapter;
import com.info.umc.Commanfunction.CommonFunctions;
import com.info.umc.Commanfunction.CustomMultiPartEntity;
import com.info.umc.Commanfunction.LoggerUtil;
import com.info.umc.Commanfunction.UrlUtil;
import com.info.umc.Dto.CategoryDto;
import com.info.umc.Dto.ImgDto;
import com.info.umc.R;
import com.info.umc.ui.HorizontalListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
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

/**
 * Hosts the whole report form and also acts as its own GPS LocationListener, so GetLocation can
 * register this activity for updates and onDestroy can remove it.
 */
@SuppressWarnings("ALL")
@SuppressLint("SimpleDateFormat")
public class ReportAnIncidentActivity extends AppCompatActivity implements LocationListener {

    /**
     * File name generated for the current video capture; a cancelled capture resets it to empty.
     */
    String VedioName = "";
    /**
     * Coordinates as text, written by onCreate from the GPS fix or getLocationByNetwork and copied
     * into edtLat and edtLong; "0.0" for both means neither source had a fix.
     */
    String lat = "";
    String lon = "";
    /**
     * Date and time are captured once in onCreate, so the report carries the moment the screen
     * opened, not the moment Send is tapped.
     */
    String time;
    String date;
    /**
     * Comma-terminated list of uploaded image names, reset and rebuilt by ImageUploadTask; for
     * names a.jpg and b.jpg it becomes "a.jpg,b.jpg,". It stays empty when no image is attached.
     */
    String ImageNameStringNew = "";
    /**
     * Filled from the "AudioString" and "AudioFileName" extras of a REQUEST_AUDIO_RECORD result.
     */
    String AudioString;
    String AudioFileName;
    ImageView info_report;
    Button btnCamera, btnGallery, btnSend, btnVedio;
    HorizontalListView imageListView;
    TextView txttitle;
    /**
     * Adapter data for the thumbnail strip; RefreshImage clears and rebuilds it from
     * tempStoreImageName, with one placeholder entry when no image is attached.
     */
    ArrayList<ImgDto> listImg = new ArrayList<>();
    Dialog dialog, helpDialog;
    ArrayList<String> tempImagList = new ArrayList<>();
    /**
     * Names of attached images in the order they were added. It drives the thumbnail strip, the
     * five-image cap in OnButtunClick and which files ImageUploadTask posts; names are turned into
     * files through CommonFunctions.getFileLocation.
     */
    ArrayList<String> tempStoreImageName = new ArrayList<>();
    /**
     * Local path of the last successful video recording; empty means no video. A new recording
     * replaces it, so at most one video is sent.
     */
    String VedioPATH = "";
    String CateHead = "";
    String CateID = "";
    Bitmap bitmapFromG;
    EditText edtFullName, edtContactNo, edtAddress, edtLat, edtLong, edtZoneNo, edtWardNo, edtDescription, edt_selectCategory;
    File vedioFile;
    /**
     * Name reserved by TacPicture before the camera opens and read back in onActivityResult, so it
     * must not change while the camera is showing.
     */
    String ImageName;
    /**
     * Server id of the chosen category, empty until the user taps an entry in the category dialog.
     */
    private String category_id = "";
    /**
     * Latest GPS fix: first the last known one from GetLocation, later each update delivered to
     * onLocationChanged.
     */
    Location location;
    LocationManager locationManager;
    String imagePATH;
    /**
     * Progress dialog shared by DownloadCategoryAsync and SendReportDataAsync. It is created only
     * once, so its message stays whatever the first of those tasks set. The upload tasks have
     * their own field of the same name.
     */
    ProgressDialog pd;
    Uri imageUri;
    /*Attachments*/
    public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
    public static final int REQUEST_Vedio_ACTIVITY_CODE = 148;
    public static final int REQUEST_Gallery_ACTIVITY_CODE = 149;
    public static final int REQUEST_AUDIO_RECORD = 150;
    Uri vedioUri;

    /**
     * Parallel to categoryList: the same position holds the category object with its id.
     */
    ArrayList<CategoryDto> categoryDTOArrayList;
    ArrayList<String> categoryList;
    CategoryDto categoryDto;
    MyListAdapter adapter;

    /*Variables*/

    String s_id = "";
    String s_description = "";
    String s_name = "";
    String s_contact = "";
    String s_lat = "";
    String s_long = "";
    String s_zone = "";
    String s_ward = "";
    String s_video = "";
    String s_contactInfo = "";

    private Dialog spinnerCategoryDialog;

    String imagesgroup = "";
    public static int position = 0;
    String responseMessage = "";
    String message = "";
    String s_imeiNO = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_an_incident);
        /*Don't open keyboard on starting of activity.*/

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_reportIncedent);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Report an Incident");

        // GetLocation runs first so that location holds the last GPS fix before the coordinate
        // fields are filled below.
        GetLocation();
        // Views are bound here; every edit field used further down depends on this call.
        initialize();


        // Both lists must exist before DownloadCategoryAsync runs, because ParsingCategory appends
        // to them.
        categoryList = new ArrayList<>();
        categoryDTOArrayList = new ArrayList<>();

        // Sent as the report's "ID" property.
        s_id = "0";

        // Uses the last GPS fix if GetLocation found one; otherwise both values start at "0.0" and
        // getLocationByNetwork overwrites them when the network provider has a last fix.
        if (location != null) {
            lat = location.getLatitude() + "";
            lon = location.getLongitude() + "";
        } else {
            lat = "0.0";
            lon = "0.0";

            Log.e("Lat Long Before>>>>>>>>>>>>>>>>>>", lat + " " + lon);

            getLocationByNetwork();

            Log.e("Lat Long After>>>>>>>>>>>>>>>>>>>", lat + " " + lon);
        }

        // getFromData reads these fields at send time, so a user edit here changes the coordinates
        // that are sent.
        edtLat.setText(lat);
        edtLong.setText(lon);

        // The strip gets an adapter here; RefreshImage replaces it with a fresh one each time it
        // runs.
        adapter = new MyListAdapter(this, listImg);
        imageListView.setAdapter(adapter);

        // tempStoreImageName is still empty at this point, so this refresh just shows the
        // placeholder thumbnail.
        if (CommonFunctions.isSdPresent()) {
            RefreshImage();

        } else {
            /*SD Card not present*/
            Toast.makeText(this, "SdCard Not Present", Toast.LENGTH_LONG).show();

        }

        Date dt1 = new Date();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        // "hh" is the 12-hour clock for the AM/PM marker, so 2:05:09 pm formats as "02:05:09 PM".
        // The date follows the form 03/07/2016.
        SimpleDateFormat time = new SimpleDateFormat("hh:mm:ss a");
        date = df.format(dt1);
        this.time = time.format(dt1);


      /* Download Category Async*/

        if (CommonFunctions.haveInternet(this)) {
            // Categories are only loaded here. Without a connection the list stays empty for the
            // life of the screen, and the category dialog then shows no rows.
            new DownloadCategoryAsync().execute();
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }

        // getDeviceId supplies the value sent as the "iimeiNo" property.
        TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        s_imeiNO = mngr.getDeviceId();

        // Any exception from reverse geocoding is caught here so the screen still opens;
        // edtAddress then keeps whatever text it had.
        try {
            GetAddress(lat, lon);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reverse-geocodes the given text coordinates into one English address, joins its address
     * lines with spaces and puts the result in edtAddress. The returned string is either the
     * address or an error text, but only the success case writes the field.
     */
    public String GetAddress(String lat, String lon) {
        Geocoder geocoder;
        List<Address> addresses;
        String address = "";
        geocoder = new Geocoder(this, Locale.ENGLISH);

        try {
            // Only IOException is caught below; a NumberFormatException from non-numeric text, or
            // an exception from get(0) on an empty list, goes to the caller.
            addresses = geocoder.getFromLocation(Double.parseDouble(lat), Double.parseDouble(lon), 1);

            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();

                // Line indexes run from 0 to getMaxAddressLineIndex inclusive; two lines "A" and
                // "B" give "A B " with a trailing space.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                }
                address = strReturnedAddress.toString();

                Log.e("Address>>>>>>>>>>", "" + address);

                edtAddress.setText(address);
            } else {
                address = "No Address returned!";
            }
        } catch (IOException e) {
            e.printStackTrace();

            address = "Can't get Address!";
        }
        return address;
    }

    /**
     * Binds the views and gives every clickable control its own OnButtunClick, which dispatches on
     * the view id.
     */
    public void initialize() {
        info_report = (ImageView) findViewById(R.id.info_report);
        imageListView = (HorizontalListView) findViewById(R.id.listImg);
        btnCamera = (Button) findViewById(R.id.btnCamera);
        btnGallery = (Button) findViewById(R.id.btnGallery);
        btnSend = (Button) findViewById(R.id.btnSend);
        btnVedio = (Button) findViewById(R.id.btnVedio);

        btnCamera.setOnClickListener(new OnButtunClick());
        btnGallery.setOnClickListener(new OnButtunClick());
        btnSend.setOnClickListener(new OnButtunClick());
        btnVedio.setOnClickListener(new OnButtunClick());
        info_report.setOnClickListener(new OnButtunClick());

        edtLat = (EditText) findViewById(R.id.edtLat);
        edtLong = (EditText) findViewById(R.id.edtLong);
        edtZoneNo = (EditText) findViewById(R.id.edtZoneNo);
        edtWardNo = (EditText) findViewById(R.id.edtWardNo);
        edtDescription = (EditText) findViewById(R.id.edtDescription);
        edtContactNo = (EditText) findViewById(R.id.edtContactNo);
        edtFullName = (EditText) findViewById(R.id.edtFullName);
        edt_selectCategory = (EditText) findViewById(R.id.edt_selectCategory);
        edtAddress = (EditText) findViewById(R.id.edtAddress);

        edt_selectCategory.setOnClickListener(new OnButtunClick());
    }

    /**
     * Copies the form's edit fields into the s_* fields. The Send handler calls it first, so the
     * values handed to SendReportDataAsync match the current text.
     */
    public void getFromData() {

        s_description = edtDescription.getText().toString();
        s_name = edtFullName.getText().toString();
        s_contact = edtContactNo.getText().toString();
        s_lat = edtLat.getText().toString();
        s_long = edtLong.getText().toString();
        s_zone = edtZoneNo.getText().toString();
        s_ward = edtWardNo.getText().toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen without sending anything.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the camera with an output file under a freshly created name kept in ImageName. The
     * photo joins the attachment list only when the result comes back OK.
     */
    public void TacPicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ImageName = CommonFunctions.CreateImageName();
        // This local imageUri is separate from the field of the same name, which only the gallery
        // result sets.
        Uri imageUri = Uri.fromFile(CommonFunctions.getFileLocation(this, ImageName));
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        takePictureIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Integer.toString(1048576));
        startActivityForResult(takePictureIntent, REQUEST_Camera_ACTIVITY_CODE);
        Log.e("Image Url", "" + imageUri);
    }


    /**
     * Opens the video recorder writing to a file named by CreateVedioName; vedioUri is kept so
     * onActivityResult can turn it into VedioPATH.
     */
    private void TackVedio() {
        Intent captureVedioIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        VedioName = CommonFunctions.CreateVedioName();
        vedioUri = Uri.fromFile(CommonFunctions.getFileLocation(this, VedioName));
        captureVedioIntent.putExtra(MediaStore.EXTRA_OUTPUT, vedioUri);
        captureVedioIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60); /*60 second*/
        captureVedioIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(captureVedioIntent, REQUEST_Vedio_ACTIVITY_CODE);
        Log.e("Image Url", "" + vedioUri);
    }

    /**
     * Lets the user choose any openable image; the chosen content URI arrives in onActivityResult
     * under REQUEST_Gallery_ACTIVITY_CODE.
     */
    public void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_Gallery_ACTIVITY_CODE);
    }

    /**
     * Reworks a captured photo in place. It decodes the file, stretches it to exactly 800 by 800
     * pixels whatever its aspect ratio, deletes the original, stamps the watermark and saves the
     * result under the same name. A name with no existing file is left alone.
     */
    public void getfile(String name) {

        Log.e("Get File Called", name);

        File f1 = CommonFunctions.getFileLocation(getApplicationContext(), name);

        if (f1.exists()) {

            /*OLD BITMAP*/
            Bitmap bm = BitmapFactory.decodeFile(f1.getAbsolutePath());

            Log.e("Input Bitmap width and heigth  ", bm.getWidth() + " " + bm.getWidth());

            /*NEW BITMAP*/
            Bitmap smallBitmap = Bitmap.createScaledBitmap(bm, 800, 800, true);

            Log.e("Out Put Bitmap width and heigth  ", smallBitmap.getWidth() + " " + smallBitmap.getWidth());


            // The original is removed before saveBitmap writes the watermarked copy under the same
            // name, so only the processed image remains for upload.
            f1.delete();
            BitmapDrawable watermark = (BitmapDrawable) getWaterMarkImage(new BitmapDrawable(smallBitmap), getResources().getDrawable(R.drawable.hindi));
            bm = watermark.getBitmap();

            CommonFunctions.saveBitmap(bm, getApplicationContext(), name);
        }


    }

    /**
     * Draws the picture and the watermark into a new 800 by 800 ARGB bitmap and returns it as a
     * BitmapDrawable. The picture layer fills the whole square, so an input of any size is
     * stretched to 800 by 800.
     */
    public Drawable getWaterMarkImage(Drawable currentMap, Drawable waterMark) {

        Drawable[] layers = new Drawable[2];
        layers[0] = currentMap;
        layers[1] = waterMark;
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        int left = 640;
        int top = 750;

        // Insets of 640 left, 750 top and 10 right and bottom inside the 800 by 800 bounds put the
        // watermark in the box from (640, 750) to (790, 790): 150 pixels wide and 40 high in the
        // lower right corner.
        layerDrawable.setLayerInset(1, left, top, 10, 10);
        Bitmap generatedBitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(generatedBitmap);
        layerDrawable.setBounds(0, 0, 800, 800);
        layerDrawable.draw(canvas);

        BitmapDrawable finalDrawable = new BitmapDrawable(getApplication().getResources(), generatedBitmap);
        finalDrawable.setBounds(0, 0, 800, 800);

        return finalDrawable;
    }

    /**
     * Decodes an image URI at reduced resolution in two passes: the first reads only the
     * dimensions, the second decodes with a power-of-two sample size. Each pass opens its own
     * stream from the content resolver.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);
        // The new size we want to scale to
        final int REQUIRED_SIZE = 800;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // Halves while both halves stay at least 800. Example: 4000 by 3000 halves once to 2000 by
        // 1500 (scale 2); the next halving would give a height of 750, so the loop stops and the
        // image decodes at about 2000 by 1500. An image under 1600 on either side keeps scale 1.
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE
                    || height_tmp / 2 < REQUIRED_SIZE)
                break;
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is routed by request code. Everything below runs inside one catch-all that
        // only logs, so a failure in any branch leaves the attachment lists as they stood at that
        // point.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_Vedio_ACTIVITY_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    Log.e("vedio uri in result", "" + vedioUri);
                    Log.e("" + vedioUri.getLastPathSegment(), "  Last Path");
                    Toast.makeText(this, "Video is taken", Toast.LENGTH_SHORT).show();
                    // The path comes from the URI chosen in TackVedio, not from the returned
                    // intent.
                    VedioPATH = vedioUri.getPath();
                    Log.e("File Name on done camera", vedioUri + "    " + VedioPATH);

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Only the name is cleared; VedioPATH keeps any earlier successful recording,
                    // and that path is what the Send handler checks.
                    VedioName = "";
                }
            }


            if (requestCode == REQUEST_AUDIO_RECORD) {
                if (resultCode == Activity.RESULT_OK) {
                    // The recorder's result carries the audio in two string extras.
                    Bundle bundle = data.getExtras();
                    AudioString = bundle.getString("AudioString");
                    AudioFileName = bundle.getString("AudioFileName");
                    Log.e("audio file name from recorder is :", AudioFileName + "");
                    Log.d("Return on Record Activity", AudioString);
                }
            }

            if (requestCode == REQUEST_Camera_ACTIVITY_CODE) {

                if (resultCode == RESULT_OK) {

                    Toast.makeText(this, "Picture is  taken", Toast.LENGTH_SHORT).show();
                    // The name is added and the strip refreshed before getfile watermarks the
                    // file, so the thumbnail is made from the photo as the camera saved it.
                    tempStoreImageName.add(ImageName);
                    RefreshImage();
                    getfile(ImageName);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    RefreshImage();
                }
            } else {

                // Coming back from the settings screen opened by showGpsOptions reruns
                // GetLocation. That registers for updates again, shows the GPS alert again if GPS
                // is still off, and reloads the last fix; lat, lon and the edit fields are not
                // refreshed from it.
                if (requestCode == 12345) {
                    GetLocation();
                }
                if (requestCode == REQUEST_Gallery_ACTIVITY_CODE) {
                    if (resultCode == RESULT_OK) {
                        Toast.makeText(this, "Picture is  taken from gallery", Toast.LENGTH_SHORT).show();
                        imageUri = data.getData();
                        try {
                            // Gallery images are decoded at reduced size, stamped, and saved as a
                            // new file under a generated name; from then on they are handled like
                            // camera photos.
                            bitmapFromG = decodeUri(imageUri);
                            String imageName2 = CommonFunctions.CreateImageName();

                            BitmapDrawable watermark = (BitmapDrawable) getWaterMarkImage(new BitmapDrawable(bitmapFromG), getResources().getDrawable(R.drawable.hindi));
                            bitmapFromG = watermark.getBitmap();

                            CommonFunctions.saveBitmap(bitmapFromG, getApplicationContext(), imageName2);
                            tempStoreImageName.add(imageName2);


                        } catch (FileNotFoundException e) {
                            // A URI that cannot be opened adds nothing to the list; the strip is
                            // still refreshed below.
                            e.printStackTrace();
                        }
                        RefreshImage();
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        RefreshImage();
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception in on activity result", e + "");
        }
    }

    /**
     * Rebuilds the thumbnail strip from tempStoreImageName: each file is decoded through
     * decodeUri, shrunk to 100 by 100 and wrapped in an ImgDto. A file that cannot be opened gives
     * an entry with a null bitmap, because scaleBitmap returns null for null.
     */
    private void RefreshImage() {

        try {
            listImg.clear();

            for (int i = 0; i < tempStoreImageName.size(); i++) {

                Bitmap bitmapFromG = null;
                ImgDto imgDto = new ImgDto();
                try {
                    Log.e("Image Name in refresh", tempStoreImageName.get(i));
                    bitmapFromG = decodeUri(Uri.fromFile(CommonFunctions.getFileLocation(this, tempStoreImageName.get(i))));
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
                bitmapFromG = scaleBitmap(bitmapFromG, 100f, 100f);
                imgDto.setImageBitMap(bitmapFromG);

                tempImagList.contains(tempStoreImageName.get(i));
                tempImagList.add(tempStoreImageName.get(i));
                listImg.add(imgDto);
            }

            // With no attachments the strip still shows one placeholder entry.
            if (listImg.size() == 0) {
                ImgDto imgDto1 = new ImgDto();
                imgDto1.setImagedrawable(R.drawable.noimage);
                listImg.add(imgDto1);
            }

            // Each refresh sets a new adapter instead of notifying the old one.
            adapter = new MyListAdapter(getApplicationContext(), listImg);
            imageListView.setAdapter(adapter);
        } catch (Exception e) {
            Log.e("Exception in Refresh Image", "" + e);

        }

    }

    /**
     * Stretches a bitmap to the given size with separate x and y factors, so the aspect ratio is
     * not kept. Example: 2000 by 1500 to 100 by 100 uses factors 0.05 and about 0.0667. Null in
     * gives null out.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, float newWidth, float newHeight) {
        if (bitmapToScale == null)
            return null;
        // get the original width and height
        int bitmapWidth = bitmapToScale.getWidth();
        int bitmapHeight = bitmapToScale.getHeight();
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(newWidth / bitmapWidth, newHeight / bitmapHeight);
        // recreate the new Bitmap and set it back
        return Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(), bitmapToScale.getHeight(), matrix, true);
    }

    /*Help*/
    private void ShowHelpDailog(String title) {

        // A new help dialog is built on every tap. The title comes from the caller, and the body
        // is always R.string.REPORT_INCIDENT.
        helpDialog = new Dialog(this);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.helpdialog);

        Button btnCloseD = (Button) helpDialog.findViewById(R.id.btnCloseD);
        TextView txttitle = (TextView) helpDialog.findViewById(R.id.txttitle);
        TextView txtdetail = (TextView) helpDialog.findViewById(R.id.txtdetail);
        txttitle.setText(title);
        txtdetail.setText(R.string.REPORT_INCIDENT);

        btnCloseD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.dismiss();
            }
        });
        helpDialog.show();
    }

    /**
     * Click handler shared by every button and the category field; the view id picks the action.
     */
    class OnButtunClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btnCamera:
                    // Camera and gallery stop at five attachments. Names are added only through
                    // these two paths, one at a time after this check, so the count cannot step
                    // past five.
                    if (tempStoreImageName.size() != 5) {
                        if (CommonFunctions.isSdPresent()) {
                            /*SD Card present..*/
                            TacPicture();
                        } else {
                            /*SD Card not present*/
                            Toast.makeText(ReportAnIncidentActivity.this, "SdCard Not Present", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(ReportAnIncidentActivity.this, "Max number of upload image exceeded.", Toast.LENGTH_LONG).show();

                    }

                    break;
                case R.id.btnGallery:
                    if (tempStoreImageName.size() != 5) {
                        if (CommonFunctions.isSdPresent()) {
                            /*SD Card present..*/
                            pickImage();
                        } else {
                            /*SD Card not present*/
                            Toast.makeText(ReportAnIncidentActivity.this, "SdCard Not Present", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(ReportAnIncidentActivity.this, "You have already attached max limit of Photo", Toast.LENGTH_LONG).show();
                    }

                    break;
                case R.id.btnSend:

                    getFromData();
                    // Name and number are joined with one space into the single "contactinfo"
                    // value; for example name "A B" and number "123" give "A B 123".
                    s_contactInfo = s_name + " " + s_contact;

                    // Without a connection the tap does nothing and shows no message.
                    if (CommonFunctions.haveInternet(ReportAnIncidentActivity.this)) {

                        // Validation shows its own alert and stops here at the first empty
                        // required field. Once it passes, any upload task and then the report call
                        // are queued one after another, so the report runs after the upload
                        // finishes.
                        if (Validation()) {
                            // With images, ImageUploadTask also uploads the video; only when there
                            // are no images does VideoUploadTask handle the video alone. Neither
                            // runs when nothing is attached.
                            if (tempStoreImageName.size() > 0) {
                                /*Uploading Image..*/
                                new ImageUploadTask().execute();
                            } else if (VedioPATH != null && !VedioPATH.equals("")) {/*Upload Vedio..*/
                                Log.e("inside video>>>>>>", "" + VedioPATH);
                                new VideoUploadTask().execute();

                            }

                            /*Send Report Async*/
                            new SendReportDataAsync().execute(s_id, ImageNameStringNew, s_description, date, time, s_lat, s_long, s_imeiNO, VedioPATH, s_contactInfo, category_id, s_zone, s_ward);
                        }
                    }
                    break;
                // Video recording has no count check; each new recording replaces VedioPATH.
                case R.id.btnVedio:
                    if (CommonFunctions.isSdPresent()) {
                        TackVedio();
                    } else {
                        Toast.makeText(ReportAnIncidentActivity.this, "SdCard Not Present", Toast.LENGTH_LONG).show();
                    }
                    break;
                // The category field opens the picker dialog instead of taking typed text.
                case R.id.edt_selectCategory:
                    showcategoryDialog("Select Category");
                    break;
                case R.id.info_report:
                    ShowHelpDailog(getResources().getString(R.string.report_an_Incident));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // GetLocation asked for GPS updates for this screen; they end with it.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    //----Gps starts
    public void getLocationByNetwork() {
        // Reads the network provider's last known fix without registering for updates; lat and lon
        // change only when a fix exists. This local location leaves the location field untouched.
        LocationManager lm = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        // The network provider is the fallback when GPS has no last fix.
        Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (location != null) {
            lat = location.getLatitude() + "";
            lon = location.getLongitude() + "";
        }
    }

    /**
     * Registers this activity for GPS updates at most every 2000 ms with no minimum distance,
     * warns when GPS is off, and seeds location with the last known GPS fix, which may be null.
     * Later updates reach only the location field.
     */
    private void GetLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, this);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            createGpsDisabledAlert();
        }
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /**
     * Asks the user to turn on GPS. The dialog cannot be dismissed by back or an outside touch, so
     * one of the two buttons must be chosen.
     */
    private void createGpsDisabledAlert() {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder
                .setMessage(getResources().getString(R.string.gps_message))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.enable_gps),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                showGpsOptions();
                            }
                        }
                );
        localBuilder.setNegativeButton(getResources().getString(R.string.no_thanks),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        paramDialogInterface.cancel();
                    }
                }
        );
        localBuilder.create().show();
    }

    /**
     * Opens the system location settings with request code 12345 so onActivityResult can rerun
     * GetLocation on return.
     */
    private void showGpsOptions() {
        Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(gpsOptionsIntent, 12345);
    }

    /**
     * Keeps only the newest fix; nothing rewrites lat, lon or the coordinate fields from it.
     */
    @Override
    public void onLocationChanged(Location loc) {
        location = loc;
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }



    /*Validation*/

    public boolean Validation() {

        // Checks run in this order and stop at the first failure, so only one alert is shown. The
        // category counts as unchosen while the field's text equals "Select Category" ignoring
        // case; the other checks reject only empty text, so spaces alone pass.
        if (edt_selectCategory.getText().toString().equalsIgnoreCase("Select Category")) {
            CommonFunctions.AlertBox("Please Select Category.", this);
            return false;
        } else if (edtDescription.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please Enter Message.", this);
            edtDescription.requestFocus();
            return false;
        } else if (edtFullName.getText().toString().equals("")) {
            CommonFunctions.AlertBox("Please Enter Name.", this);
            edtFullName.requestFocus();
            return false;
        } else if (edtContactNo.getText().toString().equals("")) {
            CommonFunctions.AlertBox("Please Enter Contact No.", this);
            edtContactNo.requestFocus();
            return false;
        } else if (edtContactNo.getText().toString().equalsIgnoreCase("") && edtContactNo.getText().toString().length() < 0) {
            CommonFunctions.AlertBox("Enter valid Mobile Number!", this);
            edtContactNo.requestFocus();

            return false;
        }

        return true;
    }

    /* Call API for send Data*/
    public String CallApiForSendData(String s_id, String ImageNameStringNew, String s_description, String date, String time, String s_lat, String s_long, String s_imeiNO, String VedioPATH, String s_contactInfo, String category_id, String s_zone, String s_ward) {

        // Builds one SOAP request with thirteen properties, each sent under the name written here,
        // and returns the service's string reply. On an IOException or XmlPullParserException it
        // returns a JSON array string instead; SendReportDataAsync cannot read that array as an
        // object, which leads to its "Please try again..." toast.
        SoapObject requestObj = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_SEND_REPORT);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setName("ID");
        pi1.setValue(s_id);
        requestObj.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("UMCImage");
        pi2.setValue(ImageNameStringNew);
        requestObj.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.setName("Description");
        pi3.setValue(s_description);
        requestObj.addProperty(pi3);

        PropertyInfo pi4 = new PropertyInfo();
        pi4.setName("SendDate");
        pi4.setValue(date);
        requestObj.addProperty(pi4);

        PropertyInfo pi5 = new PropertyInfo();
        pi5.setName("SendTime");
        pi5.setValue(time);
        requestObj.addProperty(pi5);

        PropertyInfo pi6 = new PropertyInfo();
        pi6.setName("Latitude");
        pi6.setValue(s_lat);
        requestObj.addProperty(pi6);

        PropertyInfo pi7 = new PropertyInfo();
        pi7.setName("Longtitude");
        pi7.setValue(s_long);
        requestObj.addProperty(pi7);

        PropertyInfo pi8 = new PropertyInfo();
        pi8.setName("iimeiNo");
        pi8.setValue(s_imeiNO);
        requestObj.addProperty(pi8);

        PropertyInfo pi10 = new PropertyInfo();
        pi10.setName("video");
        pi10.setValue(VedioPATH);
        requestObj.addProperty(pi10);

        PropertyInfo pi11 = new PropertyInfo();
        pi11.setName("contactinfo");
        pi11.setValue(s_contactInfo);
        requestObj.addProperty(pi11);

        PropertyInfo pi12 = new PropertyInfo();
        pi12.setName("categoryid");
        pi12.setValue(category_id);
        requestObj.addProperty(pi12);

        PropertyInfo pi13 = new PropertyInfo();
        pi13.setName("Zone");
        pi13.setValue(s_zone);
        requestObj.addProperty(pi13);

        PropertyInfo pi14 = new PropertyInfo();
        pi14.setName("Ward");
        pi14.setValue(s_ward);
        requestObj.addProperty(pi14);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Selects ksoap2's encoding for .NET web services.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(requestObj);

        // The second argument is the transport timeout in milliseconds; 60000 is one minute.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_SEND_REPORT, envelope);

            // The reply is expected as a single primitive value, and its text is returned
            // unchanged.
            SoapPrimitive resultString = (SoapPrimitive) envelope.getResponse();
            String Str = resultString.toString();
            LoggerUtil.e("Response", "" + Str);

            return Str;

        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }


        return "[{\"result\":\"No Record Found\"}]";
    }


    /**
     * Calls the category method with no parameters and returns its string reply, or the same JSON
     * array fallback on a transport or parse error. ParsingCategory cannot read that array as an
     * object, so the category list then stays empty.
     */
    public String CallApiForGetCategory() {

        SoapObject requestObj = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_CATEGORY);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(requestObj);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_CATEGORY, envelope);

            SoapPrimitive resultString = (SoapPrimitive) envelope.getResponse();
            String Str = resultString.toString();
            LoggerUtil.e("Response", "" + Str);

            return Str;

        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }

        return "[{\"result\":\"No Record Found\"}]";
    }


    /**
     * Expects an object with a "Result" string and a "Category" array of objects holding
     * "CategoryId" and "CategoryName". Entries are appended only when Result equals "True"
     * ignoring case. A JSON error stops parsing and keeps what was already added, and a second
     * call appends again instead of replacing.
     */
    public void ParsingCategory(String response) {

        JSONObject json = null;
        try {
            json = new JSONObject(response);
            JSONObject json1;
            String s_result = json.getString("Result");
            JSONArray jsonArray = json.getJSONArray("Category");
            for (int i = 0; i < jsonArray.length(); i++) {
                if (s_result.equalsIgnoreCase("True")) {
                    json1 = jsonArray.getJSONObject(i);

                    categoryDto = new CategoryDto();

                    categoryDto.setCategoryId(json1.getString("CategoryId"));
                    categoryDto.setCategoryName(json1.getString("CategoryName"));

                    // categoryList and categoryDTOArrayList grow in step, so one position indexes
                    // both. showcategoryDialog depends on this to map a tapped name to its id.
                    categoryList.add(json1.getString("CategoryName"));
                    categoryDTOArrayList.add(categoryDto);
                }

            }
        } catch (JSONException e) {
            Log.e("Parser Exception:", e + "");
        }
    }

    /**
     * Builds a new list dialog over categoryList each time it opens. Tapping a row writes its name
     * into the category field and its id into category_id, then closes the dialog.
     */
    public void showcategoryDialog(String title) {

        spinnerCategoryDialog = new Dialog(this);
        spinnerCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinnerCategoryDialog.setContentView(R.layout.spinercustom);
        ListView lv = (ListView) spinnerCategoryDialog.findViewById(R.id.spinneritemlist);
        TextView txtdialogtitle = (TextView) spinnerCategoryDialog.findViewById(R.id.txtdialogtitleAskgurudev);
        txtdialogtitle.setText(title);
        Log.e("div  showCategoryDialog", categoryList.size() + "");
        lv.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_style, categoryList));
        spinnerCategoryDialog.show();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edt_selectCategory.setText(categoryList.get(position));
                category_id = categoryDTOArrayList.get(position).getCategoryId();
                spinnerCategoryDialog.dismiss();
                Log.e("category_id", category_id + "");
            }
        });
    }

    /*Download Category*/
    private class DownloadCategoryAsync extends AsyncTask<String, String, String> {

        /**
         * Shows the shared, non-cancelable progress dialog while categories load.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(ReportAnIncidentActivity.this);
                pd.setMessage("Loading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs the SOAP call off the main thread.
            return CallApiForGetCategory();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The reply is parsed only while the dialog is still showing; if it was dismissed
            // first, the categories are dropped.
            if (pd != null && pd.isShowing()) {
                Log.e("Stream Data:......", result);
                ParsingCategory(result);
                pd.dismiss();
            }
        }
    }

    /* image upload*/
    @SuppressWarnings("unused")
    class ImageUploadTask extends AsyncTask<String, Integer, String> {

        /**
         * Total multipart size, set before the request runs so the progress callback can turn
         * bytes sent into a percentage.
         */
        long totalSize;
        String temp_Distribution_Proof1 = "", temp_Distribution_Proof2 = "", temp_Distribution_Proof3 = "";
        /**
         * This pd hides the activity's shared dialog, so each upload task starts with null and
         * builds its own.
         */
        ProgressDialog pd;
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {

            Log.e("inside updateDistribution  image pre", "inside updateDistribution pre");

            if (pd == null) {
                pd = new ProgressDialog(ReportAnIncidentActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Starts as "fail"; after the loop it holds only the reply from the last image upload,
            // which onPostExecute compares with "OK".
            String s = "fail";
            ImageNameStringNew = "";
            Log.e("inside updateDistribution image main do in back", "inside updateDistribution image main do in back");

            Log.e("tempStoreImageName>>>>>>>>", tempStoreImageName.size() + "");

            Log.e("tempStoreImageName______________", tempStoreImageName.get(0) + "");
            if (tempStoreImageName.size() > 0) {


                // Each name is appended to ImageNameStringNew with a trailing comma before its
                // upload, whatever that upload returns.
                for (int k = 0; k < tempStoreImageName.size(); k++) {
                    Log.e("ImageNameStringNew>>>inside loop", ImageNameStringNew + "");
                    ImageNameStringNew = ImageNameStringNew + tempStoreImageName.get(k).trim() + ",";
                    s = uploadImages(tempStoreImageName.get(k));
                }
            }

            // The video is uploaded in this same task; its reply decides only whether the local
            // file is deleted and is not part of the task result.
            if (VedioPATH != null || !VedioPATH.equals("")) {/*Upload Vedio..*/
                vedioFile = null;
                String ResponceVideo = "OK";
                try {

                    if (VedioPATH != null) {
                        if (!"".equalsIgnoreCase(VedioPATH)) {
                            Log.e("VedioName", "Abc" + VedioPATH);
                            vedioFile = new File(VedioPATH); // Set file from path

                            Log.e("Video", " Upload File Ka URL**" + VedioPATH);
                            ResponceVideo = uploadLargeFile(VedioPATH, UrlUtil.IMAGE_UPLOAD_URL);
                            Log.e("Vedio", " Upload Ka Responce " + ResponceVideo);

                            // The recording is deleted only when the server replies "ok" ignoring
                            // case; VedioPATH still holds the path and is sent in the report.
                            if (ResponceVideo.equalsIgnoreCase("ok")) {
                                File file1 = new File(VedioPATH);
                                file1.delete();

                                Log.e("File Deleted", "Deleted");
                            }
                        }
                    }
                } catch (Exception e1) {
                    Log.e("Exception", "" + e1);

                }

            }

            return s;
        }


        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        /**
         * Dismisses this task's own dialog and asks the user to retry unless the result equals
         * "OK" ignoring case.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                pd.dismiss();
                Log.e("image upload resp ..", result);
                if (result == null || !result.equalsIgnoreCase("OK")) {
                    Toast.makeText(ReportAnIncidentActivity.this, "Please try again...", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("exc..", e.toString());
            }
        }


        /**
         * Posts one image file as the multipart part "uploaded_file", with its name as the file
         * name, and returns the response body, or null on any exception.
         */
        public String uploadImages(String imagename) {
            File destination = CommonFunctions.getFileLocation(ReportAnIncidentActivity.this.getApplicationContext(), "");
            String destinationpath = destination.toString();
            // The file is found as the app's image directory plus "/" plus the name;
            // getFileLocation with an empty name supplies the directory.
            imagePATH = destinationpath + "/" + imagename;

            File sourceFile = null;
            try {
                sourceFile = new File(imagePATH);
            } catch (Exception e) {
                e.printStackTrace();

            }

            HttpClient httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost(UrlUtil.IMAGE_UPLOAD_URL);
            Log.e("image...", "upload image url.." + UrlUtil.IMAGE_UPLOAD_URL);
            try {
                CustomMultiPartEntity entity = new CustomMultiPartEntity(
                        new CustomMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // Example: 51200 of 204800 bytes gives (int)(0.25 * 100) = 25.
                                // onProgressUpdate does nothing with the value, so it is not
                                // shown.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });


                entity.addPart("uploaded_file", new FileBody(
                        sourceFile, imagename));


                // Read after the part is added, so it is the full body size that the progress
                // callback divides by.
                totalSize = entity.getContentLength();
                httpPost.setEntity(entity);

                HttpResponse response = httpClient.execute(httpPost,
                        localContext);
                String responseurl_doc1 = EntityUtils
                        .toString(response.getEntity());
                Log.e("image resp from server..", responseurl_doc1);

                return responseurl_doc1;

            } catch (Exception e) {
                Log.e("Exception", e.toString());
                return null;
            }

        }

        /**
         * Posts a file as the multipart part "uploaded" in browser-compatible mode and returns the
         * reply's lines joined with no separator, so "ok\n" becomes "ok". Any exception returns
         * "exe", which never matches "ok".
         */
        public String uploadLargeFile(String exsistingFileName, String uploadUrl) {
            try {
                HttpClient httpclient = new DefaultHttpClient();

                Log.e("--=-=---", "=======upload url=====" + uploadUrl);

                HttpPost httppost = new HttpPost(uploadUrl);

                MultipartEntity mp = new MultipartEntity(
                        HttpMultipartMode.BROWSER_COMPATIBLE);

                // An empty name sends a multipart body with no parts.
                if (!exsistingFileName.equals("")) {
                    mp.addPart("uploaded", new FileBody(new File(exsistingFileName)));
                }

                httppost.setEntity(mp);

                HttpResponse resp = httpclient.execute(httppost);

                // --------Reading response from server
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        resp.getEntity().getContent(), "UTF-8"));

                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }

                String responseString = sb.toString();
                Log.e("Response:............", responseString);

                return responseString;

            } catch (Exception e) {
                Log.e(e.getClass().getName(), e.getMessage());
                return "exe";

            }
        }

    }


    /*Video Upload Task*/
    @SuppressWarnings("unused")
    class VideoUploadTask extends AsyncTask<String, Integer, String> {

        long totalSize;
        ProgressDialog pd;
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            Log.e("inside updateDistribution  image pre", "inside updateDistribution pre");

            if (pd == null) {
                pd = new ProgressDialog(ReportAnIncidentActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // The task result is the upload reply; when VedioPATH is empty the preset "OK" is
            // returned and no request is made.
            String s = "fail";


            Log.e("inside video main do in back", "inside video main do in back");

            if (VedioPATH != null || !VedioPATH.equals("")) {
                vedioFile = null;
                String ResponceVideo = "OK";
                try {

                    if (VedioPATH != null && !"".equalsIgnoreCase(VedioPATH)) {
                        Log.e("VedioName", "Abc" + VedioPATH);
                        vedioFile = new File(VedioPATH); // Set file from path

                        Log.e("Video", " Upload File Ka URL**" + VedioPATH);
                        ResponceVideo = uploadLargeFile(VedioPATH, UrlUtil.IMAGE_UPLOAD_URL);
                        Log.e("Vedio", " Upload Ka Responce " + ResponceVideo);

                        // As in ImageUploadTask, the local file is removed only on an "ok" reply.
                        if (ResponceVideo.equalsIgnoreCase("ok")) {
                            File file1 = new File(VedioPATH);
                            file1.delete();

                            Log.e("File Deleted", "Deleted");
                        }
                    }
                } catch (Exception e1) {
                    Log.e("Exception", "" + e1);

                }
                s = ResponceVideo;
            }


            return s;
        }


        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        /**
         * Dismisses this task's own dialog and asks the user to retry unless the reply equals "OK"
         * ignoring case.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                pd.dismiss();
                Log.e("video upload resp ..", result);
                if (result == null || !result.equalsIgnoreCase("OK")) {
                    Toast.makeText(ReportAnIncidentActivity.this, "Please try again...", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("exc..", e.toString());
            }
        }

        /**
         * Same request and reply handling as ImageUploadTask.uploadLargeFile: part "uploaded",
         * lines joined without separators, "exe" on any exception.
         */
        public String uploadLargeFile(String exsistingFileName, String uploadUrl) {
            try {
                HttpClient httpclient = new DefaultHttpClient();

                Log.e("--=-=---", "=======upload url=====" + uploadUrl);

                HttpPost httppost = new HttpPost(uploadUrl);

                MultipartEntity mp = new MultipartEntity(
                        HttpMultipartMode.BROWSER_COMPATIBLE);

                if (!exsistingFileName.equals("")) {
                    mp.addPart("uploaded", new FileBody(new File(exsistingFileName)));
                }

                httppost.setEntity(mp);

                HttpResponse resp = httpclient.execute(httppost);

                // --------Reading response from server
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        resp.getEntity().getContent(), "UTF-8"));

                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }

                String responseString = sb.toString();
                Log.e("Response:............", responseString);

                return responseString;

            } catch (Exception e) {
                Log.e(e.getClass().getName(), e.getMessage());
                return "exe";

            }
        }

    }

    /*Send Report Data*/
    private class SendReportDataAsync extends AsyncTask<String, String, String> {

        /**
         * Reuses the activity's shared dialog, so if category loading created it first, its
         * "Loading. Please wait..." message is shown here too.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(ReportAnIncidentActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Apart from the image names, every value comes from the arguments, so it is the value
            // read when Send was tapped.
            String s_id = params[0];
            // Read when the task runs, not from execute's arguments: ImageUploadTask runs first on
            // the same serial executor and builds the uploaded names into this field.
            String s_image = ImageNameStringNew;
            String s_description = params[2];
            String date = params[3];
            String time = params[4];
            String lat = params[5];
            String lon = params[6];
            String imei_no = params[7];
            String vedio = params[8];
            String cotactInfo = params[9];
            String category_id = params[10];
            String s_zone = params[11];
            String s_ward = params[12];

            LoggerUtil.e("ID", s_id);
            LoggerUtil.e("UMCImage", s_image);
            LoggerUtil.e("Description", s_description);
            LoggerUtil.e("SendDate", date);
            LoggerUtil.e("SendTime", time);
            LoggerUtil.e("Latitude", lat);
            LoggerUtil.e("Longtitude", lon);
            LoggerUtil.e("iimeiNo", imei_no);
            LoggerUtil.e("video", vedio);
            LoggerUtil.e("contactinfo", cotactInfo);
            LoggerUtil.e("categoryid", category_id);
            LoggerUtil.e("Zone", s_zone);
            LoggerUtil.e("Ward", s_ward);


            return CallApiForSendData(s_id, s_image, s_description, date, time, lat, lon, imei_no, vedio, cotactInfo, category_id, s_zone, s_ward);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The reply is handled only while the shared dialog is showing, and the dialog is
            // closed first.
            if (pd != null && pd.isShowing()) {
                Log.e("Stream Data:......", result);
                pd.dismiss();
                try {
                    // Expects an object with "Result" and "Msg". "True" shows Msg and posts a
                    // notification, "False" and "Fail" show Msg only, and any other value shows
                    // nothing. Because AlertBox's OK closes the activity, every reply that is
                    // shown ends the screen.
                    JSONObject jObj = new JSONObject(result);
                    String result1 = jObj.getString("Result");
                    String msg = jObj.getString("Msg");

                    if (result1.equalsIgnoreCase("True")) {
                        message = msg;
                        AlertBox(message, ReportAnIncidentActivity.this);

                        //random number generator
                        int uniqueNumber = (int) (Math.random() * 100);
                        // uniqueNumber is 0 to 99 and serves as both the notification id and the
                        // PendingIntent request code, so a later report that draws the same number
                        // replaces the earlier notification and its intent extras.
                        displayRevertNotification(getApplicationContext(), "Your information is delivered.", uniqueNumber);

                    } else if (result1.equalsIgnoreCase("False")) {
                        AlertBox(msg, ReportAnIncidentActivity.this);
                    } else if (result1.equalsIgnoreCase("Fail")) {
                        AlertBox(msg, ReportAnIncidentActivity.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not a JSON object, including the fallback array from
                    // CallApiForSendData, lands here.
                    Toast.makeText(ReportAnIncidentActivity.this, "Please try again...", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /*Display Notification*/
    private void displayRevertNotification(Context context, String reply, int uniqueNumber) {
        // Posts a notification that opens Gcm_demo_clientActivity with the full reply in the
        // "revertMsg" extra; only the shown text is shortened.
        Log.e("", "in display revertNotification");

        NotificationCompat.Builder mBuilder;
        String title = context.getString(R.string.app_name);
        Intent notificationIntent = new Intent(this, Gcm_demo_clientActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("revertMsg", reply);

        String disp_reply = reply;
        // Text over 30 characters becomes its first 29 plus "...", 32 in all; "Your information is
        // delivered." has exactly 30 characters, so it is shown whole.
        if (reply.length() > 30)
            disp_reply = reply.substring(0, 29) + "...";
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code.
        PendingIntent notifyIntent = PendingIntent.getActivity(getApplicationContext(),
                uniqueNumber, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // setAutoCancel removes the notification once the user taps it.
        mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcon()).setContentTitle(title)
                .setContentText(disp_reply).setTicker("Personal Alert!")
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(icon)
                .setContentIntent(notifyIntent)
                .setAutoCancel(true);
        NotificationManager mnotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mnotificationManager.notify(uniqueNumber, mBuilder.build());
    }

    /**
     * From Lollipop on, the notification_icon drawable is the small icon; older versions use the
     * launcher icon.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.notification_icon : R.mipmap.ic_launcher;
    }

    /**
     * Shows a non-cancelable acknowledgment dialog with the given message; its OK button dismisses
     * it and finishes the activity. The dialog field is replaced on each call, and the
     * CommonFunctions.AlertBox used by Validation is a different method.
     */
    public void AlertBox(String messege, Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setContentView(R.layout.custom_layout_big);
        Button btnOK = (Button) dialog.getWindow().findViewById(R.id.btnOk);
        TextView txtMsg = (TextView) dialog.getWindow().findViewById(R.id.txtMsg);

        TextView txtTitle = (TextView) dialog.getWindow().findViewById(R.id.txtTitle);
        txtTitle.setText("Acknowledgment");
        txtMsg.setText(messege);
        dialog.setCancelable(false);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

}
