/*
 * Hosts the app's three tabs in a bottom navigation bar, swapping HomeFragment, HistoryFragment
 * and BindFragment into a single FrameLayout. onCreate runs a signature check, binds the views,
 * and starts first-run setup on a background thread. It then builds the tabs and shows the float
 * button when allowed. initView must run before setMenu and the debug listener, because both use
 * mNavigation. Debug builds also get a long-press shortcut on the bar that opens a tool activity.
 */
package com.zennovex.yongswipe.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.zennovex.yongswipe.App.MyApp;
import com.zennovex.yongswipe.Fragment.HistoryFragment;
import com.zennovex.yongswipe.Fragment.HomeFragment;
import com.zennovex.yongswipe.Bind.BindFragment;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.ActivityUtil;
import com.zennovex.yongswipe.Util.BackgroundExecutor;
import com.zennovex.yongswipe.Util.DataUtil;
import com.zennovex.yongswipe.Util.DebugUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    BottomNavigationView mNavigation;

    private HomeFragment mHomeFragment;
    private HistoryFragment mHistoryFragment;
    private BindFragment mSettingFragment;
    FrameLayout mIdMainFramelayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The check only applies outside debug builds: a signature that does not match
        // SignEnum.yizhi leads to MyApp's exit call.
        if (!DebugUtil.isDebugVersion(MyApp.getContext()) &&
                !YYSDK.getInstance().isRightSign(SignEnum.yizhi)) {
            MyApp.getInstance().exit();
        }
        initView();

        initFirstData();
        setMenu();
        floatData();

        if (DebugUtil.isDebugVersion(MyApp.getContext())) {
            mNavigation.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ActivityUtil.skipActivity(MainActivity.this, yzautoToolActivity001.class);
                    return true;
                }
            });
        }
    }

    private void initFirstData() {
        // The first-run check and the flag writes happen on the background executor, off the main
        // thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (DataUtil.getFirstData(MainActivity.this)) {
                    // On the first run the float view size is set to 30 once; later launches keep
                    // whatever size is stored.
                    YYFloatButton.setFloatViewSize(MyApp.getContext(), 30);

                    // The flag is cleared both before and after initNormalData, so later launches
                    // skip this block even though it runs asynchronously.
                    DataUtil.setFirstData(MainActivity.this, false);
                    initNormalData();
                    DataUtil.setFirstData(MainActivity.this, false);
                }
            }
        });
    }

    private void initNormalData() {


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void floatData() {
        // The float button is shown only when YYPerUtils.hasOp passes, the stored setting allows
        // it, and it is not already showing, so repeat calls do not add a second one.
        if (YYPerUtils.hasOp() && DataUtil.getShowFloatButton(MyApp.getContext())
                && !YYFloatButton.isShowing()) {
            YYFloatButton.show(MyApp.getContext());
        }
    }

    private void hideBottom(boolean isHide) {
        mNavigation.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    private void setMenu() {
        // The three fragments are created once, and each tab switch reattaches the same instance
        // rather than a new one.
        mHomeFragment = new HomeFragment(this);
        mHistoryFragment = new HistoryFragment(this);
        mSettingFragment = new BindFragment(this);

        MainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_auto:
                        // commitAllowingStateLoss lets a tab switch go through even after the
                        // activity state has been saved, at the cost of that switch possibly not
                        // being restored.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.id_main_framelayout, mHomeFragment)
                                .commitAllowingStateLoss();
                        break;

                    case R.id.id_menu_bind:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.id_main_framelayout, mHistoryFragment)
                                .commitAllowingStateLoss();
                        break;

                    case R.id.id_menu_setting:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.id_main_framelayout, mSettingFragment)
                                .commitAllowingStateLoss();
                        break;
                    default:
                        break;
                }
                // Returning true marks the tapped item as selected, including for ids that fall to
                // the default case.
                return true;
            }
        });
        // Selecting the home item fires the listener registered above, which loads HomeFragment as
        // the initial content; the listener must be set before this call.
        mNavigation.setSelectedItemId(R.id.id_menu_auto);
    }

    private void initView() {
        mIdMainFramelayout = (FrameLayout) findViewById(R.id.id_main_framelayout);
        mNavigation = (BottomNavigationView) findViewById(R.id.navigation);
    }

}
