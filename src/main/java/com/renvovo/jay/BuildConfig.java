package com.renvovo.jay;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
