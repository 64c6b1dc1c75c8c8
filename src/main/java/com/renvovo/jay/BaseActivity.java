package com.renvovo.jay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's screens: requests the custom title when asked, sets the layout, then hands
 * over to init(), and pairs the analytics session with the activity's resume and pause.
 */
public abstract class BaseActivity extends Activity {

	protected abstract int getLayoutId();

	protected abstract boolean isCustomTitle();

	protected abstract void init();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android rejects feature
		// requests once the content is set.
		if (isCustomTitle()) {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
		setContentView(getLayoutId());
		// init() runs only after the layout is set, so subclasses can look up their views there.
		init();
	}

	protected View f(int id) {
		return findViewById(id);
	}

	protected void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
