/*
 * Signs an admin in against a SOAP login service and opens the complaint list on success. onCreate
 * wires the form in initListener, then manageLoginFlow skips the form when saved preferences show
 * the user chose to stay signed in. The login button trims the fields, checks that they are not
 * empty and runs CheckLoginAsyncTask. That task calls the service on a worker thread and, back on
 * the main thread, saves the raw reply and reads its Result field. It then either opens
 * LoginComplaintListActivity or posts a numbered message to handler, which shows a toast.
 */
package com.info.umc.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.info.umc.Commanfunction.CommonFunctions;
import com.info.umc.Commanfunction.LoggerUtil;
import com.info.umc.Commanfunction.ParseServerResponse;
import com.info.umc.Commanfunction.SharedPreferencesUtil;
import com.info.umc.Commanfunction.UrlUtil;
import com.info.umc.R;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class LoginActivity extends AppCompatActivity {

    // UI referencess

    private View mLoginFormView;
    CheckBox checkBox;
    Button btn_login_submit;
    TextView textView_signup;
    EditText act_login_email;
    EditText act_login_password;
    String strEmail;
    Toolbar toolbar;
    String strPassword;
    /**
     * For showing progress bar.
     */
    ProgressDialog pg;

    static final String EXTRA_SAMPLE = "sample";
    static final String EXTRA_TYPE = "type";
    static final int TYPE_PROGRAMMATICALLY = 0;
    static final int TYPE_XML = 1;

    String s_email = "";
    String name = "";
    String msg = "";
    String email_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Admin Login");
        try {
            act_login_email.setText("");
            act_login_password.setText("");
            checkBox.setChecked(false);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // manageLoginFlow runs after the listeners are set. When it redirects, this activity
        // finishes right after setup.
        initListener();
        manageLoginFlow();
        try{
            // Prefills the email from an "email" extra. When the intent has no extras, getExtras()
            // returns null, the exception is swallowed and the field keeps its current text.
            email_add=getIntent().getExtras().getString("email");
            act_login_email.setText(email_add);
        }catch (Exception e)
        {
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // get form input data and assign to global variable
    public void getFormData() {
        // Trimming here means a field holding only spaces counts as empty in checkValidation, and
        // surrounding spaces are not sent to the server.
        strEmail = act_login_email.getText().toString().trim();
        strPassword = act_login_password.getText().toString().trim();
    }

    private void initListener() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        checkBox = (CheckBox) findViewById(R.id.checkBox);
        act_login_email = (EditText) findViewById(R.id.input_email);
        act_login_password = (EditText) findViewById(R.id.input_password);
        btn_login_submit = (Button) findViewById(R.id.btn_login);

        btn_login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFormData();
                // login button click
                if (CommonFunctions.haveInternet(getApplicationContext())) {
                    // On failure checkValidation has already set msg, which the about box then
                    // displays.
                    if (checkValidation()) {

                        // Email and password are passed as params[0] and params[1], in that order.
                        new CheckLoginAsyncTask().execute(strEmail, strPassword);
                    } else {
                        CommonFunctions.AboutBox(msg, LoginActivity.this);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    // manage user login or not
    public void  manageLoginFlow(){
        // Both KEEP_ME_LOGIN and IS_LOGIN_DETAIL_AVAILABLE must read "1" (case ignored) to skip
        // the form. The redirect goes straight to the complaint list and finishes this screen, so
        // Back does not return here.
        String login_flag=SharedPreferencesUtil.getSharedPrefer(this,SharedPreferencesUtil.KEEP_ME_LOGIN);
        Log.e("KEEP_ME_LOGIN>>>>>",login_flag);
        if(login_flag.equalsIgnoreCase("1")&&SharedPreferencesUtil.getSharedPrefer(this,SharedPreferencesUtil.IS_LOGIN_DETAIL_AVAILABLE).equalsIgnoreCase("1")){
            Intent intent = new Intent(this,LoginComplaintListActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // check email is valid or not
    public boolean eMailValidation(String emailstring) {
        Log.e("Email validation:..", "-------??????------");
        Pattern emailPattern = Pattern.compile("[a-zA-Z0-9._-]+" + "@" + "[a-z]+" + "\\.+[a-z]+");
        Matcher emailMatcher = emailPattern.matcher(emailstring);
        return emailMatcher.matches();
    }

    // validation for email and password
    public boolean checkValidation() {

        // Checks stop at the first empty field, and the username is checked first. With both
        // fields empty, the message is about the username.
        if (strEmail.equalsIgnoreCase("")) {

            msg = "UserName Required!";
            return false;
        }

        if (strPassword.equalsIgnoreCase("")) {
            msg = "Password required!";
            return false;
        }

        return true;

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    }

    /**
     * Maps message codes to toasts: 0 is a general failure, 1 is rejected credentials, 2 is a
     * connection problem. Any other code shows nothing.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                Toast.makeText(getApplicationContext(), "Please try again later!",
                        Toast.LENGTH_LONG).show();

            }
            if (msg.what == 1) {

                Toast.makeText(getApplicationContext(), "Invalid EmailId or Password!",
                        Toast.LENGTH_LONG).show();

            }

            if (msg.what == 2) {

                Toast.makeText(getApplicationContext(), "Please check your internet connection!",
                        Toast.LENGTH_LONG).show();

            }
        }
    };

    //---------------------------------------------------------
    //    Async Task Class to check login details on the server
    //----------------------------------------------------------

    public class CheckLoginAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created for each attempt and replaces the previous reference in pg.
            pg = new ProgressDialog(LoginActivity.this);
            pg.show();
            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
        }

        @Override
        protected String doInBackground(String... params) {
            String email = params[0];
            String pwd = params[1];
            LoggerUtil.e("email", email);
            // checkLoginDetailFromServer belongs to this task, and here it runs on the worker
            // thread.
            String result = checkLoginDetailFromServer(email, pwd);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            if (pg != null) {
                try {
                    // A failure while dismissing is ignored so the reply is still handled.
                    pg.dismiss();
                } catch (Exception e) {

                }

            }
            Log.e("login resp from server", result);
            // The reply and the availability flag are saved before the outcome is checked, so both
            // are written even when login fails. As a result, manageLoginFlow's redirect then
            // depends only on KEEP_ME_LOGIN.
            SharedPreferencesUtil.setSharedPrefer(LoginActivity.this, SharedPreferencesUtil.USER_Login_RESPONSE_JSON, result);
            SharedPreferencesUtil.setSharedPrefer(LoginActivity.this, SharedPreferencesUtil.IS_LOGIN_DETAIL_AVAILABLE, "1");
            // Any reply containing "fail" is treated as a general failure (code 0) without being
            // parsed.
            if ((!result.trim().contains("fail"))) {
                String loginResponse = SharedPreferencesUtil.getSharedPrefer(LoginActivity.this, SharedPreferencesUtil.USER_Login_RESPONSE_JSON);
                JSONObject obj = null;
                try {
                    // The fallback from checkLoginDetailFromServer is a JSON array, so this throws
                    // and the catch tells the user to check the connection.
                    obj = new JSONObject(loginResponse);
                    String operation_status = obj.getString("Result");
                    // Example: {"Result":"True",...} opens the complaint list, and
                    // {"Result":"False"} shows the code 1 toast. Any other Result value gives code
                    // 2 if the raw text contains "No Record Found", otherwise code 0.
                    if (operation_status.equalsIgnoreCase("True")) {
                        // parse and store login responce
                        ParseServerResponse.parseLoginResponse(obj);
                        Intent intent = new Intent(LoginActivity.this, LoginComplaintListActivity.class);
                        startActivity(intent);
                        finish();
                        // Called after finish() so the custom animation applies to leaving this
                        // screen.
                        overridePendingTransition(R.animator.from_middle, R.animator.to_middle);
                    } else if (operation_status.equalsIgnoreCase("False")) {
                        handler.sendEmptyMessage(1);
                    } else if (result.trim().contains("No Record Found")) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                    // Still runs after finish() above, because finish only schedules the close.
                    // The stay-signed-in flag is set only for a successful login with the box
                    // ticked.
                    if (checkBox.isChecked() && operation_status.equalsIgnoreCase("True")) {
                        SharedPreferencesUtil.setSharedPrefer(LoginActivity.this, SharedPreferencesUtil.KEEP_ME_LOGIN, "1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(result.contains("No Record Found") ? 2 : 0);
                }
                Log.e("================","====login==userdto=size====");
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        // server call for login check
        public String checkLoginDetailFromServer(String email, String pwd) {
            String returnResult = "[{\"result\":\"No Record Found\"}]";
            SoapObject request;
            request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_LOGIN);

            PropertyInfo info = new PropertyInfo();
            info.setName("UserName");
            info.setValue(email);
            request.addProperty(info);

            PropertyInfo info1 = new PropertyInfo();
            info1.setName("Password");
            info1.setValue(pwd);
            request.addProperty(info1);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // No timeout argument is given here, unlike the one-minute value used by the zone
            // screen's calls, so the transport's own default applies.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

            try {
                // Either caught exception leaves the fallback in place. The service's JSON arrives
                // as a single string primitive.
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_LOGIN, envelope);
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
    }


}
