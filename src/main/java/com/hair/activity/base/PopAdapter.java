package com.hair.activity.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 弹出菜单的适配器：每行一个文字选项。
 */
public class PopAdapter extends BaseAdapter {

	private ArrayList<String> list;
	private Context context;

	public PopAdapter(ArrayList<String> list, Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text;
		if (convertView == null) {
			text = new TextView(context);
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
					context.getResources().getDisplayMetrics());
			text.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height));
			text.setGravity(Gravity.CENTER);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		} else {
			text = (TextView) convertView;
		}
		text.setText(list.get(position));
		return text;
	}
}
