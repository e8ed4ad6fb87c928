/*
 * Shows an update prompt and, on confirm, asks the bound DHotelService to download and install a
 * package while an ongoing notification shows progress. onCreate binds the service, reads the URL,
 * title, content and package extras, fills the dialog and prepares the notification's RemoteViews.
 * Pressing OK posts the notification and passes mHandler to downloadAndInstall. That handler
 * updates the progress bar, then removes the notification and closes the activity when the
 * download ends. serviceBinder is set only in mConnection, so OK does nothing useful until the
 * service has connected.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.DHotelService;
import com.weldelio.net.HttpDownloadThread;

public class UpdateActivity extends Activity implements View.OnClickListener {
	private NotificationManager manager;

	/**
	 * One id for every notify and cancel, so each progress update replaces the same notification.
	 */
	private final int NF_ID = 9999;
	private Notification notification;

	private String apkUrl = "";
	private String packagename = "";
	/**
	 * Defaults built from app resources when the activity is constructed; a title or content extra
	 * replaces them in onCreate.
	 */
	private String title = DHotelApplication.getContext().getString(
			R.string.app_name)
			+ DHotelApplication.getContext().getString(R.string.update_title);
	private String content = DHotelApplication.getContext().getString(
			R.string.update_content);
	DHotelService serviceBinder;

	@Override
	protected void onDestroy() {
		// serviceBinder is non-null only after onServiceConnected, so unbinding happens only for
		// an established connection, on the same application context used to bind.
		if (serviceBinder != null)
			getApplicationContext().unbindService(mConnection);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏并全屏
		int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		Window myWindow = this.getWindow();
		myWindow.setFlags(flag, flag);
		setContentView(R.layout.update_alert_dialog);
		if (serviceBinder == null) {
			Intent binder = new Intent(this, DHotelService.class);
			getApplicationContext().bindService(binder, mConnection,
					Context.BIND_AUTO_CREATE);
		}

		if (getIntent().getStringExtra("apkurl") != null)
			apkUrl = getIntent().getStringExtra("apkurl");
		if (getIntent().getStringExtra("title") != null)
			title = getIntent().getStringExtra("title");
		if (getIntent().getStringExtra("content") != null)
			content = getIntent().getStringExtra("content");
		packagename = getIntent().getStringExtra("packagename");
		// Without a package extra the app's own package is used; it also names the package for the
		// notification's RemoteViews.
		if (packagename == null) {
			packagename = DHotelApplication.getContext().getPackageName();
		}
		findViewById(R.id.update_alert_dialog_btn_ok).setOnClickListener(this);
		findViewById(R.id.update_alert_dialog_btn_cancel).setOnClickListener(
				this);
		TextView tv_title = (TextView) findViewById(R.id.update_alert_title);
		tv_title.setText(title);
		TextView tv_content = (TextView) findViewById(R.id.update_alert_content);
		// Content is parsed as HTML, so the extra may carry markup.
		tv_content.setText(Html.fromHtml(content));

		notification = new Notification(R.drawable.icon,
				getString(R.string.update_ing), System.currentTimeMillis());
		notification.icon = R.drawable.icon;
		notification.contentView = new RemoteViews(packagename,
				R.layout.update_notification);
		notification.contentView.setImageViewResource(R.id.update_notifi_icon,
				R.drawable.icon);
		notification.contentView.setTextViewText(R.id.update_notifi_title,
				DHotelApplication.getContext().getString(R.string.app_name)
						+ DHotelApplication.getContext().getString(
								R.string.update));
		// Progress starts at 0 of 100, the same scale getProgress returns.
		notification.contentView.setProgressBar(R.id.progressBar1, 100, 0,
				false);
		notification.contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, RemoteViews.class), 0);
		notification.flags = Notification.FLAG_ONGOING_EVENT;// 常驻通知，不可清除
		manager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Returns the whole percentage, truncated. Multiplying as long keeps completed times 100 from
	 * overflowing int; for example 1999 of 4000 gives 199900 / 4000 = 49. A total of 0 or less
	 * yields 0.
	 */
	public int getProgress(int completed, int total) {
		if (total > 0) {
			return Math.round(((long) (completed) * 100) / total);
		}
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_alert_dialog_btn_ok:
			manager.notify(NF_ID, notification);
			// If the service has not connected yet, the user is told and no download starts.
			if (serviceBinder == null) {
				Toast.makeText(UpdateActivity.this, R.string.update_no,
						Toast.LENGTH_LONG).show();
				return;
			}
			// mHandler receives this download's progress and end messages.
			HttpDownloadThread downloadThread = serviceBinder
					.downloadAndInstall(apkUrl, packagename, "dhotel", "",
							mHandler, true);

			// A null thread means the download did not start, yet the user is still sent to the
			// home screen below.
			if (downloadThread == null) {
				Toast.makeText(UpdateActivity.this,
						R.string.update_fail_toast, Toast.LENGTH_SHORT).show();
			}

			// Sends the user to the home screen while the download continues in the service.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

			break;
		case R.id.update_alert_dialog_btn_cancel:
			manager.cancel(NF_ID);
			finish();
			break;
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				// The message data carries completed and total counts, converted to a percentage
				// for both the bar and the text.
				case 10002:
					Bundle bundle = msg.getData();
					int progress = getProgress(bundle.getInt("completed"),
							bundle.getInt("total"));
					notification.contentView.setProgressBar(R.id.progressBar1,
							100, progress, false);
					notification.contentView.setTextViewText(
							R.id.textView1,
							String.valueOf(progress) + "%");
					manager.notify(NF_ID, notification);
					// At 100 percent the notification is removed and the activity closes.
					if (progress >= 100) {
						manager.cancel(NF_ID);
						finish();
					}
					break;
				// Codes 10001 and 10006 both remove the notification and close the activity.
				case 10001:
					manager.cancel(NF_ID);
					finish();
					break;
				case 10006:
					manager.cancel(NF_ID);
					finish();
					break;
				}

				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder binder) {
			serviceBinder = ((DHotelService.MyBinder) binder).getService();
		}

		public void onServiceDisconnected(ComponentName className) {
			serviceBinder = null;
		}
	};
}
