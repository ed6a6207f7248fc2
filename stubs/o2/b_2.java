// Stand-in for the Google Mobile Ads SDK ad error (AdError), passed when an ad fails to show.
package o2;

public class b_2 {

    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
