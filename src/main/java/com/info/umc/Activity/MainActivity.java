/*
 * Hosts the app's main screen: a toolbar with a navigation drawer whose items either swap a
 * fragment into the frame container or start another activity. onCreate builds the drawer and
 * shows HomeFragment through initComponents, starts the registration service, and reads the stored
 * login JSON for the user name. Logging out writes "0" into three stored values and closes the
 * screen. onCreateOptionsMenu reads the same stored login value and hides the logout item when it
 * is "0". The help option opens a dialog showing the app name and the main menu text.
 */
package com.info.umc.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.iid.InstanceID;
import com.info.umc.Commanfunction.ParseServerResponse;
import com.info.umc.Commanfunction.SharedPreferencesUtil;
import com.info.umc.Dto.UserModel;
import com.info.umc.Fragment.HomeFragment;
import com.info.umc.Fragment.ReportLookupFragment;
import com.info.umc.R;
import com.info.umc.Service.RegistrationIntentservice;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private Fragment fragment;

    Button btndonate_extra_food, btnDiscounted_food_item, btnHost_food_drive;
    Dialog logoutDialog;
    Dialog Dialog;


    private SwitchCompat mySwitch;
    NavigationView navigationView;
    Dialog dialog;
    ActionBarDrawerToggle toggle;
    TextView textview_navUserName;
    String s_userName;

    String userLoginResponse;
    Dialog helpDialog;

    public static ImageView ImageViewProfileDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        initComponents();

        startService(new Intent(this, RegistrationIntentservice.class));
        InstanceID instanceID = InstanceID.getInstance(this);
        instanceID.getId();
        userLoginResponse = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.USER_Login_RESPONSE_JSON);
        try {
            JSONObject jsonObject = new JSONObject(userLoginResponse);
            UserModel loginresponse = ParseServerResponse.parseLoginResponse(jsonObject);
            s_userName = loginresponse.getUsername().toString();

            Log.e("s_userName>>>>>>", s_userName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Looks up the drawer again and hides its logout item; it is called when the stored login
     * value is "0".
     */
    private void hideItem() {
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu nav_Menu = navigationView.getMenu();
        nav_Menu.findItem(R.id.nav_logout).setVisible(false);

    }

    /**
     * Must run after setContentView, since it finds the toolbar, drawer and navigation view in the
     * inflated layout; it ends by showing HomeFragment as the first screen.
     */
    private void initComponents() {

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);

        Toolbar toolbar = null;

        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button; syncState matches the
        // icon to the drawer's open or closed state, and setNavigationIcon then replaces it with
        // the menu icon.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.setHomeAsUpIndicator(R.drawable.menu_icon);


        drawer.setDrawerListener(toggle);

        toggle.syncState();
        toolbar.setNavigationIcon(R.drawable.menu_icon);

        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        displayView();


    }

    /**
     * Replaces whatever is in the frame container with a HomeFragment that has an empty argument
     * bundle.
     */
    private void displayView() {
        Fragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }

    /**
     * Back first closes an open drawer; only a later press leaves the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Only home and report lookup set a fragment to show and mark their item checked.
        fragment = null;
        // Ids are checked one by one; any item other than home and report lookup starts an
        // activity, shares, or shows the logout dialog, and leaves fragment null so the frame is
        // not touched.
        if (id == R.id.nav_home) {

            fragment = new HomeFragment();

        }
        if (id == R.id.nav_Login) {

            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        }
        if (id == R.id.nav_report) {

            startActivity(new Intent(MainActivity.this, ReportAnIncidentActivity.class));
        }
        if (id == R.id.nav_news) {

            startActivity(new Intent(MainActivity.this, NewsListActivity.class));
        }
        if (id == R.id.nav_contact) {

            startActivity(new Intent(MainActivity.this, ContactListActivity.class));
        }
        if (id == R.id.nav_ReportLookUp) {

            fragment = new ReportLookupFragment();

        }
        if (id == R.id.nav_Know_Your_Zone) {

            startActivity(new Intent(MainActivity.this, KnowYourZonActivity.class));

        }
        if (id == R.id.nav_gallery) {

            startActivity(new Intent(MainActivity.this, PhotoGalleryListActivity.class));

        }
        if (id == R.id.nav_share) {
            shareImage();

        }
        // Both web items open EventActivity, which gets the page address under "Eventlink" and the
        // toolbar text under "ToolBarTitle".
        if (id == R.id.nav_developer) {
            Intent i = new Intent(this, EventActivity.class);
            i.putExtra("Eventlink", "http://portal.example/umc/manage/DevelopersInfo.aspx");
            i.putExtra("ToolBarTitle", "Developer Info");
            startActivity(i);

        }
        if (id == R.id.nav_aboutapp) {
            Intent i = new Intent(this, EventActivity.class);
            i.putExtra("Eventlink", "http://portal.example/umc/manage/aboutus.aspx");
            i.putExtra("ToolBarTitle", "About App");
            startActivity(i);

        }
        if (id == R.id.nav_logout) {
            LogoutDialog();


        }

        // The drawer closes for every item, including those that start another activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();

            item.setChecked(true);
        }
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);

        // After logout the stored login response is the string "0", so the logout item is hidden,
        // and "1" shows it. A stored JSON response matches neither case, so the item keeps its
        // current visibility.
        if (userLoginResponse.equalsIgnoreCase("0")) {
            hideItem();
        } else if (userLoginResponse.equalsIgnoreCase("1")) {
            navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action_home item opens the help dialog rather than navigating.
        switch (item.getItemId()) {
            case R.id.action_home:
                ShowHelpDailog(getResources().getString(R.string.app_name));
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares the bundled logo image, with a subject and text, through the system chooser.
     */
    private void shareImage() {
        Intent share = new Intent(Intent.ACTION_SEND);

        //content uri
        Uri bitmapUri = null;
        try {

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
            // insertImage saves the bitmap into the device's media store and returns its content
            // URI as a string. If it returns null, Uri.parse throws NullPointerException; that is
            // caught, and the share goes out with a null stream.
            bitmapUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
        } catch (java.lang.NullPointerException e) {

        }
        //sharing implementation
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, bitmapUri);
        share.putExtra(Intent.EXTRA_SUBJECT, "स्वच्छ भारत  उज्जैन नगर पालिका निगम");
        share.putExtra(Intent.EXTRA_TEXT, "https://goo.gl/NEg9z3");
        startActivity(Intent.createChooser(share, "UMC Share Link!"));
    }

    /**
     * Builds a fresh untitled dialog on each call, showing the given title and the main menu help
     * text; its close button only dismisses it.
     */
    private void ShowHelpDailog(String title) {
        helpDialog = new Dialog(this);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.helpdialog);
        Button btnCloseD = (Button) helpDialog.findViewById(R.id.btnCloseD);

        TextView txttitle = (TextView) helpDialog.findViewById(R.id.txttitle);

        TextView txtdetail = (TextView) helpDialog.findViewById(R.id.txtdetail);
        txttitle.setText(title);
        txtdetail.setText(R.string.MAIN_MENU);

        btnCloseD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpDialog.dismiss();
            }
        });


        helpDialog.show();
    }

    /**
     * Shows a yes/no dialog; only yes changes stored state.
     */
    public void LogoutDialog() {


        logoutDialog = new Dialog(MainActivity.this);
        logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        logoutDialog.setContentView(R.layout.activity_logout_dialog);
        logoutDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        logoutDialog.show();

        final Button btn_logout_yes = (Button) logoutDialog.findViewById(R.id.btn_logout_yes);
        final Button btn_logout_no = (Button) logoutDialog.findViewById(R.id.btn_logout_no);

        btn_logout_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the keep-logged-in flag, the login response and the login-detail flag to
                // "0" ends the session. The saved response then reads "0", which
                // onCreateOptionsMenu uses to hide the logout item.
                SharedPreferencesUtil.setSharedPrefer(MainActivity.this, SharedPreferencesUtil.KEEP_ME_LOGIN, "0");
                SharedPreferencesUtil.setSharedPrefer(MainActivity.this, SharedPreferencesUtil.USER_Login_RESPONSE_JSON, "0");
                SharedPreferencesUtil.setSharedPrefer(MainActivity.this, SharedPreferencesUtil.IS_LOGIN_DETAIL_AVAILABLE, "0");
                Log.e("respsss", SharedPreferencesUtil.getSharedPrefer(MainActivity.this, SharedPreferencesUtil.USER_Login_RESPONSE_JSON));
                logoutDialog.dismiss();

                // Rebuilds the options menu, then closes this activity.
                invalidateOptionsMenu();
                finish();
            }
        });
        btn_logout_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
            }
        });
    }


}
