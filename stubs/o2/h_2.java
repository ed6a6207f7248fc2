// Stand-in for the Google Mobile Ads SDK ad size (AdSize).
package o2;

public class h_2 {

    /** The standard 320x50 dp banner. */
    public static final h_2 i = new h_2(320, 50);

    final int widthDp;
    final int heightDp;

    h_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
