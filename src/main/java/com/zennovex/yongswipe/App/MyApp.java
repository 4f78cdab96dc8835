/*
 * Application subclass that stores itself and its context in statics on creation and subscribes to
 * EventBus. Heavier setup waits until init() is called. Only the first call initializes the YY
 * view and permission SDKs; every call opens the file database, replaces the VM policy, loads
 * OpenCV, records the screen size and initializes the HTTP SDK. initAD starts the ad SDK
 * separately. Activities registered in a list can all be finished by exit(), which also ends the
 * process; a confirmed ResetBean dialog triggers it.
 */
package com.zennovex.yongswipe.App;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennovex.yongswipe.AD.ADSDK;
import com.zennovex.yongswipe.Bean.ChangViewBean;
import com.zennovex.yongswipe.Bean.ResetBean;
import com.zennovex.yongswipe.Bean.SQL.FileBean;
import com.zennovex.yongswipe.Bean.SQL.FileBeanSqlUtil;
import com.zennovex.yongswipe.Util.DataUtil;
import com.zennovex.yongswipe.Util.DpUtil;
import com.zennovex.yongswipe.Util.LayoutDialogUtil;
import com.zennovex.yongswipe.Util.LogUtil;
import com.zennovex.yongswipe.Util.PhoneUtil;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

public class MyApp extends Application {

    private static final String TAG = "MyApp";
    private Handler mHandler = new Handler();
    private List<Activity> activityList = new LinkedList<>();
    private static MyApp instance;
    private static Context mContext;

    /**
     * Screen size in pixels, zero until init has run setWidthAndHeight.
     */
    public static int mHeight;
    public static int mWidth;
    public static boolean isRunAuto;
    private FileBean mFileBeanNow;

    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            // Success is only logged; any other status is passed to the base loader callback's
            // handling.
            switch (status) {
                case LoaderCallbackInterface.SUCCESS:
                    LogUtil.d(TAG, "OpenCV loaded successfully");
                    break;
                default:
                    super.onManagerConnected(status);
                    break;
            }
        }
    };
    private ImageView mPauseColorBg;
    private ImageView mPauseResume;
    private ImageView mPauseExit;
    public boolean mHasInit;
    private Dialog mBottomDialog;
    private ImageView mPausePause;
    private View mPauseInflate;
    private Intent mIntent;
    private boolean mIsResumFloat;
    private TextView mPauseStep;
    private int mTimeNum;
    private TextView mPauseTip;
    private boolean mHasSet;

    public MyApp() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // getInstance and getContext read these statics, so they return null before onCreate runs.
        instance = this;
        mContext = getApplicationContext();

        EventBus.getDefault().register(this);
    }


    public void init() {
        // Guards the YY SDK setup so that repeated init calls skip it, while the steps below still
        // run each time.
        if (!mHasSet) {
            mHasSet = true;
            //YYSDK初始化
            YYSDK.getInstance().init(getContext());
            //YY权限设置初始化
            YYPerUtils.initContext(getContext());
        }

        // Set before the remaining steps, so it reads true even if a later step throws.
        mHasInit = true;
        //获取数据库连接
        FileBeanSqlUtil.getInstance().initDbHelp(getContext());
        //文件Uri系统版本适配
        resolveProvideFile();
        //加载OPENCV
        LoadOpenCV();
        //获取宽高
        setWidthAndHeight();

        YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));

    }

    public void initAD() {
        // A failing ad SDK init is only printed, so startup continues without it.
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return mContext;
    }


    private void setWidthAndHeight() {
        // The default display's pixel size is stored in the public statics for other classes to
        // read.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }


    private void LoadOpenCV() {
        // initDebug succeeds when the native library is bundled; otherwise the library loads
        // asynchronously. The direct call below makes both paths reach the same success log.
        if (!OpenCVLoader.initDebug()) {
            //如果opencv_java3xx.so 已存在于libs目录下，则使用OpenCVLoader.initDebug();
            // 否则需要异步加载
            OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_0_0, this, mLoaderCallback);
        } else {
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }


    /**
     * 一个单例，Application是Android中最基础的类，通过getInstance可以得到当前Application对象
     */
    public static MyApp getInstance() {
        return instance;
    }


    /**
     * 添加activity进入list
     */
    public void addActivity(Activity activity) {
        // Entries stay until removeActivity is called; exit finishes every activity still listed.
        activityList.add(activity);
    }

    /**
     * 移除activity
     */
    public void removeActivity(Activity activity) {
        try {
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exit() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            for (Activity activity : activityList) {
                activity.finish();
            }
            // Ends the process with status 0 after the finish calls.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 但在Android7中 直接使用File Uri（即file://xxxx）会导致FileUriExposedException，
     * Android7.0及以上的系统中，私有目录被限制访问，
     * App与外界共享文件应当通过FileProvider，将File>Uri转换为Content>Uri.
     **/
    private void resolveProvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }


    //EventBus 接收到重置ID消息
    @Subscribe(threadMode = ThreadMode.MAIN)   //MAIN 表示事件的处理会在UI线程中执行
    public void onMessageEvent(ResetBean messageEvent) {
        // When the dialog reports a confirm, exit finishes the listed activities and ends the
        // process; otherwise nothing happens.
        LayoutDialogUtil.showSureDialog(getContext(), true, "温馨提示"
                , "您的ID已经重置完成，请手动重启APP，谢谢～", true, true, "取消", "重启APP"
                , new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            //退出应用关闭进程
                            MyApp.getInstance().exit();
                        }
                    }
                });
    }

    /**
     * 计算悬浮球的宽度
     */
    private int getFloatPointWidth() {
        // Example: a stored value of 50 gives 50*30/100+20 = 35 dp; 0 gives 20 dp and 100 gives 50
        // dp, using integer division.
        int floatPoint = DataUtil.getFloatPoint(getContext());
        int endDp = floatPoint * 30 / 100 + 20;

        return DpUtil.dip2px(getContext(), endDp);
    }

    //EventBus 接收到ChangViewBean消息
    @Subscribe(threadMode = ThreadMode.MAIN)   //MAIN 表示事件的处理会在UI线程中执行
    public void onMessageEvent(ChangViewBean messageEvent) {
    }


}
