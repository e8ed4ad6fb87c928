/*
 * Lets the user post text and pictures to the category in the "catid" extra, reusing
 * PublishActivity2's form and upload and overriding only its hooks. A gallery or camera picture is
 * first sent to the crop screen at the x:y ratio from the intent. The cropped bitmap that comes
 * back under RESULT_REQUEST_CODE is added to the upload list and shown in the preview.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.weldelio.util.Utils;
import com.evranor.util.CutPicUtil;
import com.evranor.util.Tool;

import java.io.File;
import java.util.HashMap;

/**
 * 发帖(发友圈)：文字和至多三张图片，图片按 x:y 裁剪后经 addpage.do 发到 catid 所指的分类。
 * 与 PublishActivity 相同：catid 4 不填标题，type 不为 0 时点第一张图片位会出现第二张。
 * 发布成功后以结果码 100 返回。表单与发布同 PublishActivity2。
 */
public class PublishCutActivity extends PublishActivity2 {

	protected static final String TAG = "PublishCutActivity";
	private static final int RESULT_REQUEST_CODE = 3;

	private int type, x, y;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// All three extras are read before super.onCreate, so they already hold their values when
		// any inherited setup runs; the defaults give type 1 (a second picture slot) and a 1:1
		// crop.
		type = getIntent().getIntExtra("type", 1);
		x = getIntent().getIntExtra("x", 1);
		y = getIntent().getIntExtra("y", 1);
		okResult = 100;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int readCatid() {
		// Without a "catid" extra the post goes to category 1, which also asks for a title.
		return getIntent().getIntExtra("catid", 1);
	}

	@Override
	protected boolean needsTitle() {
		return catid != 4;
	}

	@Override
	protected boolean morePictures() {
		return type != 0;
	}

	@Override
	protected void putKind(HashMap<String, String> paramMap) {
		paramMap.put("catid", catid + "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 相册或相机的图先交给裁剪，宽高比 x:y
		case IMAGE_REQUEST_CODE:
			if (data != null) {
				CutPicUtil.startPhotoZoom(data.getData(), this, x, y);
			}
			break;
		case CAMERA_REQUEST_CODE:
			if (Tool.hasSdcard()) {
				// The camera wrote its shot to CutPicUtil.picPath, so the crop starts from that
				// file rather than from data.
				CutPicUtil.startPhotoZoom(Uri.fromFile(new File(CutPicUtil.picPath)), this, x, y);
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
			}
			break;
		case RESULT_REQUEST_CODE:
			// 裁剪后的图在 "data" 里，按 JPEG 上传
			if (data != null && data.getExtras() != null) {
				Bitmap photo = data.getExtras().getParcelable("data");
				if (photo != null) {
					try {
						// putPic runs before the preview is set, so a failed conversion leaves
						// both the upload list and the preview unchanged and is only logged.
						putPic(PublishActivity.readStream(Utils.Bitmap2IS(photo)));
						((ImageView) findViewById(intImage)).setImageBitmap(photo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
		// The shared camera path is cleared after every result, whichever request it answers.
		CutPicUtil.picPath = "";
		Log.i(TAG, "picList-->" + picList.size());
	}
}
