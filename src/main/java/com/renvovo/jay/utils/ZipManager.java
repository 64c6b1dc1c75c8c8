/*
 * Unpacks a zip stream into a folder, writing each file entry through a 1 KB buffer.
 */
package com.renvovo.jay.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipManager {

	/**
	 * Writes every entry of the zip stream into the folder dir, keeping the entries' paths.
	 */
	public static void extractZipFileList(InputStream in, String dir) throws IOException {
		ZipInputStream zis = new ZipInputStream(in);
		ZipEntry entry;
		byte[] buffer = new byte[1024];
		while ((entry = zis.getNextEntry()) != null) {
			// Entry names are resolved against dir, so an entry named a/b.png lands in
			// dir/a/b.png.
			File file = new File(dir, entry.getName());
			if (entry.isDirectory()) {
				file.mkdirs();
				continue;
			}
			// A file entry can come before its folder entry, or without one, so its parent folders
			// are made here first.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			int length;
			// read returns -1 at the end of the current entry only; getNextEntry then moves to the
			// next one.
			while ((length = zis.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			out.close();
		}
		zis.close();
	}
}
