/*
 * The launcher Intent is passed to Robolectric's setup, which takes FirstActivity through create,
 * start and resume. After the looper runs, the decor view is drawn into a bitmap of its own size.
 * If a dialog is showing, the screen is dimmed and the dialog is drawn centred over it before the
 * bitmap is saved.
 */
package com.zennovex.yongswipe;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zennovex.yongswipe.AD.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * The start (not a test: the test command leaves it out): launches FirstActivity as the launcher
 * icon would on a fresh install, and writes a PNG of what the user then sees to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class, launcher).setup().get();
        // Running the main looper lets work posted during start, dialogs included, happen before
        // anything is drawn.
        shadowMainLooper().idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A dialog has its own window, outside the activity's decor view, so it has to be drawn
        // separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // 0x99000000 is black at alpha 153 of 255 (about 60%), dimming the screen behind the
            // dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog; for example, a 900-pixel-wide dialog on a 1080-pixel-wide screen
            // is drawn from x = 90.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen: " + png.getAbsolutePath());
    }
}
