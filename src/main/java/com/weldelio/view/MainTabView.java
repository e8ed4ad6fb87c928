/*
 * Bottom tab for the main screen, built entirely in code: a vertical icon-over-label stack fills
 * the frame, and a small red oval TextView sits over its top-right corner. The dot is the public
 * tvNumber, so the owning screen can toggle it later; the constructor only sets its starting
 * visibility from showNumber.
 */
package com.weldelio.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 主界面底部的标签:图标在上、文字在下,右上角是提示新内容的小红点tvNumber。
 * showNumber为"1"的标签带小红点(显示与否由主界面决定),"0"的标签不带。
 */
public class MainTabView extends FrameLayout {

	public TextView tvNumber;// 右上角的小红点

	public MainTabView(Context context, String label, int iconRes, String showNumber, int prodcuttype) {
		super(context);
		// Density turns the constants below into pixels; with a density of 2 the padding of 4
		// becomes 8px and the dot of 10 becomes 20px.
		float density = getResources().getDisplayMetrics().density;

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		int padding = (int) (4 * density);
		content.setPadding(0, padding, 0, padding);

		ImageView icon = new ImageView(context);
		icon.setImageResource(iconRes);
		content.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView tvLabel = new TextView(context);
		tvLabel.setText(label);
		tvLabel.setTextSize(12);
		tvLabel.setTextColor(Color.WHITE);
		tvLabel.setGravity(Gravity.CENTER);
		content.addView(tvLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		tvNumber = new TextView(context);
		tvNumber.setBackgroundDrawable(dot);
		int size = (int) (10 * density);
		// The dot is a fixed square, so the OVAL drawable renders as a circle anchored top-right,
		// inset by the content padding and a right margin.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
		lp.topMargin = padding;
		lp.rightMargin = (int) (12 * density);
		addView(tvNumber, lp);
		// Only the exact string "1" shows the dot; null or any other value gives GONE, so the dot
		// takes no space.
		tvNumber.setVisibility("1".equals(showNumber) ? View.VISIBLE : View.GONE);
	}
}
