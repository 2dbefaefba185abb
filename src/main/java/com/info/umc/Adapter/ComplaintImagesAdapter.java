/*
 * Supplies a ViewPager with one page per image file name in the given list. instantiateItem
 * inflates a page, builds the image address by appending the name to a fixed server folder path,
 * and hands it to Universal Image Loader. The loader fetches the image asynchronously and shows
 * the noimage drawable while loading, on failure or for an empty address. The inflated layout is
 * returned as the page key that isViewFromObject matches and destroyItem removes.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ComplaintImagesAdapter extends PagerAdapter {
	ArrayList<String>ImageList = new ArrayList<String>();
	
	private Context context;
	private LayoutInflater inflater;

	// Constructor
	public ComplaintImagesAdapter(Context context, ArrayList<String> Complaintlist) {
		this.context = context;
		this.ImageList = Complaintlist;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		final View imageLayout = inflater.inflate(R.layout.activity_complaint_images_adapter, view,
				false);
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageView_sliding_news);

		// Position indexes the name list directly, so position 2 requests the third name under
		// that folder.
		String url = "http://images.example/UMC/manage/ComplaintDoc/" + ImageList.get(position);
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Memory and disk caching let a page swiped back into view reuse the downloaded image
		// instead of fetching it again. resetViewBeforeLoading clears the view first.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.noimage)
				.showImageOnFail(R.drawable.noimage)
				.showImageOnLoading(R.drawable.noimage)
				.build();
		imageLoader.displayImage(url, imageView, options);

		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public int getCount() {
		return ImageList.size();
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
