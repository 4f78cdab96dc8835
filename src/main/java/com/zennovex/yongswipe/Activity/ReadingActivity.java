/*
 * Shows one stored text file as a full-screen reader that scrolls itself one pixel at a time, with
 * a settings dialog for font size, scroll speed and background colour. onCreate loads the text by
 * the "fileID" extra and the saved preferences, builds the views, then starts scrolling down after
 * a short delay. A single Handler runnable drives the scrolling, reposting itself every mSpeed
 * milliseconds. The direction lives in mScrollType, which the buttons, the runnable and a scroll
 * listener all write. Each setting change is saved at once through PreferencesUtil and reapplied
 * to the text, background, control bars and status bar, all keyed on mBgColorType.
 */
package com.zennovex.yongswipe.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennovex.yongswipe.Bean.SQL.FileBean;
import com.zennovex.yongswipe.Bean.SQL.FileBeanSqlUtil;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.PreferencesUtil;

public class ReadingActivity extends BaseActivity {
    
    private ImageButton mCloseBtn, mMoreBtn, mDownBtn, mUpBtn;
    private ScrollView mScrollView;
    private TextView mTitleText, mContentText;
    
    /**
     * Besides the two buttons, the scroll listener and the runnable's stop branch also reset this
     * to 0.
     */
    private int mScrollType = 0; // 0:无滚动, 1:向下滚动, 2:向上滚动
    /**
     * Delay in milliseconds between one-pixel steps, so a smaller value scrolls faster.
     */
    private int mSpeed = 20;
    /**
     * Content text size in sp; the title is drawn 3 larger.
     */
    private int mFontSize = 20;
    /**
     * Theme index 1 to 10 shared by getTextColor, getBgColorResource and getBgColorString; any
     * other value falls to theme 1 in all three.
     */
    private int mBgColorType = 0;
    /**
     * Extra line spacing in pixels passed to setLineSpacing with a multiplier of 1.
     */
    private int mHeightLine = 10;
    
    /**
     * Key of the FileBean row whose content and name are shown.
     */
    private String mFileID;
    private String mTextContent;
    private String mBookName;
    
