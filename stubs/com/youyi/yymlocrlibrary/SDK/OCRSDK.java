// Stand-in for the maker's OCR SDK: recognises the text of a picture (Chinese and English) with
// the tesseract command-line program.
package com.youyi.yymlocrlibrary.SDK;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class OCRSDK {
    private static final OCRSDK sInstance = new OCRSDK();

    public static OCRSDK getInstance() {
        return sInstance;
    }

    public void ocrByText(Bitmap bitmap, OnOcrListener listener) {
        if (bitmap == null) {
            listener.result(false, "图片为空");
            return;
        }
        String text;
        File png = null;
        try {
            png = File.createTempFile("ocr", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder("tesseract", png.getAbsolutePath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            int code = process.waitFor();
            if (code != 0) {
                listener.result(false, "tesseract 出错，退出码 " + code);
                return;
            }
        } catch (IOException | InterruptedException e) {
            listener.result(false, e.getMessage());
            return;
        } finally {
            if (png != null) {
                png.delete();
            }
        }
        if (text.isEmpty()) {
            listener.result(false, "没有识别到文字");
        } else {
            listener.result(true, text);
        }
    }
}
