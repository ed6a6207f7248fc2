/*
 * Runs the whole app once under Robolectric against a local GameServer and saves the main screen
 * as a PNG. It polls up to about five seconds for the release dialog, draws the decor view into a
 * bitmap and always stops the server afterwards.
 */
package talnetia.cylerio;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.GameServer;

/**
 * The program's start (README): the app in Robolectric, its host here. MyApp is created, the game's
 * server stand-in runs on 127.0.0.1 with the server_url setting pointed at it, ActivityMain is
 * launched and the screen is written to target/screenshots/main.png. Run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // The release text the server answers with, so the release dialog has content to show.
        GameServer server = new GameServer("{\"t\":\"Версия 1.1\",\"d\":\"Новые уровни и подсказки\",\"strs\":[{},{}]}");
        String url = server.start(0);
        // commit writes synchronously, so ActivityMain already reads the new server_url when it
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("server_url", url).commit();
        try {
            // setup() drives the activity through create, start and resume before the release
            // check can answer.
            ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
            // Up to 50 rounds of 100 ms, about 5 s. Each round idles the main looper so that
            // results posted from background threads reach the UI, and the loop stops early once
            // the dialog fragment exists.
            for (int i = 0; i < 50 && !releaseDialogShown(activity); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size from the configured screen
            // qualifiers. Bitmap.createBitmap throws if either side is zero, so the view must
            // already be laid out.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/main.png");
            // Creates target/screenshots if it is missing, otherwise FileOutputStream could not
            // open the file.
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            // The dialog is checked again here because the loop may have ended on its limit
            // without it.
            System.out.println("Screen written to " + out.getAbsolutePath() + "; release dialog shown: "
                    + releaseDialogShown(activity));
        } finally {
            // Runs even when the launch or the drawing throws, so the server never outlives the
            // test.
            server.stop();
        }
    }

    /**
     * Looks only at the framework fragment manager, where the release dialog is expected, not at
     * the support one.
     */
    private static boolean releaseDialogShown(ActivityMain activity) {
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof app.ads.ReleaseVersionManager.ReleaseVersionDialog) {
                return true;
            }
        }
        return false;
    }
}
