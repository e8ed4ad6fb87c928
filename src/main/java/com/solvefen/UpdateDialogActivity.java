/*
 * Checks a server for a newer build of this app, then downloads and installs it on request.
 * onCreate binds the views and posts the installed version code to the "updateversion" endpoint. A
 * reply whose updateversion object has a true flag and a non-empty URL shows the formatted memo
 * and the confirm and cancel buttons; a negative reply finishes the activity with a toast.
 * Confirming starts a download through the shared DownloadManager with this activity as the
 * listener, which feeds the progress bar. A finished APK is installed only if its package name and
 * signature set match the running app. downloadUrl, filled from the reply, is the state that links
 * the check to the download.
 */
package com.solvefen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.download.DownloadManager;
import com.weldelio.DHotelApplication;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于app的更新操作。
 */
public class UpdateDialogActivity extends Activity implements
		View.OnClickListener, DownloadManager.DownloadEventListener {
	
	private final String TAG = "UpdateDialogActivity";

	private TextView cancel, normalConfirm, forceConfirm, description,
			progressText;

	private LinearLayout forceButtonLayout, normalButtonLayout,
			progressLayout, errLayout;

	private TextView errButton;

	/**
	 * Filled from the server reply and used both as the download source and as the key for
	 * DownloadManager listeners; stays "" until a reply arrives.
	 */
	private String downloadUrl = "";

	private String forceFlag = "0";

	private static final String FORCE = "1";

	private ProgressBar progressBar;

	/**
	 * Holds the memo text after updateMessageFormat; remains "" when the server sends no memo.
	 */
	private String updateDescription = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acty_update_layout);
		initView();
		// Failures here, such as a package lookup error, are only printed, leaving the dialog in
		// its initial layout.
		try {
			checkAppUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public void checkAppUpdate() throws Exception {
		DHotelRequestParams params = new DHotelRequestParams();
		// Sends a fixed tenantid, the platform name and the installed version code, so the server
		// decides whether an update exists.
		params.put("tenantid", "10014");
		params.put("systype", "android");
		String versionCode=getVersionCode();
		params.put("apkversion", versionCode);
		DHotelResponseHandler handler = new DHotelResponseHandler() {

					@Override
					public void onSuccess(JSONArray response) {
						Log.i(TAG, response.toString());
					}

					@Override
					public void onSuccess(JSONObject response) {
						Log.i(TAG, response.toString());
						try {
							// Without an updateversion key nothing changes, and the activity stays
							// open with its initial layout.
							if (response.has("updateversion")) {
								JSONObject subNode = response
										.getJSONObject("updateversion");
								String title = subNode.optString(
										"title", "");
								String content = subNode
										.optString("memo", "");
								String url = subNode.optString(
										"updateurl", "");
								downloadUrl = url;
								boolean flag = subNode.optBoolean(
										"updateflag", false);
								// An updateflag of false or an empty URL closes the dialog with a
								// no-update toast; the return skips normal(), so no buttons are
								// shown.
								if (flag == false || url == null
										|| url.equals("")) {
									// 没有任何控制更新的内容
									finish();
									Toast.makeText(
											DHotelApplication.getContext(),
											getResources().getString(
													R.string.no_update),
											Toast.LENGTH_SHORT).show();
									return;
									
								}
								if (content != null && !"".equals(content)) {
									updateDescription = updateMessageFormat(content);
								}
								// 更新显示框的信息
								description.setText(updateDescription);
								normal();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						Log.i(TAG, error.toString());
						Toast.makeText(
								DHotelApplication.getContext(),
								DHotelApplication.getContext().getString(
										R.string.app_name)
										+ getResources().getString(
												R.string.update_fail),
								Toast.LENGTH_SHORT).show();
					}
				};
		DHotelRestClient.post(UpdateDialogActivity.this, "updateversion", params, handler);
	}

	/**
	 * Returns the numeric versionCode as a decimal string, e.g. 12 becomes "12", for the
	 * apkversion parameter.
	 */
	private String getVersionCode() throws Exception {
		PackageManager manager = this.getPackageManager();
		PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
		String versionCode = info.versionCode + "";
		return versionCode;
	}

	private void force() {
		forceButtonLayout.setVisibility(View.VISIBLE);
		normalButtonLayout.setVisibility(View.GONE);
		forceConfirm.setOnClickListener(this);
	}

	private void noNeed() {
		forceButtonLayout.setVisibility(View.GONE);
		normalButtonLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		errLayout.setVisibility(View.VISIBLE);
		description.setText(R.string.update_no);
		errButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UpdateDialogActivity.this
						.finish();
			}
		});
	}

	private void normal() {
		forceButtonLayout.setVisibility(View.GONE);
		normalButtonLayout.setVisibility(View.VISIBLE);
		normalConfirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	/**
	 * Treats "##" as a line separator: "a##b" becomes "a\nb\n". Trailing empty pieces are dropped
	 * by split, so "a##" becomes "a\n", while "##a" becomes "\na\n".
	 */
	private String updateMessageFormat(String message) {
		String content[] = message.split("##");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < content.length; i++) {
			sb.append(content[i]).append("\n");
		}
		return sb.toString();
	}

	public void initView() {
		description = (TextView) findViewById(R.id.update_describe);
		normalConfirm = (TextView) findViewById(R.id.update_confirm);
		cancel = (TextView) findViewById(R.id.update_cancel);
		forceConfirm = (TextView) findViewById(R.id.update_force_confirm);
		forceButtonLayout = (LinearLayout) findViewById(R.id.force_update_button);
		normalButtonLayout = (LinearLayout) findViewById(R.id.normal_update_button);
		progressLayout = (LinearLayout) findViewById(R.id.update_progress_layout);
		progressBar = (ProgressBar) findViewById(R.id.update_progress_bar);
		// A maximum of 100 lets onProgress pass percentages straight to the bar.
		progressBar.setMax(100);
		progressText = (TextView) findViewById(R.id.update_progress_text);
		errLayout = (LinearLayout) findViewById(R.id.err_confirm_button);
		errButton = (TextView) findViewById(R.id.update_err_confirm);
	}

	/**
	 * 隐藏此UI，本质上就是 结束掉改Activity
	 */
	public void exit() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; cancel and the error confirm button both just close the activity.
		switch (v.getId()) {
		case R.id.update_confirm:
			doNormalUpdate();
			break;
		case R.id.update_cancel:
			this.finish();
			break;
		case R.id.update_force_confirm:
			doForceUpdate();
			break;
		case R.id.update_err_confirm:
			this.finish();
			break;
		default:
			break;
		}
	}

	private void doForceUpdate() {
		forceButtonLayout.setVisibility(View.GONE);
		startDoUpdate();
	}

	private void doNormalUpdate() {
		normalButtonLayout.setVisibility(View.GONE);
		startDoUpdate();
	}

	/**
	 * Starts a download only when the listener map exists and holds no entry for this URL, so a
	 * download already running for the URL is not restarted. This activity is registered as its
	 * listener either way.
	 */
	private void startDoUpdate() {
		progressLayout.setVisibility(View.VISIBLE);
		DownloadManager mg = DownloadManager
				.getInstance(getApplication());
		if (mg.getListeners() != null
				&& !mg.getListeners().containsKey(downloadUrl)) {
			mg.download(downloadUrl, "RenmeRo", this);
		}
		mg.setDownloadEventListener(downloadUrl, this);
	}

	@Override
	public void onStart(String url) {
	}

	@Override
	public void onFailure(String url) {
		// Replaces every button row and the progress view with the error layout and routes its
		// button through onClick, which finishes the activity.
		forceButtonLayout.setVisibility(View.GONE);
		normalButtonLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		errLayout.setVisibility(View.VISIBLE);
		description.setText(R.string.update_err);
		errButton.setOnClickListener(this);
	}

	@Override
	public void onFinish(String downloadUrl, String fileSavePath) {
		// An APK that fails the signature check is deleted and reported through the same path as a
		// download failure.
		if (!matchesInstalledSignature(fileSavePath)) {
			new File(fileSavePath).delete();
			onFailure(downloadUrl);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(fileSavePath)),
				"application/vnd.android.package-archive");
		// The installer is started in a new task, and the dialog closes right after handing the
		// file over.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UpdateDialogActivity.this.startActivity(intent);
		UpdateDialogActivity.this.exit();
	}

	private boolean matchesInstalledSignature(String apkPath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
					PackageManager.GET_SIGNATURES);
			// An unreadable archive or a different package name is rejected before any signatures
			// are read.
			if (archive == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] apkSigs = archive.signatures;
			Signature[] appSigs = installed.signatures;
			if (apkSigs == null || appSigs == null || apkSigs.length == 0) {
				return false;
			}
			// Set equality ignores order and duplicates: an APK signed {A} matches an app signed
			// {A}, but {A,B} does not match {A}.
			return new HashSet<Signature>(Arrays.asList(apkSigs))
					.equals(new HashSet<Signature>(Arrays.asList(appSigs)));
		} catch (Exception e) {
			// Any exception counts as a mismatch, so the file is deleted and the error layout
			// shown.
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onProgress(String url, int percent) {
		// For example, 42 fills the bar to 42 of 100 and shows "42%".
		progressBar.setProgress(percent);
		progressText.setText(percent + "%");
	}

}
