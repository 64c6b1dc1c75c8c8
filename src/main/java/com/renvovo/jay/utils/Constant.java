/*
 * Shared constants: the preference file and its keys, extra keys, web addresses, asset names,
 * folders on external storage and database column names. The folder paths build on each other, so
 * the home, cache and music folders, and the files under cache, all sit under the external storage
 * path read once when the class loads.
 */
package com.renvovo.jay.utils;

import android.os.Environment;

//常量和目录文件
public class Constant {
	
	public static final int TIME_SPLASH = 2000;
	
	/**
	 * Preference file that SetKeyManager opens; KEY_LIKE_ALBUM holds an int in it and KEY_USED a
	 * boolean.
	 */
	public static final String SHARED_P="com.renvovo.jay_preferences";	
	public static final String KEY_LIKE_ALBUM = "key_like_album";
	public static final String KEY_USED = "key_used";
	
	public static final String EXTRA_ALBUM_NAME = "extra_album_name";
	public static final String EXTRA_ALBUM_PIC = "extra_album_pic";
	public static final String EXTRA_ALBUM_BAIKE = "extra_album_baike";
	public static final String EXTRA_ALBUM_ID = "extra_album_id";
	
	public static final String EXTRA_SONG_NAME = "extra_song_name";
	public static final String EXTRA_SONG_URL = "extra_song_url";	
	
	public static final String EXTRA_STRING_TITLE = "extra_string_title";
	public static final String EXTRA_STRING_URL = "extra_string_url";
	public static final String URL_SONG = "http://www.music-host.example/songs/JayChou";
	public static final String URL_JAYCN = "http://m.jaycn.com/forum.php?mobile=yes";
	public static final String URL_BAIKE = "http://baike.baidu.com/view";

	public static final String TYPE_MEDIA_FILE = "audio/mpeg";
	public static final String HTML_FILE_ABOUT = "file:///android_asset/about.html";
	
	public static final String ASSETS_IMAGES = "album_image.zip";
	/**
	 * Asset that DBManager copies out; the same name is reused for the copied file under the cache
	 * folder.
	 */
	public static final String ASSETS_DATABASE = "jaychou_data_3.1.sqlite";
	
	//SD卡
	public static final String SD_CARD = Environment.getExternalStorageDirectory().getPath();
	//Home目录
	public static final String DIR_HOME = SD_CARD + "/JayChou/";
	//Cache目录
	public static final String DIR_CACHE = DIR_HOME + ".Cache/";
	//音乐目录
	public static final String DIR_MUSIC = DIR_HOME + "Music/";
	
	//常用文件
	public static final String FILE_IMAGES = DIR_CACHE + ASSETS_IMAGES;
	/**
	 * For example, with external storage at /sdcard this is
	 * /sdcard/JayChou/.Cache/jaychou_data_3.1.sqlite.
	 */
	public static final String FILE_DATABASE = DIR_CACHE + ASSETS_DATABASE;
	
	//数据库对象
	public static final String DB_ID = "_id";
	public static final String DB_ALBUM_ID = "album_id";
	public static final String DB_ALBUM_NAME = "album_name";
	public static final String DB_ALBUM_PIC = "album_pic";
	public static final String DB_ALBUM_BAIKE = "album_baike";
	public static final String DB_ALBUM_TIME = "album_time";
	public static final String DB_SONG_ID = "song_id";
	public static final String DB_SONG_NAME = "song_name";
	public static final String DB_SONG_URL = "song_url";
	public static final String DB_SONG_BAIKE = "song_baike";
	
	/**
	 * File extension, including its leading dot.
	 */
	public static final String FORMAT_MP3 = ".mp3"; 
	
}
