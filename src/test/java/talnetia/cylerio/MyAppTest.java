/*
 * Checks MyApp's start: the work done when the test app was created, then a second onCreate after
 * its public static fields are cleared as in a new process. It then checks that each preferences
 * field and editor points at its named file and that the ad type stored beforehand is restored.
 */
package talnetia.cylerio;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import app.ads.AdManager;
import app.ads.AdNetwork;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @Before public void setUp() throws Exception { TestSupport.freshProcess(); }

    /** Multidex, preferences, ad type, SDKs; over 300 MB animation stays on. */
    @Test
    public void startSetsUpTheApp() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // The MultiDex install logs under its tag when the app is created.
        assertFalse(ShadowLog.getLogsForTag("MultiDex").isEmpty());
        assertTrue(com.google.android.gms.ads.MobileAds.isInitialized());
        assertTrue(com.vk.sdk.VKSdk.isInitialized());
        // onCreate as in a new process
        for (Field f : MyApp.class.getDeclaredFields()) {
            // Only fields whose modifiers are exactly public static are cleared, so final or
            // otherwise marked fields are skipped, and the AdManager field keeps its value.
            if (f.getModifiers() == (Modifier.PUBLIC | Modifier.STATIC) && f.getType() != AdManager.class) f.set(null, null);
        }
        // Stored before onCreate so the restore has a value to read: type 1 should come back as
        // HUAWEI_ADS.
        app.getSharedPreferences("AdManager", 0).edit().putInt("adType", 1).commit();
        app.onCreate();
        assertSame(app, MyApp.getInstance());
        String[] names = {"settings", "gamePrefs", "playerPrefs", "tagsPrefs", "nativeActionPrefs"};
        SharedPreferences[] prefs = {MyApp.settingsPrefs, MyApp.gamePrefs, MyApp.playerPrefs, MyApp.tagsPrefs, MyApp.nativeActionPrefs};
        SharedPreferences.Editor[] editors = {MyApp.defaultEditor, MyApp.gameEditor, MyApp.playerEditor, MyApp.tagsEditor, MyApp.nativeActionEditor};
        // Each editor writes a different value 1 to 5, and reading it from the matching
        // preferences shows the editor belongs to that file.
        for (int i = 0; i < 5; i++) {
            assertSame(app.getSharedPreferences(names[i], 0), prefs[i]);
            editors[i].putInt("k", i + 1).commit();
            assertEquals(i + 1, prefs[i].getInt("k", 0));
        }
        Field adType = AdManager.class.getDeclaredField("adType");
        adType.setAccessible(true);
        assertEquals(AdNetwork.HUAWEI_ADS, adType.get(MyApp.adManager));
        // Neither key is written by the start, so animation stays on.
        assertFalse(MyApp.settingsPrefs.contains("animation_disable"));
        assertFalse(MyApp.settingsPrefs.contains("check_memory"));
    }
}
