/*
 * Shows the level catalogue as a grid backed by a DbHelper cursor, marking each cell as done,
 * current or locked against the player's maxLevel from the settings preferences. Tapping an
 * unlocked cell stores it as the current level and opens GameActivity. The add button and onStart
 * run DbHelper.addLevels on a worker thread, which posts progress and a final bonus to the
 * handler. On the main thread, the handler updates the button label, stores the bonus and rebuilds
 * the grid through populateList.
 */
package talnetia.cylerio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import data.DbHelper;

import app.game.Player;

import talnetia.cylerio.ViewGame.SquareRelativeLayout;

public class ActivityList extends Activity implements AdapterView.OnItemClickListener {

	private GridView gridView;
	private SharedPreferences preferences;
	private Player progress;
	private DbHelper database;
	private ProgressDialog progressDialog;
	private Cursor cursor;
	private Button addButton;

	TextView headerText;

	/**
	 * Level ids are 1-based while grid positions are 0-based, so maxLevel 5 selects row 4. That
	 * row's _id is passed to updateLevel with 1, and the grid scrolls to it. The cursor from
	 * populateList must already be set.
	 */
	private void openCurrentLevel() {
		int position = progress.maxLevel - 1;
		Log.d("rrrrr", "pos=" + position);
		cursor.moveToPosition(position);
		int idColumn = cursor.getColumnIndex("_id");
		Log.d("rrrrr", "posId=" + idColumn);
		int levelId = cursor.getInt(idColumn);
		Log.d("rrrrr", "id=" + levelId);
		database.updateLevel(levelId, 1);
		gridView.smoothScrollToPosition(position);
	}

