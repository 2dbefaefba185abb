/*
 * Checks that the news, contact, zone and gallery screens fill from Server responses, and that
 * taps on them start the right screens or dialogs. Each test builds one activity and waits with
 * loaded until its list adapter reports an exact row count. It then inflates rows through the
 * adapter's getView and reads their text, or inspects the intents that taps start. The last test
 * builds several screens while the server is unreachable and requires empty lists, failure toasts
 * and stopped refresh spinners instead of a crash. setUp gives every test the application with
 * Device.install applied.
 */
package com.info.umc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.info.umc.Activity.ContactListActivity;
import com.info.umc.Activity.FliperImageViewActivity;
import com.info.umc.Activity.KnowYourZonActivity;
import com.info.umc.Activity.LoginComplaintListActivity;
import com.info.umc.Activity.NewsDetailActivity;
import com.info.umc.Activity.NewsListActivity;
import com.info.umc.Activity.PhotoGalleryListActivity;
import com.info.umc.Commanfunction.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** News, contacts, know your zone, gallery, and a server that can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.install(app, "lists-phone");
    }

    /**
     * Waits until the adapter exists and holds exactly rows entries, and fails after waitUntil's
     * timeout otherwise. An adapter that overshoots never matches, so the expected count must be
     * exact. The list is returned so calls can be chained.
     */
    private static ListView loaded(ListView list, int rows) throws InterruptedException {
        Device.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Returns the text of the TextView with the given id inside a row. An id that is missing or
     * not a TextView fails with an exception instead of returning empty text.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newsListsTheServersNewsAndATapShowsOne() throws Exception {
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        // Two news items are expected, and the heading of row 0 must carry through unchanged to
        // the detail screen.
        ListView list = loaded(activity.findViewById(R.id.list_view_news), 2);
        assertEquals("Cleanliness drive this Sunday", text(list.getAdapter().getView(0, null, list), R.id.textView_news_heading));

        // performItemClick with a null view and position 0 fires the item listener as a tap on the
        // first row, and the intent it starts is fed to NewsDetailActivity.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        NewsDetailActivity shown = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        assertEquals("Cleanliness drive this Sunday", text(shown.getWindow().getDecorView(), R.id.news_title_news_detail));
        assertEquals("Join the city-wide cleanliness drive at 8 am.", text(shown.getWindow().getDecorView(), R.id.tv_newsDetail_description));
    }

    @Test
    public void contactsCallThroughTheNumberDialogAndMessageBySms() throws Exception {
        ContactListActivity activity = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        // Three contacts are expected. Row 0 has a number, and row 2 is checked further down as
        // the one without a number.
        ListView list = loaded(activity.findViewById(R.id.list_view_contact), 3);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Commissioner Office", text(first, R.id.txtThanaName));

        // The call icon opens a dialog listing the contact's numbers, and picking entry 0 must
        // start ACTION_DIAL with a tel Uri for it. The message icon starts an smsto Uri for the
        // same number with no picking step in this test.
        first.findViewById(R.id.imgCall).performClick();
        ListView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist);
        numbers.performItemClick(null, 0, 0);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());

        first.findViewById(R.id.imgMsg).performClick();
        assertEquals("smsto:9000000001", shadowOf(activity).getNextStartedActivity().getDataString());

        // Row 2 is the contact without a number: its message icon must be disabled and its number
        // text GONE.
        View noNumber = list.getAdapter().getView(2, null, list);
        assertFalse(noNumber.findViewById(R.id.imgMsg).isEnabled());
        assertEquals(View.GONE, noNumber.findViewById(R.id.txtThanaContactNo).getVisibility());
    }

    @Test
    public void pickingAnAreaListsTheOfficersOfItsZone() throws Exception {
        KnowYourZonActivity activity = Robolectric.buildActivity(KnowYourZonActivity.class).setup().get();
        // Tapping the category field opens a dialog that must list four areas. Picking position 1
        // fills a layout of child views, not a list, so the wait counts children, and two officers
        // are expected.
        activity.findViewById(R.id.edt_selectCategory).performClick();
        ListView areas = loaded(ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist), 4);
        areas.performItemClick(null, 1, 0);

        ViewGroup officers = activity.findViewById(R.id.procured_person_list_layout);
        Device.waitUntil(() -> officers.getChildCount() == 2);
        // The chosen area's name replaces the field text, and each officer row carries name, zone
        // and contact number.
        assertEquals("Dewas Gate", ((TextView) activity.findViewById(R.id.edt_selectCategory)).getText().toString());
        assertEquals("R. K. Sharma", text(officers.getChildAt(0), R.id.txtnameofincharge));
        assertEquals("Zone 1 Madhav Nagar", text(officers.getChildAt(1), R.id.txtzoneName));
        assertEquals("9000000102", text(officers.getChildAt(1), R.id.txtzoneContactNo));

        // The info icon opens help whose text is the KNOW_YOUR_ZONE string resource, read through
        // the dialog's decor view.
        activity.findViewById(R.id.info_zone).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.KNOW_YOUR_ZONE), text(help.getWindow().getDecorView(), R.id.txtdetail));
    }

    @Test
    public void galleryListsImagesAndATapPagesFromThatOne() throws Exception {
        PhotoGalleryListActivity activity = Robolectric.buildActivity(PhotoGalleryListActivity.class).setup().get();
        // Three gallery entries are expected, and row 1's title is checked before tapping the same
        // row.
        ListView list = loaded(activity.findViewById(R.id.listViewGallery), 3);
        assertEquals("New Park", text(list.getAdapter().getView(1, null, list), R.id.txt_gallery_title));

        // Tapping item 1 must open the flipper on all three images, starting at the tapped image,
        // so the pager's current item is 1.
        list.performItemClick(null, 1, 0);
        Intent flip = shadowOf(activity).getNextStartedActivity();
        FliperImageViewActivity pages = Robolectric.buildActivity(FliperImageViewActivity.class, flip).setup().get();
        ViewPager pager = pages.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void anUnreachableServerLeavesTheListsEmptyWithoutACrash() throws Exception {
        // The screens are built and all checks run inside one Server.unreachable block, so their
        // loading and its failure happen within it.
        Server.unreachable(() -> {
            NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
            PhotoGalleryListActivity gallery = Robolectric.buildActivity(PhotoGalleryListActivity.class).setup().get();
            ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class).setup().get();
            // LoginComplaintListActivity reads a stored login, so an admin record with zone and
            // ward 0 is stored before that screen is built.
            SharedPreferencesUtil.setSharedPrefer(app, SharedPreferencesUtil.USER_Login_RESPONSE_JSON,
                    "{\"Result\":\"True\",\"Details\":[{\"id\":\"1\",\"fname\":\"City\",\"lname\":\"Admin\",\"emailid\":\"\",\"phone\":\"\","
                            + "\"username\":\"admin\",\"role\":\"Admin\",\"password\":\"\",\"ZoneId\":\"0\",\"WardId\":\"0\"}]}");
            LoginComplaintListActivity complaints = Robolectric.buildActivity(LoginComplaintListActivity.class).setup().get();
            // After the "No Record Found!" toast, contacts must settle at zero rows and the
            // complaint adapter must be empty. News is accepted either with no adapter at all or
            // with an empty one.
            Device.waitUntil(() -> "No Record Found!".equals(ShadowToast.getTextOfLatestToast()));
            ListView contactList = loaded(contacts.findViewById(R.id.list_view_contact), 0);
            assertEquals(0, contactList.getCount());
            assertEquals(0, ((ListView) complaints.findViewById(R.id.list_view_complaint)).getAdapter().getCount());
            assertTrue(((ListView) news.findViewById(R.id.list_view_news)).getAdapter() == null
                    || ((ListView) news.findViewById(R.id.list_view_news)).getAdapter().getCount() == 0);
            // A failed load must still show "Please try again later!" and leave neither swipe
            // refresh spinner running.
            Device.waitUntil(() -> ShadowToast.showedToast("Please try again later!"));
            SwipeRefreshLayout newsSpinner = news.findViewById(R.id.swipe_refresh_layout);
            SwipeRefreshLayout gallerySpinner = gallery.findViewById(R.id.swipe_refresh_layout);
            Device.waitUntil(() -> !newsSpinner.isRefreshing() && !gallerySpinner.isRefreshing());
        });
    }
}
