/*
 * Saves and reads two values in the shared preference file: an int under KEY_LIKE_ALBUM and a
 * boolean under KEY_USED.
 */
package com.renvovo.jay.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SetKeyManager {

	private Context ctx;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public SetKeyManager(Context context) {
		this.ctx = context;
		preferences = ctx.getSharedPreferences(Constant.SHARED_P,Context.MODE_WORLD_READABLE);
		// One editor is kept and reused by every save, and each save commits at once.
		editor = preferences.edit();
	}

	public void saveLikeAlbum(int position) {
		editor.putInt(Constant.KEY_LIKE_ALBUM, position);
		editor.commit();
	}

	public int getLikeAlbum() {
		// Gives 0 when no value has been saved.
		return preferences.getInt(Constant.KEY_LIKE_ALBUM, 0);
	}

	public void saveUsedFlag(boolean flag) {
		editor.putBoolean(Constant.KEY_USED, flag);
		editor.commit();
	}

	public boolean getUsedFlag() {
		return preferences.getBoolean(Constant.KEY_USED, false);
	}

}
