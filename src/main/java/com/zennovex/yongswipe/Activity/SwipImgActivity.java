/*
 * Shows a set of images whose paths are stored as a JSON list in a database record, one per page
 * in a ViewPager, with a row of dots marking the current page and an optional timer that turns
 * pages on its own. onCreate reads the record id from the launching intent, loads the path list,
 * builds the pager and then the dots. The page-change listener keeps mCurrentPageNum and the dots
 * in step with the pager. The speed menu and the two arrow buttons change mAutoRead, mReadDuration
 * and mIsLeftToRight, then call updateAutoSwipe to reschedule or cancel the one pending runnable;
 * onDestroy cancels it.
 */
package com.zennovex.yongswipe.Activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zennovex.yongswipe.Adapter.PhotoViewAdapter;
import com.zennovex.yongswipe.Bean.SQL.FileBean;
import com.zennovex.yongswipe.Bean.SQL.FileBeanSqlUtil;
import com.zennovex.yongswipe.R;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;

public class SwipImgActivity extends BaseActivity {

    private ViewPager mViewPager;
    private ImageButton mCloseBtn;
    private ImageButton mMoreBtn;
    private ImageButton mLeftBtn;
    private ImageButton mRightBtn;
    private LinearLayout mTopBar;
    private LinearLayout mBottomBar;
    private LinearLayout mIndicatorContainer;
    
    private PhotoViewAdapter mAdapter;
    private String mFileID;
    private ArrayList<String> mImgPathList;
    /**
     * One-based page number: setupViewPager subtracts 1 to get the pager index, and onPageSelected
     * stores position + 1.
     */
    private int mCurrentPageNum = 1;
    
    // 自动阅读相关
    private boolean mAutoRead = true; // 是否开启自动阅读
    /**
     * Delay in milliseconds before each automatic page change, including the first one; the speed
     * menu sets it to 4000, 2000, 1000 or 800.
     */
    private int mReadDuration = 2000; // 阅读时长(毫秒)
    private int mMoveDuration = 1000; // 移动时长(毫秒)
    /**
     * When true the timer moves to the next page and wraps from the last to index 0; when false it
     * moves back and wraps from 0 to the last page.
     */
    private boolean mIsLeftToRight = true; // true-左到右, false-右到左
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the runnable may touch the ViewPager directly.
     */
    private Handler mHandler = new Handler();
    /**
     * The one scheduled runnable, kept so it can be removed; stopAutoSwipe sets it to null.
     */
    private Runnable mAutoSwipeRunnable;
    
