// Stand-in for the Facebook SDK callback manager (CallbackManager) and its factory.
package j1;

import android.content.Intent;

public interface l_2 {

    /** Offers an activity result; true if it was handled. */
    boolean a(int requestCode, int resultCode, Intent data);

    /** Factory of callback managers. */
    class a_2 {

        /** A new manager with no callbacks registered, so it handles no result. */
        public static l_2 a() {
            return new l_2() {
                @Override
                public boolean a(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
