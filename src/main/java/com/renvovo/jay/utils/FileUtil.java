/*
 * Copies an asset to a file when the file is missing and creates folders when absent, leaving
 * existing files and folders untouched.
 */
package com.renvovo.jay.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	
	
	public void initFile(Context context,File file,String assetsFile) throws IOException{
		//判断文件是否存在
		if (!file.exists()) {
			InputStream ins = context.getResources().getAssets().open(assetsFile);
			OutputStream outs = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len = 0;
			// Stops once read returns -1 at end of stream, or 0.
			while ((len = ins.read(buf)) > 0) {
				outs.write(buf,0,len);
			}
			ins.close();

			outs.close();
			}
	}

	public void initFileDir(File file){
		if (!file.exists()) {
			file.mkdirs();
		}
	}
}