    // 指示器相关
    private ArrayList<ImageView> mIndicatorDots = new ArrayList<ImageView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swip_img);
        
        // 设置状态栏颜色为白色
        setStatusBarColor("#ffffff");
        
        mFileID = getIntent().getStringExtra("fileID");
        // Order matters: initView must run before setupViewPager and setupIndicators, which use
        // the views, and loadData must run before both because they read mImgPathList.
        initView();
        loadData();
        setupViewPager();
        setupIndicators(); // 设置指示器
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mCloseBtn = (ImageButton) findViewById(R.id.close_btn);
        mMoreBtn = (ImageButton) findViewById(R.id.more_btn);
        mLeftBtn = (ImageButton) findViewById(R.id.left_btn);
        mRightBtn = (ImageButton) findViewById(R.id.right_btn);
        mTopBar = (LinearLayout) findViewById(R.id.top_bar);
        mBottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        mIndicatorContainer = (LinearLayout) findViewById(R.id.indicator_container); // 指示器容器

        // 关闭按钮点击
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 更多设置菜单
        mMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Menu index matches the switch below: 0 turns the timer off, 1 to 4 turn it on
                // with 4000, 2000, 1000 and 800 ms; the direction is left as it is.
                String[] list = new String[]{"手动", "慢速", "中速", "快速", "超快"};
                YYSDK.getInstance().showPopup(SwipImgActivity.this, list, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0: // 手动
                                mAutoRead = false;
                                stopAutoSwipe();
                                break;
                            case 1: // 慢速
                                mAutoRead = true;
                                mReadDuration = 4000;
                                break;
                            case 2: // 中速
                                mAutoRead = true;
                                mReadDuration = 2000;
                                break;
                            case 3: // 快速
                                mAutoRead = true;
                                mReadDuration = 1000;
                                break;
                            case 4: // 超快
                                mAutoRead = true;
                                mReadDuration = 800;
                                break;
                        }
                        // Runs for every choice, so a new speed applies at once: startAutoSwipe
                        // drops the pending post and schedules a fresh one with the new delay.
                        updateAutoSwipe();
                    }
                });
            }
        });

        // 左按钮点击
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleLeftButtonClick();
            }
        });

        // 右按钮点击
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleRightButtonClick();
            }
        });

        // ViewPager点击事件
        mViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 空实现
            }
        });
    }

    /**
     * Falls back to an empty list when no record matches the id or the JSON parses to null, so
     * mImgPathList is never null after this.
     */
    private void loadData() {
        FileBean fileBean = FileBeanSqlUtil.getInstance().searchByID(mFileID);
        if (fileBean != null) {
            mImgPathList = new ArrayGson().fromJsonList(fileBean.getJson(), String.class);
            if (mImgPathList == null) {
                mImgPathList = new ArrayList<String>();
            }
        } else {
            mImgPathList = new ArrayList<String>();
        }
    }

    private void setupViewPager() {
        // With no images no adapter is set and the timer never starts; setupIndicators still runs
        // but adds no dots.
        if (mImgPathList != null && mImgPathList.size() > 0) {
            mAdapter = new PhotoViewAdapter(this, mImgPathList);
            mViewPager.setAdapter(mAdapter);
            // mCurrentPageNum is 1 at creation, so this selects index 0, matching the dot that
            // setupIndicators marks active.
            mViewPager.setCurrentItem(mCurrentPageNum - 1);
            
            // 添加页面切换监听
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    mCurrentPageNum = position + 1;
                    updateIndicators(position); // 更新指示器
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            
            // 开始自动阅读
            if (mAutoRead) {
                startAutoSwipe();
            }
        }
    }

    /**
     * 处理左按钮点击
     */
    private void handleLeftButtonClick() {
        // Trace from the start state (left-to-right, on): a left click takes the else branch,
        // turning the timer off and setting the direction to right-to-left with the right icon
        // lit; a second left click then takes this branch and turns it back on, left-to-right.
        if (!mIsLeftToRight) {
            // 当前是右滑，需要切换到左滑
            mAutoRead = true;
            mIsLeftToRight = true;
            mLeftBtn.setImageResource(R.drawable.s_left_on);
            mRightBtn.setImageResource(R.drawable.s_right_off);
        } else {
            // 当前已经是左滑，关闭自动阅读
            mAutoRead = false;
            mIsLeftToRight = false;
            mLeftBtn.setImageResource(R.drawable.s_left_off);
            mRightBtn.setImageResource(R.drawable.s_right_on);
        }
        updateAutoSwipe();
    }

    /**
     * 处理右按钮点击
     */
    private void handleRightButtonClick() {
        // Trace from left-to-right with the timer on: a right click switches to right-to-left and
        // keeps it on; a second right click turns it off and sets the direction back to
        // left-to-right with the left icon lit.
        if (mIsLeftToRight) {
            // 当前是左滑，需要切换到右滑
            mAutoRead = true;
            mIsLeftToRight = false;
            mLeftBtn.setImageResource(R.drawable.s_left_off);
            mRightBtn.setImageResource(R.drawable.s_right_on);
        } else {
            // 当前已经是右滑，关闭自动阅读
            mAutoRead = false;
            mIsLeftToRight = true;
            mLeftBtn.setImageResource(R.drawable.s_left_on);
            mRightBtn.setImageResource(R.drawable.s_right_off);
        }
        updateAutoSwipe();
    }

    /**
     * 开始自动阅读滑动
     */
    private void startAutoSwipe() {
        // Removing the old post first keeps a single chain; without it each call would add another
        // timer and pages would advance several times per interval.
        if (mAutoSwipeRunnable != null) {
            mHandler.removeCallbacks(mAutoSwipeRunnable);
        }
        
        mAutoSwipeRunnable = new Runnable() {
            @Override
            public void run() {
                // Checked on every tick, so turning auto-read off, or having fewer than two
                // images, ends the chain because nothing is reposted.
                if (mAutoRead && mViewPager != null && mImgPathList != null && mImgPathList.size() > 1) {
                    int currentItem = mViewPager.getCurrentItem();
                    
                    // With 5 images, index 4 moves to 0 when going left-to-right, and index 0
                    // moves to 4 when going right-to-left.
                    if (mIsLeftToRight) {
                        // 左到右：向下一页
                        if (currentItem < mImgPathList.size() - 1) {
                            mViewPager.setCurrentItem(currentItem + 1);
                        } else {
                            // 到达末尾，回到首页
                            mViewPager.setCurrentItem(0);
                        }
                    } else {
                        // 右到左：向上一页
                        if (currentItem > 0) {
                            mViewPager.setCurrentItem(currentItem - 1);
                        } else {
                            // 到达开头，跳到末尾
                            mViewPager.setCurrentItem(mImgPathList.size() - 1);
                        }
                    }
                    
                    // 继续下一次自动阅读
                    mHandler.postDelayed(this, mReadDuration);
                }
            }
        };
        
        // The first page change comes one full interval after the pager opens, e.g. 2000 ms at the
        // default speed.
        mHandler.postDelayed(mAutoSwipeRunnable, mReadDuration);
    }

    /**
     * 停止自动阅读
     */
    private void stopAutoSwipe() {
        // Setting the field to null marks that nothing is scheduled, so a later startAutoSwipe has
        // nothing to remove.
        if (mAutoSwipeRunnable != null) {
            mHandler.removeCallbacks(mAutoSwipeRunnable);
            mAutoSwipeRunnable = null;
        }
    }

    /**
     * 更新自动阅读状态
     */
    private void updateAutoSwipe() {
        if (mAutoRead) {
            startAutoSwipe();
        } else {
            stopAutoSwipe();
        }
    }

    /**
     * 设置状态栏颜色
     * @param color 颜色值，如"#ffffff"
     */
    private void setStatusBarColor(String color) {
        try {
            // On versions below API 21 the window is left unchanged; the fullscreen layout flags
            // let content draw under the status bar while the bar is painted with the given color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Android5.0及以上版本
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending post so the runnable cannot fire after the activity is destroyed and
        // move its pager.
        stopAutoSwipe();
    }
    
    // 设置指示器
    private void setupIndicators() {
        // Rebuilds from scratch: both the container and the list are cleared so a second call does
        // not duplicate dots; one dot is added per image path, with margins given in pixels.
        if (mIndicatorContainer != null && mImgPathList != null) {
            mIndicatorContainer.removeAllViews();
            mIndicatorDots.clear();
            
            for (int i = 0; i < mImgPathList.size(); i++) {
                ImageView dot = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(4, 0, 4, 0);
                dot.setLayoutParams(params);
                
                // 设置默认状态（第一个为激活状态）
                if (i == 0) {
                    dot.setImageResource(R.drawable.indicator_dot_active);
                } else {
                    dot.setImageResource(R.drawable.indicator_dot_inactive);
                }
                
                mIndicatorContainer.addView(dot);
                mIndicatorDots.add(dot);
            }
        }
    }
    
    // 更新指示器状态
    private void updateIndicators(int currentPosition) {
        // A position outside the list leaves every dot inactive.
        if (mIndicatorDots == null || mIndicatorDots.isEmpty()) {
            return;
        }
        
        for (int i = 0; i < mIndicatorDots.size(); i++) {
            if (i == currentPosition) {
                mIndicatorDots.get(i).setImageResource(R.drawable.indicator_dot_active);
            } else {
                mIndicatorDots.get(i).setImageResource(R.drawable.indicator_dot_inactive);
            }
        }
    }
}
