/*
 * Builds and shows the app's dialogs from layout resources: a centred dialog, a full-width bottom
 * sheet, a confirm box, a bottom menu and a text-input box. The static builders are called
 * directly, while bottomMenuDialog and edit are instance methods reached through the shared
 * instance that getInstance creates on first use. The confirm, menu and input dialogs dismiss
 * themselves before calling the caller's listener, so a callback can safely open another dialog.
 * Without an Activity, the window is given an overlay type chosen by Android version.
 */
package com.zennovex.yongswipe.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennovex.yongswipe.R;

import java.util.List;

/**
 * Dialogs built from a layout. Every create method also shows the dialog.
 */
public class LayoutDialogUtil {
    /**
     * Holds no state; it exists only so the instance methods can be called.
     */
    private static LayoutDialogUtil instance;

    public static LayoutDialogUtil getInstance() {
        if (instance == null) {
            instance = new LayoutDialogUtil();
        }
        return instance;
    }

    //居中弹窗
    public static Dialog createDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * A dialog at the bottom of the screen, full width. isSystem: an overlay window (for a
     * context that is not an Activity; needs the overlay permission).
     */
    public static Dialog createBottomDialog(Context context, int layout, boolean isSystem) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // Gravity and a MATCH_PARENT width are set after setContentView and before show, so the
        // sheet spans the screen width at the bottom and its height follows the layout.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A dialog on a context without a window token cannot be shown as a normal window; the
        // overlay type lets it show, provided the overlay permission has been granted.
        if (isSystem) {
            window.setType(overlayType());
        }
        dialog.show();
        return dialog;
    }

    /**
     * A confirm dialog. cancelable: back or an outside tap closes it; showCancel/showSure: which
     * buttons show. A context that is not an Activity (the application) gets an overlay window.
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg,
                                      boolean showCancel, boolean showSure, String cancelText, String sureText,
                                      final OnResultClickListener onResultClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sure);
        // When false, back and outside taps do nothing, so the listener hears only from the
        // visible buttons; with both buttons hidden, the user has no way to close the dialog.
        dialog.setCancelable(cancelable);
        // A non-Activity context has no window token, so the dialog needs the overlay window type
        // to show.
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(overlayType());
        }
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_sure);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        tvCancel.setText(cancelText);
        tvSure.setText(sureText);
        // GONE removes a hidden button from the layout instead of leaving an empty gap where it
        // was.
        tvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        tvSure.setVisibility(showSure ? View.VISIBLE : View.GONE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the listener sees a closed dialog and may open another
                // one; cancel reports false and sure reports true.
                dialog.dismiss();
                onResultClickListener.result(false);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onResultClickListener.result(true);
            }
        });
        dialog.show();
    }

    /**
     * A bottom menu, one icon+text row per item; a tap dismisses it and reports the row's index.
     * isSystem as in createBottomDialog.
     */
    public void bottomMenuDialog(Activity activity, List<MenuBean> list,
                                 final OnMenuClickListener onMenuClickListener, boolean isSystem) {
        // createBottomDialog has already shown the dialog, so the rows are added to a menu that is
        // already on screen.
        final Dialog dialog = createBottomDialog(activity, R.layout.dialog_buttom_menu, isSystem);
        LinearLayout menuLayout = (LinearLayout) dialog.findViewById(R.id.id_menu_layout);
        for (int i = 0; i < list.size(); i++) {
            // Copied into a final local so each row's listener keeps its own index; e.g. the third
            // row reports 2.
            final int which = i;
            MenuBean menuBean = list.get(i);
            // Inflated without a parent, so any layout params set on the row's root are dropped
            // and addView gives the row default params instead.
            View item = View.inflate(activity, R.layout.item_buttom_menu, null);
            ImageView icon = (ImageView) item.findViewById(R.id.id_menu_icon);
            TextView text = (TextView) item.findViewById(R.id.tv_menu_text);
            icon.setImageResource(menuBean.getIcon());
            text.setText(menuBean.getText());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    onMenuClickListener.click(which);
                }
            });
            menuLayout.addView(item);
        }
    }

    /**
     * An input dialog: an EditText of that inputType with the hint and value; OK passes the text
     * to editMethod, cancel just closes.
     */
    public void edit(Context context, int inputType, String title, String hint, String value,
                     final EditMethod editMethod) {
        final Dialog dialog = createDialog(context, R.layout.dialog_edit);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        final EditText editText = (EditText) dialog.findViewById(R.id.id_edit);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_sure);
        tvTitle.setText(title);
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(value);
        // Moves the cursor to the end of the preset value, so typing adds to it instead of landing
        // at the start.
        editText.setSelection(editText.getText().length());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The EditText keeps its text after dismiss, so the value is read correctly even
                // though the dialog closes first.
                dialog.dismiss();
                editMethod.edit(editText.getText().toString());
            }
        });
    }

    //悬浮窗类型（Android 8.0起为TYPE_APPLICATION_OVERLAY）
    private static int overlayType() {
        // Releases before Android 8.0 use TYPE_PHONE instead; both types need the
        // draw-over-other-apps permission at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * Receives true from the sure button and false from cancel.
     */
    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    /**
     * Receives the zero-based index of the tapped row, in list order.
     */
    public interface OnMenuClickListener {
        void click(int which);
    }

    /**
     * Receives the typed text on OK; it is not called on cancel.
     */
    public interface EditMethod {
        void edit(String value);
    }

    /**
     * One row of bottomMenuDialog.
     */
    public static class MenuBean {
        /**
         * Drawable resource id shown as the row's icon.
         */
        private int icon;
        private String text;

        public MenuBean(int icon, String text, Object tag) {
            this.icon = icon;
            this.text = text;
        }

        public int getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }
}
