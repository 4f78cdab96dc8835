// Stand-in for the maker's file picker SDK: lists the files of one extension found in the
// device's storage in a dialog and reports the ones the user picks.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YYPickSDK {
    private Context mContext;

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    /**
     * 选择一个扩展名为 type 的文件（count、option 此替身不用）
     */
    public void choseFile(String type, int count, boolean option, final OnPickListener listener) {
        final List<String> paths = new ArrayList<>();
        findFiles(Environment.getExternalStorageDirectory(), "." + type.toLowerCase(), paths);
        if (paths.isEmpty()) {
            String error = "没有找到" + type + "文件";
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            listener.result(false, error, new ArrayList<String>());
            return;
        }
        Collections.sort(paths);
        String[] names = new String[paths.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new File(paths.get(i)).getName();
        }
        // 单选：点一项即选中（调用方每次只选一个文件）
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("选择" + type + "文件");
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> list = new ArrayList<>();
                list.add(paths.get(which));
                listener.result(true, "", list);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.result(false, "取消选择", new ArrayList<String>());
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.result(false, "取消选择", new ArrayList<String>());
            }
        }).show();
    }

    private static void findFiles(File dir, String suffix, List<String> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                findFiles(child, suffix, out);
            } else if (child.getName().toLowerCase().endsWith(suffix)) {
                out.add(child.getAbsolutePath());
            }
        }
    }

    public interface OnPickListener {
        void result(boolean isSure, String error, List<String> listPath);
    }
}
