/*
 * Application class that runs before any screen. It keeps a static singleton and opens five
 * preference files, each with one shared editor. It also sets up the ad manager and the ads and
 * social SDKs. On low-memory devices it writes the animation_disable flag into the "settings" file
 * that the game screen reads. The static fields are filled in onCreate and reused by other classes
 * afterwards.
 */
package talnetia.cylerio;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.ads.AdManager;

import com.google.android.gms.ads.MobileAds;

import dex.DexApplication;
import dex.DexInstaller;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MyApp extends DexApplication {
    private static MyApp instance = null;
    public static SharedPreferences.Editor defaultEditor = null;
    public static SharedPreferences.Editor gameEditor = null;
    public static SharedPreferences.Editor nativeActionEditor = null;
    public static SharedPreferences.Editor playerEditor = null;
    public static SharedPreferences.Editor tagsEditor = null;
    public static AdManager adManager = new AdManager();

 // используемые файлы предпочтений
    public static SharedPreferences settingsPrefs = null;
    public static SharedPreferences gamePrefs = null;
    public static SharedPreferences nativeActionPrefs = null;
    public static SharedPreferences playerPrefs = null;
    public static SharedPreferences tagsPrefs = null;
    private String versionName;
    private int versionCode;
    public static final String TAG = MyApp.class.getSimpleName();

    /**
     * Synchronized on the class; returns whatever onCreate stored, which is null before onCreate
     * runs.
     */
    public static synchronized MyApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called before onCreate, so it runs ahead of every other setup step in this class.
        DexInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
       // тип используемой разновидности рекламы

        adManager.restoreAdType(this);

        // Each handle is created only while still null, so a repeat onCreate in the same process
        // reuses the existing objects; each editor is opened once and shared by every caller.
        if (settingsPrefs == null) {
            settingsPrefs = getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
        }

        if (defaultEditor == null) {
            defaultEditor = settingsPrefs.edit();
        }

        if (gamePrefs == null) {
            gamePrefs = getInstance().getSharedPreferences("gamePrefs", Context.MODE_PRIVATE);
        }

        if (gameEditor == null) {
            gameEditor = gamePrefs.edit();
        }
        // настройки игрока
        if (playerPrefs == null) {
            playerPrefs = getInstance().getSharedPreferences("playerPrefs", Context.MODE_PRIVATE);
        }
        // редактор настроек игрока
        if (playerEditor == null) {playerEditor = playerPrefs.edit(); }

// настройки тегов
        if (tagsPrefs == null) {tagsPrefs = getInstance().getSharedPreferences("tagsPrefs", Context.MODE_PRIVATE);}

        if (tagsEditor == null) {
            tagsEditor = tagsPrefs.edit();}

        if (nativeActionPrefs == null) {
            nativeActionPrefs = getInstance().getSharedPreferences("nativeActionPrefs", Context.MODE_PRIVATE);}

        if (nativeActionEditor == null) {
            nativeActionEditor = nativeActionPrefs.edit();}


        try {
            // If the package lookup fails, versionCode stays 0 and versionName stays null.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        MobileAds.initialize(getApplicationContext());
// инициализация соцстраничек
        com.vk.sdk.VKSdk.initialize(this);
        // на устройствах с малым объемом памяти анимация отключается
        if (!settingsPrefs.getBoolean("check_memory", false) && readTotalMemory() < 300 * 1024 * 1024) {
            // Both keys go through the same shared editor, so the single commit on the next line
            // writes both.
            defaultEditor.putBoolean("animation_disable", true);
            defaultEditor.putBoolean("check_memory", true).commit();
        }

    }

    // общий объем памяти в байтах из /proc/meminfo, -1 при ошибке чтения
    private long readTotalMemory() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // Only the first line is read. In /proc/meminfo that line is MemTotal, for example
            // "MemTotal: 4096000 kB", and its second token is in kB.
            String line = reader.readLine();
            String[] temp = line.split("\\s+");
            // Multiplying by 1024L makes the product a long, so 4096000 kB becomes 4,194,304,000
            // bytes without int overflow.
            long total = Integer.valueOf(temp[1]) * 1024L;
            reader.close();

            return total;
        } catch (IOException e) {
        }
        return -1;
    }

}
