// Stand-in for the Google Mobile Ads SDK ad request (AdRequest); built through g_2.a_2.
package o2;

public class g_2 {

    g_2() {
    }

    /** Builder of an ad request. */
    public static class a_2 {

        /** Builds the request. */
        public g_2 g() {
            return new g_2();
        }
    }
}
