/*
 * Shows one complaint passed in through the starting intent and lets a logged-in user change its
 * status, add a comment or attach a cropped image, each sent to a SOAP service. onCreate fills the
 * header and details from the Complaintdto, starts a timer that advances the image pager every 10
 * s, and loads the comment list through GetCommentByServerAsync. Taps go through Buttonclick,
 * which checks connectivity and the matching Validation method before starting an AsyncTask that
 * calls the server off the main thread and handles the reply in onPostExecute. The three update
 * tasks close the screen on success and otherwise post to a Handler that shows a retry toast.
 * Images come from the camera or a content picker, pass through UCrop and are saved to a local
 * file at imagePATH, which FileUploadTask posts as multipart before AddAdminImageServerAsync
 * records profileImagename against the complaint id.
 */
package com.info.umc.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.umc.Adapter.ComplaintImagesAdapter;
import com.info.umc.Commanfunction.CommonFunctions;
import com.info.umc.Commanfunction.CustomMultiPartEntity;
import com.info.umc.Commanfunction.LoggerUtil;
import com.info.umc.Commanfunction.ParseServerResponse;
import com.info.umc.Commanfunction.SharedPreferencesUtil;
import com.info.umc.Commanfunction.UrlUtil;
import com.info.umc.Dto.CommentDto;
import com.info.umc.Dto.Complaintdto;
import com.info.umc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.viewpagerindicator.CirclePageIndicator;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class LoginComplaintDetailActivity extends AppCompatActivity {

    /**
     * Read from the intent extra "complaintArrayList"; only setData reads it, and uses just its
     * size as the row count.
     */
    ArrayList<Complaintdto> complaintArrayList;
    LinearLayout procured_person_list_layout,comment_list_layout;
    Button btnUpload_Image,btnUpdate_status,btnUpdateComment;
    Uri imageUri, resultUri;
    /**
     * Name generated for the picture being captured or picked; the camera branch of
     * onActivityResult rebuilds the file path from it, so it must not change between TacPicture
     * and the camera result.
     */
    String imageName = "";
    /**
     * Name the uploaded file is sent under and the name passed to the admin image API; Validation
     * treats the empty string as no image chosen.
     */
    String profileImagename = "";
    ProgressDialog pd;
    /**
     * Absolute path of the local file FileUploadTask reads; the gallery branch sets it to the
     * saved copy and handleCrop then replaces it with the cropped copy, so a camera picture only
     * gets a path here after cropping.
     */
    String imagePATH;
    /**
     * Set true when a camera or gallery result arrives and after a crop is saved, false on a crop
     * error.
     */
    boolean isImageAvailable = false;
    LayoutInflater inflater;
    EditText edt_selectStatus,edt_comment;
    /**
     * Replaced as a whole by parseResponseComment and drawn by setCommentData; empty until a
     * comment fetch succeeds.
     */
    ArrayList<CommentDto> commentDtosArraryList = new ArrayList<CommentDto>();
    Dialog spinnerDialog;
    /**
     * Entries offered by the status picker; the chosen text is sent to the server exactly as
     * written here.
     */
    String status[] = {"Select All", "Selected", "Fake", "Not Actionable", "Action Taken", "Action Completed", "Deleted"};
    ArrayList<String> stringStatusGroupList = new ArrayList<String>(Arrays.asList(status));
    /**
     * Last picked status; the update button sends the edit text instead of this field.
     */
    String s_status;
    /**
     * Complaint id taken from dto, sent with every status, comment and image call.
     */
    String s_id = "";
    /**
     * Login user name parsed in onCreate; stays empty if the saved login JSON is missing or cannot
     * be parsed, and is then sent empty with comments.
     */
    String s_userName = "";

    Complaintdto dto;
    ImageView IV_complaint;
    Button btnCamera, btnGallery;
    Dialog camera_dialog;
    Uri sourceUri, destinationUri;
    int screen_width;
    /**
     * File name taken from the crop output; handleCrop saves the cropped bitmap under it.
     */
    String croppedFileName;
    TextView txt_date_complaint;
    /**
     * Request codes that tell a gallery result from a camera result in onActivityResult; crop
     * results come back with UCrop's own request code.
     */
    public static final int REQUEST_GALLERY_ACTIVITY_CODE = 146;
    public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
    Bitmap bitmap;

    /**
     * Static fields shared by the auto-swipe runnable and the page listener: NUM_PAGES is the
     * image count and currentPage the page the timer works from.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /** Swipes the pager every 10 s; cancelled when the screen is destroyed. */
    Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_complaint_detail);
        /// Get Complaint Data.....
        dto = (Complaintdto) getIntent().getExtras().getSerializable("ComplaintDto");
        complaintArrayList = (ArrayList<Complaintdto>) getIntent().getSerializableExtra("complaintArrayList");

        // Used by setData and setCommentData to build their rows.
        inflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        s_id = dto.getId();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarcomplaintDetail);
        setSupportActionBar(toolbar);
        // The plain title is hidden because the collapsing toolbar below shows the complaint
        // number instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get User Name

        String strsharedPrefer = SharedPreferencesUtil.getSharedPrefer(LoginComplaintDetailActivity.this, SharedPreferencesUtil.USER_Login_RESPONSE_JSON);

        // Any failure here, including a missing preference, is swallowed and leaves s_userName
        // empty.
        try {
            JSONObject jsonObjMain = new JSONObject(strsharedPrefer);
            // parseLoginResponse maps the saved login JSON; a null user name throws on toString
            // and lands in the catch.
            s_userName = ParseServerResponse.parseLoginResponse(jsonObjMain).getUsername().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar);
        // The complaint number is both the collapsing title and the text of txt_complaint_no
        // below.
        collapsingToolbarLayout.setTitle(dto.getComplaintNo1());
        collapsingToolbarLayout.setContentScrimColor(Color.parseColor("#10659E"));

        procured_person_list_layout = (LinearLayout) findViewById(R.id.procured_person_list_layout);
        comment_list_layout = (LinearLayout) findViewById(R.id.comment_list_layout);
        edt_selectStatus = (EditText) findViewById(R.id.edt_selectStatus);
        edt_comment = (EditText) findViewById(R.id.edt_comment);
        btnUpload_Image = (Button) findViewById(R.id.btnUpload_Image);
        btnUpdate_status = (Button) findViewById(R.id.btnUpdate_status);
        IV_complaint = (ImageView) findViewById(R.id.IV_complaint);
        txt_date_complaint= (TextView)findViewById(R.id.txt_date_complaint);
        btnUpdateComment = (Button)findViewById(R.id.btnUpdateComment);

        // Each view gets its own Buttonclick; the class switches on the view id, so one handler
        // type serves all five.
        edt_selectStatus.setOnClickListener(new Buttonclick());
        btnUpload_Image.setOnClickListener(new Buttonclick());
        IV_complaint.setOnClickListener(new Buttonclick());
        btnUpdate_status.setOnClickListener(new Buttonclick());
        btnUpdateComment.setOnClickListener(new Buttonclick());

        TextView txt_complaint_no = (TextView) findViewById(R.id.txt_complaint_no);
        TextView tv_complaint_description = (TextView) findViewById(R.id.tv_complaint_descriptio);
        TextView txt_complaint_type = (TextView) findViewById(R.id.txt_complaint_type);
        TextView txt_contact = (TextView) findViewById(R.id.txt_contact);
        txt_complaint_no.setText(dto.getComplaintNo1());
        tv_complaint_description.setText(dto.getDescription());
        txt_complaint_type.setText(dto.getCategoryName());
        txt_contact.setText(dto.getContactinfo());
        txt_date_complaint.setText(dto.getSendDate1());

        // init reads dto, so it must run after dto is set; it also creates swipeTimer, which
        // onDestroy cancels.
        init();

        // A null status or admin image name throws inside this block and is caught, which also
        // skips the image load below it.
        try {
            // An empty status keeps whatever text the layout gives the field, which is what
            // ValidationStatus compares against.
            if (!dto.getStatus().equalsIgnoreCase("")) {
                edt_selectStatus.setText(dto.getStatus());
            }
            // Only a complaint with an admin image name loads it from the server folder into
            // IV_complaint; the noimage drawable covers loading, an empty URI and a failed load.
            if (!dto.getUploadImageByAdmin().equalsIgnoreCase("")) {
                String imageUri1 = "http://complaints.example/manage/ComplaintDoc/" + dto.getUploadImageByAdmin();
                ImageLoader imageLoader = ImageLoader.getInstance();
                // Universal Image Loader ignores init on an instance that is already set up, so
                // repeat calls keep the first configuration.
                imageLoader.init(ImageLoaderConfiguration.createDefault(LoginComplaintDetailActivity.this));
                DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                                                     .cacheInMemory(true)
                                                     .cacheOnDisc(true)
                                                     .resetViewBeforeLoading(true)
                                                     .showImageForEmptyUri(R.drawable.noimage)
                                                     .showImageOnFail(R.drawable.noimage)
                                                     .showImageOnLoading(R.drawable.noimage)
                                                     .build();
                imageLoader.displayImage(imageUri1, IV_complaint, defaultOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Comments are fetched only when online; otherwise an alert is shown and the comment
        // section stays empty.
        if (CommonFunctions.haveInternet(LoginComplaintDetailActivity.this))
            new GetCommentByServerAsync().execute(s_id);
        else
            CommonFunctions.AboutBox("Internet Connection is required!", LoginComplaintDetailActivity.this);
    }

    /**
     * Passes once a picture has been captured or picked, that is once profileImagename is
     * non-empty; TacPicture sets it as soon as the camera is launched.
     */
    public boolean Validation() {
        boolean isValidate = true;
        if (profileImagename.equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please Capture or Select Image.", LoginComplaintDetailActivity.this);
            isValidate = false;
        }
        return isValidate;
    }

    /**
     * Rejects only the exact text "Select Status", ignoring case; any list entry, including
     * "Select All", passes.
     */
    public boolean ValidationStatus() {
        boolean isValidate = true;
        if (edt_selectStatus.getText().toString().equalsIgnoreCase("Select Status")) {
            CommonFunctions.AlertBox("Please Select Status.", LoginComplaintDetailActivity.this);
            isValidate = false;
        }
        return isValidate;
    }

    /**
     * Rejects only an empty comment; text made only of spaces passes.
     */
    public boolean ValidationComment() {
        boolean isValidate = true;
        if (edt_comment.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please Write Comment.", LoginComplaintDetailActivity.this);
            isValidate = false;
        }
        return isValidate;
    }




    @Override
    protected void onDestroy() {
        // Stops the TimerTask so it no longer posts Update to the handler once the screen is gone.
        swipeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen; the call still goes on to the superclass afterwards.
        switch (id) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        mPager = (ViewPager) findViewById(R.id.pager);
        // The adapter shows dto's image list and NUM_PAGES takes that list's size, so the wrap
        // check in Update matches the page count.
        mPager.setAdapter(new ComplaintImagesAdapter(LoginComplaintDetailActivity.this, dto.getImages()));
        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        NUM_PAGES = dto.getImages().size();
        // Auto start of viewpager
        final Handler handler = new Handler();
        // Posted through handler so the pager is changed on the main thread; the TimerTask itself
        // runs on the timer's own thread.
        final Runnable Update = new Runnable() {
            public void run() {
                // Wrap: at or past the last page currentPage becomes -1, and the first
                // post-increment below turns it into 0, so with three pages and currentPage 3 the
                // pager is sent back to page 0.
                if (currentPage >= NUM_PAGES) {
                    currentPage = -1;
                }
                // This log's post-increment moves currentPage, so the next line passes a value one
                // higher than the one logged.
                Log.e("Page---->", "--" + (currentPage++));
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        // First swipe after 10000 ms, then one every 10000 ms until swipeTimer is cancelled.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 10000, 10000);
        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the timer in step with manual swipes: the next tick starts from the page
                // now shown.
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });
    }

    /**
     * Builds a fresh list dialog on each call with msg as its title; picking an entry writes it to
     * both edt_selectStatus and s_status and closes the dialog.
     */
    public void showStatusDialog(String msg){
        spinnerDialog = new Dialog(this);
        // No system title bar; the custom layout supplies its own title view.
        spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinnerDialog.setContentView(R.layout.spinercustom);
        ListView spinneritemlist = (ListView) spinnerDialog.findViewById(R.id.spinneritemlist);
        TextView txtdialogtitleAskgurudev = (TextView) spinnerDialog.findViewById(R.id.txtdialogtitleAskgurudev);
        txtdialogtitleAskgurudev.setText(msg);
        spinneritemlist.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.spinner_style, stringStatusGroupList));
        spinnerDialog.show();
        spinneritemlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edt_selectStatus.setText(stringStatusGroupList.get(position));
                spinnerDialog.dismiss();
                s_status = stringStatusGroupList.get(position);
            }
        });
    }

    /**
     * Each button opens its picker only when CommonFunctions.isSdPresent passes, and the dialog
     * closes after either tap whether or not a picker opened.
     */
    public void cameraGallery_chooserDialog() {
        camera_dialog = new Dialog(this);
        camera_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        camera_dialog.setContentView(R.layout.camera_chooser);
        // The open and close animation comes from the DialogAnimation style.
        camera_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        btnCamera = (Button) camera_dialog.findViewById(R.id.btnCamera);
        btnGallery = (Button) camera_dialog.findViewById(R.id.btnGallery);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunctions.isSdPresent()) {
                    TacPicture();
                } else {
                    Toast.makeText(LoginComplaintDetailActivity.this, "SdCard Not Present", Toast.LENGTH_SHORT).show();
                }
                camera_dialog.dismiss();
            }
        });
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunctions.isSdPresent()) {
                    pickImage();
                } else {
                    Toast.makeText(LoginComplaintDetailActivity.this, "SdCard Not Present", Toast.LENGTH_SHORT).show();
                }
                camera_dialog.dismiss();
            }
        });
        camera_dialog.show();
    }

    /**
     * CATEGORY_OPENABLE limits results to URIs that can be opened as a stream, which decodeUri
     * relies on.
     */
    public void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_GALLERY_ACTIVITY_CODE);
    }

    /**
     * Reserves a fresh file name and location before launching the camera; with EXTRA_OUTPUT the
     * camera app writes the full picture to that file instead of returning a thumbnail.
     */
    public void TacPicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageName = CommonFunctions.CreateImageName();
        profileImagename = imageName;
        imageUri = Uri.fromFile(CommonFunctions.getFileLocation(this, imageName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The limit is passed as a long, 1024*1024 bytes (1 MB).
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, (long) (1024 * 1024));
        startActivityForResult(intent, REQUEST_Camera_ACTIVITY_CODE);
    }

    /**
     * Reads the image twice, first for its bounds only, then subsampled. The loop halves both
     * sides while both halves stay at or above 800, so a 4000x3000 image gives scale 2 (2000x1500,
     * since 1000x750 would fall under 800) and any image with a side under 1600 decodes at full
     * size.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);
        int REQUIRED_SIZE = 800;
        int scale = 1;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // inSampleSize is a divisor of each side; the loop only produces powers of two, which the
        // decoder applies directly.
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Camera result: the picture is already in the file named by imageName, so only the
            // crop URIs are built here; a cancelled capture matches neither branch.
            if (requestCode == REQUEST_Camera_ACTIVITY_CODE && resultCode == RESULT_OK) {
                try {
                    isImageAvailable = true;
                    Toast.makeText(LoginComplaintDetailActivity.this, "Picture is taken", Toast.LENGTH_SHORT).show();
                    // The path is rebuilt from imageName rather than read from data, since with
                    // EXTRA_OUTPUT the camera app may return no data intent.
                    String imgpath = CommonFunctions.getFileLocation(this, imageName).getAbsolutePath();
                    sourceUri = Uri.parse(new File("file://" + imgpath).toString());
                    // The crop output goes into the cache directory under the same name, so the
                    // cropped file name later equals imageName.
                    destinationUri = Uri.fromFile(new File(getCacheDir(), imageName));
                    profileImagename = imageName;
                    Log.e("Camera Image Path........", imageName);
                    Log.e("sourceUri_in_camera>>>", "" + sourceUri);
                    Log.e("destinationUri_in_camera>>>", "" + destinationUri);
                    Log.e("Image Name_in_camera>>>", "" + profileImagename);
                    // Starts a square crop; its result comes back to this method with
                    // UCrop.REQUEST_CROP.
                    UCrop.of(sourceUri, destinationUri).withAspectRatio(1, 1).withMaxResultSize(screen_width - 50, screen_width - 50).start(LoginComplaintDetailActivity.this);
                } catch (Exception e) {
                    Log.e("exception....", e.toString());
                }
            } else if (requestCode == REQUEST_GALLERY_ACTIVITY_CODE && resultCode == RESULT_OK) {
                isImageAvailable = true;
                Toast.makeText(LoginComplaintDetailActivity.this, "Picture is Selected", Toast.LENGTH_SHORT).show();
                // Gallery result: the picked image is decoded downscaled, shown at once and saved
                // under a new name so UCrop gets a local file as its source.
                imageUri = data.getData();
                try {
                    Bitmap photo = decodeUri(imageUri);
                    IV_complaint.setImageBitmap(photo);
                    imageName = CommonFunctions.CreateImageName();
                    profileImagename = imageName;
                    imagePATH = CommonFunctions.getFileLocation(this, imageName).getAbsolutePath();
                    // Saves the downscaled bitmap, not the original file, so the crop and the
                    // upload start from at most the decoded size.
                    CommonFunctions.saveBitmap(photo, LoginComplaintDetailActivity.this, imageName);
                    sourceUri = Uri.parse(new File("file://" + imagePATH).toString());
                    destinationUri = Uri.fromFile(new File(getCacheDir(), imageName));
                    Log.e("Gallery Image Path........", imageName);
                    Log.e("sourceUri_in_Gallery>>>", "" + sourceUri);
                    Log.e("destinationUri_in_Gallery>>>", "" + destinationUri);
                    Log.e("Image Name_in_Gallery>>>", "" + profileImagename);
                    UCrop.of(sourceUri, destinationUri).withAspectRatio(1, 1).withMaxResultSize(screen_width - 50, screen_width - 50).start(LoginComplaintDetailActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The crop result arrives as a separate call of this method, so it is checked apart
            // from the two branches above.
            if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                LoggerUtil.e("resultUri>>>>>>", "" + UCrop.getOutput(data));
                handleCrop(resultCode, data);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                UCrop.getError(data);
            }
        } catch (Exception e) {
            // Anything thrown outside the inner catches, such as a null data intent on a crop
            // result, is logged and dropped.
            Log.e("Exception result", "" + e);
        }
    }

    /**
     * Only called with RESULT_OK. Shows the crop, reloads it as a bitmap and saves it under the
     * crop file's own name, so imagePATH points at the saved cropped copy that FileUploadTask
     * uploads.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            resultUri = UCrop.getOutput(result);
            Log.e("resultUriAfterCrop>>>", "" + resultUri);
            IV_complaint.setImageURI(resultUri);
            Uri uri = Uri.parse(resultUri.toString());
            // Takes the last path segment; for the cache output built in onActivityResult this is
            // imageName again, matching profileImagename.
            croppedFileName = new File("" + uri).getName();
            Log.e("imgAfterCrop>>>", "" + croppedFileName);
            try {
                // Reloads the crop output through the content resolver so it can be written again
                // to the app's own file location.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                CommonFunctions.saveBitmap(bitmap, this, croppedFileName);
                String getCroppedImgPath = CommonFunctions.getFileLocation(this, croppedFileName).getAbsolutePath();
                Log.e("SavedImageImg_Path>>>", "" + getCroppedImgPath);
                imagePATH = getCroppedImgPath;
                isImageAvailable = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            isImageAvailable = false;
            final Throwable cropError = UCrop.getError(result);
            Toast.makeText(LoginComplaintDetailActivity.this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Sends the complaint id and the uploaded file name to the admin image method and returns the
     * reply's text; the transport timeout is 60000 ms.
     */
    public String CallApiForUploadAdminImage(String Id, String ImageName) {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_UPLOAD_ADMIN_ID);

        PropertyInfo param1 = new PropertyInfo();
        param1.setName("Id");
        param1.setValue(Id);
        request.addProperty(param1);

        PropertyInfo param2 = new PropertyInfo();
        param2.setName("ImageName");
        param2.setValue(ImageName);
        request.addProperty(param2);

        // All four SOAP calls in this class share this setup: a SOAP 1.1 envelope, .NET formatting
        // of the parameters, and the request as the outgoing body.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_UPLOAD_ADMIN_ID, envelope);
            // The cast expects the service to answer with a simple value; its text is returned
            // unchanged.
            SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
            String reponse = resultsString.toString();
            LoggerUtil.e("Response>>>>>>", "" + reponse);
            return reponse;
        }
        catch (IOException exception) {
            LoggerUtil.e("IOException>>>>>>", exception.toString());
        }
        catch (XmlPullParserException exception) {
            LoggerUtil.e("Exception>>>>>", exception.toString());
        }
        // A failed call answers "fail", which the update tasks report with a retry toast.
        return "[{\"result\":\"fail\"}]";
    }

    /**
     * Created with the activity on the main thread, so the toast shows there. Message 0 comes from
     * parseAdminImageResponse when the server's Result is "False", or from a failed admin image
     * call.
     */
    Handler adminImageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Runs after the success toast and finish(); only a Result of False queues message 0. A reply
     * that is not a JSON object, or lacks Result, throws and is swallowed.
     */
    public void parseAdminImageResponse(String resp) {
        try {
            JSONObject jsonObject = new JSONObject(resp);
            // getString throws when the key is missing, and the catch below drops that.
            String result = jsonObject.getString("Result");
            if (result.equalsIgnoreCase("True")) {

            } else if (result.equalsIgnoreCase("False")) {
                adminImageHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // send to API
    public String CallApiForUpdateComment(String Comment,String Id,String UserName) {
        // The order is comment, id, user name, as UpdateCommentServerAsync passes them.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_UPDATE_COMMENT_BY_ID);

        PropertyInfo param1 = new PropertyInfo();
        param1.setName("Comment");
        param1.setValue(Comment);
        request.addProperty(param1);

        PropertyInfo param2 = new PropertyInfo();
        param2.setName("Id");
        param2.setValue(Id);
        request.addProperty(param2);

        PropertyInfo param3 = new PropertyInfo();
        param3.setName("UserName");
        param3.setValue(UserName);
        request.addProperty(param3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_UPDATE_COMMENT_BY_ID, envelope);
            SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
            String reponse = resultsString.toString();
            LoggerUtil.e("Response>>>>>>", "" + reponse);
            return reponse;
        }
        catch (IOException exception) {
            LoggerUtil.e("IOException>>>>>>", exception.toString());
        }
        catch (XmlPullParserException exception) {
            LoggerUtil.e("Exception>>>>>", exception.toString());
        }
        // A failed call answers "fail", which the update tasks report with a retry toast.
        return "[{\"result\":\"fail\"}]";
    }

    /**
     * Message 0 comes from parseStatusResponse, which the status update task uses, or from a
     * failed status call.
     */
    Handler statusHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Same rules as parseAdminImageResponse, applied to the status reply.
     */
    public void parseStatusResponse(String resp) {
        try {
            JSONObject jsonObject = new JSONObject(resp);
            String result = jsonObject.getString("Result");
            if (result.equalsIgnoreCase("True")) {

            } else if (result.equalsIgnoreCase("False")) {
                statusHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // send to API
    public String CallApiForUpdateStatus(String Id, String Status) {
        // Complaint id first, then the status text exactly as chosen from the status list.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_UPDATE_COMPLAINT_STATUS_ADMIN_ID);

        PropertyInfo param1 = new PropertyInfo();
        param1.setName("Id");
        param1.setValue(Id);
        request.addProperty(param1);

        PropertyInfo param2 = new PropertyInfo();
        param2.setName("Status");
        param2.setValue(Status);
        request.addProperty(param2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_UPDATE_COMPLAINT_STATUS_ADMIN_ID, envelope);
            SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
            String reponse = resultsString.toString();
            LoggerUtil.e("Response>>>>>>", "" + reponse);
            return reponse;
        }
        catch (IOException exception) {
            LoggerUtil.e("IOException>>>>>>", exception.toString());
        }
        catch (XmlPullParserException exception) {
            LoggerUtil.e("Exception>>>>>", exception.toString());
        }
        // A failed call answers "fail", which the update tasks report with a retry toast.
        return "[{\"result\":\"fail\"}]";
    }

    /**
     * Message 0 comes from parseCommentResponse, which the comment update task uses, or from a
     * failed comment call.
     */
    Handler commentHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Same rules as parseAdminImageResponse, applied to the comment reply.
     */
    public void parseCommentResponse(String resp) {
        try {
            JSONObject jsonObject = new JSONObject(resp);
            String result = jsonObject.getString("Result");
            if (result.equalsIgnoreCase("True")) {

            } else if (result.equalsIgnoreCase("False")) {
                commentHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds procured_person_list_layout with one row per complaintArrayList entry; every row
     * takes its image and status from dto, so the list only sets the row count.
     */
    void setData() {
        procured_person_list_layout.removeAllViews();
        Log.e("complaintArrayList>>>>>>>>>>>>", "" + complaintArrayList.size());
        for (int i = 0; i < complaintArrayList.size(); i++) {
            View rowView = inflater.inflate(R.layout.action_taken_listing, null);
            TextView status = (TextView) rowView.findViewById(R.id.status);
            ImageView IV_actin_taken = (ImageView) rowView.findViewById(R.id.IV_actin_taken);

            String imageUri = "http://complaints.example/manage/ComplaintDoc/" + dto.getUploadImageByAdmin();
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(LoginComplaintDetailActivity.this));
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.noimage)
                    .showImageOnFail(R.drawable.noimage)
                    .showImageOnLoading(R.drawable.noimage)
                    .build();
            imageLoader.displayImage(imageUri, IV_actin_taken, defaultOptions);

            status.setText(dto.getStatus());

            procured_person_list_layout.addView(rowView);
        }
    }

    /**
     * Clears comment_list_layout and adds one row per held comment showing its date and time, text
     * and author; an empty list leaves the section empty.
     */
    void setCommentData() {
        comment_list_layout.removeAllViews();
        Log.e("commentDtosArraryList>>>>>>>>>>>>", "" + commentDtosArraryList.size());
        for (int i = 0; i < commentDtosArraryList.size(); i++) {
            View rowView = inflater.inflate(R.layout.comment_layout, null);
            TextView comment_date_time = (TextView) rowView.findViewById(R.id.comment_date_time);
            TextView comment = (TextView) rowView.findViewById(R.id.tv_comment_list_adapter);
            TextView createdBy = (TextView) rowView.findViewById(R.id.tv_name_commentlist);

            comment_date_time.setText(commentDtosArraryList.get(i).getCommentDateTime());
            comment.setText(commentDtosArraryList.get(i).getComment());
            createdBy.setText(commentDtosArraryList.get(i).getCreatedBy());

            comment_list_layout.addView(rowView);
        }
    }

    /**
     * Fetches the complaint's comments as text. On an I/O or parse error it returns an
     * array-shaped "No Record Found" reply, which lacks "fail", so GetCommentByServerAsync still
     * hands it to the parser.
     */
    public String CallApiForGetComment(String Id) {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GTE_COMMENT_BY_ID);

        PropertyInfo param1 = new PropertyInfo();
        param1.setName("Id");
        param1.setValue(Id);
        request.addProperty(param1);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_COMMENT_BY_ID, envelope);
            SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
            String reponse = resultsString.toString();
            LoggerUtil.e("Response>>>>>>", "" + reponse);
            return reponse;
        }
        catch (IOException exception) {

            LoggerUtil.e("IOException>>>>>>", exception.toString());
        }
        catch (XmlPullParserException exception) {
            LoggerUtil.e("Exception>>>>>", exception.toString());
        }
        // That text is a JSON array, so parseResponseComment's JSONObject constructor throws, the
        // catch swallows it, and the held list is left as it was.
        return "[{\"result\":\"No Record Found\"}]";
    }

    /**
     * Receives message 0 when the comment reply's Result is False; the case does nothing, so an
     * empty result shows no message.
     */
    Handler commentListHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    break;
            }
        }
    };

    /**
     * Result True replaces the held list with the Comment array; Result False only pings
     * commentListHandler; any other value leaves the list alone.
     */
    public void parseResponseComment(String respString) {
        try {
            JSONObject jsonObjMain = new JSONObject(respString);
            String result = jsonObjMain.getString("Result");
            if (result.equalsIgnoreCase("True")) {
                // Gson fills CommentDto by field name, so the JSON keys must match CommentDto's
                // field names for values to appear.
                JSONArray jsonArray = jsonObjMain.getJSONArray("Comment");
                commentDtosArraryList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<CommentDto>>() {
                }.getType());
            } else if (result.equalsIgnoreCase("False")) {
                commentListHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each server action connectivity is checked before validation, so an offline tap shows
     * the connection alert even when the input is invalid.
     */
    class Buttonclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.IV_complaint:
                    cameraGallery_chooserDialog();
                    break;
                case R.id.edt_selectStatus:
                    showStatusDialog("Select Status");
                    break;
                case R.id.btnUpload_Image:
                     if (CommonFunctions.haveInternet(LoginComplaintDetailActivity.this)) {
                         if (Validation()) {
                             if (imageName != null) {
                                 new FileUploadTask().execute();
                             }
                         }
                     } else
                       CommonFunctions.AboutBox("Internet Connection is required!", LoginComplaintDetailActivity.this);
                    break;
                  case R.id.btnUpdate_status:
                      if (CommonFunctions.haveInternet(LoginComplaintDetailActivity.this)) {
                          if (ValidationStatus()) {
                              // Sends the edit text as the status, so the value shown in the field
                              // is what the server gets.
                              new UpdateStatusServerAsync().execute(s_id,edt_selectStatus.getText().toString());
                          }
                      } else
                          CommonFunctions.AboutBox("Internet Connection is required!", LoginComplaintDetailActivity.this);
                      break;
                case R.id.btnUpdateComment:
                      if (CommonFunctions.haveInternet(LoginComplaintDetailActivity.this)) {
                          if (ValidationComment()) {
                              // Argument order comment, id, user name matches the indexes read in
                              // UpdateCommentServerAsync's doInBackground.
                              new UpdateCommentServerAsync().execute(edt_comment.getText().toString(),s_id,s_userName);
                          }
                      } else
                          CommonFunctions.AboutBox("Internet Connection is required!", LoginComplaintDetailActivity.this);
                    break;
            }
        }
    }

    // Uploads the image, then sends its name to the admin image API.
    class FileUploadTask extends AsyncTask<String, Integer, String> {
        /**
         * This task keeps its own pd, which is null for each new task, so it builds a fresh dialog
         * instead of sharing the activity's.
         */
        ProgressDialog pd;
        private ProgressDialog dialog;
        /**
         * Content length of the multipart body, set before the request runs; the progress callback
         * divides by it.
         */
        long totalSize;

        @Override
        protected void onPreExecute() {
            if (pd == null) {
                pd = new ProgressDialog(LoginComplaintDetailActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... param) {
            // A null imageName skips the upload and the task reports "fail".
            String img = imageName;
            String strRespAddData = "fail";
            if (img != null)
                strRespAddData = uploadImage();
            else
                img = "";

            return strRespAddData;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is dismissed before the result is checked, so it closes on both
                // paths.
                pd.dismiss();
                Log.e("image resp ..", "" + result);
                // Only a body equal to "OK", ignoring case, goes on to record the name; null from
                // a failed upload or any other body shows the retry toast.
                if (result != null && result.equalsIgnoreCase("OK")) {
                    new AddAdminImageServerAsync().execute(s_id, profileImagename);
                } else {
                    Toast.makeText(LoginComplaintDetailActivity.this, "Please try again...", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                Log.e("exc..", "" + ex.toString());
            }
        }

        @SuppressWarnings("deprecation")
        public String uploadImage() {
            File sourceFile = null;
            String result = null;
            String imageFrom = imagePATH;
            try {
                // new File throws only for a null path; the catch logs it and sourceFile stays
                // null.
                sourceFile = new File(imageFrom);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BasicHttpParams myParams = new BasicHttpParams();
            // Connect and read timeouts are both 3 * 60 * 1000 = 180000 ms, three minutes.
            HttpConnectionParams.setConnectionTimeout(myParams, 3 * 60 * 1000);
            HttpConnectionParams.setSoTimeout(myParams, 3 * 60 * 1000);
            HttpClient httpclient = new DefaultHttpClient(myParams);
            HttpContext localContext = new BasicHttpContext();
            HttpPost httppost = new HttpPost(UrlUtil.IMAGE_UPLOAD_URL);
            Log.e("image...", "upload discounted image url.." + UrlUtil.IMAGE_UPLOAD_URL);
            try {

                CustomMultiPartEntity entity = new CustomMultiPartEntity(
                        new CustomMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                // Percent of bytes sent: 512000 of a 1024000 byte body gives 50.
                                // onProgressUpdate is empty, so the value is not displayed.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });
                entity.addPart("uploaded_file", new FileBody(
                        sourceFile, profileImagename));
                // Measured after the part is added, so the length covers the file plus the
                // multipart framing.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                HttpResponse response = httpclient.execute(httppost,
                        localContext);
                HttpEntity r_entity = response.getEntity();
                // The whole body is returned as text; onPostExecute compares it with "OK".
                String responseServer = EntityUtils.toString(r_entity);
                Log.e("image resp from server..", "" + responseServer);
                return responseServer;

            } catch (Exception e) {
                Log.e("Exception", "" + e.toString());
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }
    }

    /**
     * Second step of the image upload, started only after FileUploadTask saw "OK"; it records
     * profileImagename against the complaint id.
     */
    private class AddAdminImageServerAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pd is the activity's shared dialog; if an earlier task already created it, that
            // task's message stays and this one's is not applied.
            if (pd == null) {
                pd = new ProgressDialog(LoginComplaintDetailActivity.this);
                pd.setMessage("Uploading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... param) {
            String respfromserver = "";
            String id = param[0];
            // This local hides the activity field of the same name; it holds the name passed in
            // from FileUploadTask.
            String imageName = param[1];

            LoggerUtil.e("Id", id);
            LoggerUtil.e("ImageName", imageName);

            respfromserver = CallApiForUploadAdminImage(id, imageName);

            return respfromserver;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // pd is never null here, because onPreExecute creates it when missing.
            pd.dismiss();
            // Any response without "fail" counts as success. The toast uses the application
            // context so it still shows after finish(), and parseAdminImageResponse still runs
            // because onPostExecute continues after finish().
            if (!result.trim().contains("fail")) {
                Toast.makeText(getApplicationContext(), "Your Information added successfully!", Toast.LENGTH_LONG).show();
                Log.e("generateRespfromserver", result);
                finish();
                try {
                    parseAdminImageResponse(result);             //  Call Method to parse response
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                adminImageHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Posts edt_comment's text with the complaint id and the login user name.
     */
    private class UpdateCommentServerAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(LoginComplaintDetailActivity.this);
                pd.setMessage("Uploading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... param) {
            String respfromserver = "";
            String comment = param[0];
            String id = param[1];
            String userName = param[2];

            LoggerUtil.e("Id", id);
            LoggerUtil.e("UserName", userName);
            LoggerUtil.e("Comment", comment);

            respfromserver = CallApiForUpdateComment(comment, id, userName);

            return respfromserver;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // Same success rule as the image task. This path parses with parseCommentResponse.
            if (!result.trim().contains("fail")) {
                Toast.makeText(getApplicationContext(), "Your Information added successfully!", Toast.LENGTH_LONG).show();
                Log.e("generateRespfromserver", result);
                // On success the screen closes rather than reloading the comment list.
                finish();
                try {
                    parseCommentResponse(result);             //  Call Method to parse response
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                commentHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Posts the chosen status text for the complaint id.
     */
    private class UpdateStatusServerAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(LoginComplaintDetailActivity.this);
                pd.setMessage("Uploading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... param) {
            String respfromserver = "";
            String id = param[0];
            String status = param[1];
            LoggerUtil.e("Id", id);
            LoggerUtil.e("Status", status);

            respfromserver = CallApiForUpdateStatus(id,status);

            return respfromserver;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // Same success rule as the other update tasks. This path parses with
            // parseStatusResponse.
            if (!result.trim().contains("fail")) {
                Toast.makeText(getApplicationContext(), "Your Information added successfully!", Toast.LENGTH_LONG).show();
                Log.e("generateRespfromserver", result);
                finish();
                try {
                    parseStatusResponse(result);             //  Call Method to parse response
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                statusHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Started from onCreate when online, so it is normally the first task and its "Please wait..."
     * dialog becomes the shared pd.
     */
    private class GetCommentByServerAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(LoginComplaintDetailActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... param) {
            String respfromserver = "";
            String Id = param[0];
            LoggerUtil.e("Id", Id);

            respfromserver = CallApiForGetComment(Id);

            return respfromserver;
        }

                @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // The fetch fallback reply lacks "fail", so this branch runs for it as well.
            if (!result.trim().contains("fail")) {
                try {
                    parseResponseComment(result);             //  Call Method to parse response
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing failed, redrawing whatever list is held.
                setCommentData();
            }
        }
    }

    }
