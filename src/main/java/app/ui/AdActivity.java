/*
 * Activity layer that adds ads and an in-app store on top of ShareActivity. The store opens as a
 * StoreDialog, and picking a product launches a BillingClient purchase. Only a paid result reaches
 * onPurchase, which passes the product id to onStoreResult, and that credits the product's hints
 * through Analytics.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import talnetia.cylerio.MyApp;

import app.game.Player;
import billing.BillingClient;
import data.ProductCatalog;
import dialogs.StoreDialog;
import listeners.StoreListener;
import models.Product;
import stats.Analytics;

public class AdActivity extends ShareActivity implements
		StoreListener {
	public static final Uri contentUri = Uri
			.parse("content://blutbad.cylerio.app");

	public static boolean adLoaded = false;
	private boolean storeOpened = false;

	public String language = "ru";
	public Player player = null;

	private void showStoreFragment() {
		try {
			StoreDialog newFragment = StoreDialog.newInstance(this);
			newFragment.show(getSupportFragmentManager(), "store_fragment");
		} catch (IllegalStateException e) {
			 e.printStackTrace();
		}
	}

	/**
	 * Always returns true, whatever openAD did.
	 */
	public boolean showAd() {
		MyApp.adManager.openAD();
		return true;
	}
	public boolean showBigAd() {
		MyApp.adManager.openAD();
		Log.i("Big Ad not loaded", "");
		return false;
	}
	protected void openStore() {
		showStoreFragment();
	}

	@Override
	public void onPurchase(Product product) {
		onStoreResult(product.getProductId());
	}

	public void onStoreResult(String result) {
		// Every catalog entry whose id equals result is credited, so duplicate ids add hints more
		// than once and an unknown id adds nothing.
		for (Product product : ProductCatalog.getProducts()) {
			if (product.getProductId().equals(result)) {
				Analytics.addHints(product.getHints());
			}
		}
	}

	@Override
	public void onProductSelected(final Product product) {
		BillingClient.launchPurchase(product.getProductId(), new BillingClient.PurchaseListener() {
			@Override
			public void onPurchaseResult(String productId, boolean paid) {
				// An unpaid result is dropped with no callback.
				if (paid) {
					onPurchase(product);
				}
			}
		});
	}

	@Override
	public void onStoreShown() {
		storeOpened = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {

		
		super.onDestroy();
	}

	@Override
	public void onStoreClosed() {
		
	}

}
