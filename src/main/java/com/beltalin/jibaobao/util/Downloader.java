/*
 * Shows a new-version dialog that cannot be cancelled, so its two buttons decide what happens
 * next. Updating queues the package with the system DownloadManager. Declining finishes the
 * activity when the update is forced, and otherwise runs the onSkip task. In the non-forced case
 * onSkip runs after either choice, so the caller's startup goes on whether or not the user
 * downloads.
 */
package com.beltalin.jibaobao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 版本更新：提示有新版本。选择更新就交给系统下载新安装包；不强制更新时可以跳过，
 * 跳过（或开始下载）后接着执行 onSkip；强制更新时不更新就退出。
 */
public class Downloader {

	private final Activity activity;
	private final boolean force;
	private final String url;
	/**
	 * This task is executed with no arguments once the user moves on. An AsyncTask instance can be
	 * executed only once, so each Downloader may show its dialog only once.
	 */
	private final AsyncTask onSkip;

	public Downloader(Activity activity, boolean force, String url, AsyncTask onSkip) {
		this.activity = activity;
		this.force = force;
		this.url = url;
		this.onSkip = onSkip;
	}

	public void checkUpdate() {
		// setCancelable(false) stops back presses and outside taps from closing the dialog, so one
		// of the two buttons always decides.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("发现新版本")
				.setMessage(force ? "请更新到新版本后再使用" : "是否现在更新？")
				.setCancelable(false)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download();
					}
				});
		builder.setNegativeButton(force ? "退出" : "以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (force) {
					activity.finish();
				} else {
					launch();
				}
			}
		});
		builder.show();
	}

	private void download() {
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle("下载新版本");
		request.setMimeType("application/vnd.android.package-archive");
		// enqueue returns at once, and the download goes on in the system service even after the
		// activity finishes below.
		manager.enqueue(request);
		Toast.makeText(activity, "正在下载新版本", Toast.LENGTH_SHORT).show();
		if (force) {
			activity.finish();
		} else {
			launch();
		}
	}

	@SuppressWarnings("unchecked")
	private void launch() {
		onSkip.execute(new String[0]);
	}
}
