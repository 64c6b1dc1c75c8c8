/*
 * Settings screen whose title bar offers back and an external website link, and whose six item
 * buttons share one listener that switches on the clicked view id. Two items open ActivityShow
 * with a page URL and title; the others open the feedback screen, an external link, an update
 * check or a share chooser. The feedback, update and share items each log a MobclickAgent event
 * before acting. The update check installs a listener that turns the returned status into either
 * the library's update dialog or a toast.
 */
package com.renvovo.jay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class ActivitySetting extends BaseActivity {
	private Context context;
	private Button item_about;
	private Button item_jay;
	private Button item_feedback;
	private Button item_more;
	private Button item_update;
	private Button item_good;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected boolean isCustomTitle() {
		return true;
	}

	@Override
	protected void init() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_setting);
		context = this;
		TextView title_setting_txt = (TextView) f(R.id.title_setting_txt);
		title_setting_txt.setText(R.string.title_setting);
		
		Button title_setting_website = (Button) f(R.id.title_setting_website);
		Button title_setting_back = (Button) f(R.id.title_setting_back);
		
		title_setting_back.setOnClickListener(titleOnClick);
		title_setting_website.setOnClickListener(titleOnClick);
		
		item_about = (Button) f(R.id.item_about);
		item_jay = (Button) f(R.id.item_jay);
		item_feedback = (Button) f(R.id.item_feedback);
		item_more = (Button) f(R.id.item_more);
		item_update = (Button) f(R.id.item_update);
		item_good = (Button) f(R.id.item_good);
		
		
		item_about.setOnClickListener(itemOnClick);
		item_jay.setOnClickListener(itemOnClick);
		item_feedback.setOnClickListener(itemOnClick);
		item_more.setOnClickListener(itemOnClick);
		item_update.setOnClickListener(itemOnClick);
		item_good.setOnClickListener(itemOnClick);
	}
	
	/**
	 * Back simply finishes; the website button opens link_website in whatever app handles a VIEW
	 * intent.
	 */
	private View.OnClickListener titleOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_setting_back:
				finish();
				break;
				
			case R.id.title_setting_website:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.link_website))));
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * One listener for all six item buttons, dispatching on view id; unknown ids do nothing.
	 */
	private View.OnClickListener itemOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_about:
				Intent intent = new Intent(context, ActivityShow.class);
				// These extra keys must match the ones ActivityShow.init reads; the about page is
				// served from the app's bundled assets.
				intent.putExtra("extra_string_url", "file:///android_asset/about.html");
				intent.putExtra("extra_string_title", context.getString(R.string.show_about));
				startActivity(intent);
				break;
				
			case R.id.item_jay:
				Intent intent2 = new Intent(context, ActivityShow.class);
				intent2.putExtra("extra_string_url", "http://m.jaycn.com/forum.php?mobile=yes");
				intent2.putExtra("extra_string_title", context.getString(R.string.item_jay));
				startActivity(intent2);
				break;
				
			case R.id.item_feedback:
				// The event name string is the key under which the click is recorded.
				MobclickAgent.onEvent(context, "clickFeedbackBtn");
				UMFeedbackService.openUmengFeedbackSDK(context);
				break;
				
			case R.id.item_more:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.link_more))));
				break;

			case R.id.item_update:
				MobclickAgent.onEvent(context, "clickCheckUpdate");
				// The toast appears at once, because the check itself answers later through the
				// listener below.
				showToast(context.getString(R.string.update_txt));
				UmengUpdateAgent.update(context);
				// With the automatic popup turned off, the listener below decides what the user
				// sees.
				UmengUpdateAgent.setUpdateAutoPopup(false);
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
						// Status 0 passes updateInfo to the library's own dialog, and 1, 2 and 3
						// each show their own toast; any other value shows nothing.
						switch (updateStatus) {
						case 0:
							UmengUpdateAgent.showUpdateDialog(context, updateInfo);
							break;
						case 1:
							showToast(context.getString(R.string.update_new));
							break;
						case 2:
							showToast(context.getString(R.string.update_fail));
							break;
						case 3:
							showToast(context.getString(R.string.update_timeout));
							break;
						}
					}
				});
				break;

			case R.id.item_good:
				MobclickAgent.onEvent(context, "clickShareBtn");
				Toast.makeText(context, context.getString(R.string.share_toast_tips), Toast.LENGTH_SHORT).show();
				// A plain-text ACTION_SEND with subject and body, offered through a chooser titled
				// with this activity's title.
				Intent itsend = new Intent(Intent.ACTION_SEND);
				itsend.setType("text/plain");
				itsend.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.good_title));
				itsend.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.good_info));
				startActivity(Intent.createChooser(itsend, getTitle()));
				break;

			default:
				break;
			}
		}
	};

}
