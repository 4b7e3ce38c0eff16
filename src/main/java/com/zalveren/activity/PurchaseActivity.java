package com.zalveren.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalveren.R;

public class PurchaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
    }
}
