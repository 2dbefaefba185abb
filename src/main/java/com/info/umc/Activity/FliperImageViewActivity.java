/*
 * Pages through gallery images full screen. The list comes serialized under "mylist" and the first
 * page to show comes under "click_position". An anonymous PagerAdapter inflates one page per
 * position and loads its image through PhotoGalleryListAdapter.displayImage from the shared URL
 * prefix plus the entry's media path. The same view object serves as the page key, and destroyItem
 * removes it.
 */
package com.info.umc.Activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.info.umc.Adapter.PhotoGalleryListAdapter;
import com.info.umc.Commanfunction.CommonUtilities;
import com.info.umc.Dto.PhotoGalleryDto;
import com.info.umc.R;

import java.util.ArrayList;

/**
 * Pages through the gallery's images, one a page, starting at the tapped entry.
 */
public class FliperImageViewActivity extends AppCompatActivity {

    ArrayList<PhotoGalleryDto> galleryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fliper_image_view);
        // Must be a Serializable ArrayList; getCount reads its size, so it has to be present.
        galleryList = (ArrayList<PhotoGalleryDto>) getIntent().getSerializableExtra("mylist");
        // Defaults to the first page when the extra is absent.
        int position = getIntent().getIntExtra("click_position", 0);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup view, int position) {
                // Inflated with attachToRoot false so addView below is the only attachment;
                // attaching it twice would throw.
                View imageLayout = LayoutInflater.from(FliperImageViewActivity.this).inflate(R.layout.slidingimages_layout, view, false);
                PhotoGalleryListAdapter.displayImage(FliperImageViewActivity.this,
                        CommonUtilities.DOWNLOAD_ADD_IMAGEURL + galleryList.get(position).getMediaPath(),
                        (ImageView) imageLayout.findViewById(R.id.image));
                view.addView(imageLayout);
                // The returned view is the page's key, which isViewFromObject compares by
                // identity.
                return imageLayout;
            }

            @Override
            public int getCount() {
                return galleryList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup view, int position, Object object) {
                view.removeView((View) object);
            }
        });
        // Called after setAdapter, because before that the pager has no pages to select.
        pager.setCurrentItem(position);
    }
}
