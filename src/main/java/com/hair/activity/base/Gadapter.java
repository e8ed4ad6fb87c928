package com.hair.activity.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 九宫格菜单的适配器：每格一个图标，下面是标题和说明，格数等于图标数。
 */
public class Gadapter extends BaseAdapter {

	private String[] titles;
	private int[] images;
	private String[] description;
	private Context context;

	public Gadapter(String[] titles, int[] images, String[] description, Context context) {
		this.titles = titles;
		this.images = images;
		this.description = description;
		this.context = context;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			LinearLayout item = new LinearLayout(context);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER_HORIZONTAL);
			holder = new Holder();
			holder.image = new ImageView(context);
			holder.image.setAdjustViewBounds(true);
			holder.title = new TextView(context);
			holder.title.setGravity(Gravity.CENTER);
			holder.description = new TextView(context);
			holder.description.setGravity(Gravity.CENTER);
			item.addView(holder.image);
			item.addView(holder.title);
			item.addView(holder.description);
			item.setTag(holder);
			convertView = item;
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.image.setImageResource(images[position]);
		setText(holder.title, titles[position]);
		setText(holder.description, description[position]);
		return convertView;
	}

	/** 没有文字的行不占位置 */
	private void setText(TextView view, String text) {
		view.setText(text);
		view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	class Holder {
		ImageView image;
		TextView title;
		TextView description;
	}
}
