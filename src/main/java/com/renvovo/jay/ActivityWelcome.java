/*
 * Splash screen that unpacks album_image.zip from the app assets into the cache directory on a
 * background thread. Once that finishes it waits TIME_SPLASH, then opens ActivityHome and finishes
 * itself.
 */
package com.renvovo.jay;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import com.renvovo.jay.utils.Constant;
import com.renvovo.jay.utils.ZipManager;

import java.io.IOException;
import java.io.InputStream;

public class ActivityWelcome extends BaseActivity {
	private Context context;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_welcome;
	}

	@Override
	protected boolean isCustomTitle() {
		return false;
	}

	@Override
	protected void init() {
		context = this;
		TaskUnZip task = new TaskUnZip();
		String[] params = {Constant.DIR_CACHE, "album_image.zip" };
		task.execute(params);
	}


	public class TaskUnZip extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String path = params[0];
			String zipFile = params[1];
			doUnZipAssets(path, zipFile);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The Handler is created in onPostExecute on the UI thread, so the delayed start runs
			// there.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					startActivity(new Intent(context, ActivityHome.class));
					finish();
				}
			}, Constant.TIME_SPLASH);
		}

		@Override
		protected void onPreExecute() {}
	}

	/**
	 * Open and extract failures are only logged, so the splash still moves on to ActivityHome.
	 */
	private void doUnZipAssets(String path, String zipFile) {
		InputStream is = null;
		try {
			is = getResources().getAssets().open(zipFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			ZipManager.extractZipFileList(is, path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
