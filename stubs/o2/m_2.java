// Stand-in for the Google Mobile Ads SDK full-screen content callback (FullScreenContentCallback).
package o2;

public abstract class m_2 {

    /** The ad was dismissed. */
    public void b() {
    }

    /** The ad failed to show. */
    public void c(b_2 error) {
    }

    /** The ad was shown. */
    public void e() {
    }
}
