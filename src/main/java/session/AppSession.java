package session;

import app.cylerio.support.SessionPrefs;
import talnetia.cylerio.MyApp;

public class AppSession {

    /**
     * Ends the session: the interstitial timer and the win count start over.
     */
    public static void onExit() {
        new SessionPrefs(MyApp.getInstance()).resetSession();
    }
}
