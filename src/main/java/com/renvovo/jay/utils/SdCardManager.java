/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.renvovo.jay.utils;

import android.os.Environment;

public class SdCardManager {

	public static boolean isSdcardAvailable() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
