/*
 * Shows a contact directory in a ListView and lets the user start a dial or an SMS from each row.
 * getView builds a row from the ContactDto at that position and hides the number and designation
 * views when they are null or empty. It wires two buttons: the message button opens an SMS
 * composer addressed to the contact number, and the call button opens ShowMyDailog. That method
 * shows a dialog listing the number and hands the chosen one to the dialer. Rows alternate
 * background shades by position.
 */
package com.info.umc.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.info.umc.Dto.ContactDto;
import com.info.umc.R;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this initializer, so reads in getView and in the click handlers go
	 * to the caller's list.
	 */
	ArrayList<ContactDto> list = new ArrayList<ContactDto>();
	Context context;
	/**
	 * Holds the most recent call dialog so that its item-click listener can dismiss it. Each
	 * ShowMyDailog call overwrites it.
	 */
	Dialog spinnerDialog;

	public ContactAdapter(Context context, ArrayList<ContactDto> list) {
		this.list = list;
		this.context = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = null;
		itemView = LayoutInflater.from(context).inflate(R.layout.thana_contact_holder, null);

		TextView txtThanaName = (TextView) itemView.findViewById(R.id.txtThanaName);
		TextView txtThanaContactNo = (TextView) itemView.findViewById(R.id.txtThanaContactNo);
		TextView txtLLNo = (TextView) itemView.findViewById(R.id.txtLandLineNo);
		TextView txtSeprator = (TextView) itemView.findViewById(R.id.txtSeprator);
		TextView txtDesignation = (TextView) itemView.findViewById(R.id.txtDesignation);
		TextView txtAddressContactNo = (TextView) itemView.findViewById(R.id.txtAddressContactNo);
		ImageView btnmessage = (ImageView) itemView.findViewById(R.id.imgMsg);
		ImageView btncall = (ImageView) itemView.findViewById(R.id.imgCall);
		// position is final so the listeners can capture it. A click reads list.get(position) at
		// click time, so if the list changes before the tap, the dto now at that index is used.
		btncall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("call", " *****" + position);
				ShowMyDailog(list.get(position));
			}
		});
		btnmessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("msg", " *****" + position);
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + list.get(position).getCotnactNo()));
				// FLAG_ACTIVITY_NEW_TASK is required because context may not be an Activity.
				// Starting an activity from a non-Activity context without this flag throws.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		});

		txtThanaName.setText(list.get(position).getNameof_Contact());
		txtThanaContactNo.setText(list.get(position).getCotnactNo());
		// The message button starts disabled and is enabled only when the number is non-null and
		// non-empty, so rows without a number cannot launch an SMS.
		btnmessage.setEnabled(false);
		if (list.get(position).getCotnactNo() != null && !list.get(position).getCotnactNo().equals("")) {
			txtThanaContactNo.setVisibility(View.VISIBLE);
			btnmessage.setEnabled(true);
		} else {
			txtThanaContactNo.setVisibility(View.GONE);
			btnmessage.setEnabled(false);
		}
		txtDesignation.setText(list.get(position).getDesignation());
		if (list.get(position).getDesignation() != null && !list.get(position).getDesignation().equals("")) {
			txtDesignation.setVisibility(View.VISIBLE);
		} else {
			txtDesignation.setVisibility(View.GONE);
		}
		// Odd positions get a light grey and even positions get white. For example, rows 0, 2 and
		// 4 are white and rows 1 and 3 are grey, which gives striped rows.
		if (position % 2 != 0) {
			itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
		} else {
			itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		return itemView;
	}

	/**
	 * Builds a title-less dialog whose list holds the contact number when one is present. With no
	 * number the list is empty and the dialog shows only its Call title. Any exception raised
	 * while building is logged and swallowed, so no dialog appears.
	 */
	public void ShowMyDailog(ContactDto dto) {
		try {

			final ArrayList<String> Contactdlist = new ArrayList<String>();
			if (dto.getCotnactNo() != null && !dto.getCotnactNo().equals("")) {
				Contactdlist.add(dto.getCotnactNo());
			}
			spinnerDialog = new Dialog(context);
			spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			spinnerDialog.setContentView(R.layout.spinercustom);
			ListView lv = (ListView) spinnerDialog.findViewById(R.id.spinneritemlist);
			TextView tvdailogtitle = (TextView) spinnerDialog.findViewById(R.id.txtdialogtitleAskgurudev);
			tvdailogtitle.setText("Call");

			ArrayAdapter<String> customlistAdapter = new ArrayAdapter<String>(context, R.layout.spinner_style, Contactdlist);

			Log.e("dto", " *****" + dto.getCotnactNo());
			lv.setAdapter(customlistAdapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> adapterView, View itemView, final int position, long id) {
					spinnerDialog.dismiss();
					Log.e("Call dialog", " ****" + position);
					final Intent callIntent = new Intent(Intent.ACTION_DIAL);
					// Contactdlist holds at most one entry, so the clicked position is 0.
					// ACTION_DIAL fills in the dialer without placing the call, so the CALL_PHONE
					// permission is not needed.
					callIntent.setData(Uri.parse("tel:" + Contactdlist.get(position)));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(callIntent);
				}
			});
			spinnerDialog.show();
		} catch (Exception e) {
			Log.e("exception", " *****" + e);
		}
	}

}
