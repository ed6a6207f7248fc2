/*
 * Checks DbHelper.addLevels on the Robolectric application's database. Each call adds a batch of
 * levels starting at a given number, returns the number to start from next, and may post one
 * progress message per level to a Handler. queryLevel and getLevels read the rows back.
 */
package data;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talnetia.cylerio.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    @Before public void setUp() throws Exception { TestSupport.freshProcess(); }

    private final DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());

    /**
     * Returns the row's filename, or null when no row exists. parseColor throws on a malformed
     * value, so each lookup also checks that the colour column holds a parseable colour.
     */
    private String row(long id) {
        try (Cursor c = db.queryLevel(id)) {
            if (!c.moveToFirst()) {
                return null;
            }
            Color.parseColor(c.getString(c.getColumnIndex("color")));
            return c.getString(c.getColumnIndex("filename"));
        }
    }

    private int rows() {
        try (Cursor c = db.getLevels()) {
            return c.getCount();
        }
    }

    @Test
    public void addLevelsAddsBatchesOf100CyclingTheLevelFiles() {
        List<String> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message m) { messages.add(m.what + ":" + m.obj); }
        };
        // Starting from 0, the call adds 100 levels and returns 101. The handler gets one message
        // per level, each with what 2 and obj running from 2 to 101.
        assertEquals(101, db.addLevels(0, handler));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, messages.size());
        assertEquals("2:2", messages.get(0));
        assertEquals("2:101", messages.get(99));
        // A null handler is allowed. Starting from 101 adds the next 100 and returns 201, giving
        // 200 rows.
        assertEquals(201, db.addLevels(101, null));
        assertEquals(200, rows());
        // Filenames cycle through four level files: id 1 gives level_1, id 4 gives level_4, id 5
        // wraps back to level_1, and id 200, a multiple of 4, gives level_4.
        assertEquals("level_1", row(1));
        assertEquals("level_4", row(4));
        assertEquals("level_1", row(5));
        assertEquals("level_4", row(200));
    }

    @Test
    public void addLevelsStopsAt1000() {
        // Starting from 951, the batch stops after id 1000, so only 50 rows are added and 1001 is
        // returned.
        assertEquals(1001, db.addLevels(951, null));
        assertEquals(50, rows());
        assertNotNull(row(1000));
        // At 1001 nothing more is added and the same number comes back.
        assertEquals(1001, db.addLevels(1001, null));
        assertEquals(50, rows());
        assertNull(row(1001));
    }
}
