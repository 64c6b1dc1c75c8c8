/*
 * In-app browser that loads the URL passed as extra_string_url, with JavaScript enabled, and shows
 * extra_string_title in a custom title bar. Links clicked in the page load in the same WebView,
 * and a progress bar is shown on each load until progress reaches 100. The toolbar's home button
 * reloads the start URL and refresh reloads the current page. Back and forward step through the
 * WebView history, with a toast when there is no entry.
 */
package com.renvovo.jay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityShow extends BaseActivity {
	private Context context;
	private WebView mWebView;
	/**
	 * The start page from the Intent, kept so the home button can return to it.
	 */
	private String url;
	private ProgressBar pb_show;

	@Override
	protected boolean isCustomTitle() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_show;
	}

	@Override
	protected void init() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_show);
		context = this;
		TextView title_show_txt = (TextView) f(R.id.title_show_txt);
		Button title_show_back = (Button) f(R.id.title_show_back);
		Button title_show_website = (Button) f(R.id.title_show_website);
		title_show_back.setOnClickListener(titleOnClick);
		title_show_website.setOnClickListener(titleOnClick);

		pb_show = (ProgressBar) f(R.id.pb_show);
		url = getIntent().getStringExtra("extra_string_url");
		String title = getIntent().getStringExtra("extra_string_title");
		mWebView = (WebView) f(R.id.webview);

		Button wap_home = (Button) f(R.id.wap_home);
		Button wap_prev = (Button) f(R.id.wap_prev);
		Button wap_next = (Button) f(R.id.wap_next);
		Button wap_refresh = (Button) f(R.id.wap_refresh);

		wap_home.setOnClickListener(toolbarOnClick);
		wap_prev.setOnClickListener(toolbarOnClick);
		wap_next.setOnClickListener(toolbarOnClick);
		wap_refresh.setOnClickListener(toolbarOnClick);

		title_show_txt.setText(title);
		loadWebPage(url);
	}

	/**
	 * Each call shows the progress bar and installs fresh clients; the chrome client hides the bar
	 * again once progress hits 100.
	 */
	private void loadWebPage(String url) {
		pb_show.setVisibility(View.VISIBLE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(url);
		mWebView.setWebViewClient(new HelloWebViewClient());
		mWebView.setScrollBarStyle(1);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					pb_show.setVisibility(View.GONE);
				}
			}
		});
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	private View.OnClickListener toolbarOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.wap_home:
				// Home goes back to the URL the screen was opened with.
				loadWebPage(url);
				break;
			case R.id.wap_prev:
				// Without a history entry only a toast is shown and the page stays as it is.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					Toast.makeText(context, context.getString(R.string.wap_back_null), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.wap_next:
				if (mWebView.canGoForward()) {
					mWebView.goForward();
				} else {
					Toast.makeText(context, context.getString(R.string.wap_forward_null), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.wap_refresh:
				// Refresh goes through loadWebPage so the progress bar reappears; getOriginalUrl
				// gives the URL that started the current page's load.
				loadWebPage(mWebView.getOriginalUrl());
				break;
			}
		}
	};

	private View.OnClickListener titleOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_show_back:
				finish();
				break;
				
			case R.id.title_show_website:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.link_website))));
				break;
			default:
				break;
			}
		}
	};
}
