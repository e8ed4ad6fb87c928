/*
 * Integer range data for the wheel, with item index 0 mapping to minValue.
 */
package com.weldelio.wheelview;

/**
 * 滚轮的数字数据:从minValue到maxValue(含)的整数。
 */
public class NumericWheelAdapter {

	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * 第index项的文字,超出范围时为null
	 */
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		return null;
	}

	/**
	 * The count is inclusive: 1 to 12 gives 12. A max below min gives zero or less, so getItem
	 * returns null for every index.
	 */
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}
}
