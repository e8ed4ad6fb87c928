/*
 * Plain Button subclass with no behaviour of its own; layouts can refer to it by name.
 */
package com.weldelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 路线规划弹窗里的快捷按钮(驾车、公交、步行),文字和图标由布局给出。
 */
public class QuickShortcut extends Button {

	public QuickShortcut(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
