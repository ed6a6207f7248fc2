/*
 * Shows Product rows in a list. ArrayAdapter holds the list and getItem picks the row's product;
 * getView fills the title, the price text and "+" plus the hint count into three TextViews of the
 * given layout.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import models.Product;
import talnetia.cylerio.R;

/**
 * Binds each product to a row of the given layout.
 */
public class ProductAdapter extends ArrayAdapter<Product> {
    private final int layout;

    public ProductAdapter(Context context, int layout, List<Product> products) {
        super(context, layout, products);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Only new rows are inflated, with attach false, so the
        // list adds them itself.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        Product product = getItem(position);
        ((TextView) row.findViewById(R.id.item_store_title)).setText(product.getTitle());
        ((TextView) row.findViewById(R.id.item_store_price)).setText(product.getPrice());
        ((TextView) row.findViewById(R.id.item_store_hints)).setText("+" + product.getHints());
        return row;
    }
}