    /**
     * Built with no Looper argument during activity construction, so it is bound to the main
     * thread and the runnables can touch views directly.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the runnable from the latest startAutoScroll so stopAutoScroll can remove it; it is
     * null after a stop.
     */
    private Runnable mAutoScrollRunnable;
    /**
     * Most recently shown settings dialog; the speed and background listeners look through it to
     * restyle their sibling buttons.
     */
    private AlertDialog mDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);
        PreferencesUtil.init(this);
        mFileID = getIntent().getStringExtra("fileID");
        // 立即加载数据和偏好设置
        loadData();
        // Must run before setupText and setStatusBarColor, which both read the loaded font size,
        // spacing and theme.
        loadPreferences();
        // This touches only the window, so it can run before the views are looked up.
        setStatusBarColor(getBgColorString());
        // initView has to come before setupText, because setupText writes to the views it finds.
        initView();
        setupText();
        // 先设置按钮状态
        mScrollType = 1;
        // A stored 0 would already fall back to theme 1 in the colour switches; setting it here
        // makes the field itself hold 1.
        if (mBgColorType == 0) {
            mBgColorType = 1;
        }
        mDownBtn.setImageResource(R.drawable.bt_down_on);
        mUpBtn.setImageResource(R.drawable.bt_up_off);
        // 更新控制栏颜色
        updateControlBars();
        // 开始自动滚动
        startAutoScroll();
    }

    private void loadData(){
        // If no row matches, both strings stay null and setupText leaves the title and content
        // untouched.
        FileBean mFileBean=FileBeanSqlUtil.getInstance().searchByID(mFileID);
        if(mFileBean!=null){
            mTextContent=mFileBean.getJson();
            mBookName=mFileBean.getFileName();
        }
    }

    private void loadPreferences() {
        // Each value falls back to its default when the key was never saved, e.g. a first launch
        // reads speed 20 and theme 1.
        mSpeed = PreferencesUtil.getNumberSync("speed", 20);
        mFontSize = PreferencesUtil.getNumberSync("fontSize", 20);
        mBgColorType = PreferencesUtil.getNumberSync("bgColorType", 1);
        mHeightLine=PreferencesUtil.getNumberSync("heightLine",10);

    }

    /**
     * Binds the views and wires the four buttons and the scroll listener; it must run before any
     * method that reads these fields.
     */
    private void initView() {
        mCloseBtn = findViewById(R.id.close_btn);
        mMoreBtn = findViewById(R.id.more_btn);
        mDownBtn = findViewById(R.id.down_btn);
        mUpBtn = findViewById(R.id.up_btn);
        mScrollView = findViewById(R.id.scroll_view);
        mTitleText = findViewById(R.id.title_text);
        mContentText = findViewById(R.id.content_text);
        
        // 关闭按钮点击事件
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // 更多按钮点击事件
        mMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingsDialog();
            }
        });
        
        // 向下滚动按钮点击事件
        mDownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDownButtonClick();
            }
        });
        
        // 向上滚动按钮点击事件
        mUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleUpButtonClick();
            }
        });
        
        // 滚动监听器，用于处理滚动到顶部或底部的情况
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // 检查是否已经到达顶部或底部
                if (mScrollView != null) {
                    // This listener fires for any scroll, including drags by hand, so reaching an
                    // edge that way also ends auto-scrolling.
                    View contentView = mScrollView.getChildAt(0);
                    if (contentView != null) {
                        int scrollY = mScrollView.getScrollY();
                        int scrollViewHeight = mScrollView.getHeight();
                        int contentHeight = contentView.getHeight();
                        
                        // 如果滚动到顶部或底部，停止滚动
                        if (scrollY == 0 || scrollY + scrollViewHeight >= contentHeight) {
                            // Only the field changes here; the button images are turned off on the
                            // runnable's next run, when its stop branch sees 0.
                            mScrollType = 0;
                        }
                    }
                }
            }
        });
    }

    /**
     * Both text views take their colour from the current theme, and updateBackgroundColor then
     * paints the scroll area and the bars to match.
     */
    private void setupText() {
        // 设置书籍名称
        if (mTitleText != null && mBookName != null) {
            mTitleText.setText(mBookName);
            // With the default size 20, the title is 23 sp and the content 20 sp.
            mTitleText.setTextSize(mFontSize + 3);
            mTitleText.setTextColor(getTextColor());
        }
        // 设置文本内容
        if (mContentText != null && mTextContent != null) {
            mContentText.setText(mTextContent);
            mContentText.setTextSize(mFontSize);
            mContentText.setTextColor(getTextColor());
            // With the default 10, each line gets 10 extra pixels on top of its normal height.
            mContentText.setLineSpacing(mHeightLine,1);
        }
        // 设置背景颜色
        updateBackgroundColor();
    }

    /**
     * Each call builds a fresh runnable and replaces the field, so callers stop the old one first;
     * otherwise two chains would run and move two pixels per period.
     */
    private void startAutoScroll() {
        // 延迟启动自动滚动，确保UI已完全加载
        mAutoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself only while mScrollType is 1 or 2 and the text can
                // still move that way. Otherwise, including after the scroll listener sets 0, it
                // stops at the edge and shows both buttons off.
                if (mScrollType == 1 && mScrollView.canScrollVertically(1)) {
                    // 向下滚动
                    mScrollView.scrollBy(0, 1);
                    // One pixel every mSpeed ms: at 2 ms that is about 500 px per second, at 25 ms
                    // about 40 px per second.
                    mHandler.postDelayed(this, mSpeed);
                } else if (mScrollType == 2 && mScrollView.canScrollVertically(-1)) {
                    // 向上滚动
                    mScrollView.scrollBy(0, -1);
                    mHandler.postDelayed(this, mSpeed);
                } else {
                    // This branch also runs when the text cannot move in the chosen direction,
                    // e.g. a text shorter than the screen stops on the first run after the 500 ms
                    // delay.
                    mScrollType = 0;
                    mDownBtn.setImageResource(R.drawable.bt_down_off);
                    mUpBtn.setImageResource(R.drawable.bt_up_off);
                }
            }
        };
        
        // 延迟500ms开始自动滚动
        mHandler.postDelayed(mAutoScrollRunnable, 500);
    }

    private void handleDownButtonClick() {
        // A tap starts downward scrolling unless it is already active; a second tap stops it.
        // After scrolling stops at an edge, both images show "off" and the next tap restarts it.
        if (mScrollType != 1) {
            mScrollType = 1;
            // 更新按钮状态
            mDownBtn.setImageResource(R.drawable.bt_down_on);
            mUpBtn.setImageResource(R.drawable.bt_up_off);
            // 停止之前的滚动任务
            stopAutoScroll();
            // 开始向下滚动
            startAutoScroll();
        } else {
            // The up image is already off in this state, so only the down image is reset.
            mScrollType = 0;
            // 更新按钮状态
            mDownBtn.setImageResource(R.drawable.bt_down_off);
            // 停止滚动
            stopAutoScroll();
        }
    }
    
    /**
     * Mirrors handleDownButtonClick for upward scrolling: the first tap starts it, turns the up
     * image on and the down image off, and a second tap stops it.
     */
    private void handleUpButtonClick() {
        if (mScrollType != 2) {
            mScrollType = 2;
            // 更新按钮状态
            mDownBtn.setImageResource(R.drawable.bt_down_off);
            mUpBtn.setImageResource(R.drawable.bt_up_on);
            // 停止之前的滚动任务
            stopAutoScroll();
            // 开始向上滚动
            startAutoScroll();
        } else {
            mScrollType = 0;
            // 更新按钮状态
            mUpBtn.setImageResource(R.drawable.bt_up_off);
            // 停止滚动
            stopAutoScroll();
        }
    }

    /**
     * Builds a new dialog on every open; each control saves and applies its change at once instead
     * of waiting for a button.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_reading_settings, null);
        
        // 字体大小设置
        SeekBar fontSizeSeekBar = dialogView.findViewById(R.id.font_size_seekbar);
        
        // 滚动速度设置
        Button speedFastBtn = dialogView.findViewById(R.id.btn_speed_fast);
        Button speedQuickBtn = dialogView.findViewById(R.id.btn_speed_quick);
        Button speedMediumBtn = dialogView.findViewById(R.id.btn_speed_medium);
        Button speedSlowBtn = dialogView.findViewById(R.id.btn_speed_slow);
        Button speedVerySlowBtn = dialogView.findViewById(R.id.btn_speed_very_slow);
        
        // 背景颜色设置
        Button bgBlackBtn = dialogView.findViewById(R.id.btn_bg_black);
        Button bgWhiteBtn = dialogView.findViewById(R.id.btn_bg_white);
        Button bgYellowBtn = dialogView.findViewById(R.id.btn_bg_yellow);
        Button bgGreenBtn = dialogView.findViewById(R.id.btn_bg_green);
        Button bgBrownBtn = dialogView.findViewById(R.id.btn_bg_brown);
        Button bgGrayBtn = dialogView.findViewById(R.id.btn_bg_gray);
        
        // 设置字体大小滑块
        if (fontSizeSeekBar != null) {
            // The slider position equals the font size in sp, so moving it to 24 sets the content
            // to 24 and the title to 27.
            fontSizeSeekBar.setProgress(mFontSize);
            fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // The fromUser check skips the callback fired by setProgress above, so
                        // opening the dialog does not rewrite the saved size.
                        mFontSize = progress;
                        PreferencesUtil.putSync("fontSize", mFontSize);
                        updateTextDisplay();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });
        }
        
        // 设置滚动速度按钮
        setupSpeedButton(speedFastBtn, 2, "超快");
        setupSpeedButton(speedQuickBtn, 5, "快");
        setupSpeedButton(speedMediumBtn, 10, "中");
        setupSpeedButton(speedSlowBtn, 15, "慢");
        setupSpeedButton(speedVerySlowBtn, 25, "超慢");
        
        // 设置背景颜色按钮
        setupBackgroundButton(bgBlackBtn, 1, "#000000");
        // The ids 3, 4, 5 and 10 have colours in the switches but get no button here, so they are
        // reachable only through a stored value.
        setupBackgroundButton(bgWhiteBtn, 2, "#ffffff");
        setupBackgroundButton(bgYellowBtn, 6, "#f7f3e8");
        setupBackgroundButton(bgGreenBtn, 7, "#bbf0cc");
        setupBackgroundButton(bgBrownBtn, 8, "#f6daa7");
        setupBackgroundButton(bgGrayBtn, 9, "#f5efe7");
        
        // The view is attached after create; show then inflates the window that the button
        // listeners later search.
        mDialog = builder.create();
        mDialog.setView(dialogView);
        mDialog.setTitle("阅读设置");
        // Both buttons only close the dialog, so "取消" does not undo changes already saved while it
        // was open.
        mDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.dismiss();
            }
        });
        mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
    
    /**
     * Labels the button, styles it from the current mSpeed and, on click, saves the new delay and
     * restyles all five so only the chosen one looks selected.
     */
    private void setupSpeedButton(Button button, final int speedValue, final String text) {
        if (button != null) {
            button.setText(text);
            updateSpeedButtonStyle(button, speedValue);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSpeed = speedValue;
                    PreferencesUtil.putSync("speed", mSpeed);
                    // 更新所有速度按钮的样式
                    if (mDialog != null && mDialog.isShowing()) {
                        // findViewById searches the descendants of the dialog window's content
                        // view, so it finds the speed buttons wherever setView placed them.
                        View dialogView = ((FrameLayout) mDialog.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                        if (dialogView != null) {
                            Button btnFast = dialogView.findViewById(R.id.btn_speed_fast);
                            Button btnQuick = dialogView.findViewById(R.id.btn_speed_quick);
                            Button btnMedium = dialogView.findViewById(R.id.btn_speed_medium);
                            Button btnSlow = dialogView.findViewById(R.id.btn_speed_slow);
                            Button btnVerySlow = dialogView.findViewById(R.id.btn_speed_very_slow);
                            
                            updateSpeedButtonStyle(btnFast, 2);
                            updateSpeedButtonStyle(btnQuick, 5);
                            updateSpeedButtonStyle(btnMedium, 10);
                            updateSpeedButtonStyle(btnSlow, 15);
                            updateSpeedButtonStyle(btnVerySlow, 25);
                        }
                    }
                }
            });
        }
    }
    
    /**
     * A button counts as selected only when mSpeed equals its value exactly; with the default 20,
     * none of the five matches, so all show unselected.
     */
    private void updateSpeedButtonStyle(Button button, int speedValue) {
        if (button != null) {
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            
            if (mSpeed == speedValue) {
                // 选中状态，使用主题色
                background.setColor(getResources().getColor(R.color.accent));
                button.setTextColor(getResources().getColor(android.R.color.white));
            } else {
                // 未选中状态，使用默认颜色
                background.setColor(getResources().getColor(android.R.color.white));
                button.setTextColor(getResources().getColor(android.R.color.black));
                background.setStroke(2, 0xFF888888);
            }
            
            button.setBackground(background);
            // These sizes are in pixels, so the circles keep the same pixel size on every screen
            // density.
            button.setMinHeight(80);
            button.setMinWidth(80);
            button.setHeight(80);
            button.setWidth(80);
        }
    }
    
    /**
     * Parses the colour first, so a string Color.parseColor rejects leaves the button with no
     * style and no click listener. On click it saves the theme, reapplies text and bar colours and
     * the status bar, then redraws all six circles.
     */
    private void setupBackgroundButton(Button button, final int bgColorValue, final String colorString) {
        if (button != null) {
            try {
                // 校验颜色字符串，无效时抛出异常
                Color.parseColor(colorString);
                updateBackgroundButtonStyle(button, bgColorValue, colorString);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBgColorType = bgColorValue;
                        PreferencesUtil.putSync("bgColorType", mBgColorType);
                        updateTextDisplay();
                        setStatusBarColor(getBgColorString());
                        // 更新所有背景颜色按钮的样式
                        if (mDialog != null && mDialog.isShowing()) {
                            View dialogView = ((FrameLayout) mDialog.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                            if (dialogView != null) {
                                Button btnBlack = dialogView.findViewById(R.id.btn_bg_black);
                                Button btnWhite = dialogView.findViewById(R.id.btn_bg_white);
                                Button btnYellow = dialogView.findViewById(R.id.btn_bg_yellow);
                                Button btnGreen = dialogView.findViewById(R.id.btn_bg_green);
                                Button btnBrown = dialogView.findViewById(R.id.btn_bg_brown);
                                Button btnGray = dialogView.findViewById(R.id.btn_bg_gray);
                                
                                updateBackgroundButtonStyle(btnBlack, 1, "#000000");
                                updateBackgroundButtonStyle(btnWhite, 2, "#ffffff");
                                updateBackgroundButtonStyle(btnYellow, 6, "#f7f3e8");
                                updateBackgroundButtonStyle(btnGreen, 7, "#bbf0cc");
                                updateBackgroundButtonStyle(btnBrown, 8, "#f6daa7");
                                updateBackgroundButtonStyle(btnGray, 9, "#f5efe7");
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Only the exception is printed; the dialog still opens with the other buttons
                // working.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Fills a circle with the given colour and marks the current theme with a thicker red ring;
     * the other circles get a thin grey ring.
     */
    private void updateBackgroundButtonStyle(Button button, int bgColorValue, String colorString) {
        if (button != null) {
            try {
                int color = Color.parseColor(colorString);
                GradientDrawable background = new GradientDrawable();
                background.setShape(GradientDrawable.OVAL);
                background.setColor(color);
                
                // 检查是否是当前选中的背景颜色
                if (mBgColorType == bgColorValue) {
                    // 选中状态，使用红色边框
                    background.setStroke(4, Color.RED);
                } else {
                    // 未选中状态，使用默认边框
                    background.setStroke(2, 0xFF888888);
                }
                
                button.setBackground(background);
                button.setMinHeight(60);
                button.setMinWidth(60);
                button.setHeight(60);
                button.setWidth(60);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reapplies the size, colour and spacing without setting the text again, so the loaded content
     * and the scroll position stay as they are.
     */
    private void updateTextDisplay() {
        if (mTitleText != null) {
            mTitleText.setTextSize(mFontSize + 3);
            mTitleText.setTextColor(getTextColor());
        }
        if (mContentText != null) {
            mContentText.setTextSize(mFontSize);
            mContentText.setTextColor(getTextColor());
            mContentText.setLineSpacing(mHeightLine,1);
        }
        updateBackgroundColor();
    }

    /**
     * Maps the theme index to the text colour resource ttN; 0 or any value outside 1 to 10 uses
     * tt1.
     */
    private int getTextColor() {
        int color;
        switch (mBgColorType) {
            case 1:
                color = getResources().getColor(R.color.tt1);
                break;
            case 2:
                color = getResources().getColor(R.color.tt2);
                break;
            case 3:
                color = getResources().getColor(R.color.tt3);
                break;
            case 4:
                color = getResources().getColor(R.color.tt4);
                break;
            case 5:
                color = getResources().getColor(R.color.tt5);
                break;
            case 6:
                color = getResources().getColor(R.color.tt6);
                break;
            case 7:
                color = getResources().getColor(R.color.tt7);
                break;
            case 8:
                color = getResources().getColor(R.color.tt8);
                break;
            case 9:
                color = getResources().getColor(R.color.tt9);
                break;
            case 10:
                color = getResources().getColor(R.color.tt10);
                break;
            default:
                color = getResources().getColor(R.color.tt1);
                break;
        }
        return color;
    }
    
    /**
     * Returns the resource id, not the colour; callers resolve it with getResources().getColor.
     * Indexes outside 1 to 10 give read1.
     */
    private int getBgColorResource() {
        int colorResId;
        switch (mBgColorType) {
            case 1:
                colorResId = R.color.read1;
                break;
            case 2:
                colorResId = R.color.read2;
                break;
            case 3:
                colorResId = R.color.read3;
                break;
            case 4:
                colorResId = R.color.read4;
                break;
            case 5:
                colorResId = R.color.read5;
                break;
            case 6:
                colorResId = R.color.read6;
                break;
            case 7:
                colorResId = R.color.read7;
                break;
            case 8:
                colorResId = R.color.read8;
                break;
            case 9:
                colorResId = R.color.read9;
                break;
            case 10:
                colorResId = R.color.read10;
                break;
            default:
                colorResId = R.color.read1;
                break;
        }
        return colorResId;
    }
    
    /**
     * For ids 1, 2 and 6 to 9, these strings are the same hex values the dialog's background
     * circles use.
     */
    private String getBgColorString() {
        switch (mBgColorType) {
            case 1:
                return "#000000"; // 纯黑
            case 2:
                return "#ffffff"; // 纯亮白
            case 3:
                return "#0f1a2a"; // 深蓝
            case 4:
                return "#1a281f"; // 深绿
            case 5:
                return "#2a2a2a"; // 深灰
            case 6:
                return "#f7f3e8"; // 羊皮纸黄
            case 7:
                return "#bbf0cc"; // 豆沙绿
            case 8:
                return "#f6daa7"; // 暖纸黄
            case 9:
                return "#f5efe7"; // 浅杏色
            case 10:
                return "#c3e4f2"; // 淡灰蓝
            default:
                return "#000000";
        }
    }

    /**
     * Clears the field after removal, so a later onDestroy finds nothing to remove, and the next
     * start builds a new runnable.
     */
    private void stopAutoScroll() {
        if (mHandler != null && mAutoScrollRunnable != null) {
            mHandler.removeCallbacks(mAutoScrollRunnable);
            mAutoScrollRunnable = null;
        }
    }
    
    @Override
    protected void onDestroy() {
        // Removing the pending runnable keeps it from running again after the activity is gone.
        super.onDestroy();
        // 停止自动滚动
        if (mHandler != null && mAutoScrollRunnable != null) {
            mHandler.removeCallbacks(mAutoScrollRunnable);
        }
    }
    
    /**
     * Does nothing until initView has set mScrollView; after that it colours the scroll area and
     * then the bars with the same theme colour.
     */
    private void updateBackgroundColor() {
        if (mScrollView != null) {
            int bgColor = getResources().getColor(getBgColorResource());
            mScrollView.setBackgroundColor(bgColor);
            updateControlBars();
        }
    }
    
    /**
     * Walks the activity's content frame, expecting a LinearLayout with at least three children;
     * with any other shape nothing is coloured.
     */
    private void updateControlBars() {
        // 更新上下控制栏的颜色，使其与滚动区域的背景颜色一致
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootView != null && rootView instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) rootView;
            if (frameLayout.getChildCount() > 0) {
                View container = frameLayout.getChildAt(0);
                if (container instanceof LinearLayout) {
                    LinearLayout containerLayout = (LinearLayout) container;
                    if (containerLayout.getChildCount() >= 3) {
                        // Children 0 and 2 are cast without a check, so the layout must keep a
                        // LinearLayout at both positions or these casts throw.
                        LinearLayout topBar = (LinearLayout) containerLayout.getChildAt(0);
                        LinearLayout bottomBar = (LinearLayout) containerLayout.getChildAt(2);
                        
                        int bgColor = getResources().getColor(getBgColorResource());
                        containerLayout.setBackgroundColor(bgColor);
                        if (topBar != null) {
                            topBar.setBackgroundColor(bgColor);
                        }
                        if (bottomBar != null) {
                            bottomBar.setBackgroundColor(bgColor);
                        }
                    }
                }
            }
        }
    }

    /**
     * The colour applied comes from getBgColorResource for the current mBgColorType. Below
     * Lollipop nothing is done, and any exception is only printed.
     */
    private void setStatusBarColor(String statusBarColorStr){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){//5.0及以上
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                View decorView = getWindow().getDecorView();
                // These flags let the layout extend under the status bar while keeping stable
                // insets.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, added just above, is needed for the window to
                // paint this status bar colour.
                int bgColor = getResources().getColor(getBgColorResource());
                getWindow().setStatusBarColor(bgColor);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
