// Stand-in for the maker's permission SDK: checks Android permissions (overlay, camera, storage)
// and asks for them when they are missing.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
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
        check(context, reason, Manifest.permission.CAMERA, listener);
    }

    public static void cameraThree(Context context, String reason, OnPerListener listener) {
        check(context, reason, Manifest.permission.CAMERA, listener);
    }

    public static void sd(Context context, String reason, OnPerListener listener) {
        check(context, reason, Manifest.permission.READ_EXTERNAL_STORAGE, listener);
    }

    public static void sdThree(Context context, String reason, OnPerListener listener) {
        check(context, reason, Manifest.permission.READ_EXTERNAL_STORAGE, listener);
    }

    /**
     * 图片权限：Android 13 起是 READ_MEDIA_IMAGES
     */
    public static void sdMIThree(Context context, String reason, OnPerListener listener) {
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        check(context, reason, permission, listener);
    }

    /**
     * 已授权报 true；未授权时（context 是 ComponentActivity 时）提示理由、申请，并报用户的答复
     */
    private static void check(Context context, String reason, final String permission, final OnPerListener listener) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, permission);
            return;
        }
        if (context instanceof ComponentActivity) {
            Toast.makeText(context, reason, Toast.LENGTH_LONG).show();
            ((ComponentActivity) context).getActivityResultRegistry().register("YYPerUtils:" + permission,
                    new ActivityResultContracts.RequestPermission(), granted -> listener.result(granted, permission))
                    .launch(permission);
        } else {
            listener.result(false, permission);
        }
    }

    public interface OnClickResult {
        void result(boolean isSure);
    }
}
