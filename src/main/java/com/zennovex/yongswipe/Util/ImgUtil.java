/*
 * Moves bitmaps between the forms the app stores and shows: Base64 PNG strings for icons, JPEG
 * files in the app's private files folder, and copies scaled to a given width. setAutoIcon and
 * stringToBitMap read back the strings that bitmapToString writes.
 */
package com.zennovex.yongswipe.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.zennovex.yongswipe.App.MyApp;
import com.zennovex.yongswipe.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {

    //显示自动的图标，"" 时显示默认图标
    public static void setAutoIcon(ImageView imageView, String base64) {
        // Covers both null and empty strings, which fall back to the bundled icon resource.
        if (TextUtils.isEmpty(base64)) {
            imageView.setImageResource(R.drawable.icon);
        } else {
            imageView.setImageBitmap(stringToBitMap(base64));
        }
    }

    //Bitmap转Base64（PNG）
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    //Base64转Bitmap
    public static Bitmap stringToBitMap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not a readable image, so callers can get
        // null back.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Saves the bitmap as name.jpg in the app's files folder and returns its path (null when the
     * file could not be written).
     */
    public static String saveBitmapToAPPFileJPG(Bitmap bitmap, String name) {
        // Saving again under the same name overwrites the earlier file.
        File file = new File(MyApp.getContext().getFilesDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    //按宽度等比缩放
    public static Bitmap zoomImgWidth(Bitmap bitmap, int width) {
        // Multiplies before dividing so integer division loses less precision, and max 1 keeps a
        // very flat image at least one pixel high; e.g. 300x200 scaled to width 100 gives
        // 200*100/300 = 66.
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
