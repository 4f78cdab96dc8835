/*
 * Shows a list of image file paths as swipeable pages. For each position the pager requests, the
 * adapter builds a full-size ImageView, decodes that path's file down-sampled toward about
 * 800x600, adds the view to the container and returns the view itself as the page key. Missing
 * files, files that fail to decode, and exceptions all show the app icon instead. Pages are
 * removed from the container when the pager destroys them.
 */
package com.zennovex.yongswipe.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zennovex.yongswipe.R;

import java.io.File;
import java.util.ArrayList;

public class PhotoViewAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<String> mImgPathList;

    public PhotoViewAdapter(Context context, ArrayList<String> imgPathList) {
        this.mContext = context;
        this.mImgPathList = imgPathList;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager never asks instantiateItem to index it.
        return mImgPathList != null ? mImgPathList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 1. 创建 ImageView
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // 2. 从文件加载图片
        String imgPath = mImgPathList.get(position);
        loadImageFromFile(imageView, imgPath);

        // 3. 添加到容器
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * 从文件加载图片（带压缩和错误处理）
     */
    private void loadImageFromFile(ImageView imageView, String imgPath) {
        try {
            File imgFile = new File(imgPath);

            // 检查文件是否存在
            if (!imgFile.exists()) {
                imageView.setImageResource(R.drawable.icon); // 使用默认图片
                return;
            }

            // 压缩图片（避免OOM）
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, halving bitmap
            // memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // 先只读取图片尺寸
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call fills only outWidth and outHeight and
            // allocates no pixels.
            BitmapFactory.decodeFile(imgPath, options);
            // This must be cleared before the real decode, or the second call would also return
            // only bounds.
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateInSampleSize(options, 800, 600); // 压缩到800x600

            Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
            imageView.setImageResource(R.drawable.icon); // 加载失败时显示默认图
        }
    }

    /**
     * 计算图片压缩比例
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片尺寸
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000x3000 file gives halves of 2000x1500; 1500>=600 and 2000>=800 double the
        // size to 2, 750>=600 and 1000>=800 double it to 4, then 375<600 stops it, so the image
        // decodes at about 1000x750. Images already within 800x600 keep 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // 计算最大的inSampleSize值，该值是2的幂次方
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
