package com.lmiot.floatviewsdklibrary.SDK;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

// Stand-in for the maker's float-ball SDK: one round ball (drawn in code) in a window over other
// apps, dragged by touch; its size (0..100) is kept in the SDK's own preferences.
public class YYFloatButton {

    private static final String PREFS = "yy_float_button";
    private static final String KEY_SIZE = "size";

    private static WindowManager mWindowManager;
    private static View mBall;
    private static WindowManager.LayoutParams mParams;

    public static void show(Context context) {
        if (mBall != null) {
            return;
        }
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(0xCC2196F3);
        oval.setStroke(dp(context, 2), 0xFFFFFFFF);
        mBall = new View(context);
        mBall.setBackground(oval);

        int diameter = diameter(context);
        mParams = new WindowManager.LayoutParams(diameter, diameter,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.y = dp(context, 200);

        mBall.setOnTouchListener(new View.OnTouchListener() {
            private float mLastX;
            private float mLastY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mParams.x += (int) (event.getRawX() - mLastX);
                        mParams.y += (int) (event.getRawY() - mLastY);
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        mWindowManager.updateViewLayout(view, mParams);
                        break;
                }
                return true;
            }
        });
        mWindowManager.addView(mBall, mParams);
    }

    public static void hide() {
        if (mBall != null) {
            mWindowManager.removeView(mBall);
            mBall = null;
        }
    }

    public static boolean isShowing() {
        return mBall != null;
    }

    /**
     * Stores the size (0..100) and resizes the shown ball. May be called off the main thread.
     */
    public static void setFloatViewSize(Context context, int size) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_SIZE, size).apply();
        final View ball = mBall;
        if (ball != null) {
            final int diameter = diameter(context);
            ball.post(new Runnable() {
                @Override
                public void run() {
                    if (ball == mBall) {
                        mParams.width = diameter;
                        mParams.height = diameter;
                        mWindowManager.updateViewLayout(ball, mParams);
                    }
                }
            });
        }
    }

    private static int diameter(Context context) {
        int size = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_SIZE, 30);
        return dp(context, size * 30 / 100 + 20);
    }

    private static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
