/*
 * Shows the purchase layout and holds the static BillingClient that LoginActivity.onResume reads
 * to query subscriptions.
 */
package com.zalveren.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.zalveren.R;

public class PurchaseActivity extends AppCompatActivity {

    public static BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
    }
}
