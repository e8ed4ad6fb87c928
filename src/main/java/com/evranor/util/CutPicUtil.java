package com.evranor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选图并裁剪：从相册选（请求码1）或拍照（请求码2），再交给系统裁剪（请求码3），
 * 裁剪结果以"data"附加的Bitmap返回。拍照的照片存到picPath。
 */
public class CutPicUtil
{
	private static final int IMAGE_REQUEST_CODE = 1;
	private static final int CAMERA_REQUEST_CODE = 2;
	private static final int RESULT_REQUEST_CODE = 3;

	/** 拍照后照片的存储路径，没有时为"" */
	public static String picPath = "";

	/**
	 * 选择本地图片或拍照的对话框
	 */
	public static void showDialog(final Activity ac)
	{
		String[] items = new String[] { "选择本地图片", "拍照" };
		new AlertDialog.Builder(ac).setTitle("设置图片")
				.setItems(items, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						switch (which)
						{
						case 0:
							Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
							intentFromGallery.setType("image/*");
							ac.startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
							break;
						case 1:
							// 拍照的照片要先存到存储卡上
							if (Tool.hasSdcard())
							{
								File dir = new File(Environment.getExternalStorageDirectory()
										+ "/DCIM/Camera");
								if (!dir.exists())
								{
									dir.mkdirs();
								}
								File photoFile = new File(dir, getPhotoFileName());
								picPath = photoFile.getPath();
								Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
								ac.startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
							} else
							{
								Toast.makeText(ac, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
							}
							break;
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 裁剪图片，宽高比为x:y
	 */
	public static void startPhotoZoom(Uri uri, Activity ac, int x, int y)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", x);
		intent.putExtra("aspectY", y);
		// 裁剪后的宽高，图片经Intent返回，不宜过大
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300 * y / x);
		intent.putExtra("return-data", true);
		ac.startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/** 用当前时间作照片文件名 */
	private static String getPhotoFileName()
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
	}
}
