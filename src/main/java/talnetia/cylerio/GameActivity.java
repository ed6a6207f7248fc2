/*
 * Runs one level of a letter-grid word game. onCreate calls initGame, which loads the level row
 * named by the "ID" intent extra into a Board and restores its save. A posted setupGrid then
 * builds one CellView per cell. Touch gestures select a path of adjacent tiles, drawing lines and
 * mirroring each step into the Board. On release the Board checks the selection and calls the
 * listener methods, which mark found words, play sounds, show particles and refresh the counters.
 * tiles, selectedTiles, previousTile and selectionColor are shared by these paths. Progress is
 * saved on pause and destroy and read back on resume.
 */
package talnetia.cylerio;

import android.animation.ValueAnimator;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MotionEventCompat;

import app.game.Board;
import app.game.Cell;
import app.game.Player;
import app.ui.AdActivity;
import app.ui.AppContextHolder;
import app.ui.BitmapEntry;

import board.cell.BoardPresenter;
import board.cell.BoardView;
import board.cell.CellView;
import board.cell.PresenterActivity;

import dialogs.GameStatisticsDialog;
import dialogs.StoreDialog;

import data.DbHelper;
import levels.LevelLoader;

import graphics.BitmapUtils;

import talnetia.cylerio.amodules.GameGridLayout;

import levels.Level;

import particles.ParticleEmitter;

import modifiers.ParticleParams;

import stats.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameActivity extends PresenterActivity<BoardView, BoardPresenter>
        implements BoardView,
        Board.SolvedListener,
        ParticleEmitter.Listener,
        Board.BoardListener {

    /**
     * Board callback for any board change; it only refreshes the score and hint texts, so it
     * dereferences the text views that onCreate finds.
     */
    @Override
    public void onBoardChanged() {
        updateHud();
    }

    // графические примитивы ячеек
    public static Bitmap bitmapBlue;
    /**
     * These bitmaps are static, so they are shared by every instance; initGame reloads all five
     * each time a level starts and pairs each one with a fill colour.
     */
    public static Bitmap bitmapGreen;
    public static Bitmap bitmapOrange;
    public static Bitmap bitmapRed;
    public static Bitmap bitmapTint;

    /**
     * Filled in onCreate from the default display before any falling letter is spawned, because
     * the spawn and animation code draw random ranges from its width, right and bottom.
     */
    private Rect screenRect = new Rect();            // размеры экрана
    RelativeLayout mainLayout;
    // блок настроек
    private Player playerSettings;
    /**
     * The "settings" preference file, opened in onCreate before initGame because initGame writes
     * LAST_ID into it; it is also read for animation_disable and used for Player load and save.
     */
    private SharedPreferences prefs;
    // Data
    private DbHelper dbHelper;
    /**
     * Database row id from the "ID" extra; -1 is the default when the extra is missing, and the
     * screen then closes. goToNextLevel passes the level number as this id.
     */
    private long gameId;
    private Level level;
    Cursor cursor;
    // Инициализация
    private float  density;

    /**
     * Returns the element just before the last, but only for lists of three or more; lists of two
     * or fewer give null. Example: for [A, B, C, D] it returns C, while for [A, B] it returns
     * null, which the touch handler treats as a separate backtracking case.
     */
    private static <T> T getSecondToLast(List<T> list) {
        if (list == null || list.isEmpty() || list.size() <= 2) return null;
        return list.get(list.size() - 2);
    }

    // Сетка
    public GameGridLayout gridLayout;

    /**
     * Stays null when initGame closes the screen early, which is why onCreate and onResume wrap
     * their uses of it in try blocks.
     */
    private Board game;
    /**
     * Taken from the board's row count and also used as the column count, so the grid is treated
     * as square.
     */
    int gridSize;
    /**
     * Cell size in pixels from the presenter; a third of it becomes the path line width, so 90 px
     * cells give 30 px lines.
     */
    int lineWidth;

    /**
     * Sets the column count, then asks the presenter for one tile per cell, row by row. The posted
     * runnable looks tiles up by position, so it depends on tiles being appended in this same
     * order.
     */
    private void setupGrid() {
        gridSize = game.rows;
        gridLayout.setColumnCount(gridSize);
        lineWidth = presenter.computeCellSize(gridLayout, gridSize);

        gridLayout.setLineWidth(lineWidth/3);

        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                Cell cell = game.grid.get(i).get(j);
                presenter.addCell(
                        this,
                        lineWidth,
                        String.valueOf(cell.letter),
                        i,
                        j
                );
            }
        }
        // Words found before show in their saved colours once the new cells are laid out.
        gridLayout.post(new Runnable() {
            @Override
            public void run() {
                for (app.game.Word word : game.words) {
                    if (word.isDone()) {
                        List<CellView> found = new ArrayList<>();
                        for (Cell cell : word.cells) {
                            // Row-major index matching the loops above: on a 5×5 board, row 2
                            // column 3 is tiles index 13.
                            found.add(tiles.get(cell.row * gridSize + cell.column));
                        }
                        markTiles(found, word.doneStamp);
                    }
                }
            }
        });
    }
