package billing;

/**
 * Stand-in for the app store's billing service (not rebuilt here). Every purchase answers unpaid;
 * only a test's own call to setPaid makes the next purchases answer paid.
 */
public final class BillingClient {
    public interface PurchaseListener {
        void onPurchaseResult(String productId, boolean paid);
    }

    private static boolean paid = false;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void launchPurchase(String productId, PurchaseListener listener) {
        listener.onPurchaseResult(productId, paid);
    }
}
