// Stand-in for the maker's permission SDK: checks Android permissions (overlay, camera, storage)
// and asks for them when they are missing.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class YYPerUtils {
    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 是否有悬浮窗权限
     */
    public static boolean hasOp() {
        return Settings.canDrawOverlays(mContext);
    }

    /**
     * 打开本应用的悬浮窗权限设置页
     */
    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void camera(Context context, String reason, OnPerListener listener) {
        check(context, Manifest.permission.CAMERA, listener);
    }

    public static void cameraThree(Context context, String reason, OnPerListener listener) {
        check(context, Manifest.permission.CAMERA, listener);
    }

    public static void sd(Context context, String reason, OnPerListener listener) {
        check(context, Manifest.permission.READ_EXTERNAL_STORAGE, listener);
    }

    public static void sdThree(Context context, String reason, OnPerListener listener) {
        check(context, Manifest.permission.READ_EXTERNAL_STORAGE, listener);
    }

    /**
     * 图片权限：Android 13 起是 READ_MEDIA_IMAGES
     */
    public static void sdMIThree(Context context, String reason, OnPerListener listener) {
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        check(context, permission, listener);
    }

    /**
     * 已授权报 true；未授权时申请（context 是 Activity 时）并报 false
     */
    private static void check(Context context, String permission, OnPerListener listener) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, permission);
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 1);
        }
        listener.result(false, permission);
    }

    public interface OnClickResult {
        void result(boolean isSure);
    }
}