// блок переключения игрового процесса
    private void initGame() {
        // Every early exit below calls finish but returns normally, leaving game null; onCreate
        // still goes on to find views and load sounds.
        dbHelper = new DbHelper(this);

        Intent intent = getIntent();
        gameId = intent.getLongExtra("ID", -1);

        if (gameId == -1) {
            finish();
            return;
        }
        // инициализация графических примитивов
        bitmapBlue = BitmapUtils.loadBitmap(this, R.drawable.btn_game_blue, false);
        bitmapGreen = BitmapUtils.loadBitmap(this, R.drawable.btn_game_green, false);
        bitmapOrange = BitmapUtils.loadBitmap(this, R.drawable.btn_game_orang, false);
        bitmapRed = BitmapUtils.loadBitmap(this, R.drawable.btn_game_red, false);
        bitmapTint = BitmapUtils.loadBitmap(this, R.drawable.btn_game_tint, false);

        // заранее определим пул цветов
        List<BitmapEntry> entries = new ArrayList<>();
        // цвета заливки изображений в связи с найденными словами
        for (int i = 0; i < 5; i++) {
            // Five passes of five colours give a pool of 25 entries in blue, green, orange, red,
            // tint order, which is handed to Board.setupBoard.
            entries.add(new BitmapEntry(bitmapBlue, getResources().getColor(R.color.bitmapSource_fon_blue)));
            entries.add(new BitmapEntry(bitmapGreen, getResources().getColor(R.color.bitmapSource_fon_green)));
            entries.add(new BitmapEntry(bitmapOrange, getResources().getColor(R.color.bitmapSource_fon_orang)));
            entries.add(new BitmapEntry(bitmapRed, getResources().getColor(R.color.bitmapSource_fon_red)));
            entries.add(new BitmapEntry(bitmapTint, getResources().getColor(R.color.bitmapSource_fon_tint)));

        }
        // roll is 1..10, so an ad is requested for 8 of the 10 values, about 80% of starts. If showAd
        // returns false, the big ad is tried instead.
        int roll = 1;
        roll += new Random().nextInt(10);
        if (roll >= 3) {
            // вызов рекламы из материнского класса Activity
            AppContextHolder.appContext = appContext;
            // appContext is this activity, set in onCreate before initGame runs, cast to
            // AdActivity for the ad calls.
            if (!((AdActivity) AppContextHolder.appContext).showAd()) {((AdActivity) AppContextHolder.appContext).showBigAd(); }
        }

// select level После этого курсор указывает на первую запись в результате запроса
        cursor = dbHelper.queryLevel(gameId);
        // The cursor is kept as a field; restoreSave replaces it with a fresh query of the row, so
        // onResume reads the "save" column as the last pause wrote it. onDestroy closes it.
        if (cursor.moveToFirst()) {
            // The level's file name is both loaded as the level and kept as the board title.
            String levelFileName = cursor.getString(cursor.getColumnIndex("filename"));
            // get solution;
            level = LevelLoader.loadLevel(levelFileName, this);
            // A level that fails to load closes the screen with game still null.
            if (level == null) {
                finish();
                return;
            }
            game = new Board(this);
            game.levelTitle = levelFileName;
            game.setupBoard(level, entries);
            // слушатели игрового поля
            game.setSolvedListener(this);
            game.setListener(this);
            // The first stamp comes from the board itself; each touch-down later replaces it with
            // the gesture's colour.
            game.stamp = game.newStamp();

            // восстановление сохранения уровня
            restoreSave();

            // Records this level's id as the last one played, stored as a float; commit writes it
            // synchronously.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat("LAST_ID", gameId);
            editor.commit();
        } else {
            finish();
        }

    }

    /**
     * Closes the cursor set in initGame and queries the row again. It throws if that cursor was
     * never set, and onResume catches this.
     */
    private void restoreSave() {
        cursor.close();
        cursor = dbHelper.queryLevel(gameId);
        cursor.moveToFirst();
        String save = cursor.getString(cursor.getColumnIndex("save"));
         // Board.restoreProgress receives the raw string from the "save" column.
         game.restoreProgress(save);
    }

    /**
     * Writes the board's serialized progress into this level's row, then closes the helper. It
     * runs from onPause and onDestroy and does nothing while dbHelper is null.
     */
    private void saveProgress() {
        if (dbHelper != null) {
            dbHelper.updateSave(gameId, game.saveProgress());
            dbHelper.close();
        }
    }

    /**
     * Null means nothing was selected, and nothing is marked. Otherwise every tile gets the colour
     * and a fill path is drawn through them in list order.
     */
    private void markTiles(List<CellView> tiles, int color) {
        if (tiles == null) {
            return;
        }

        for (CellView tile : tiles) {
            tile.markGuessed(color);
        }

        gridLayout.fillPath(tiles, color);

    }

    /**
     * Both texts come from Player. It is called from onCreate after the views are found, and again
     * whenever the board, the store or a reward changes the counts.
     */
    private void updateHud() {
        scoreText.setText(playerSettings.getScoreText());
        // countIndicationsText используется для отображения суммы подсказок
        countIndicationsText.setText(playerSettings.getHintsText());
    }
    /**
     * Letters the falling decoration picks from at random, one per spawned view.
     */
    private String alphabet = "ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮ";
    // Главный анимируемый элемент
    private  Handler floatingTextHandler =new Handler() {
        // Each message spawns one falling letter; onCreate sends fifteen empty messages, and the
        // message itself carries nothing used here.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Случайный размер фигуры
            float size = density / 2 + new Random().nextInt((int) density);
            // передача разметки
            TextView floatingText = (TextView) LayoutInflater.from(GameActivity.this)
                    .inflate(R.layout.ani_image_view, null);
            // буквы
            floatingText.setText(String.valueOf((alphabet.charAt(new Random().nextInt(alphabet.length())))));
            // задание размера текста и полупрозрачности
            int textSize = (int) (60 * size);
            // With density 2.0, size is 1.0 or 2.0, so textSize is 60 or 120 and the text size
            // lands in 15..74 or 30..149 sp.
            floatingText.setTextSize(textSize / 4 + new Random().nextInt(textSize));
            // Alpha stays between 0.05 and 0.30.
            floatingText.setAlpha((new Random().nextFloat() * 0.25f) + 0.05f);
            // представление
            mainLayout.addView(floatingText);

// задание размеров (начальной точки)
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) floatingText.getLayoutParams();

            // nextInt needs a positive width, so screenRect must be filled before the first
            // message is handled; onCreate sends the messages only after reading the display size.
            int startingPointX = new Random().nextInt(screenRect.width());
            // A negative top margin starts the letter above the screen: size 1.0 puts it 150 px
            // up.
            int startingPointY =(int)(- size * 150);

            params.setMargins(startingPointX, startingPointY, 0, 0);
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
// анимация
            animateFloatingText(floatingText);
        }
    };
    String typedText = "";
    String selectedWordText = "";
