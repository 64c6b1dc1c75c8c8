/*
 * Holds one album's values, all set once by the constructor and read back through getters, with no
 * setters, so a row never changes after it is built from the database.
 */
package com.renvovo.jay.utils;

/**
 * One album row of the database, as the home screen pages through it.
 */
public class BeanAlbum {

	private String name;
	private String time;
	private String pic;
	private String imagePath;
	private String baike;
	private int id;

	/**
	 * Five of the six arguments are plain strings in a fixed order, so swapping two of them at a
	 * call site compiles but mixes up fields.
	 */
	public BeanAlbum(String name, String time, String pic, String imagePath, String baike, int id) {
		this.name = name;
		this.time = time;
		this.pic = pic;
		this.imagePath = imagePath;
		this.baike = baike;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getBaike() {
		return baike;
	}

	public int getId() {
		return id;
	}
}
