/*
 * Holds one song's name, page, address and number, set once by the constructor and only read
 * afterwards.
 */
package com.renvovo.jay.utils;

/**
 * One song of an album, as the songs list shows it.
 */
public class BeanSongs {

	private String song_name;
	private String song_baike;
	private String song_url;
	private int song_id;

	/**
	 * Three of the arguments are strings in a fixed order, so a call site that swaps two still
	 * compiles.
	 */
	public BeanSongs(String song_name, String song_baike, String song_url, int song_id) {
		this.song_name = song_name;
		this.song_baike = song_baike;
		this.song_url = song_url;
		this.song_id = song_id;
	}

	public String getSong_name() {
		return song_name;
	}

	public String getSong_baike() {
		return song_baike;
	}

	public String getSong_url() {
		return song_url;
	}

	public int getSong_id() {
		return song_id;
	}
}
