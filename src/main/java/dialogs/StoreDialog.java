/*
 * Shows a list of store products in a dialog and reports store events to the host activity through
 * StoreListener. onAttach takes the host as the listener. onCreateView fills a ListView from the
 * product catalog and tells the listener the store is shown, and onDismiss tells it the store
 * closed. Tapping the first row plays a rewarded ad that grants hints, and tapping any other row
 * hands that product to the listener.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.ads.AdManager;

import talnetia.cylerio.MyApp;
import talnetia.cylerio.R;

import adapters.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

import listeners.StoreListener;

import stats.Analytics;
import data.ProductCatalog;

import models.Product;

public class StoreDialog extends DialogFragment {
    public static Context appContext;

    private ProductAdapter adapter;

    private StoreListener listener;

    private List<Product> products;

    public static StoreDialog newInstance(Context context) {
        // The context goes into the static appContext field, shared by every instance, before the
        // fragment is created.
        appContext = context;

        return new StoreDialog();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // The dialog is 85% of the screen width, for example 918 px on a 1080 px display, and
            // wraps its content height. This is skipped when getDialog() returns null.
            getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.85f), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement StoreListener, or attaching fails with a
            // ClassCastException naming the activity.
            listener = (StoreListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must StoreListener OnInAppSelectedListener");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_store, container, false);

        ((ImageView)view.findViewById(R.id.icon_popup_iv)).setImageResource(2131165368);
        ((TextView)view.findViewById(R.id.title_popup_tv)).setText(getString(R.string.popup_indications_lbl_title));

        final ListView listView = view.findViewById(R.id.store_lv);

        // A fresh copy of the catalog backs both the adapter and the click handler, so a row
        // position indexes the same list in both.
        products = new ArrayList<>(ProductCatalog.getProducts());
        adapter = new ProductAdapter(getActivity(), R.layout.item_store, products);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks do nothing while no listener is attached.
                if (listener != null) {

                    // Row 0 is never passed to onProductSelected. It plays a rewarded ad when one
                    // is loaded, and the reward callback adds 5 hints and shows a toast. If no ad
                    // is ready, a different toast is shown instead.
                    if (position == 0)
                    {
                        if (MyApp.adManager.isLoadRewardedVideoAd(getActivity())) {
                            MyApp.adManager.openADReward(getActivity(), new AdManager.OnRewardListener() {
                                @Override
                                public void onReward() {
                                    Analytics.addHints(5);
                                    Toast.makeText(StoreDialog.this.getContext(), "Получены подсказки", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            Toast.makeText(getContext(), "Попробуйте позже, реклама еще не загружена", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    listener.onProductSelected(products.get(position));
                }
            }
        });

        view.findViewById(R.id.close_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs onDismiss, which reports onStoreClosed to the listener.
                dismiss();
            }
        });

        // This runs each time the view is created, so a recreated view reports the store as shown
        // again.
        if (listener != null) listener.onStoreShown();

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onStoreClosed();
    }

}
