/*
 * Plays one song whose URL, name and album image path arrive as Intent extras. If a matching mp3
 * already sits in the music directory, it is prepared for playback at once. Otherwise DownloadTask
 * writes the file there on a background thread and posts an empty message after each chunk, so
 * handleProgressDisplay redraws the percentage from the shared lengthDown and lengthAll counters.
 * On completion it prepares the player. The play button toggles start and pause through play_sign,
 * and both back paths go through checkNowStatus, which reads down_sign and play_sign to decide
 * whether leaving is allowed.
 */
package com.renvovo.jay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvovo.jay.utils.Constant;
import com.renvovo.jay.utils.SdCardManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ActivityListen extends BaseActivity {
	private Context context;
	private TextView play_status;
	private TextView play_song_name;
	private TextView play_down_size;
	private ImageButton play_control;
	private ImageView play_album_img;
	private ImageView play_loading;

	/**
	 * Absolute path of the local mp3 handed to the MediaPlayer, taken either from the existing
	 * file or from the download result.
	 */
	private String song_url;
	private String song_name;
	private String album_pic;
	private String song_path;

	// true while playback is paused or stopped, so the next click starts it
	private boolean play_sign = false;
	// true while the song is still being downloaded
	private boolean down_sign = true;
	/**
	 * Bytes written so far; updated on the background thread and read by handleProgressDisplay on
	 * the UI thread.
	 */
	private int lengthDown;
	/**
	 * Total size reported by the server, which is -1 when the response carries no length.
	 */
	private int lengthAll;

	/**
	 * Stays null until a local file exists, so it is only created on the ready-to-play paths.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Loading animation taken from play_loading's background; onPreExecute starts it and
	 * onPostExecute stops it, so it never runs when the file was already on disk.
	 */
	private AnimationDrawable animD;

	@Override
	protected boolean isCustomTitle() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_listen;
	}

	@Override
	protected void init() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_listen);
		context = this;
		TextView title_listen_txt = (TextView) f(R.id.title_listen_txt);
		Button title_listen_back = (Button) f(R.id.title_listen_back);
		Button title_listen_website = (Button) f(R.id.title_listen_website);
		title_listen_back.setOnClickListener(titleOnClick);
		title_listen_website.setOnClickListener(titleOnClick);

		song_url = getIntent().getStringExtra("extra_song_url");
		song_name = getIntent().getStringExtra("extra_song_name");
		album_pic = getIntent().getStringExtra("extra_album_pic");
		title_listen_txt.setText(song_name);

		play_album_img = (ImageView) f(R.id.play_album_img);
		play_loading = (ImageView) f(R.id.play_loading);
		play_song_name = (TextView) f(R.id.play_song_name);
		play_status = (TextView) f(R.id.play_status);
		play_down_size = (TextView) f(R.id.play_down_size);
		play_control = (ImageButton) f(R.id.play_control);

		// album_pic is read as a local file path; if it cannot be decoded, createFromPath yields
		// null and the image view gets no background.
		play_album_img.setBackgroundDrawable(Drawable.createFromPath(album_pic));
		play_song_name.setText(song_name);
		play_status.setText(context.getString(R.string.play_download));
		// The cast requires the layout to give play_loading an AnimationDrawable background,
		// otherwise it throws ClassCastException here.
		animD = (AnimationDrawable) play_loading.getBackground();

		// The local name comes from the song name alone, so a name such as "Foo" always maps to
		// DIR_MUSIC + "Foo.mp3" and is reused on every later visit.
		File song_file = new File(Constant.DIR_MUSIC + song_name + ".mp3");
		if (song_file.exists()) {
			play_down_size.setVisibility(View.GONE);
			song_path = song_file.getAbsolutePath();
			play_status.setText(context.getString(R.string.play_wait));
			play_loading.setVisibility(View.GONE);
			play_control.setVisibility(View.VISIBLE);
			play_control.setOnClickListener(onPlayClick);
			// Ready and not yet started: a back press now takes the final branch of
			// checkNowStatus, which releases the player and closes.
			play_sign = true;
			down_sign = false;

			// A file that cannot be prepared hides the play button, so start() is never called on
			// the unprepared player.
			mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(song_path);
				mediaPlayer.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				play_control.setVisibility(View.GONE);
				play_status.setText(context.getString(R.string.play_fail));
			}

		} else {
			DownloadTask task = new DownloadTask();
			// The task gets the same path that exists() checked, so a finished download is found
			// on the next visit.
			String[] params = { song_url, song_file.getAbsolutePath() };
			task.execute(params);
		}
	}

	@Override
	public void onBackPressed() {
		checkNowStatus();
	}
	
	/**
	 * Back is refused while downloading; while playing (play_sign false) the user is asked whether
	 * to keep playing or stop, otherwise the player is released and the activity closes.
	 */
	private void checkNowStatus() {
		// This check comes first, so until onPostExecute clears down_sign (on success or failure)
		// back only shows a toast.
		if (down_sign) {
			showToast(context.getString(R.string.tips_not_done));
		} else if (play_sign == false) {
			// The positive button finishes without stopping or releasing the player, so sound
			// keeps going after the activity closes; the negative button stops it first.
			new AlertDialog.Builder(context)
			.setTitle(context.getString(R.string.tips_title))
			.setMessage(context.getString(R.string.tips_back))
			.setPositiveButton(context.getString(R.string.tips_goon),
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					finish();
				}
			})
			.setNegativeButton(context.getString(R.string.tips_stop),
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					if (mediaPlayer != null) {
						mediaPlayer.stop();
						mediaPlayer.release();
					}
					finish();
				}
			}).create().show();
		} else {
			// Reached when the player is prepared but paused, finished or never started.
			mediaPlayer.release();
			finish();
		}
	}

	private View.OnClickListener titleOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_listen_back:
				checkNowStatus();
				break;
			case R.id.title_listen_website:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.link_website))));
				break;
			default:
				break;
			}
		}
	};
	
	private View.OnClickListener onPlayClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A true play_sign means not playing, so this branch starts playback and flips the
			// flag to false at the end.
			if (play_sign) {
				play_control.setBackgroundResource(R.drawable.btn_pause);
				play_status.setText(context.getString(R.string.play_ing));
				mediaPlayer.start();
				// The completion handler stops and resets the player back to its idle state, which
				// setDataSource requires, then prepares the same file again so the next click
				// restarts from the beginning.
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						showToast(context.getString(R.string.play_done));
						mediaPlayer.stop();
						mediaPlayer.reset();
						try {
							mediaPlayer.setDataSource(song_path);
							mediaPlayer.prepare();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						play_sign = true;
						play_control.setBackgroundResource(R.drawable.btn_play);
						play_status.setText(context.getString(R.string.play_done));
					}
				});

				play_sign = false;
			} else {
				play_control.setBackgroundResource(R.drawable.btn_play);
				play_status.setText(context.getString(R.string.play_pause));
				// pause keeps the position, so the next click's start() resumes from there.
				mediaPlayer.pause();
				play_sign = true;
			}
		}
	};

	/**
	 * params[0] is the song URL and params[1] the target file path; the result is that path on
	 * success or null on any failure.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String web_url = params[0];
			String file_path = params[1];
			File f = null;
			InputStream in = null;
			FileOutputStream fos = null;

			try {
				URL url = new URL(web_url);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				con.setDoInput(true);
				con.connect();
				in = con.getInputStream();
				// getContentLength returns -1 when the server sends no length; the progress then
				// shows no percentage.
				lengthAll = con.getContentLength();

				f = new File(file_path);
				// The existence check runs after connecting, so an existing file returns at once
				// without reading the stream.
				if (f.exists()) {
					return file_path;
				}

				// Without an available SD card nothing is written and control falls through to
				// return null, which onPostExecute reports as a download failure.
				if (SdCardManager.isSdcardAvailable()) {
					f.createNewFile();
					fos = new FileOutputStream(f);
					byte[] buffer = new byte[1024];
					int length = -1;
					while (true) {
						length = in.read(buffer);
						if (length == -1) {
							break;
						}
						fos.write(buffer, 0, length);
						lengthDown = lengthDown + length;
						// The message carries no data; the handler reads the shared counters, so
						// one message is sent per 1024-byte chunk read.
						Message msg = new Message();
						handleProgressDisplay.sendMessage(msg);
					}
					fos.flush();
					fos.close();
					in.close();
					file_path = f.getPath();
					return file_path;
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (f != null) {
					// Deleting the partial file keeps a truncated download from passing the
					// exists() check later and being played as complete.
					f.delete();
				}
			} finally {
				// The streams may already be closed on the success path; closing them again here
				// covers the early return and the exception path.
				try {
					if (fos != null) {
						fos.close();
					}
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread and clears down_sign whatever the result, so back presses work
			// again afterwards.
			animD.stop();
			play_down_size.setVisibility(View.GONE);
			down_sign = false;

			// A null or empty result means the download failed, and the play button stays hidden.
			if (!TextUtils.isEmpty(result)) {
				song_path = result;
				play_sign = true;
				showToast(context.getString(R.string.play_down_ok));
				play_status.setText(context.getString(R.string.play_wait));
				play_loading.setVisibility(View.GONE);
				play_control.setVisibility(View.VISIBLE);
				play_control.setOnClickListener(onPlayClick);

				mediaPlayer = new MediaPlayer();
				try {
					mediaPlayer.setDataSource(song_path);
					mediaPlayer.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					play_control.setVisibility(View.GONE);
					play_status.setText(context.getString(R.string.play_fail));
				}

			} else {
				play_status.setText(context.getString(R.string.play_down_fail));
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			animD.start();
			super.onPreExecute();
		}
	}

	/**
	 * Created during construction on the UI thread, so handleMessage runs there and may touch
	 * views.
	 */
	private Handler handleProgressDisplay = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			NumberFormat formatter = new DecimalFormat("0.00");
			// The positive-length check also avoids dividing by zero.
			if (lengthAll > 0) {
				// For example, 512000 of 2048000 bytes gives 25.0, shown as "25.00%".
				double percent = (double) lengthDown / lengthAll * 100;
				play_down_size.setText(formatter.format(percent) + "%");
			}
			super.handleMessage(msg);
		}
	};
}
