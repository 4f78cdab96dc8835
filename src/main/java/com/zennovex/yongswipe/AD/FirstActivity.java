/*
 * Shows a full-screen splash that, on first launch, holds app start behind a non-cancelable
 * agreement dialog. It then initializes the app and shows an ad before moving to the main screen.
 * showTip reads the first-launch flag from DataUtil, and both of its branches end in MyApp init
 * followed by showAD. The ad's completion callback calls jumpMain, which starts MainActivity and
 * finishes this activity. The flag is cleared only after the checkbox is ticked and the confirm
 * button is pressed, so declining leaves it set and the dialog appears again on the next launch.
 */
package com.zennovex.yongswipe.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.zennovex.yongswipe.Activity.MainActivity;
import com.zennovex.yongswipe.Activity.WebViewActivity;
import com.zennovex.yongswipe.App.MyApp;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.DataUtil;
import com.zennovex.yongswipe.Util.LayoutDialogUtil;

public class FirstActivity extends Activity {
    private static final String TAG = "FirstActivity";
    private Intent mIntent;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏，无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before setContentView, so this order must be kept; the
        // full-screen flag is set in the same window before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        showTip();
    }

    private void showTip() {
        boolean isFirst = DataUtil.getFirstTip(this);
        if (isFirst) {
            // Dismisses any dialog still on screen before the field is replaced, in case showTip
            // runs again while an older dialog is showing.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDialog(this, R.layout.dialog_xy_agreement);
            // Back presses and outside touches cannot close the dialog, so only the cancel and
            // confirm buttons decide what happens next.
            mDialog.setCancelable(false);

            TextView mIdContent = (TextView) mDialog.findViewById(R.id.id_content);
            TextView mTvServer = (TextView) mDialog.findViewById(R.id.tv_server);
            TextView mTvPrivate = (TextView) mDialog.findViewById(R.id.tv_private);

            TextView mCancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
            TextView mSure = (TextView) mDialog.findViewById(R.id.tv_sure);

            final CheckBox mIdCheckbox = (CheckBox) mDialog.findViewById(R.id.id_checkbox);

            String s = "感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。";
            mIdContent.setText(s);

            mTvServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both agreement links reuse the mIntent field, but each click builds a fresh
                    // intent. It passes a title and a url under ADSDK.HOST to WebViewActivity,
                    // which opens on top while the dialog stays in place.
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                    startActivity(mIntent);
                }
            });

            mTvPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                    startActivity(mIntent);
                }
            });

            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining closes the activity without clearing the first-launch flag or
                    // initializing the app.
                    mDialog.dismiss();
                    finish();
                }
            });

            mSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With the box unticked, confirming only shows a toast and leaves the dialog
                    // open.
                    if (!mIdCheckbox.isChecked()) {
                        Toast.makeText(FirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The acceptance is persisted first, then the app is initialized, and the
                    // dialog is dismissed before the ad is shown.
                    DataUtil.setFirstTip(FirstActivity.this, false);
                    MyApp.getInstance().init();
                    mDialog.dismiss();
                    showAD();
                }
            });

        } else {
            MyApp.getInstance().init();
            showAD();
        }
    }

    private void showAD() {
        // The callback ignores isFinish, so the main screen opens whatever result the ad reports.
        ADSDK.getInstance().showAD(FirstActivity.this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isFinish) {
                jumpMain();
            }
        });

    }

    private void jumpMain() {
        Intent intent = new Intent(FirstActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing here removes the splash from the back stack, so backing out of MainActivity
        // does not return to it.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back and home key codes so they cannot leave the splash or
        // ad; all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
