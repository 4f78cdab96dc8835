/*
 * Drives the home screen's tool list from start to finish under Robolectric. Each test writes an
 * input file into the emulated storage, then grants the permission or answers the request. It then
 * taps a row of the list and works through the dialog that follows. Most tests end by checking the
 * one FileBean record written and the activity opened for it. The helpers run in the order
 * tapTool, alert, pick, then opened, which reads the fileID extra of the started activity; show
 * and assertPages then start a viewer again with that same extra.
 */
package com.zennovex.yongswipe.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zennovex.yongswipe.Activity.MainActivity;
import com.zennovex.yongswipe.Activity.ReadingActivity;
import com.zennovex.yongswipe.Activity.SwipImgActivity;
import com.zennovex.yongswipe.AppTestBase;
import com.zennovex.yongswipe.Bean.SQL.FileBean;
import com.zennovex.yongswipe.Bean.SQL.FileBeanSqlUtil;
import com.zennovex.yongswipe.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestBase {

    private MainActivity mMain;

    @Before
    public void openHome() {
        // Records are deleted before MainActivity starts, so nothing from an earlier test is
        // listed or counted; opened relies on this when it asserts a count of one.
        FileBeanSqlUtil.getInstance().delAll();
        debugBuild();
        mMain = start(MainActivity.class, null);
    }

    /**
     * row is an index among the list's laid-out children, not an adapter position; the tests use 0
     * for PDF, 1 for pictures, 2 for text files and 3 for the camera. idle() lets the click's
     * posted work run, so any dialog exists before the caller looks for it.
     */
    private void tapTool(int row) {
        ListView list = mMain.findViewById(R.id.id_listview);
        list.getChildAt(row).performClick();
        idle();
    }

    private static AlertDialog alert() {
        // Robolectric keeps the most recently shown AlertDialog and gives null when none has been
        // shown, which the permission tests assert.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * One row suits a plain list, which reports on the click itself; two or more rows suit a
     * multi-choice list, which needs the positive button to confirm. For example, pick(alert(), 0)
     * clicks only item 0, while pick(alert(), 0, 1) ticks items 0 and 1 and then presses the
     * positive button.
     */
    private static void pick(AlertDialog picker, int... rows) {
        for (int row : rows) {
            shadowOf(picker).clickOnItem(row);
        }
        if (rows.length > 1) {
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    private static File file(File dir, String name) {
        // The folders are created first, because the emulated public folders may not exist yet and
        // opening a stream into a missing folder fails.
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * Takes the Intent that next gives for the given activity class and looks up the record its
     * fileID names. It checks that record's file type and shown name, and that it is the only
     * record, then returns it so the test can check its json.
     */
    private FileBean opened(Class<?> type, String filetype, String name) {
        Intent intent = next(mMain, type);
        FileBean bean = FileBeanSqlUtil.getInstance().searchByID(intent.getStringExtra("fileID"));
        assertEquals(filetype, bean.getFiletype());
        assertEquals(name, bean.getFileName());
        assertEquals(1, FileBeanSqlUtil.getInstance().searchAll().size());
        return bean;
    }

    private static <T extends android.app.Activity> T show(Class<T> type, FileBean bean) {
        // The viewer gets only the record's ID, so everything it shows has to come from the stored
        // record.
        return start(type, new Intent().putExtra("fileID", bean.getFileID()));
    }

    private static void assertPages(FileBean bean, int count) {
        SwipImgActivity viewer = show(SwipImgActivity.class, bean);
        // The pager's adapter and the indicator row must both hold count items, one indicator per
        // page.
        assertEquals(count, ((ViewPager) viewer.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(count, ((LinearLayout) viewer.findViewById(R.id.indicator_container)).getChildCount());
    }

    @Test
    public void pdfPagesAreSavedAsJpgsAndShown() throws Exception {
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < 3; i++) {
                PDPage page = new PDPage();
                pdf.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(pdf, page)) {
                    // PDPage defaults to US Letter, 612 by 792 points, with the origin at the
                    // bottom left, so this rectangle fills the lower half of each page with the
                    // default black and leaves the upper half white.
                    content.addRect(0, 0, 612, 396);
                    content.fill();
                }
            }
            pdf.save(file(Environment.getExternalStorageDirectory(), "report.pdf"));
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tapTool(0);
        pick(alert(), 0);
        // Waits up to 5 seconds (100 tries of 50 ms) for a started activity, running the main
        // looper between tries so work posted to it gets done. peek leaves the Intent in place for
        // opened to take.
        for (int i = 0; i < 100 && shadowOf(mMain).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        FileBean bean = opened(SwipImgActivity.class, "pdf", "report.pdf");
        String[] paths = new Gson().fromJson(bean.getJson(), String[].class);
        assertEquals(3, paths.length);
        for (String path : paths) {
            assertTrue(path.startsWith(app.getFilesDir().getPath()) && path.endsWith(".jpg"));
            Bitmap page = BitmapFactory.decodeFile(path);
            // getPixel gives a signed ARGB int, so opaque colours order by their red byte first.
            // Black, 0xff000000, is -16777216, which is below 0xff404040 (-12566464); white,
            // 0xffffffff, is -1, which is above 0xffc0c0c0. So y=1000 must be dark, in the filled
            // lower half, and y=100 must be light.
            assertTrue(page.getPixel(400, 1000) < 0xff404040 && page.getPixel(400, 100) > 0xffc0c0c0);
        }
        assertPages(bean, 3);
    }

    @Test
    public void picturesPickedAfterTheTipAreShown() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(file(dir, name))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tapTool(1);
        // The picture tool first shows a tip; the picker appears only after the tip's positive
        // button is pressed.
        AlertDialog tip = alert();
        assertEquals("我已了解", tip.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        pick(alert(), 0, 1);
        // Picked pictures are recorded under a fixed title rather than a file name.
        FileBean bean = opened(SwipImgActivity.class, "img", "图片文件滑动");
        List<String> paths = Arrays.asList(new Gson().fromJson(bean.getJson(), String[].class));
        // The paths are compared as sets, so the order in which the picker lists or returns the
        // files does not matter; the json keeps the pictures' own paths.
        assertEquals(new HashSet<>(Arrays.asList(new File(dir, "a.jpg").getPath(), new File(dir, "b.jpg").getPath())), new HashSet<>(paths));
        assertPages(bean, 2);
    }

    @Test
    public void txtTextIsRecordedAndRead() throws Exception {
        String text = "第一行：自动滑屏\n第二行：中文内容";
        Files.write(file(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tapTool(2);
        pick(alert(), 0);
        FileBean bean = opened(ReadingActivity.class, "txt", "notes.txt");
        // For text files the json field holds the text itself rather than paths; the non-ASCII
        // lines check that the UTF-8 bytes are read back unchanged.
        assertEquals(text, bean.getJson());
        ReadingActivity reader = show(ReadingActivity.class, bean);
        assertEquals("notes.txt", ((TextView) reader.findViewById(R.id.title_text)).getText().toString());
        assertEquals(text, ((TextView) reader.findViewById(R.id.content_text)).getText().toString());
    }

    @Test
    public void photoTextIsRecognisedAndRead() throws Exception {
        BufferedImage photo = new BufferedImage(800, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = photo.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 800, 200);
        g.setColor(Color.BLACK);
        // Bold 80-point black text on white, large enough to be recognised, saved into the camera
        // folder under DCIM.
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 80));
        g.drawString("HELLO 2026", 40, 130);
        g.dispose();
        ImageIO.write(photo, "jpg", file(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), "p.jpg"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The camera row shows no dialog; the record follows straight from the tap.
        tapTool(3);
        FileBean bean = opened(ReadingActivity.class, "txt", "拍照提取文字");
        // The check uses contains rather than equals, since recognition can put line breaks or
        // stray characters around the text; the json is passed as the message, so a failure shows
        // what was read.
        assertTrue(bean.getJson(), bean.getJson().contains("HELLO 2026"));
    }

    /** The user's answer to the permission the app asked for last, given as the system gives it. */
    private void answer(boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(mMain).getLastRequestedPermission();
        if (allow) {
            // The permission is granted before the callback, so any check the app makes while
            // handling the answer sees it held.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        int result = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // The results array always has one entry, whatever the request listed.
        mMain.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        idle();
    }

    @Test
    public void allowingTheAskedPermissionOpensThePicker() throws Exception {
        Files.write(file(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), "x".getBytes());
        tapTool(2);
        // Without the permission the tap requests it instead of opening a picker, and a toast
        // states the storage purpose.
        assertNull(alert());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("本地存储权限申请目的"));
        answer(true);
        pick(alert(), 0);
        opened(ReadingActivity.class, "txt", "notes.txt");
    }

    @Test
    public void refusedPermissionOrCancelledPickerRecordsNothing() throws Exception {
        Files.write(file(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), "x".getBytes());
        tapTool(2);
        answer(false);
        assertNull(alert());
        // Drops any activity start left from the first tap, so the final check sees only what
        // cancelling the picker caused.
        shadowOf(mMain).clearNextStartedActivities();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tapTool(2);
        // Cancelling the picker must neither start an activity nor write a record.
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(mMain).getNextStartedActivity());
        assertTrue(FileBeanSqlUtil.getInstance().searchAll().isEmpty());
    }
}
