/*
 * Supplies a Gallery with one centered white TextView per string in array. getView builds a new
 * view on every call and never reuses convertView. Callers set the strings with setArray and the
 * background resource with setmGalleryItemBackground. The background is read on each getView, so a
 * change shows only on views built afterwards.
 */
package com.talnovio.qwm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

/**
 * 分类画廊：第 position 项显示数组中的第 position 个分类名
 */
public class ImageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts as an empty array, so getCount returns 0 until setArray is called.
	 */
	private String[] array = {};
	private int mGalleryItemBackground;

	public ImageAdapter(Context context) {
		this.context = context;
	}

	public void setArray(String[] array) {
		this.array = array;
	}

	public void setmGalleryItemBackground(int mGalleryItemBackground) {
		this.mGalleryItemBackground = mGalleryItemBackground;
	}

	public int getCount() {
		return array.length;
	}

	public Object getItem(int position) {
		return array[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = new TextView(context);
		text.setText(array[position]);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(18);
		text.setTextColor(Color.WHITE);
		text.setBackgroundResource(mGalleryItemBackground);
		text.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return text;
	}
}