// анимация падения буквы
    public void animateFloatingText(final  TextView view) {
        // опорные точки отсчета масштаба
        view.setPivotX(0f);
        // With the pivot at the top-left corner, rotation swings the letter around that corner
        // instead of its centre.
        view.setPivotY(0f);

        // Start delay of 0 to 2999 ms, so the fifteen letters do not start together.
        long startDelay = new Random().nextInt(3000);
        // значения анимационного изменения
        ValueAnimator flightAnimator = ValueAnimator.ofFloat(0f, 1f);
        // The fall takes 15 to 45 s; with the accelerating interpolator the letter starts slowly
        // and speeds up toward the bottom.
        flightAnimator.setDuration(15000 + new Random().nextInt(30000));
        // Скорость
        flightAnimator.setInterpolator(new AccelerateInterpolator());

        flightAnimator.setStartDelay(startDelay);
        // spin and horizontalJourney are drawn once per animator, so each letter keeps one random
        // path for its whole fall.
        flightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // повороты
            int spin = (int) (Math.random() * 101) + 50;
            // смещение по горизонтали
            int horizontalJourney = new Random().nextInt(screenRect.right);

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value runs from 0 to 1. At 1 the letter has turned spin degrees (50
                // to 150) and drifted horizontalJourney - 40 px sideways, that is from -40 to
                // right - 41.
                float value = (float) animation.getAnimatedValue();
                //  вращение
                view.setRotation(value * spin);
                // смещения по осям
                view.setTranslationX(value * (horizontalJourney - 30 - 10));
                // At value 1 the drop is density * 150 + bottom + 200 px. With density 2.0 and
                // bottom 1920 that is 2420 px, which carries a letter that started 300 px above
                // the top to well past the bottom edge.
                view.setTranslationY(value * (density * 150 + screenRect.bottom + 200));
            }
        });
        // запуск анимации
        flightAnimator.start();
    }

    @Override
    public void addCell(CellView view) {
        // tiles grows in the order the presenter reports cells, and setupGrid's index lookup
        // depends on that order.
        gridLayout.addView(view);
        tiles.add(view);
    }

    /**
     * Board callback for a found word. selectedTiles and selectionColor still describe the gesture
     * that just ended, because only the next touch-down replaces them.
     */
    @Override
    public void onWordCompleted() {
        // The found word is marked whatever the sound setting; the tick sound and the star burst
        // run only when sound is enabled. Hiding the selection text happens either way.
        // Визуальный эффект
        highlightAll(this.selectedTiles);
        if (playerSettings.isSoundEnabled()) {
            soundPool.play(clockTickSoundId, 1, 1, 0, 0, 1);
            // взрыв звездочек
            new ParticleEmitter(this, 10, R.drawable.star, 3000)
                    .setSpeedByComponentsRange(-0.1f, 0.1f, -0.1f, 0.02f)
                    .setAcceleration(3E-6f, 290)
                    .setInitialRotationRange(0, 360)
                    .setRotationSpeed(320)
                    .setFadeOutDuration(4000)
                    .addModifier(new ParticleParams(0f, 1f, 0L, 2500))
                    .oneShot(gridLayout, 10);
        }
        currentSelectionText.setVisibility(View.GONE);
    }

    /**
     * Board callback for a selection that ends without a word; it plays a click if sound is on and
     * hides the selection text.
     */
    @Override
    public void onSelectionCleared() {
        if (playerSettings.isSoundEnabled()) {
            soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
        }
        currentSelectionText.setVisibility(View.GONE);
    }

    /**
     * Called by the touch handler after each newly added tile; it displays game.typedText, not
     * this activity's selectedWordText.
     */
    @Override
    public void onWordSelected() {
        if (playerSettings.isSoundEnabled()) {
            soundPool.play(dripSoundId, 1, 1, 0, 0, 1);
        }
        currentSelectionText.setText(game.typedText);
        currentSelectionText.setVisibility(View.VISIBLE);
    }

    /**
     * The resource text holds a ### placeholder, which is replaced by the rejected word before the
     * toast is shown.
     */
    @Override
    public void onWordMismatch(String word) {
        // Символ переноса меняем на введенное примечание
        String mess = getString(R.string.activity_game_text_another_combination).replace("###", word);
        Toast.makeText(this, mess, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHintUsed() {
    }

    @Override
    public void onStoreClosed() {
        updateHud();
    }

    @Override
    public void onRewardEarned() {
        updateHud();
    }

    @Override
    public void onSolved() {
        // levelUp runs first inside the try, so an exception there also skips the sound and both
        // bursts; any exception is only logged.
        try {
            playerSettings.levelUp();
            if (playerSettings.isSoundEnabled()) {
                soundPool.play(applauseSoundId, 1, 1, 0, 0, 1);
            }
             // создаем первую систему, состоящую из крупных звёзд, максимальный период вылета определяем в 1800
            ParticleEmitter ps = new ParticleEmitter(this, 100, R.drawable.star_pink, 1800);
            ps.setScaleRange(0.7f, 1.3f);
            ps.setSpeedRange(0.1f, 0.25f);
            ps.setRotationSpeedRange(90f, 180f);
            ps.setFadeOut(200, new AccelerateInterpolator());
            ps.oneShot(gridLayout, 50);
            // создаем вторую систему, состоящую из мелких звезд,
            // передаем последним аргументом this как слушателя
            ParticleEmitter ps2 = new ParticleEmitter(this, 100, R.drawable.star_white, 1800, this);
            ps2.setScaleRange(0.7f, 1.3f);
            ps2.setSpeedRange(0.1f, 0.15f);
            ps2.setRotationSpeedRange(90f, 180f);
            ps2.setFadeOut(200, new AccelerateInterpolator());

            ps2.oneShot(gridLayout, 50);
        } catch (Exception e) {
            Log.w(LOGTAG, "onWin " + e);
        }
    }

    /**
     * Paints the given tiles and their fill path with the current gesture's colour.
     */
    public void highlightAll(List<CellView> tiles) {
        markTiles(tiles, selectionColor);
    }

    /**
     * Advances the saved level by one and opens a new GameActivity whose "ID" extra is the new
     * level number, so level numbers double as database row ids. Example: currentLevel 7 becomes
     * 8, is saved to prefs, and the new screen gets ID 8L. At 999 nothing is started; this screen
     * closes either way.
     */
    public void goToNextLevel() {
        Player player = this.playerSettings;
        int level = player.currentLevel;
        if (level < 999) {
            level++;
            // уровень прогресса, мы его увеличили
            player.currentLevel = level;
            // сохраняем обновленные настройки Player
            player.saveToPreferences(prefs);
            // инициализируем Intent текущим контекстом, назначение активити GameActivity
            Intent intent = new Intent(this, GameActivity.class);
            // задаем данные для последующего использования в новой активити
            intent.putExtra("ID", (long) level);
            // запускаем ее
            startActivity(intent);
        }

        finish();
    }

    @Override
    public void showEndGameDialog() {
        // Shows the statistics dialog full screen without a title; any exception while showing it
        // is printed and swallowed.
        try {
            DialogFragment endGameDialog = new GameStatisticsDialog();
            endGameDialog.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            endGameDialog.show(getFragmentManager(), "mEndGame");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    // главный метод
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // appContext must be set before initGame, which hands it to the ad call.
        appContext = this;

        setContentView(R.layout.activity_game);
        // Данные настроек
        prefs = this.getSharedPreferences("settings", MODE_PRIVATE);
        // Game data
        initGame();


        // Found after initGame. setupGrid is posted, so it runs after onCreate returns and the
        // grid has been laid out, when the presenter can size the cells.
        gridLayout = findViewById(R.id.gameGridLayout);
        gridLayout.post(new Runnable() {
            @Override
            public void run() {
                setupGrid();
            }
        });
        // объект игрока
        playerSettings = new Player();
        playerSettings.loadFromPreferences(prefs);
        // The board gets its Player only here, after initGame; the try covers a null game.
        try {
            game.player = playerSettings;
        }catch
                (Exception e){
            Log.d(LOGTAG, "onCreate mPlayer = "+ e);}
        // The same Player object is shared with Analytics and with the inherited player field.
        Analytics.player = playerSettings;
        Analytics.preferences = prefs;
        player = playerSettings;

        // SoundPool
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        // загрузка звуков
        dripSoundId = soundPool.load(this, R.raw.drip, 1);
        // Each load returns the id later passed to play; the pool was built for at most three
        // streams at once.
        clockTickSoundId = soundPool.load(this, R.raw.clock_tick1, 1);
        clickSoundId = soundPool.load(this, R.raw.slik, 1);
        applauseSoundId = soundPool.load(this, R.raw.aplauze, 1);

        MyApp.adManager.initAd(this, findViewById(R.id.menu_but_ads));
// Text description
        countIndicationsText = findViewById(R.id.count_indications_tv);
        helpCellLayout = findViewById(R.id.btn_help_cell);
        View btnHelpAll = findViewById(R.id.bodyhelp);
        btnHelpAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With hints available, a successful giveHint ends the click. A failed one shows
                // the toast and falls through to the store. With no hints the store opens
                // directly.
                int hints = Analytics.countIndications(playerSettings);
                if (hints > 0) {
                    if (game.giveHint()) {
                        return;
                    }
                    // показываем Toast, если подсказку открыть не удалось
                    Toast.makeText(appContext, "У вас слишком мало подсказок для открытия целого слова", Toast.LENGTH_SHORT).show();
                }
                // запускаем страничку дополнительных возможностей
                showStoreDialog();
            }
        });
// Text score games
        scoreText = findViewById(R.id.text_score_value);
        //Text selection some symbols
        currentSelectionText = findViewById(R.id.tv_cur_sel_text);
        // The selection text starts as a level caption until the first selected tile replaces it.
        currentSelectionText.setText("Уровень №" + playerSettings.currentLevel);
        updateHud();
        try {
            mHelpWordToast = Toast.makeText(this, getString(
                    R.string.activity_game_text_help_word), Toast.LENGTH_SHORT);
        } catch (Exception e)
        {
            Log.w(LOGTAG, "onCreate mHelpWordToast = "+e);}
        Log.d("11111", String.valueOf(game == null));
        // элемент меню
        listMenuButton = findViewById(R.id.btn_listmenu);
        listMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button just closes this screen; onPause and onDestroy then save.
                finish();
            }
        });
