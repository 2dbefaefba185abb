/*
 * Supplies a ViewPager with pages that each show one bundled drawable, using resource ids from the
 * list given to the constructor. instantiateItem inflates the page layout, sets the image for that
 * position and adds the page to the pager. The returned layout is the page key that
 * isViewFromObject matches and destroyItem removes. Page state is neither saved nor restored.
 */
package com.info.umc.Adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.info.umc.R;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<Integer> IMAGES;
    private LayoutInflater inflater;
    private Context context;


    public SlidingImage_Adapter(Context context, ArrayList<Integer> IMAGES) {
        this.context = context;
        this.IMAGES=IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        final View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);

        // Each entry must be a drawable resource id. Position 0 shows the first id in the list.
        imageView.setImageResource(IMAGES.get(position));
        
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup viewpager, int position, Object object) {
        viewpager.removeView((View) object);
    }
}
