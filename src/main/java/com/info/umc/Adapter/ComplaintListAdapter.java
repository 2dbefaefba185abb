/*
 * Lists complaints in a ListView, one row per Complaintdto. Each row shows the complaint number,
 * the HTML-rendered description, the category name and the send date from the dto at that
 * position. Each getView call inflates a new row rather than reusing convertView.
 */
package com.info.umc.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.umc.Dto.Complaintdto;
import com.info.umc.R;

import java.util.ArrayList;

public class ComplaintListAdapter extends BaseAdapter{

	Context context;
	ArrayList<Complaintdto>list;
	public ComplaintListAdapter(Context context, ArrayList<Complaintdto>list) {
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
		
		// With an empty list getCount returns 0, so this branch is the normal path. When it is
		// skipped, convertView is returned exactly as passed in.
		if(list.size()>0){
    		convertView=LayoutInflater.from(context).inflate(R.layout.activity_complaint_list_adapter, null);
		
		TextView txtComplaintNo = (TextView)convertView.findViewById(R.id.txt_complaint_no);
		TextView txtComplaint = (TextView)convertView.findViewById(R.id.txt_complaint);
		TextView txtComplaintCategory = (TextView)convertView.findViewById(R.id.txt_complaint_category);
		TextView txtDate = (TextView)convertView.findViewById(R.id.txt_date_complaint);
		ImageView imgComplaint = (ImageView)convertView.findViewById(R.id.img_complaint);
		
		txtComplaintNo.setText(list.get(position).getComplaintNo1());
		// Html.fromHtml turns tags in the description into styled text, so markup such as bold
		// shows as formatting rather than raw tags.
		txtComplaint.setText(Html.fromHtml(list.get(position).getDescription()));
		txtComplaintCategory.setText(list.get(position).getCategoryName());
		txtDate.setText(list.get(position).getSendDate1());
    	}
		return convertView;
	}
	
}