// при запуске воспроизводиться или нет
        soundButton = findViewById(R.id.btn_sound);
        if (!playerSettings.isSoundEnabled()) {
            soundButton.setImageResource(R.drawable.btn_sound_off);
        } else {
            soundButton.setImageResource(R.drawable.btn_sound_on);
        }

        // The click flips both the sound flag and the icon. The flag reaches prefs on the next
        // pause or destroy.
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!playerSettings.isSoundEnabled()) {
                    playerSettings.setSoundEnabled(true);
                    soundButton.setImageResource(R.drawable.btn_sound_on);
                } else {
                    playerSettings.setSoundEnabled(false);
                    soundButton.setImageResource(R.drawable.btn_sound_off);
                }
            }

        });
        mainLayout = findViewById(R.id.main_layout);
        Display display = getWindowManager().getDefaultDisplay();

        // getRectSize fills screenRect with the display size in pixels. Both it and density must
        // be set before the falling-letter messages below are handled.
        display.getRectSize(screenRect);
        // реальный размер
        display.getMetrics(dm);
        density = dm.density;
        // Falling letters, unless MyApp turned animation off.
        if (!prefs.getBoolean("animation_disable", false)) {
            for (int i = 0; i < 15; i++) {
                // The handler was created on the main thread, so these messages are handled after
                // onCreate returns, one letter each.
                floatingTextHandler.sendEmptyMessage(0);
            }
        }

    }
