/*
 * Scale-and-fade animations that open and close a menu by animating every child of a ViewGroup.
 * Opening makes each child visible and clickable before it grows from nothing to full size.
 * Closing makes children unclickable at once, shrinks them after an optional delay and hides them
 * when the shrink ends. Both directions share menuAnimation, so they differ only in the from and
 * to values, the offset and the end listener.
 */
package com.weldelio.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 展开/收起菜单的动画:展开时各菜单项由小变大、由透明变清楚并可点击;收起时反过来,
 * 动画结束后菜单项隐藏、不可点击。
 */
public class AnimationShowMenu {

	/**
	 * 展开viewgroup里的菜单项
	 */
	public static void startAnimationsIn(ViewGroup viewgroup, int durationMillis) {
		for (int i = 0; i < viewgroup.getChildCount(); i++) {
			View child = viewgroup.getChildAt(i);
			child.setVisibility(View.VISIBLE);
			child.setClickable(true);
			child.startAnimation(menuAnimation(0f, 1f, durationMillis, 0));
		}
	}

	/**
	 * 收起viewgroup里的菜单项,offset毫秒后开始
	 */
	public static void startAnimationsOut(ViewGroup viewgroup, int durationMillis, int offset) {
		for (int i = 0; i < viewgroup.getChildCount(); i++) {
			final View child = viewgroup.getChildAt(i);
			// Clicks are switched off before the shrink starts, so a child cannot be tapped while
			// it is closing.
			child.setClickable(false);
			final Animation animation = menuAnimation(1f, 0f, durationMillis, offset);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation a) {
				}

				@Override
				public void onAnimationRepeat(Animation a) {
				}

				@Override
				public void onAnimationEnd(Animation a) {
					// 期间又展开了(换上了展开动画)就不再隐藏
					if (child.getAnimation() == null || child.getAnimation() == animation) {
						child.setVisibility(View.INVISIBLE);
					}
				}
			});
			child.startAnimation(animation);
		}
	}

	private static Animation menuAnimation(float from, float to, int durationMillis, int offset) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(from, to, from, to,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(from, to));
		set.setDuration(durationMillis);
		set.setStartOffset(offset);
		// Fill-after keeps each child at its end scale and alpha once the set finishes; without it
		// a closed child would spring back to full size until it is made invisible.
		set.setFillAfter(true);
		return set;
	}
}
