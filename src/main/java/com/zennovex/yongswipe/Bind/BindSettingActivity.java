package com.zennovex.yongswipe.Bind;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.zennovex.yongswipe.Activity.BaseActivity;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Float ball settings: its size, 0..100, stored and applied at once.
 */
public class BindSettingActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private SeekBar mIdSeekbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_setting);
        initView();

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

        mIdSeekbar.setMax(100);
        mIdSeekbar.setProgress(DataUtil.getFloatPoint(this));
        mIdSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //保存并应用悬浮球大小
                DataUtil.setFloatPoint(BindSettingActivity.this, progress);
                YYFloatButton.setFloatViewSize(BindSettingActivity.this, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdSeekbar = (SeekBar) findViewById(R.id.id_seekbar);
    }
}
