package listeners;

import models.Product;

/**
 * Host of the store dialog.
 */
public interface StoreListener {
    void onProductSelected(Product product);

    void onStoreShown();

    void onPurchase(Product product);

    void onStoreClosed();
}
