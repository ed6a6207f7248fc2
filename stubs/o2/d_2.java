// Stand-in for the Google Mobile Ads SDK banner listener (AdListener).
package o2;

public abstract class d_2 {

    /** Ad clicked. */
    public void N() {
    }

    /** Ad closed. */
    public void d() {
    }

    /** Ad loaded. */
    public void h() {
    }

    /** Ad opened. */
    public void o() {
    }
}
