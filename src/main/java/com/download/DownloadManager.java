/*
 * Runs file downloads on a two-thread pool and relays each one's progress back to the main thread
 * for listeners and status-bar notifications. download() registers a listener under the URL,
 * submits a DownloadTask built with mHandler, and posts a start notification. mHandler receives
 * DownloadState messages and dispatches on msg.what: 1 start, 2 progress, 3 finish, 4 failure. It
 * calls every listener registered for the URL and replaces that URL's notification. Finish and
 * failure drop the URL's listeners and cached progress builder, so a later download of the same
 * URL starts fresh.
 */
package com.download;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.app.Notification;

import com.renmero.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton; listeners and progresNotis are keyed by download URL, and every notification for a
 * URL uses url.hashCode() as its id.
 */
public class DownloadManager {

    /**
     * descriptor:下载管理实例
     */
    private static DownloadManager mManager;

    private Application app;

    private NotificationManager nm;

    /**
     * descriptor:监听的列表
     */
    private Map<String, List<DownloadEventListener>> listeners = new HashMap<String, List<DownloadEventListener>>();

    //下载线程池
    private ExecutorService threadPool;

    /**
     * descriptor:正在下载的相关信息
     */
    private Map<String, Notification.Builder> progresNotis = new HashMap<String, Notification.Builder>();

    /**
     * Receives DownloadState messages whose msg.what is the stage code and whose obj carries url,
     * fileName, path and progress.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DownloadState state = (DownloadState) msg.obj;
            List<DownloadEventListener> list = listeners.get(state.url);
            // An unknown URL gets an empty list, so no listener is called, but notifications are
            // still shown.
            if (list == null) {
                list = new ArrayList<DownloadEventListener>();
            }
            switch (msg.what) {
                // 开始
                case 1:
                    for (int i = 0; i < list.size(); i++) {

                        ((DownloadEventListener) list.get(i)).onStart(state.url);
                    }
                    // Removes the indeterminate start notification; the first progress message
                    // then posts a determinate one under the same id.
                    nm.cancel(state.url.hashCode());
                    break;
                // 完成
                case 3:
                    for (int i = 0; i < list.size(); i++) {
                        ((DownloadEventListener) list.get(i)).onFinish(state.url, state.path);
                    }
                    listeners.remove(state.url);
                    // The list was already removed from the map; clearing it releases the listener
                    // references.
                    list.clear();
                    showFinishNotification(state.url, state.fileName);
                    // Dropping the builder means a new download of this URL builds a fresh
                    // progress notification rather than reusing the finished one.
                    progresNotis.remove(state.url);
                    break;
                // 进度
                case 2:
                    for (int i = 0; i < list.size(); i++) {
                        ((DownloadEventListener) list.get(i)).onProgress(state.url, state.progress);
                    }
                    // For example progress 40 sets the bar to 40 of 100.
                    updateProgressNotification(state.url, state.fileName, state.progress);
                    break;
                // 失败
                case 4:
                    for (int i = 0; i < list.size(); i++) {
                        ((DownloadEventListener) list.get(i)).onFailure(state.url);
                    }
                    listeners.remove(state.url);
                    list.clear();
                    progresNotis.remove(state.url);
                    showFailureNotification(state.url, state.fileName);
                    break;
                default:
                    break;
            }

        }


    };

	/**
	 * Callbacks run from mHandler's handleMessage, always with the URL that identifies the
	 * download.
	 */
	public static interface DownloadEventListener {
		/**
		 * descriptor:开始下载
		 * @param url 下载地址
		 */
		public void onStart(String url);

		/**
		 * descriptor:进度
		 * @param url 下载地址
		 * @param progress 0-100
		 */
		public void onProgress(String url, int progress);

		/**
		 * descriptor:下载成功
		 * @param url 下载地址
		 * @param path 保存路径
		 */
		public void onFinish(String url, String path);

		/**
		 * descriptor:下载失败
		 * @param url 下载地址
		 */
		public void onFailure(String url);
	}

