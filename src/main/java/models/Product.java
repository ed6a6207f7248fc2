package models;

/**
 * A store row: the product id, its title, the price text and the hints it gives.
 */
public class Product {
    private final String productId;
    private final String title;
    private final String price;
    private final int hints;

    public Product(String productId, String title, String price, int hints) {
        this.productId = productId;
        this.title = title;
        this.price = price;
        this.hints = hints;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getHints() {
        return hints;
    }
}
