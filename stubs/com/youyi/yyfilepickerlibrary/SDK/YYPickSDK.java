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
     * 选择扩展名为 type 的文件，最多 count 个（option 此替身不用）
     */
    public void choseFile(String type, final int count, boolean option, final OnPickListener listener) {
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
        final boolean[] checked = new boolean[names.length];
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("选择" + type + "文件");
        if (count == 1) {
            // 单选：点一项即选中
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<String> list = new ArrayList<>();
                    list.add(paths.get(which));
                    listener.result(true, "", list);
                }
            });
        } else {
            builder.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    checked[which] = isChecked;
                    int total = 0;
                    for (boolean b : checked) {
                        if (b) {
                            total++;
                        }
                    }
                    if (total > count) {
                        // 超过上限，取消这一项
                        checked[which] = false;
                        ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                    }
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            list.add(paths.get(i));
                        }
                    }
                    if (list.isEmpty()) {
                        listener.result(false, "没有选择文件", list);
                    } else {
                        listener.result(true, "", list);
                    }
                }
            });
        }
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