    private DownloadManager(Application app) {
        // At most two downloads run at once; further tasks wait in the pool's queue.
        this.threadPool = Executors.newFixedThreadPool(2);
        this.app = app;
        this.nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    private Notification.Builder createFailureNotification(String url, String fileName) {
        Notification.Builder builder = new Notification.Builder(app);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setContentTitle(fileName);
        builder.setContentText(app.getString(R.string.downloading_failure));
        builder.setAutoCancel(true);
        builder.setContentIntent(PendingIntent.getActivity(app, 0, new Intent(), 0));
        return builder;
    }

    private Notification.Builder createFinishNotification(String url, String fileName) {
        Notification.Builder builder = new Notification.Builder(app);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setContentTitle(fileName);
        builder.setContentText(app.getString(R.string.downloading_success));
        builder.setAutoCancel(true);
        builder.setContentIntent(PendingIntent.getActivity(app, 0, new Intent(), 0));
        return builder;
    }

    private Notification.Builder createStartNotification(String url, String fileName) {
        Notification.Builder builder = new Notification.Builder(app);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setContentTitle(app.getString(R.string.start_download_prefix, fileName));

        // An indeterminate bar, shown until the first progress message arrives.
        builder.setProgress(0, 0, true);

        // Ongoing, so the user can't swipe it away while the download runs.
        builder.setOngoing(true);

        builder.setContentIntent(PendingIntent.getActivity(app, 0, new Intent(), 0));
        return builder;
    }

    private Notification.Builder createUpdateNotification(String url, String fileName) {
        Notification.Builder builder = new Notification.Builder(app);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setContentTitle(app.getString(R.string.start_download_prefix, fileName));

        // Determinate scale of 0 to 100, matching the listener's progress range.
        builder.setProgress(100, 0, false);

        builder.setOngoing(true);

        builder.setContentIntent(PendingIntent.getActivity(app, 0, new Intent(), 0));
        // Caches the builder so updateProgressNotification finds it on later calls for this URL.
        progresNotis.put(url, builder);
        return builder;
    }


    /**
     * The Application from the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static DownloadManager getInstance(Application app) {
        if (mManager == null) {
            mManager = new DownloadManager(app);
        }
        return mManager;
    }

    private void showFailureNotification(String url, String fileName) {
        // Cancelling the ongoing progress notification first lets the finished or failed one
        // replace it under the same id.
        nm.cancel(url.hashCode());
        Notification.Builder builder = createFailureNotification(url, fileName);
        nm.notify(url.hashCode(), builder.build());
    }

    private void showFinishNotification(String url, String fileName) {
        nm.cancel(url.hashCode());
        Notification.Builder builder = createFinishNotification(url, fileName);
        nm.notify(url.hashCode(), builder.build());
    }

    private void showStartNotification(String url, String fileName) {
        Notification.Builder builder = createStartNotification(url, fileName);
        nm.notify(url.hashCode(), builder.build());
    }

    private void submit(DownloadTask task) {
        this.threadPool.execute(task);
    }

    private void updateProgressNotification(String url, String fileName, int progress) {
        Notification.Builder builder = progresNotis.get(url);
        // The first progress message for a URL creates and caches the builder; later ones only
        // move the bar.
        if (builder == null) {
            builder = createUpdateNotification(url, fileName);
        }
        builder.setProgress(100, progress, false);
        nm.notify(url.hashCode(), builder.build());
    }

    /**
     * descriptor:开始下载
     */
    public void download(String url, String fileName, DownloadEventListener listener) {
        // A listener already registered for this URL isn't added twice, but a new task is still
        // submitted on every call, even for a URL already in the map.
        if (listeners.containsKey(url)) {
            List<DownloadEventListener> list = listeners.remove(url);
            if (!list.contains(listener)) {
                list.add(listener);
            }
            listeners.put(url, list);
        } else {
            List<DownloadEventListener> list = new ArrayList<DownloadEventListener>();
            list.add(listener);
            listeners.put(url, list);
        }
		DownloadTask t = new DownloadTask(mHandler, url, fileName);
        submit(t);
        // Shown after submitting, under id url.hashCode(), which later stages cancel or overwrite.
        showStartNotification(url, fileName);
    }

    public Map<String, List<DownloadEventListener>> getListeners() {
        return listeners;
    }

    public void setDownloadEventListener(String url, DownloadEventListener listener) {
        // Expects a URL already registered by download(); the listener joins that URL's list
        // without starting a new task.
        List<DownloadEventListener> list = listeners.remove(url);
        if (!list.contains(listener)) {
            list.add(listener);
        }
        listeners.put(url, list);
    }

}
