/*
 * Shows each CropOption as a row with its icon and title, inflating the crop_selector layout only
 * when no recycled view is passed in.
 */
package com.lorrenia.android.app.component.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.mgps.dto.CropOption;
import com.wufan.test20180311907989622.R;

import java.util.ArrayList;

public class CropOptionAdapter extends ArrayAdapter<CropOption> {
	private ArrayList<CropOption> options;
	private LayoutInflater inflater;

	public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
		super(context, R.layout.crop_selector, options);
		this.options = options;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.crop_selector, null);

		// Reads from the same list handed to the superclass, so the entries here match the ones
		// ArrayAdapter counts.
		CropOption item = options.get(position);

		if (item != null) {
			((ImageView) convertView.findViewById(com.papa91.mix.R.id.iv_icon))
					.setImageDrawable(item.icon);

			((TextView) convertView.findViewById(com.papa91.mix.R.id.tv_name)).setText(item.title);

			return convertView;
		}

		// A null entry yields null instead of a row view.
		return null;
	}
}
