package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

/**
 * Store of level rows. Each row names a level file in res/xml, a list colour, the saved progress
 * string and an opened flag. Every method gets the database itself, so open() is optional.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "levels.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "levels";
    /** Highest level id that addLevels creates. */
    private static final int MAX_LEVEL = 1000;
    /** Levels added per addLevels call. */
    private static final int BATCH = 100;
    /** Row colours, picked by id. */
    private static final String[] PALETTE = {
            "#E57373", "#64B5F6", "#81C784", "#FFB74D", "#BA68C8", "#4DB6AC"
    };

    private final Context context;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "_id INTEGER PRIMARY KEY, "
                + "filename TEXT, "
                + "color TEXT, "
                + "save TEXT, "
                + "opened INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Opens (and creates if needed) the writable database; close() closes it again. */
    public void open() {
        getWritableDatabase();
    }

    public boolean isEmpty() {
        return DatabaseUtils.queryNumEntries(getWritableDatabase(), TABLE) == 0;
    }

    /** All rows in _id order. */
    public Cursor getLevels() {
        return getWritableDatabase().query(TABLE, null, null, null, null, null, "_id");
    }

    /** Sets the opened column of row id. */
    public void updateLevel(int id, int value) {
        ContentValues values = new ContentValues();
        values.put("opened", value);
        getWritableDatabase().update(TABLE, values, "_id = ?", new String[] { String.valueOf(id) });
    }

    /** The row with this id (empty cursor if there is none). */
    public Cursor queryLevel(long id) {
        return getWritableDatabase().query(TABLE, null, "_id = ?",
                new String[] { String.valueOf(id) }, null, null, null);
    }

    /** Stores Board.saveProgress's string (null allowed) in row id. */
    public void updateSave(long id, String save) {
        ContentValues values = new ContentValues();
        values.put("save", save);
        getWritableDatabase().update(TABLE, values, "_id = ?", new String[] { String.valueOf(id) });
    }

    /**
     * Adds up to 100 rows with ids from max(bonus, 1), never past 1000. Row i gets the level file
     * level_((i-1) % N + 1), where N is the number of level_k files in res/xml. After each row the
     * handler gets a message with what = 2 and obj = the next id. Returns the next id to add; a
     * start past 1000, or no level files at all, adds nothing and returns the start.
     */
    public int addLevels(int bonus, Handler handler) {
        int start = Math.max(bonus, 1);
        int fileCount = countLevelFiles();
        if (start > MAX_LEVEL || fileCount == 0) {
            return start;
        }
        int end = Math.min(start + BATCH - 1, MAX_LEVEL);

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (int id = start; id <= end; id++) {
                ContentValues values = new ContentValues();
                values.put("_id", id);
                values.put("filename", "level_" + ((id - 1) % fileCount + 1));
                values.put("color", PALETTE[id % PALETTE.length]);
                // An id that already exists keeps its row (and its save).
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(2, id + 1));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return end + 1;
    }

    /** Number of consecutive level_1, level_2, ... resources in res/xml. */
    private int countLevelFiles() {
        String pkg = context.getPackageName();
        int n = 0;
        while (context.getResources().getIdentifier("level_" + (n + 1), "xml", pkg) != 0) {
            n++;
        }
        return n;
    }
}