// при закрытии игры информация об игроке сохраняется
    @Override
    protected void onDestroy() {
        // Saving is wrapped because the cursor, game or playerSettings may be null when initGame
        // closed the screen early.
        try {
            soundPool.release();
            cursor.close();
            saveProgress();
            playerSettings.saveToPreferences(prefs);
        }
        catch (Exception e) {
            Log.w(LOGTAG, "onDestroy "+e);}
        super.onDestroy();

    }
    // переключение на другую активити, пока полностью не скрываем
    @Override
    public void onPause() {
        super.onPause();
        // Saving here lets onResume's restoreSave read back exactly this state.
        saveProgress();
        playerSettings.saveToPreferences(prefs);
    }
    // возвращение
    @Override
    public void onResume() {
        super.onResume();
        try {
            // This also runs right after onCreate, so a fresh start reads the save a second time.
            // The player is then reloaded from prefs and attached to the board again.
            restoreSave();
            playerSettings.loadFromPreferences(prefs);
            game.player = playerSettings;
        }
        catch (Exception e) {
            Log.w(LOGTAG, "onResume "+e);}
    }

    @Override
    protected void onStart() {
        // Volume keys then control the music stream that the sound pool plays on.
        super.onStart();
        // установка громкости
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Created in onCreate and released in onDestroy; the four ids below come from its load calls.
     */
    private SoundPool soundPool;
    private int dripSoundId;
    private int clockTickSoundId;
    private int clickSoundId;
    private int applauseSoundId;

    private LinearLayout helpCellLayout;
    private ImageView soundButton;
    private TextView countIndicationsText;
    private TextView scoreText;
    private TextView currentSelectionText;
    private ImageView listMenuButton;
    private Toast mHelpWordToast;

    private String LOGTAG = "GameActivity";
    // описание дополнительных возможностей
    private void showStoreDialog() {
        // Uses the support fragment manager, unlike the end-game dialog; an IllegalStateException
        // from show is printed and ignored.
        try {
            StoreDialog storeDialog = StoreDialog.newInstance(this);
            storeDialog.show(getSupportFragmentManager(), "store_fragment");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BoardPresenter createPresenter() {
        // The presenter receives this activity as its BoardView.
        return new BoardPresenter(this);
    }

    // контекст для всеобщего доступа
    public static Context appContext;

    /**
     * Colour of the current gesture, taken from presenter.nextColor on each ACTION_DOWN and copied
     * into the board's stamp.
     */
    public int selectionColor;
    // сбор нажатия
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no child view consumed. The event coordinates are compared
        // with each tile's global visible rect.
        int action = MotionEventCompat.getActionMasked(event);
        switch (action){
            case MotionEvent.ACTION_DOWN:
                // A new list per gesture. selectedTiles is null until the first ACTION_DOWN, and
                // ACTION_MOVE relies on it.
                this.selectedTiles = new ArrayList<>();
                // выбираем цвет
                selectionColor = presenter.nextColor();
                game.stamp = selectionColor;
                return true;
            case MotionEvent.ACTION_UP:
                // Backgrounds and lines are reset before game.checkSelection, so any marking the
                // board's callbacks apply during that check is drawn after the reset.
                selectedWordText = "";
                // сброс предыдущего
                previousTile = null;
                // очищаем выделение
                for (CellView view : tiles) {
                    view.restoreBackground();
                    view.setSelected(false);
                }
                gridLayout.clearLines();
                game.checkSelection();
                return true;
            case MotionEvent.ACTION_MOVE:
                for (CellView view : tiles) {
                    Rect frame = new Rect();
                    view.getGlobalVisibleRect(frame);
                    if (frame.contains(((int) (event.getX())), ((int) (event.getY())))) {
                        // An illegal step from previousTile ends handling of this event at once
                        // and leaves the path unchanged.
                        boolean isSelectionLegal = presenter.isAdjacentSelectable(previousTile, view);
                        if (!isSelectionLegal)
                            return true;
                        // Staying on the same tile changes nothing.
                        if (previousTile != null && previousTile.equals(view)) {
                            continue;
                        }

                        view.setSelectedBg(selectionColor);
                        // Backtracking example: with path [A, B, C] and the finger back on B,
                        // secondToLast is B, so C is removed. With [A, B] and the finger on A,
                        // secondToLast is null, and the second branch removes B. With [A, B, C]
                        // and the finger on A, neither branch applies.
                        if (view.isSelected() && selectedTiles.contains(view)) {
                            // возврат на предыдущую ячейку снимает выделение с последней
                            CellView secondToLast = getSecondToLast(selectedTiles);
                            // Moving back onto the second-to-last tile undoes the last step: its
                            // background, its line, its list entry and its cell in the board's
                            // selection are removed.
                            if (secondToLast != null && secondToLast.equals(view)) {
                                previousTile.restoreBackground();
                                gridLayout.removeLine(previousTile, view);
                                // unselectCell and selectCell take the column first, then the row.
                                game.unselectCell(previousTile.getCol(), previousTile.getRow());
                                selectedTiles.remove(previousTile);
                                currentTile = view;
                            }
                            if (secondToLast == null) {
                                previousTile.restoreBackground();
                                gridLayout.removeLine(previousTile, view);
                                game.unselectCell(previousTile.getCol(), previousTile.getRow());
                                selectedTiles.remove(previousTile);
                                currentTile = view;
                            }
                        } else {
                            view.setSelected(true);
                            selectedTiles.add(view);
                            currentTile = view;
// перерисовка
                            if (previousTile != null) {
                                // No line is drawn for the first tile of a gesture, because
                                // previousTile is still null then.
                                gridLayout.addLine(previousTile, view, selectionColor);
                            }

                           game.selectCell(view.getCol(), view.getRow());

                            onWordSelected();
                        }

                        // After a forward or backward step, the tile under the finger becomes
                        // previousTile and its text is appended to selectedWordText.
                        if (currentTile != null && !currentTile.equals(previousTile)) {
                            previousTile = view;
                            selectedWordText = selectedWordText + view.getText();
                        }
                    }
                }
                return true;
            // Cancelled or outside events are consumed without resetting the selection.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                return true;
        }
        return super.onTouchEvent(event);
    }
    // движение в плоскости экрана
    public List<CellView> selectedTiles;
    /**
     * Last tile of the current path; it is null between gestures because ACTION_UP resets it.
     */
    private CellView previousTile = null;
    /**
     * The list object is never replaced; tiles are only appended, in creation order.
     */
    public final ArrayList<CellView> tiles = new ArrayList<>();
    // текущий редактируемый
    private CellView currentTile = null;


}
