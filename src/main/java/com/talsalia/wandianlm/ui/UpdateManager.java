/*
 * Offers an update in a dialog and, if the user accepts, downloads the APK on a new thread. The
 * file is saved as update.apk in the app's external Downloads folder, and the system is then asked
 * to open it for install. Progress and the final steps are posted to a main-looper Handler,
 * because dialogs and activities may only be touched on the main thread.
 */
package com.talsalia.wandianlm.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.talsalia.wandianlm.tools.TUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：询问是否更新，确定后下载 APK 并交给系统安装
 */
public class UpdateManager {
	private Context mContext;
	private String apkUrl;
	private String version;
	private ProgressDialog progressDialog;
	private Handler handler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context, String url, String version) {
		this.mContext = context;
		this.apkUrl = url;
		this.version = version;
	}

	public void checkUpdate() {
		new AlertDialog.Builder(mContext).setTitle("软件更新")
				.setMessage("当前版本 " + version + "，发现新版本，是否更新？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download();
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void download() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载...");
		// The dialog cannot be cancelled, so it stays until the download ends in success or
		// failure.
		progressDialog.setCancelable(false);
		progressDialog.show();
		final File apk = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buf = new byte[8192];
					int n, done = 0;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						done += n;
						// Progress is the percent of the length the server reports. For example,
						// 500 of 2000 bytes gives 25, and an unknown length of -1 leaves it at 0.
						final int progress = length > 0 ? done * 100 / length : 0;
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressDialog.setProgress(progress);
							}
						});
					}
					out.close();
					in.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							// This flag is needed because mContext may not be an activity, and
							// starting an activity from a non-activity context requires a new
							// task.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						}
					});
				} catch (IOException e) {
					// On failure the dialog is closed and a toast is shown instead of the
					// installer.
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							TUtils.showShort(mContext, "下载失败，请稍后重试");
						}
					});
				}
			}
		}).start();
	}
}
