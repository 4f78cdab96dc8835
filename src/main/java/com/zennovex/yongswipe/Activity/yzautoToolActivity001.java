package com.zennovex.yongswipe.Activity;

import android.os.Bundle;
import android.view.View;

import com.zennovex.yongswipe.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Debug tool screen, opened from MainActivity in debug builds; back closes it.
 */
public class yzautoToolActivity001 extends BaseActivity {
    private TitleBarView mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yzauto_tool);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
    }
}
