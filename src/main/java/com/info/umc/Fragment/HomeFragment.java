/*
 * Shows the home screen: a banner carousel at the top and four image tiles, each of which opens
 * its own activity. onCreateView inflates the layout and calls initComponents, which finds the
 * views and connects the banner pager to its adapter and circle indicator. onCreateView then sizes
 * every tile as a square whose side comes from getDeviceSizelayout and attaches a click listener
 * to each. A broadcast receiver for the com.info.displayevent action is registered in onStart and
 * unregistered in onStop, so it is registered only between those two callbacks.
 */
package com.info.umc.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.info.umc.Activity.ContactListActivity;
import com.info.umc.Activity.KnowYourZonActivity;
import com.info.umc.Activity.NewsListActivity;
import com.info.umc.Activity.ReportAnIncidentActivity;
import com.info.umc.Adapter.SlidingImage_Adapter;
import com.info.umc.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    private Activity activity;
    private ProgressDialog progress;
    private ViewPager mPager;
    private CirclePageIndicator mIndicatorSlider;
    private ViewPager mPagerSlider;
    private PagerAdapter pm;
    ArrayList<Integer> bannerImages = new ArrayList<>();

    ImageView img_report_an_incident,img_Latest_news,img_contact_us,img_know_your_zone;
    ProgressBar progressBar;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         View mView = inflater.inflate(R.layout.fragment_home, container, false);
        activity = getActivity();

        // Must run before the sizing below, because it assigns the four ImageView fields read
        // next; on first creation they would still be null without this call.
        initComponents(mView);

        // Computed once and used as both width and height for all four tiles, so they come out as
        // equal squares.
        int deviceWidth = getDeviceSizelayout(getActivity());

        // The LayoutParams objects already built from the layout are edited in place, so any other
        // values set for these views in the layout are kept.
        ViewGroup.LayoutParams layout_report_an_incident_Params = img_report_an_incident.getLayoutParams();
        ViewGroup.LayoutParams layout_Latest_news_Params = img_Latest_news.getLayoutParams();
        ViewGroup.LayoutParams layout_contact_us_Params = img_contact_us.getLayoutParams();
        ViewGroup.LayoutParams layout_know_your_zone_Params = img_know_your_zone.getLayoutParams();

        layout_report_an_incident_Params.width = deviceWidth;
        layout_report_an_incident_Params.height = deviceWidth;

        layout_Latest_news_Params.width = deviceWidth;
        layout_Latest_news_Params.height = deviceWidth;

        layout_contact_us_Params.width = deviceWidth;
        layout_contact_us_Params.height = deviceWidth;

        layout_know_your_zone_Params.width = deviceWidth;
        layout_know_your_zone_Params.height = deviceWidth;

        // Assigning the edited params back makes each view request a new layout, so the new size
        // takes effect.
        img_report_an_incident.setLayoutParams(layout_report_an_incident_Params);
        img_Latest_news.setLayoutParams(layout_Latest_news_Params);
        img_contact_us.setLayoutParams(layout_contact_us_Params);
        img_know_your_zone.setLayoutParams(layout_know_your_zone_Params);

        // Each tile starts a different activity with an explicit Intent built from the host
        // activity; no extras are added.
        img_Latest_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showNewsIntent = new Intent(HomeFragment.this.getActivity(), NewsListActivity.class);
                startActivity(showNewsIntent);
            }
        });
        img_report_an_incident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showReportAnIncidentIntent = new Intent(HomeFragment.this.getActivity(), ReportAnIncidentActivity.class);
                startActivity(showReportAnIncidentIntent);
            }
        });
        img_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showContactUsIntent = new Intent(HomeFragment.this.getActivity(), ContactListActivity.class);
                startActivity(showContactUsIntent);
            }
        });

        img_know_your_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showKnowYourZonActivityIntent = new Intent(HomeFragment.this.getActivity(), KnowYourZonActivity.class);
                startActivity(showKnowYourZonActivityIntent);
            }
        });

        return mView;
    }

    private void initComponents(View view)
    {
        // mPager and mPagerSlider both look up R.id.pagerSlider, so both fields point to the same
        // ViewPager.
        mPager = (ViewPager) view.findViewById(R.id.pagerSlider);
        // bannerImages is a field, so it is cleared before a recreated view fills it again.
        bannerImages.clear();
        // Three drawable resource ids added in the order they are passed to the adapter.
        bannerImages.add(R.drawable.banner1);
        bannerImages.add(R.drawable.banner2);
        bannerImages.add(R.drawable.banner3);
        mPagerSlider = (ViewPager) view.findViewById(R.id.pagerSlider);
        // The adapter must be set before setViewPager is called on the indicator below, because
        // CirclePageIndicator expects the pager to already have an adapter.
        mPagerSlider.setAdapter(new SlidingImage_Adapter(getActivity(), bannerImages));
        mIndicatorSlider = (CirclePageIndicator) view.findViewById(R.id.indicatorSlider);
        mIndicatorSlider.setViewPager(mPagerSlider);

        // Found here so that onCreateView can size these views and attach their listeners once
        // this method returns.
        img_report_an_incident = (ImageView) view.findViewById(R.id.img_report_an_incident);
        img_Latest_news = (ImageView) view.findViewById(R.id.img_Latest_news);
        img_contact_us = (ImageView) view.findViewById(R.id.img_contact_us);
        img_know_your_zone = (ImageView) view.findViewById(R.id.img_know_your_zone);

    }
    /**
     * Created once with the fragment and reused for every register and unregister pair in onStart
     * and onStop.
     */
    private BroadcastReceiver the_receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            {

            }
        }
    };
    /**
     * Only broadcasts carrying exactly this action string are delivered to the_receiver.
     */
    private IntentFilter filter = new IntentFilter("com.info.displayevent");
    @Override
    public void onStart() {
        super.onStart();
        // Registration here is matched by unregistration in onStop. Unregistering a receiver that
        // is not registered throws IllegalArgumentException, so the two calls must stay paired.
        getActivity().registerReceiver(the_receiver, filter);
    }
    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(the_receiver);
    }
    // Tile size: half of a third of the screen width
    public int getDeviceSizelayout(Context context) {
        // Example: a widthPixels of 1080 gives setWidth 360 by integer division, then 360 / 100.0
        // * 50.0 = 180.0, which is cast to a 180-pixel tile side. A width of 1081 also gives 360,
        // because dividing by 3 drops the remainder.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        int setWidth = width / 3;
        // The float steps halve setWidth, and the int cast drops any fraction, so an odd value
        // such as 361 gives 180.5, which becomes 180.
        int actualHeight = (int) (setWidth / 100.0F * 50.0F);
        return actualHeight;
    }
}
