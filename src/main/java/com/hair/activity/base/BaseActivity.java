package com.hair.activity.base;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 发型师部分各界面的基类：initView() 找出界面的控件，setValue() 把数据填进控件，
 * 由子类覆盖、在需要时调用；imageLoader 是共用的网络图片加载器(子类先 init 再用)。
 */
public class BaseActivity extends Activity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/** 初始化控件 */
	public void initView() {
	}

	/** 给控件设置数据 */
	public void setValue() {
	}
}
