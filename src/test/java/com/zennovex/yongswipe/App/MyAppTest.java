/*
 * Tests the app's reset handling: posting ResetBean on the EventBus shows a dialog in an overlay
 * window, its cancel button closes it, and its confirm button asks to exit. exitStatus, which
 * MainActivityTest also uses, catches System.exit with a temporary SecurityManager so that the
 * exit request can be checked without ending the test JVM.
 */
package com.zennovex.yongswipe.App;

import android.app.Dialog;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennovex.yongswipe.AppTestBase;
import com.zennovex.yongswipe.Bean.ResetBean;
import com.zennovex.yongswipe.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MyAppTest extends AppTestBase {

    /** Runs the action with System.exit refused; the status it asked for, or null. */
    public static Integer exitStatus(Runnable action) {
        // A one-element array lets the anonymous manager record the status.
        final Integer[] status = {null};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission lets the test and the restore below work normally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing refuses the exit, so the JVM keeps running after the code is recorded.
                throw new SecurityException();
            }
        });
        try {
            action.run();
        } finally {
            // The previous manager is put back even if action throws.
            System.setSecurityManager(previous);
        }
        // Null means the action never asked to exit.
        return status[0];
    }

    @Test
    public void resetShowsOverlayDialogCancelClosesConfirmExits() {
        EventBus.getDefault().post(new ResetBean());
        Dialog reset = dialog();
        assertEquals("您的ID已经重置完成，请手动重启APP，谢谢～",
                ((TextView) reset.findViewById(R.id.tv_msg)).getText().toString());
        // The overlay window type lets the dialog show outside the app's own activities.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, reset.getWindow().getAttributes().type);
        click(reset, R.id.tv_cancel);
        assertFalse(reset.isShowing());

        EventBus.getDefault().post(new ResetBean());
        final Dialog again = dialog();
        assertEquals(Integer.valueOf(0), exitStatus(new Runnable() {
            @Override
            public void run() {
                click(again, R.id.tv_sure);
            }
        }));
        assertFalse(again.isShowing());
    }
}
