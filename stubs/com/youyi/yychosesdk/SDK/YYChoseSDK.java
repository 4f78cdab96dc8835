// Stand-in for the maker's picture chooser SDK: the user picks pictures from the device's
// Pictures and DCIM folders in a list dialog; the camera (a device) is stood in for by the
// newest picture in the camera folder. There is no original-quality option, so isOrigin is false.
package com.youyi.yychosesdk.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YYChoseSDK {
    private Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    /**
     * 从相册选择最多 max 张图片（option 此替身不用）
     */
    public void chosePic(boolean option, final int max, final OnSelectListener listener) {
        final List<File> files = new ArrayList<>();
        findPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        findPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        if (files.isEmpty()) {
            Toast.makeText(mContext, "没有找到图片", Toast.LENGTH_SHORT).show();
            listener.onCancel();
            return;
        }
        sortNewestFirst(files);
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        final boolean[] checked = new boolean[names.length];
        new AlertDialog.Builder(mContext)
                .setTitle("选择图片（最多" + max + "张）")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                        if (isChecked && countChecked(checked) > max) {
                            // 超过上限，取消这一项
                            checked[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<Photo> photos = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                photos.add(new Photo(files.get(i).getAbsolutePath()));
                            }
                        }
                        if (photos.isEmpty()) {
                            listener.onCancel();
                        } else {
                            listener.onResult(photos, false);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    /**
     * 拍照：相机是设备，这里以相机文件夹里最新的一张图片作为拍到的照片
     */
    public void camera(OnSelectListener listener) {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        List<File> files = new ArrayList<>();
        findPictures(new File(dcim, "Camera"), files);
        if (files.isEmpty()) {
            findPictures(dcim, files);
        }
        if (files.isEmpty()) {
            listener.onCancel();
            return;
        }
        sortNewestFirst(files);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(files.get(0).getAbsolutePath()));
        listener.onResult(photos, false);
    }

    private static void findPictures(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                findPictures(child, out);
            } else {
                String name = child.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                    out.add(child);
                }
            }
        }
    }

    private static void sortNewestFirst(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
    }

    private static int countChecked(boolean[] checked) {
        int count = 0;
        for (boolean b : checked) {
            if (b) {
                count++;
            }
        }
        return count;
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOrigin);

        void onCancel();
    }
}
