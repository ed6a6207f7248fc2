package talnetia.cylerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.ads.AdManager;
import app.ads.ReleaseVersionManager;
import app.cylerio.support.SessionTrackingActivity;
import billing.BillingClient;
import lifecycle.AppVisibility;
import org.robolectric.RuntimeEnvironment;
import server.GameServer;
import stats.Analytics;

/**
 * Robolectric runs every test in one JVM and keeps the app classes' static fields, which a real
 * process would start without. freshProcess gives each test the statics of a newly started app.
 */
public final class TestSupport {

    public static void freshProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyApp.settingsPrefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        MyApp.defaultEditor = MyApp.settingsPrefs.edit();
        MyApp.gamePrefs = app.getSharedPreferences("gamePrefs", Context.MODE_PRIVATE);
        MyApp.gameEditor = MyApp.gamePrefs.edit();
        MyApp.playerPrefs = app.getSharedPreferences("playerPrefs", Context.MODE_PRIVATE);
        MyApp.playerEditor = MyApp.playerPrefs.edit();
        MyApp.tagsPrefs = app.getSharedPreferences("tagsPrefs", Context.MODE_PRIVATE);
        MyApp.tagsEditor = MyApp.tagsPrefs.edit();
        MyApp.nativeActionPrefs = app.getSharedPreferences("nativeActionPrefs", Context.MODE_PRIVATE);
        MyApp.nativeActionEditor = MyApp.nativeActionPrefs.edit();
        MyApp.adManager = new AdManager();
        MyApp.adManager.restoreAdType(app);
        Analytics.player = null;
        Analytics.preferences = null;
        setStatic(ReleaseVersionManager.class, "instance", null);
        setStatic(SessionTrackingActivity.class, "openCount", 0);
        setStatic(AppVisibility.class, "userPresentReceiver", null);
        BillingClient.setPaid(false);
        com.vk.sdk.VKSdk.logout();
    }

    /** Starts the game's server stand-in and points the app's server_url setting at it. */
    public static GameServer startServer(String releaseJson) throws Exception {
        GameServer server = new GameServer(releaseJson);
        String url = server.start(0);
        MyApp.settingsPrefs.edit().putString("server_url", url).commit();
        return server;
    }

    /** Runs the main looper until the condition holds, letting background threads work; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
