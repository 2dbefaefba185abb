/*
 * Lists gallery entries in a ListView. Each row is inflated on every getView call, gets the
 * entry's title, and loads its image. displayImage is a static helper that FliperImageViewActivity
 * and ReportLokkupDetailActivity also call. It configures the global ImageLoader and displays the
 * URL with memory and disk caching.
 */
package com.info.umc.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.umc.Commanfunction.CommonUtilities;
import com.info.umc.Dto.PhotoGalleryDto;
import com.info.umc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Lists gallery entries: the title and the image under DOWNLOAD_ADD_IMAGEURL.
 */
public class PhotoGalleryListAdapter extends BaseAdapter {

	Context context;
	ArrayList<PhotoGalleryDto> list;

	public PhotoGalleryListAdapter(Context context, ArrayList<PhotoGalleryDto> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, whatever convertView holds.
		convertView = LayoutInflater.from(context).inflate(R.layout.photo_gallery_list_adapter, null);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.txt_gallery_title);
		ImageView imgView = (ImageView) convertView.findViewById(R.id.img_gallery);
		txtTitle.setText(list.get(position).getTitle());
		// URL is the shared prefix followed by the entry's media path, for example the prefix plus
		// "a.jpg".
		displayImage(context, CommonUtilities.DOWNLOAD_ADD_IMAGEURL + list.get(position).getMediaPath(), imgView);
		return convertView;
	}

	/** Loads an image with noimage shown while loading, on failure and for an empty URL. */
	public static void displayImage(Context context, String url, ImageView imageView) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Runs before every display so the singleton has a configuration even for the first image
		// loaded anywhere; the library keeps the first configuration and ignores later init calls.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// resetViewBeforeLoading clears any earlier bitmap before the placeholder appears.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.noimage)
				.showImageOnFail(R.drawable.noimage)
				.showImageOnLoading(R.drawable.noimage)
				.build();
		imageLoader.displayImage(url, imageView, options);
	}
}
