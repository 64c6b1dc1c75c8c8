/*
 * Application entry point that sets up MobclickAgent error reporting and online config, then
 * creates the app's home, cache and music directories through FileUtil before any activity starts.
 */
package com.renvovo.jay;

import android.app.Application;

import com.renvovo.jay.utils.Constant;
import com.renvovo.jay.utils.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class JayChouApp extends Application {
	private FileUtil fileUtil;
	
	@Override
	public void onCreate() {
		MobclickAgent.onError(this);
		MobclickAgent.updateOnlineConfig(this);
		fileUtil = new FileUtil();
		initFileSys();
	}

	public void initFileSys() {
		try {
			fileUtil.initFileDir(new File(Constant.DIR_HOME));
			fileUtil.initFileDir(new File(Constant.DIR_CACHE));
			fileUtil.initFileDir(new File(Constant.DIR_MUSIC));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
