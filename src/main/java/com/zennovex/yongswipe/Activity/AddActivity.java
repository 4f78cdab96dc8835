/*
 * Lets the user put together and save an automation: a name, an icon, a repeat count and a list of
 * actions. All of these are held in TempData statics, which this screen reads on start and writes
 * as the user edits. Actions are added through the floating action view that FloatEnum shows, and
 * onResume rebuilds the list from TempData.mActionList so new entries appear on return. Every icon
 * source passes its bitmap through ImgUtil.zoomImgWidth with 100, then encodes it into
 * TempData.mAutoIconString. Saving builds an AutoBean from the adapter data plus TempData, adds it
 * through AutoBeanSqlUtil, destroys the floating view and goes to MainActivity.
 */
package com.zennovex.yongswipe.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zennovex.yongswipe.Adapter.ActionAdapter;
import com.zennovex.yongswipe.App.MyApp;
import com.zennovex.yongswipe.AutoUtils.TempData;
import com.zennovex.yongswipe.Bean.SQL.ActionBean;
import com.zennovex.yongswipe.Bean.SQL.AutoBean;
import com.zennovex.yongswipe.Bean.SQL.AutoBeanSqlUtil;
import com.zennovex.yongswipe.FloatView.FloatEnum;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.DataUtil;
import com.zennovex.yongswipe.Util.ImgUtil;
import com.zennovex.yongswipe.Util.LayoutDialogUtil;
import com.zennovex.yongswipe.Util.MathUtils;
import com.zennovex.yongswipe.Util.PhoneUtil;
import com.zennovex.yongswipe.Util.StateBarUtil;
import com.zennovex.yongswipe.Util.TimeUtils;
import com.zennovex.yongswipe.Util.ToastUtil;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen for one automation; it also serves as the click listener for the icon, repeat,
 * full-screen and add-action views registered in initView.
 */
