package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

import java.util.List;

// Stand-in for the maker's view SDK: the signature check (always refused: the maker's key is not
// in this build), an installed-app chooser, a bottom list menu and an anchored popup menu.
public class YYSDK {

    private static YYSDK mInstance;
    private Context mContext;

    public static YYSDK getInstance() {
        if (mInstance == null) {
            mInstance = new YYSDK();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The context given to init (for the SDK's toasts).
     */
    public Context getContext() {
        return mContext;
    }

    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    /**
     * Lists the installed launcher apps; the chosen one is reported, cancel reports false.
     */
    public void choseAPP(final Activity activity, String title, final OnAppChoseListener listener) {
        final PackageManager pm = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);

        ArrayAdapter<ResolveInfo> adapter = new ArrayAdapter<ResolveInfo>(activity,
                android.R.layout.simple_list_item_1, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                ResolveInfo info = apps.get(position);
                textView.setText(info.loadLabel(pm));
                int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
                Drawable icon = info.loadIcon(pm);
                icon.setBounds(0, 0, size, size);
                textView.setCompoundDrawables(icon, null, null, null);
                textView.setCompoundDrawablePadding(size / 3);
                return textView;
            }
        };

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true, new AppBean(apps.get(which).loadIcon(pm)));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false, null);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.result(false, null);
                    }
                })
                .show();
    }

    /**
     * A list dialog at the bottom of the screen.
     */
    public void showBottomListMenu(Activity activity, String title, final String[] items,
                                   final OnSelectListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSelect(which, items[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * A popup list under the anchor; icons (when given) sit left of each row's text.
     */
    public void showPopup(Context context, final String[] items, final int[] icons, View anchor,
                          final OnSelectListener listener) {
        final ListPopupWindow popup = new ListPopupWindow(context);
        popup.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                if (icons != null) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
                }
                return textView;
            }
        });
        popup.setAnchorView(anchor);
        popup.setContentWidth((int) (180 * context.getResources().getDisplayMetrics().density));
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                listener.onSelect(position, items[position]);
            }
        });
        popup.show();
    }

    public interface OnAppChoseListener {
        void result(boolean status, AppBean appBean);
    }
}