	/**
	 * Replaces the grid adapter with a fresh cursor on each call, so it can be rerun after new
	 * levels are added; any exception is only logged.
	 */
	private void populateList() {
		listLoaded = true;

		try {
			if (database != null) {
				cursor = database.getLevels();

				startManagingCursor(cursor);
				String[] from = new String[] { "_id", "color", "_id" };
				int[] to = new int[] { R.id.titleText, R.id.listItemLayout, R.id.doneImage };

				SimpleCursorAdapter items = new SimpleCursorAdapter(this, R.layout.item_cross_list_grid, cursor, from, to);
				// Visibility depends on the row id against maxLevel. With maxLevel 3, ids 1 and 2
				// show the done image and hide the title, id 3 shows its title on the selected
				// background, and ids 4 and up show the title on the disabled background.
				items.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
					@Override
					public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
						int id = cursor.getInt(cursor.getColumnIndex("_id"));

						switch (view.getId()) {
							case R.id.doneImage:
								ImageView img = (ImageView) view;
								if (id < progress.maxLevel) {
									img.setVisibility(View.VISIBLE);
									return true;
								} else {
									img.setVisibility(View.GONE);
									return true;
								}
							case R.id.titleText:
								TextView txt = (TextView) view;

								if (id < progress.maxLevel) {
									txt.setVisibility(View.GONE);
									return true;
								} else {
									txt.setText(cursor.getString(columnIndex));
									txt.setVisibility(View.VISIBLE);
									return true;
								}
							case R.id.listItemLayout:
								SquareRelativeLayout layout = (SquareRelativeLayout) view;
								int color = Color.parseColor(cursor.getString(columnIndex));

								if (id < progress.maxLevel) {
									layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_launcher_fon));
								} else {
									if (id == progress.maxLevel) {
										layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_launcher_fon_sel));
									} else {
										layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_launcher_fon_dis));
									}
								}
								return true;
							default:
								return false;
						}
					}
				});
				gridView.setAdapter(items);

				// Add the items' click listener (this is the same as onListItemClick)
				gridView.setOnItemClickListener(this);
				openCurrentLevel();

				addButton = findViewById(R.id.btn_add_itemlist);
				addButton.setText("Еще +100 уровней" + " (" + (progress.bonus - 1) + "/1000)");
				// The label shows bonus minus one, so bonus 101 reads 100/1000, while bonus 0
				// shows 0 instead of -1.
				if (progress.bonus == 0) {
					addButton.setText("Еще +100 уровней" + " (" + 0 + "/1000)");
				} else {
					addButton.setText("Еще +100 уровней" + " (" + (progress.bonus - 1) + "/1000)");
				}
			}
		}
		catch (Exception e) {
			Log.d("ActivityList", "init " + e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			setContentView(R.layout.activity_cross_list);

			gridView = findViewById(R.id.gridview);

			database = new DbHelper(this);

			database.open();

			progress = new Player();
			preferences = getSharedPreferences("settings", MODE_PRIVATE);
			progress.loadFromPreferences(preferences);
			// The grid is filled here only when the database already has rows; otherwise the first
			// fill comes from the loading thread started in onStart.
			if (!database.isEmpty()) {
				populateList();
			}

			addButton = findViewById(R.id.btn_add_itemlist);

			if (progress.bonus == 0) {
				addButton.setText("Еще +100 уровней" + " (" + 0 + "/1000)");
			} else {
				addButton.setText("Еще +100 уровней" + " (" + (progress.bonus - 1) + "/1000)");
			}

			if (progress.bonus >= 1000) {
				addButton.setVisibility(View.GONE);
			}
			addButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					if (progress.bonus >= 1000) {
						addButton.setVisibility(View.GONE);
					} else {
						progressDialog = ProgressDialog.show(ActivityList.this, getString(R.string.text_loading), getString(R.string.text_please_wait));

						// addLevels runs off the UI thread, reports progress through handler and
						// returns the new bonus; the message afterwards carries it and signals
						// completion.
						new Thread(new Runnable() {
							public void run() {
								int bonus = database.addLevels(progress.bonus, handler);

								handler.sendMessage(handler.obtainMessage(0, bonus));
							}
						}).start();
					}
				}
			});

			headerText = findViewById(R.id.title_header_tv);
			headerText.setText("Выберите уровень" + " (" + progress.currentLevel + ")");

			ImageView back = findViewById(R.id.back_ib);
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});

		} catch (Exception e) {
			Log.d("ActivityList", "onCreate " + e);
		}
	}

	/**
	 * Closes the database before saving progress; a failure in either is logged, and
	 * super.onDestroy still runs.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (database != null) {
				database.close();
			}
			progress.saveToPreferences(preferences);
		} catch (Exception e) {
			Log.d("ActivityList", "onDestroy " + e);
		}
		super.onDestroy();

	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// Positions past maxLevel-1 are beyond the unlocked levels: they get a toast and stay shut.
		if (position > progress.maxLevel - 1) {
			Toast.makeText(getApplicationContext(), "Вы можете открывать уровни с 1 по " + progress.maxLevel, Toast.LENGTH_SHORT).show();
			Log.d("ActivityList", "onItemClick mMaxStage:" + progress.maxLevel + " position:" + position);
			return;
		}

		// The tapped row id, not its position, becomes currentLevel and is saved before the game
		// starts, so the menu's continue button and this header read it back from preferences.
		progress.currentLevel = (int) id;
		progress.saveToPreferences(preferences);
		cursor.moveToPosition(position);

		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra("ID", id);
		startActivity(intent);
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * Reloads progress so the header reflects a currentLevel changed while another activity was in
	 * front.
	 */
	public void onResume() {
		super.onResume();

		preferences = getSharedPreferences("settings", MODE_PRIVATE);

		progress.loadFromPreferences(preferences);
		headerText.setText("Выберите уровень" + " (" + progress.currentLevel + ")");
	}

	/**
	 * Set by populateList; onStart uses it to choose between refreshing the grid and running a
	 * fresh level load.
	 */
	private boolean listLoaded = false;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		// what == 2 carries loading progress, any other message means loading is done
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 2) {
				// On progress messages, obj holds the next id as an Integer, shown minus one in
				// the same form as the bonus label.
				int nextId = (Integer) msg.obj;

				addButton.setText("Еще +100 уровней" + " (" + (nextId - 1) + "/1000)");
			} else {
				// The new bonus is set here on the main thread: written from the loading thread,
				// onResume's reload of progress could overwrite it.
				progress.bonus = (Integer) msg.obj;
				progressDialog.dismiss();

				populateList();
			}
		}
	};

	/**
	 * Runs on each return to the foreground after reloading progress. A loaded list with a
	 * positive bonus is just refreshed; otherwise a loading dialog is shown and addLevels runs
	 * from the stored bonus on a worker thread, finishing through handler.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Log.d("", "1111");
		progress.loadFromPreferences(preferences);
		if (listLoaded && progress.bonus > 0) {
			Log.d("onStart", "Upd");
			populateList();
		} else {
			try {

				progressDialog = ProgressDialog.show(ActivityList.this, getString(R.string.text_loading), getString(R.string.text_please_wait));
				new Thread(new Runnable() {
					public void run() {
						int bonus = database.addLevels(progress.bonus, handler);
						handler.sendMessage(handler.obtainMessage(0, bonus));
					}

				}).start();

				Log.d("onStart", "Create");
			} catch (Exception e) {
				Log.d("onStart", "Error Create");
			}
		}
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

	}
}
