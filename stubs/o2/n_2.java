// Stand-in for the Google Mobile Ads SDK load error (LoadAdError).
package o2;

public class n_2 {

    private final String message;

    public n_2(String message) {
        this.message = message;
    }

    /** The error message. */
    public String c() {
        return message;
    }
}
