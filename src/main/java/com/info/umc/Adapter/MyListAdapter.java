/*
 * Backs a list or grid with a list of ImgDto, each shown as a single image. The image comes from
 * the dto's bitmap when one is set and otherwise from its drawable resource id.
 */
package com.info.umc.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.info.umc.Dto.ImgDto;
import com.info.umc.R;

import java.util.ArrayList;

/**
 * Shows the report form's photo strip, one image per ImgDto, inflating a fresh row on every call.
 */
public class MyListAdapter extends BaseAdapter{

	Context context;
	/**
	 * The constructor replaces this initializer, so the adapter reads the caller's list and sees
	 * any changes made to it.
	 */
	ArrayList<ImgDto>list =new ArrayList<ImgDto>();
	LayoutInflater inflater;
	int which=0;
	public MyListAdapter(Context context,  ArrayList<ImgDto>list) {
		this.context = context;
		this.list= list;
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
	public View getView(final int position, View v, ViewGroup parent) {
		View view =null;
		inflater=LayoutInflater.from(context);
		 view = inflater.inflate(R.layout.helpimage, null);
		ImageView imgMap = (ImageView)view.findViewById(R.id.imgHelp);
		// The bitmap takes priority. A dto with a null bitmap must carry a valid drawable resource
		// id, because setImageResource is given that id unchecked.
		if(list.get(position).getImageBitMap()==null){
			imgMap.setImageResource(list.get(position).getImagedrawable());
		}else{
		imgMap.setImageBitmap(list.get(position).getImageBitMap());
		}
		return view;
	}
}
