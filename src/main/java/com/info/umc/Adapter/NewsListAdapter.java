/*
 * Lists news items in a ListView. For each NewsDto it shows the title, the HTML message rendered
 * as styled text and the time. It then loads the item's image through Universal Image Loader from
 * a fixed server path plus the image name, showing the noimage drawable while loading, on failure
 * or for an empty address. Rows alternate between white and a light tint by position.
 */
package com.info.umc.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.umc.Dto.NewsDto;
import com.info.umc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter{

	Context context;
	ArrayList<NewsDto>list;
	
	public NewsListAdapter(Context context, ArrayList<NewsDto>list) {
		super();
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
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(list.size()>0){
    		convertView=LayoutInflater.from(context).inflate(R.layout.activity_news_list_adapter, null);
		// Odd positions are white and even positions are tinted: position 0 is tinted, 1 is white
		// and 2 is tinted.
		if(position%2==1)
		{
			convertView.setBackgroundColor(Color.WHITE);
		}
		else
		{
			convertView.setBackgroundColor(Color.parseColor("#F6F6F0"));
		}
		
		TextView txtHeading = (TextView)convertView.findViewById(R.id.textView_news_heading);
		TextView txtDis = (TextView)convertView.findViewById(R.id.textView_news_des);
		TextView txtTime = (TextView)convertView.findViewById(R.id.textView_news_time);
		ImageView imgView = (ImageView)convertView.findViewById(R.id.imageView_news);
		
		txtHeading.setText(list.get(position).getTitle());
		txtDis.setText(Html.fromHtml(list.get(position).getMessage()));
		txtTime.setText(list.get(position).getTime());
		
		// The stored image value is appended to the manage folder path, so a dto image of a.jpg
		// loads the file a.jpg from that folder.
		String url = "http://images.example/UMC/manage/" + list.get(position).getImage();
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Memory and disk caching let a row scrolled back into view reuse the downloaded image.
		// resetViewBeforeLoading clears the image view first so the previous picture does not
		// linger.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.noimage)
				.showImageOnFail(R.drawable.noimage)
				.showImageOnLoading(R.drawable.noimage)
				.build();
		imageLoader.displayImage(url, imgView, options);
		
    		}
		
		return convertView;
	}

}
