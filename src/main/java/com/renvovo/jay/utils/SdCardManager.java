package com.renvovo.jay.utils;

import android.os.Environment;

public class SdCardManager {

	/**
	 * True only when external storage is mounted read-write.
	 */
	public static boolean isSdcardAvailable() {
		boolean flag = false;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

}