public class AddActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddActivity";
    /**
     * Full-screen toggle flag flipped by the id_full button; while true, the icon and the name row
     * are hidden.
     */
    boolean isFull = false;
    private TitleBarView mIdTitleBar;
    private RoundedImageView mAutoIcon;
    private EditText mIdEditName;
    private ImageView mIdEditNameClear;
    private RelativeLayout mIdEditNameLayout;
    private TextView mIdRepeat;
    private ImageView mIdFull;
    private SwipeRecyclerView mIdActionListview;
    private ImageView mIdBtcolor;
    private TextView mIdAddAction;
    private View mIdView;
    private LinearLayout mIdMain;
    /**
     * Replaced with a new adapter on every onResume; saveData reads the action list from it, so
     * saving depends on onResume having run first.
     */
    private ActionAdapter mActionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before init, because init attaches listeners to the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_auto);
        initView();
        init();
        StateBarUtil.immersive(this);
        // Immersive mode lets the content draw under the status bar, so the root layout is pushed
        // down by the status bar height to keep the title bar visible.
        setTopMargin(mIdMain, StateBarUtil.getStatusBarHeight(this));
    }

    //v是根布局，top是状态栏高度
    public void setTopMargin(View v, int top) {
        // The view's layout params must be MarginLayoutParams for this cast to succeed.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Only the top margin is replaced and the other three are kept; with a 72px status bar,
        // the top margin becomes 72.
        lp.setMargins(lp.leftMargin, top, lp.rightMargin, lp.bottomMargin);
        // Setting the params again makes the new margin take effect on the next layout pass.
        v.setLayoutParams(lp);
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // Back does not leave at once; the activity finishes only when the user confirms
                // in this dialog, and cancelling keeps the edit session and the floating view.
                LayoutDialogUtil.showSureDialog(AddActivity.this, true, "温馨提示",
                        "您是否要退出本次编辑么？", true, true, "取消", "确定退出", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isClick) {
                                if (isClick) {
                                    //确定退出时销毁动作悬浮窗
                                    FloatEnum.destroy(FloatEnum.actionView);
                                    finish();
                                }
                            }
                        });
            }

            @Override
            public void onMenuClick(View view) {
                //保存数据
                saveData();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        // Emptying the field fires onTextChanged below, which then hides this clear button.
        mIdEditNameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIdEditName.setText("");
            }
        });
        mIdEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is visible only while the name field holds text.
                String name = charSequence.toString();
                if (TextUtils.isEmpty(name)) {
                    mIdEditNameClear.setVisibility(View.GONE);
                } else {
                    mIdEditNameClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The text watcher is registered before this setText, so the prefilled name also sets the
        // clear button's visibility correctly.
        mIdEditName.setText(TempData.mAutoName);
        ImgUtil.setAutoIcon(mAutoIcon, TempData.mAutoIconString);
        // A repeat of -1 means unlimited everywhere in this class and is shown as "无限"; any other
        // value is shown as its number.
        if (TempData.mRepeat == -1) {
            mIdRepeat.setText("无限");
        } else {
            mIdRepeat.setText(TempData.mRepeat + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //显示动作的列表
        showListView();
    }

    /**
     * 显示动作列表
     */
    private void showListView() {
        // A fresh adapter is built from TempData.mActionList each time, so actions added through
        // the floating view while this screen was hidden show up.
        mActionAdapter = new ActionAdapter(1, mIdActionListview, TempData.mActionList);
        mIdActionListview.setAdapter(mActionAdapter);
    }

    /**
     * 保存自动
     */
    private void saveData() {
        // An automation with no actions is refused before the name or anything else is read.
        List<ActionBean> actionBeanList = mActionAdapter.getData();
        if (actionBeanList.size() == 0) {
            ToastUtil.err("您还没添加动作哦！");
            return;
        }
        String name = mIdEditName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            // A blank name falls back to a fixed prefix followed by the current time from
            // TimeUtils.
            name = "新动作" + TimeUtils.getCurrentTime();
        }
        // isAs becomes true when at least one action reports isAs; the loop stops at the first
        // match.
        boolean isAs = false;
        for (ActionBean bean : actionBeanList) {
            if (bean.isAs()) {
                isAs = true;
                break;
            }
        }
        // The number of rows already stored is read before the add below and passed in; with 3
        // saved automations, the value 3 is passed. The ID, icon, repeat count and execute bean
        // all come from TempData.
        AutoBean autoBean = new AutoBean(null, TempData.mAutoID, "", name, TempData.mAutoIconString, "", "", "",
                TempData.mRepeat, isAs, true, false, TimeUtils.getCurrentTime(),
                PhoneUtil.getIMEI(MyApp.getContext()), "",
                AutoBeanSqlUtil.getInstance().searchAll().size(), TempData.mExecuteBean, null, actionBeanList, true, "");

        // The row is written before the floating view is torn down and before leaving the screen.
        AutoBeanSqlUtil.getInstance().add(autoBean);
        ToastUtil.success("保存成功！");
        FloatEnum.destroy(FloatEnum.actionView);
        // MainActivity is started and this editor is finished, so Back from MainActivity does not
        // return here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 设置自动的图标
     */
    private void setAutoIcon() {
        // The click index maps to list position, so the item order must match the switch cases
        // below. The fourth item, editing the image, is offered only when an icon string already
        // exists, so case 3 runs only with a non-empty icon.
        List<LayoutDialogUtil.MenuBean> menuBeanList = new ArrayList<>();

        if (TextUtils.isEmpty(TempData.mAutoIconString)) {
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera
                    , "前往拍照", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic
                    , "选择相册", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app
                    , "应用图标", null));
        } else {
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera
                    , "前往拍照", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic
                    , "选择相册", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app
                    , "应用图标", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.edit_time
                    , "编辑图片", null));
        }

        LayoutDialogUtil.getInstance().bottomMenuDialog(this, menuBeanList, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int which) {
                // Cases 0 and 1 first ask for a permission; if it is refused, nothing further
                // happens and the icon stays as it was.
                switch (which) {
                    case 0:
                        // The camera is opened only after camera permission is granted; the
                        // captured photo goes through resolveIcon to be cropped.
                        YYPerUtils.camera(AddActivity.this, "拍照需要申请相机权限哦！", new OnPerListener() {
                            @Override
                            public void result(boolean isSuccess, String permissions) {
                                if (isSuccess) {
                                    YYChoseSDK.getInstance(AddActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOrigin) {
                                            resolveIcon(isOrigin, photos);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case 1:
                        // Gallery picking needs storage permission; the picked photo is cropped
                        // through resolveIcon just like a camera shot.
                        YYPerUtils.sd(AddActivity.this, "选择本地图片需要申请存储权限哦", new OnPerListener() {
                            @Override
                            public void result(boolean isSuccess, String permissions) {
                                if (isSuccess) {
                                    YYChoseSDK.getInstance(AddActivity.this).
                                            chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                                @Override
                                                public void onResult(ArrayList<Photo> photos, boolean isOrigin) {
                                                    resolveIcon(isOrigin, photos);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                }
                            }
                        });
                        break;
                    case 2:
                        // An installed app's icon is drawn into a bitmap by drawableToBitmap,
                        // zoomed with 100, encoded and stored, without going through the crop
                        // step.
                        YYSDK.getInstance().choseAPP(AddActivity.this, "请选择一个图标", new YYSDK.OnAppChoseListener() {
                            @Override
                            public void result(boolean status, AppBean appBean) {
                                if (status) {
                                    //选择完毕
                                    //获取所选应用的图标
                                    TempData.mAutoIconString = ImgUtil.bitmapToString(ImgUtil.zoomImgWidth(drawableToBitmap(appBean.getAppIcon()), 100));
                                    ImgUtil.setAutoIcon(mAutoIcon, TempData.mAutoIconString);
                                }
                            }
                        });
                        break;
                    case 3:
                        //拿到图片的路径
                        String path = ImgUtil.saveBitmapToAPPFileJPG(ImgUtil.stringToBitMap(TempData.mAutoIconString), "temp");
                        //跳转到剪切裁剪图片的库
                        YYCutSDK.getInstance(AddActivity.this).cut(path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                            @Override
                            public void result(boolean status, String path, Bitmap bitmap) {
                                if (status) {
                                    // This uses the same zoomImgWidth(bitmap, 100) step as
                                    // resolveIcon, so every icon source stores the same width
                                    // before encoding.
                                    TempData.mAutoIconString = ImgUtil.bitmapToString(ImgUtil.zoomImgWidth(bitmap, 100));
                                    // Shows the new icon at once; TempData now holds it for
                                    // saveData.
                                    ImgUtil.setAutoIcon(mAutoIcon, TempData.mAutoIconString);
                                }
                            }
                        });
                        break;
                }
            }
        }, false);
    }

    /**
     * 处理图标编辑，裁剪所选的第一张图片
     */
    private void resolveIcon(boolean isOrigin, List<Photo> photos) {
        // Only the first photo is used, whether or not the original-quality option was ticked.
        if (!photos.isEmpty()) {
            String path = photos.get(0).path;
            // The chosen image always goes through a square crop before it is stored, so camera
            // and gallery icons share one shape.
            YYCutSDK.getInstance(AddActivity.this).cut(path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                @Override
                public void result(boolean status, String path, Bitmap bitmap) {
                    if (status) {
                        // On a successful crop, the icon is zoomed with 100, encoded and stored;
                        // if the crop does not succeed, the previous icon string is kept.
                        TempData.mAutoIconString = ImgUtil.bitmapToString(ImgUtil.zoomImgWidth(bitmap, 100));
                        ImgUtil.setAutoIcon(mAutoIcon, TempData.mAutoIconString);
                    }
                }
            });
        }

    }

    /**
     * Drawable转Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size, so both values must be positive for
        // Bitmap.createBitmap to succeed.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        // Drawables that are not opaque keep alpha with ARGB_8888 at 4 bytes per pixel; opaque
        // ones use RGB_565 at 2 bytes. A 100x100 icon therefore takes 40,000 or 20,000 bytes.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the full bitmap so that draw fills the whole canvas rather than
        // the drawable's previous bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Looks up every view into its field, then registers this activity as the click listener for
     * four of them; those four are handled in onClick.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mAutoIcon = (RoundedImageView) findViewById(R.id.auto_icon);
        mIdEditName = (EditText) findViewById(R.id.id_edit_name);
        mIdEditNameClear = (ImageView) findViewById(R.id.id_edit_name_clear);
        mIdEditNameLayout = (RelativeLayout) findViewById(R.id.id_edit_name_layout);
        mIdRepeat = (TextView) findViewById(R.id.id_repeat);
        mIdFull = (ImageView) findViewById(R.id.id_full);
        mIdActionListview = (SwipeRecyclerView) findViewById(R.id.id_action_listview);
        mIdBtcolor = (ImageView) findViewById(R.id.id_btcolor);
        mIdAddAction = (TextView) findViewById(R.id.id_add_action);
        mIdView = findViewById(R.id.id_view);
        mIdMain = (LinearLayout) findViewById(R.id.id_main);


        mAutoIcon.setOnClickListener(this);
        mIdRepeat.setOnClickListener(this);
        mIdFull.setOnClickListener(this);
        mIdAddAction.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; the title bar and the clear button have their own listeners set
        // in init.
        switch (view.getId()) {
            case R.id.auto_icon:
                //图标编辑
                setAutoIcon();
                break;
            case R.id.id_add_action:
                //添加动作
                if (!YYPerUtils.hasOp()) {
                    ToastUtil.warning("请先打开悬浮权限！");
                    YYPerUtils.openOp();
                    return;
                }

                // The tip dialog appears until the user taps cancel, which stores the flag.
                // Tapping sure shows the floating view without storing it, so the tip comes back
                // next time.
                if (!DataUtil.getAddTip(MyApp.getContext())) {
                    final Dialog dialog = LayoutDialogUtil.createBottomDialog(this, R.layout.dialog_add_tip, false);
                    // The dialog cannot be dismissed by Back or outside taps, so one of the two
                    // buttons must be chosen; both of them open the floating view.
                    dialog.setCancelable(false);
                    TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
                    TextView sure = (TextView) dialog.findViewById(R.id.tv_sure);

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            DataUtil.setAddTip(MyApp.getContext(), true);
                            ToastUtil.warning("请拖动瞄准图标，然后点击并选择动作！！");
                            FloatEnum.show(FloatEnum.actionView);
                        }
                    });
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            ToastUtil.warning("请拖动瞄准图标，然后点击并选择动作！！");
                            FloatEnum.show(FloatEnum.actionView);
                        }
                    });

                } else {
                    ToastUtil.warning("请拖动瞄准图标，然后点击并选择动作！！");
                    // The tip was already dismissed permanently, so the floating action view is
                    // shown straight away.
                    FloatEnum.show(FloatEnum.actionView);
                }

                break;
            case R.id.id_full:
                //切换全屏，隐藏或显示图标和名称栏
                isFull = !isFull;
                if (isFull) {
                    mIdFull.setRotation(180);
                    mAutoIcon.setVisibility(View.GONE);
                    mIdEditNameLayout.setVisibility(View.GONE);
                } else {
                    mIdFull.setRotation(0);
                    mAutoIcon.setVisibility(View.VISIBLE);
                    mIdEditNameLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_repeat:
                //重复次数
                String[] strings = {"1次", "无限次", "自定义"};
                YYSDK.getInstance().showBottomListMenu(this, null, strings, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String optionStr) {
                        switch (position) {
                            case 0:
                                TempData.mRepeat = 1;
                                mIdRepeat.setText(TempData.mRepeat + "");
                                break;
                            case 1:
                                // Unlimited is stored as -1, the same value that init and the
                                // custom-entry branch display as "无限".
                                TempData.mRepeat = -1;
                                mIdRepeat.setText("无限");
                                break;
                            case 2:
                                // Numeric input dialog prefilled with the current repeat count;
                                // with unlimited selected, the field starts as "-1".
                                LayoutDialogUtil.getInstance().edit(AddActivity.this
                                        , InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                                        , "重复次数", "请输入重复次数", TempData.mRepeat + "", new LayoutDialogUtil.EditMethod() {
                                            @Override
                                            public void edit(String value) {
                                                // The typed text is parsed by MathUtils.parseInt; a
                                                // parsed -1 is displayed as "无限", exactly like
                                                // choosing option 1.
                                                TempData.mRepeat = MathUtils.parseInt(value);
                                                if (TempData.mRepeat == -1) {
                                                    mIdRepeat.setText("无限");
                                                } else {
                                                    mIdRepeat.setText(TempData.mRepeat + "");
                                                }
                                            }
                                        });
                                break;
                        }
                    }
                });
                break;
        }
    }
}
