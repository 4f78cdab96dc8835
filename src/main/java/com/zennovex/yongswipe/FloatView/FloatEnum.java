package com.zennovex.yongswipe.FloatView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zennovex.yongswipe.App.MyApp;
import com.zennovex.yongswipe.AutoUtils.Enum.ActionEnum;
import com.zennovex.yongswipe.AutoUtils.TempData;
import com.zennovex.yongswipe.Bean.SQL.ActionBean;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.DpUtil;
import com.zennovex.yongswipe.Util.ToastUtil;

/**
 * Floating windows shown over other apps. Each constant holds its own window while it is shown.
 */
public enum FloatEnum {
    //瞄准图标：拖动到位置，点击选择动作
    actionView;

    private View mView;
    private WindowManager.LayoutParams mParams;

    /**
     * 显示悬浮窗，已显示时不再重复添加
     */
    public static void show(FloatEnum floatEnum) {
        if (floatEnum.mView != null) {
            return;
        }
        Context context = MyApp.getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (floatEnum) {
            case actionView:
                floatEnum.createActionView(context, wm);
                break;
        }
        wm.addView(floatEnum.mView, floatEnum.mParams);
    }

    /**
     * 移除悬浮窗
     */
    public static void destroy(FloatEnum floatEnum) {
        if (floatEnum.mView == null) {
            return;
        }
        WindowManager wm = (WindowManager) MyApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(floatEnum.mView);
        floatEnum.mView = null;
        floatEnum.mParams = null;
    }

    private void createActionView(final Context context, final WindowManager wm) {
        int size = DpUtil.dip2px(context, 48);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // LAYOUT_IN_SCREEN makes x/y screen coordinates, so the aimed point is params plus half
        // the size.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = size;
        params.height = size;
        // 初始位置在屏幕中间
        params.x = MyApp.mWidth / 2 - size / 2;
        params.y = MyApp.mHeight / 2 - size / 2;

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.aim);
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        imageView.setOnTouchListener(new View.OnTouchListener() {
            private float mDownX;
            private float mDownY;
            private int mStartX;
            private int mStartY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                        mStartX = params.x;
                        mStartY = params.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //拖动瞄准图标
                        params.x = mStartX + (int) (event.getRawX() - mDownX);
                        params.y = mStartY + (int) (event.getRawY() - mDownY);
                        wm.updateViewLayout(view, params);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Little movement between down and up counts as a tap.
                        if (Math.abs(event.getRawX() - mDownX) < touchSlop
                                && Math.abs(event.getRawY() - mDownY) < touchSlop) {
                            showActionMenu(context, params.x + params.width / 2, params.y + params.height / 2);
                        }
                        break;
                }
                return true;
            }
        });
        mView = imageView;
        mParams = params;
    }

    /**
     * 选择动作，加入到TempData的动作列表
     */
    private static void showActionMenu(Context context, final int x, final int y) {
        final ActionEnum[] actionEnums = ActionEnum.values();
        String[] names = new String[actionEnums.length];
        for (int i = 0; i < actionEnums.length; i++) {
            names[i] = actionEnums[i].getActionName();
        }
        AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle("请选择动作")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        ActionEnum actionEnum = actionEnums[which];
                        TempData.mActionList.add(new ActionBean(actionEnum.name(), actionEnum.getActionName(), false, x, y));
                        ToastUtil.success("添加成功：" + actionEnum.getActionName());
                    }
                })
                .create();
        // The context is the application's, so the dialog needs the overlay window type.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        dialog.show();
    }
}
