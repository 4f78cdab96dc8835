package com.zennovex.yongswipe.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zennovex.yongswipe.App.MyApp;

/**
 * Every screen registers with MyApp while it lives, so MyApp.exit can finish them all.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        MyApp.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
