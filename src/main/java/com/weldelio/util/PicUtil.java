package com.weldelio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.renmero.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择图片：弹出对话框，从相册挑选（请求码0）或拍照（请求码1）。
 * 拍照时照片存到picPath，调用者在onActivityResult里读取。
 */
public class PicUtil {

	/** 拍照后照片的存储路径 */
	public static String picPath = "";

	private static Context mContext;
	private static Activity mActivity;

	public PicUtil(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
	}

	/** 调出选择相机拍照与选择本地图片的dialog */
	public static void showCaDialog() {
		CharSequence[] items = { mContext.getResources().getString(R.string.pic),
				mContext.getResources().getString(R.string.cane) };
		AlertDialog dlg = new AlertDialog.Builder(mActivity)
				.setTitle(mContext.getResources().getString(R.string.choose))
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// 拍照的下标为1
						if (item == 1) {
							try {
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								// 指定调用相机拍照后的照片存储的路径
								File dir = new File(Environment.getExternalStorageDirectory()
										+ "/DCIM/Camera");
								if (!dir.exists()) {
									dir.mkdirs();
								}
								File photoFile = new File(dir, getPhotoFileName());
								picPath = photoFile.getPath();
								if (!photoFile.exists()) {
									photoFile.createNewFile();
								}
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
								mActivity.startActivityForResult(intent, 1);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
							getImage.addCategory(Intent.CATEGORY_OPENABLE);
							getImage.setType("image/*");
							mActivity.startActivityForResult(getImage, 0);
						}
					}
				}).create();
		dlg.show();
	}

	/** 用当前时间作照片文件名 */
	private static String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
}
