/*
 * Runs the main menu: its buttons open the level list, resume the stored current level in
 * GameActivity, or open a store developer page. Player progress comes from the settings
 * preferences and is shared with Analytics through static fields before the hint counter is
 * redrawn. Unless animation is disabled, fifteen handler messages each spawn a random faded letter
 * above the screen. animateFloating then drops, turns and drifts each letter across the screen.
 */
package talnetia.cylerio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import config.FeatureFlags;

import app.game.Player;

import stats.Analytics;

import app.cylerio.support.SessionPrefs;

import app.ui.AdActivity;

public class ActivityMain extends AdActivity implements View.OnClickListener {
	private Player progress;
	// Buttons
	private Button catalogButton, aboutButton, continueButton;
	public static Context instance;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.catalogButton:

				intent = new Intent(this, ActivityList.class);
				startActivity(intent);

				break;
			// The stored currentLevel is sent as a long ID extra, matching what ActivityList
			// passes for a tapped level.
			case R.id.continueButton:
				intent = new Intent(this, GameActivity.class);
				intent.putExtra("ID", (long) progress.currentLevel);
				startActivity(intent);
				break;
			case R.id.aboutButton:
				try {
					Intent intent2 = new Intent(Intent.ACTION_VIEW);
					intent2.setData(Uri.parse("market://search?q=pub:Sample Dev"));
					startActivity(intent2);

				} catch (Exception e) {
					// If no app handles the market scheme, startActivity throws and the https page
					// is tried; a second failure just prints the first exception.
					try {
						Intent intent2 = new Intent(Intent.ACTION_VIEW);
						intent2.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev"));
						startActivity(intent2);

					} catch (Exception e1) {
						e.printStackTrace();
					}
				}

				break;

		}
	}

	private SharedPreferences preferences;
	private TextView counterText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new SessionPrefs(this).resetSession();

		setContentView(R.layout.activity_main);

		instance = this;

		MyApp.adManager.startAds(this, findViewById(R.id.menu_but_ads));
		catalogButton = findViewById(R.id.catalogButton);
		catalogButton.setOnClickListener(this);

		aboutButton = findViewById(R.id.aboutButton);

		aboutButton.setOnClickListener(this);

		preferences = getSharedPreferences("settings", MODE_PRIVATE);

		progress = new Player();
		progress.loadFromPreferences(preferences);
		// The same Player is also stored in the inherited player field and in Analytics, which
		// updateCounter relies on.
		Analytics.player = player = progress;
		Analytics.preferences = preferences;

		continueButton = findViewById(R.id.continueButton);

		// Continue stays hidden until the player has moved past level 1; onResume shows it again
		// later but never hides it.
		if (progress.currentLevel <= 1) {
			continueButton.setVisibility(View.GONE);
		}

		continueButton.setOnClickListener(this);

		mainLayout = findViewById(R.id.main_layout);

		Display display = getWindowManager().getDefaultDisplay();
		display.getRectSize(screenBounds);
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		density = metrics.density;

		updateCounter();
		// Falling letters, unless MyApp turned animation off.
		if (!preferences.getBoolean("animation_disable", false)) {
			for (int i = 0; i < 15; i++) {
				handler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public void onStoreClosed() {
		updateCounter();
	}

	@Override
	public void onRewardEarned() {
		updateCounter();
	}

	/**
	 * Refreshes Analytics' static player and preferences before countIndications, so the count
	 * reflects progress just reloaded; the view is looked up once and kept.
	 */
	private void updateCounter() {
		Analytics.player = progress;
		Analytics.preferences = preferences;
		if (counterText == null)
			counterText = findViewById(R.id.count_indications_tv);
		counterText.setText(String.valueOf(Analytics.countIndications(progress)));

		// When the feature flag is on, the counter is forced visible and its text is set again.
		if (FeatureFlags.isEnabled()) {
			if (counterText.getVisibility() != View.VISIBLE) {
				counterText.setVisibility(View.VISIBLE);
			}
			counterText.setText(String.valueOf(Analytics.countIndications(progress)));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private float density;
	private String letters = "ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮ";
	private ArrayList<View> fallingLetters = new ArrayList<View>();
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// (int) density must be at least 1, since nextInt(0) throws; with density 2,
			// sizeFactor is 1 or 2.
			float sizeFactor = density / 2 + new Random().nextInt((int) density);

			TextView letterView = (TextView) LayoutInflater.from(ActivityMain.this).inflate(R.layout.ani_image_view, null);
			letterView.setText(String.valueOf(letters.charAt(new Random().nextInt(letters.length()))));
			// With sizeFactor 2 the size is 30 plus 0 to 119, so 30 to 149.
			letterView.setTextSize((int) (60 * sizeFactor) / 4 + new Random().nextInt(((int) (60 * sizeFactor))));
			// Opacity ranges from 0.05 up to just under 0.30, keeping letters faint behind the
			// menu.
			letterView.setAlpha(0.05f + new Random().nextFloat() * 0.25f);

			mainLayout.addView(letterView);
			fallingLetters.add(letterView);
			// Layout params are read after addView because the view was inflated without a parent,
			// so only adding it to the RelativeLayout gives it RelativeLayout params.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) letterView.getLayoutParams();
			// Random left offset across the screen width; the negative top margin starts the
			// letter above view, e.g. -300 when sizeFactor is 2.
			lp.setMargins(new Random().nextInt(screenBounds.width()), (int) (-150 * sizeFactor), 0, 0);

			lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

			animateFloating(letterView);
		}
	};

	protected void onResume() {
		super.onResume();
		preferences = getSharedPreferences("settings", MODE_PRIVATE);
		progress.loadFromPreferences(preferences);
		updateCounter();
		if(progress.currentLevel > 1)continueButton.setVisibility(View.VISIBLE);
		
	}

	RelativeLayout mainLayout;
	private Rect screenBounds = new Rect();

	@Override
	protected void onStart() {
		super.onStart();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public void storeOnClick(View view) {
		openStore();
	}

	/**
	 * Drives one letter with a 0-to-1 animator. Each update scales a fixed end rotation, end x and
	 * fall distance by the current fraction, and the accelerate interpolator makes the fall speed
	 * up. The start delay is 0 to 2999 ms.
	 */
	public void animateFloating(final TextView view) {
		// A pivot at the top-left corner makes the rotation turn around that corner.
		view.setPivotX(0);
		view.setPivotY(0);
		long startDelay = new Random().nextInt(3000);

		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
		valueAnimator.setDuration(15000 + new Random().nextInt(30000));// 15 - 45 сек
		valueAnimator.setInterpolator(new AccelerateInterpolator());
		valueAnimator.setStartDelay(startDelay);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			// End rotation is 50 to 150 degrees. End x is drawn once per letter from 0 to just
			// below the screen's right edge, and the final offset is that value minus 40.
			int endRotation = (int) (Math.random() * (101)) + 50;
			int endX = new Random().nextInt(screenBounds.right);

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {

				float fraction = (Float) (animation.getAnimatedValue());
				view.setRotation(endRotation * fraction);
				float x = 0f + (endX - 40f) * fraction;
				// The fall goes 150 times density plus 200 pixels beyond the screen bottom, so a
				// letter starting above the top ends below it: bottom 1920 at density 2 gives
				// 2420.
				float y = (screenBounds.bottom + 150 * density + 200) * fraction;
				view.setTranslationX(x);
				view.setTranslationY(y);
			}
		});

		valueAnimator.start();
	}

}
