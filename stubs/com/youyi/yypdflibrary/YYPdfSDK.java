// Stand-in for the maker's PDF SDK: renders every page of a PDF to a Bitmap with Apache PDFBox,
// on the caller's thread.
package com.youyi.yypdflibrary;

import android.graphics.Bitmap;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YYPdfSDK {
    private static final YYPdfSDK sInstance = new YYPdfSDK();

    public static YYPdfSDK getInstance() {
        return sInstance;
    }

    public void pdfToPng(String path, OnBitMapListener listener) {
        List<Bitmap> list = new ArrayList<>();
        try (PDDocument document = PDDocument.load(new File(path))) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                BufferedImage image = renderer.renderImageWithDPI(i, 100);
                int width = image.getWidth();
                int height = image.getHeight();
                // BufferedImage 的 ARGB 像素直接拷进 Bitmap
                int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
                list.add(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
            }
        } catch (IOException e) {
            listener.result(false, null);
            return;
        }
        listener.result(true, list);
    }

    public interface OnBitMapListener {
        void result(boolean isSure, List<Bitmap> listBitmap);
    }
}
