/*
 * Drives MainActivity under Robolectric to check the home tiles, the help dialog, each navigation
 * drawer entry, logout, and push token registration and refresh. Each test gets the application
 * from setUp with Device.install applied, builds the activity, and reads what it started from the
 * shadow's queues of started activities and services. Drawer entries are fired through select,
 * which flushes the main looper so work posted by a selection runs before the assertions. The
 * login test sets its preferences itself before building the activity, because the drawer is
 * checked straight after setup.
 */
package com.info.umc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import com.info.umc.Activity.ContactListActivity;
import com.info.umc.Activity.EventActivity;
import com.info.umc.Activity.KnowYourZonActivity;
import com.info.umc.Activity.LoginActivity;
import com.info.umc.Activity.MainActivity;
import com.info.umc.Activity.NewsListActivity;
import com.info.umc.Activity.PhotoGalleryListActivity;
import com.info.umc.Activity.ReportAnIncidentActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.info.umc.Commanfunction.SharedPreferencesUtil;
import com.info.umc.Fragment.HomeFragment;
import com.info.umc.Fragment.ReportLookupFragment;
import com.info.umc.Service.MyInstanceIDListenerService;
import com.info.umc.Service.RegistrationIntentservice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Start and home, drawer navigation, logout, push registration. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The Robolectric application for the current test, set again by setUp before each test.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.install(app, "home-phone");
    }

    /**
     * Pops the next queued started activity and returns its class name. Each call consumes one
     * entry, so asserting after every click keeps clicks and intents paired. If nothing was
     * started, the null intent causes a NullPointerException here.
     */
    private String nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Fires the drawer item as if it were tapped, then drains the main looper once so anything the
     * selection posted runs before the caller checks.
     */
    private void select(MainActivity activity, int item) throws InterruptedException {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Device.waitUntil(() -> true);
    }

    @Test
    public void homeTilesOpenTheirScreensAndTheActionShowsHelp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        // Detaching and re-attaching the home fragment tears down its view and creates it again.
        // The assertion that follows checks that the slider still has three pages after that
        // rebuild.
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pagerSlider)).getAdapter().getCount());

        // Each tile click must start exactly its own screen, and nextStarted consumes that intent
        // so the next assertion sees only the following click.
        activity.findViewById(R.id.img_report_an_incident).performClick();
        assertEquals(ReportAnIncidentActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.img_Latest_news).performClick();
        assertEquals(NewsListActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.img_contact_us).performClick();
        assertEquals(ContactListActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.img_know_your_zone).performClick();
        assertEquals(KnowYourZonActivity.class.getName(), nextStarted(activity));

        // The toolbar action opens a help dialog whose detail text must equal the MAIN_MENU string
        // resource.
        shadowOf(activity).clickMenuItem(R.id.action_home);
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.MAIN_MENU), ((TextView) help.findViewById(R.id.txtdetail)).getText().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // items and screens are parallel arrays: index i pairs a drawer entry with the activity it
        // must start. For example, index 4 pairs nav_gallery with PhotoGalleryListActivity.
        int[] items = {R.id.nav_report, R.id.nav_news, R.id.nav_contact, R.id.nav_Know_Your_Zone, R.id.nav_gallery, R.id.nav_Login};
        Class<?>[] screens = {ReportAnIncidentActivity.class, NewsListActivity.class, ContactListActivity.class,
                KnowYourZonActivity.class, PhotoGalleryListActivity.class, LoginActivity.class};
        for (int i = 0; i < items.length; i++) {
            select(activity, items[i]);
            assertEquals(screens[i].getName(), nextStarted(activity));
        }

        // Report lookup and home start no activity. They replace the fragment in R.id.frame, so
        // these checks read the fragment manager instead of the started-activity queue.
        select(activity, R.id.nav_ReportLookUp);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ReportLookupFragment);
        select(activity, R.id.nav_home);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);

        // Share starts a chooser, and the image intent it wraps is read back from EXTRA_INTENT to
        // check its MIME type.
        select(activity, R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // After share, the checked drawer item must still be home, the last entry selected that
        // swapped a fragment.
        assertTrue(menu.findItem(R.id.nav_home).isChecked());

        select(activity, R.id.nav_developer);
        Intent developer = shadowOf(activity).getNextStartedActivity();
        // The developer intent is fed into a real EventActivity, so the check covers what the
        // intent carries as well as how that screen shows it in its toolbar and web view.
        EventActivity event = Robolectric.buildActivity(EventActivity.class, developer).setup().get();
        assertEquals("Developer Info", ((Toolbar) event.findViewById(R.id.toolbar_event)).getTitle());
        assertEquals("http://portal.example/umc/manage/DevelopersInfo.aspx",
                shadowOf((WebView) event.findViewById(R.id.webview_event)).getLastLoadedUrl());
        select(activity, R.id.nav_aboutapp);
        // About App is checked only through the ToolBarTitle extra of the intent it starts.
        assertEquals("About App", shadowOf(activity).getNextStartedActivity().getStringExtra("ToolBarTitle"));
    }

    @Test
    public void logoutClearsTheStoredLoginAndHidesLogout() throws Exception {
        // A login response from Server and the two flags set to "1" are stored before the activity
        // is built, because logout is expected to be visible right after setup.
        String login = Server.call("Login", "UserName", "admin", "Password", "admin123").toString();
        SharedPreferencesUtil.setSharedPrefer(app, SharedPreferencesUtil.USER_Login_RESPONSE_JSON, login);
        SharedPreferencesUtil.setSharedPrefer(app, SharedPreferencesUtil.KEEP_ME_LOGIN, "1");
        SharedPreferencesUtil.setSharedPrefer(app, SharedPreferencesUtil.IS_LOGIN_DETAIL_AVAILABLE, "1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().findItem(R.id.nav_logout).isVisible());

        select(activity, R.id.nav_logout);
        // Confirms in the logout dialog. Afterwards both stored values are expected to read as the
        // string "0", not to be removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout_yes).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("0", SharedPreferencesUtil.getSharedPrefer(app, SharedPreferencesUtil.USER_Login_RESPONSE_JSON));
        assertEquals("0", SharedPreferencesUtil.getSharedPrefer(app, SharedPreferencesUtil.KEEP_ME_LOGIN));

        // A fresh MainActivity built from the cleared preferences must hide logout, which shows
        // the clearing persisted beyond the finished activity.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView againDrawer = again.findViewById(R.id.nav_view);
        assertFalse(againDrawer.getMenu().findItem(R.id.nav_logout).isVisible());
    }

    @Test
    public void theStartRegistersThePushTokenAndARefreshRegistersAgain() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Building MainActivity queues a start of RegistrationIntentservice. The test takes that
        // intent and runs it by hand, because Robolectric only records started services and does
        // not run them.
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentservice.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentservice.class, registration).create().handleIntent();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Success shows in the default preferences: SENT_TOKEN_TO_SERVER must be true, and
        // GCM_TOKEN must equal the token InstanceID gives for the same sender and scope.
        Device.waitUntil(() -> preferences.getBoolean(RegistrationIntentservice.SENT_TOKEN_TO_SERVER, false));
        assertEquals(InstanceID.getInstance(app).getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE),
                preferences.getString(RegistrationIntentservice.GCM_TOKEN, null));

        // Starting the listener service must queue another registration start, which is taken as
        // refresh below.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentservice.class.getName(), refresh.getComponent().getClassName());
        // Makes AsyncTasks run inline on the calling thread, so work the service hands to one
        // completes within handleIntent.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The refresh runs inside Server.unreachable, and afterwards SENT_TOKEN_TO_SERVER must be
        // false. The default of true in the lookup means a missing key also fails the check.
        Server.unreachable(() -> Robolectric.buildIntentService(RegistrationIntentservice.class, refresh).create().handleIntent());
        Device.waitUntil(() -> true);
        assertFalse(preferences.getBoolean(RegistrationIntentservice.SENT_TOKEN_TO_SERVER, true));
    }
}
