package data;

import java.util.Arrays;
import java.util.List;

import models.Product;

/**
 * The store's rows. The first one is the rewarded ad, the rest are hint packs.
 */
public class ProductCatalog {
    private static final List<Product> products = Arrays.asList(
            new Product("rewarded_ad", "Посмотреть рекламу", "Бесплатно", 5),
            new Product("hints_20", "20 подсказок", "75 ₽", 20),
            new Product("hints_50", "50 подсказок", "149 ₽", 50),
            new Product("hints_150", "150 подсказок", "299 ₽", 150));

    public static List<Product> getProducts() {
        return products;
    }
}
