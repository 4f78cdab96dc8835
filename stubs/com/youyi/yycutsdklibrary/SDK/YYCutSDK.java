// Stand-in for the maker's crop SDK: crops a picture to its centred square and saves it in the
// app's files.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class YYCutSDK {
    private Context mContext;

    private YYCutSDK(Context context) {
        mContext = context;
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK(context);
    }

    /**
     * 裁剪成居中的正方形（option 此替身不用；形状只有 Squar）
     */
    public void cut(String path, boolean option, CutShape cutShape, OnYYCutListener listener) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            listener.result(false, null, null);
            return;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        File file = new File(mContext.getFilesDir(), "cut_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            listener.result(false, null, null);
            return;
        }
        listener.result(true, file.getAbsolutePath(), square);
    }

    public enum CutShape {
        Squar
    }

    public interface OnYYCutListener {
        void result(boolean status, String path, Bitmap bitmap);
    }
}
