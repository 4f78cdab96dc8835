/*
 * Builds the floating-ball settings screen: a switch that turns the floating ball on or off, and a
 * list with one row per BindEnum gesture showing the action bound to it. onCreateView inflates the
 * layout and registers with EventBus. onResume rereads the stored switch flag and rebuilds the
 * list, and onDestroyView unregisters. Each row reads the gesture's saved action JSON from
 * DataUtil, keyed by the enum constant name. A row lets the user clear that action, and tapping it
 * opens FloatEditActivity.
 */
package com.zennovex.yongswipe.Bind;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.zennovex.yongswipe.App.MyApp;
import com.zennovex.yongswipe.AutoUtils.AutoUtils;
import com.zennovex.yongswipe.AutoUtils.Enum.ActionEnum;
import com.zennovex.yongswipe.Bean.ClickNoticBean;
import com.zennovex.yongswipe.Bean.SQL.ActionBean;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.DataUtil;
import com.zennovex.yongswipe.Util.LayoutDialogUtil;
import com.zennovex.yongswipe.Util.ToastUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.View.MyListView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "BindFragment";

    /**
     * Set in onAttach. Used as the context only when no context was passed to the constructor.
     */
    Activity mActivity;
    private View mView;
    private Context mContext;
    private List<BindEnum> mBindList;

    private TitleBarView mIdTitleBar;
    private ImageView mIdBindBg;
    private TextView mIdBindName;
    private TextView mIdBindDetail;
    private SwitchCompat mIdFloatSwitch;
    private MyListView mIdFloatListview;
    private LinearLayout mIdFloatLayout;
    private Intent mIntent;
    private ScrollView mIdScrollview;

    public BindFragment() {
    }

    /**
     * A context given here takes priority over the attached activity in onCreateView.
     */
    public BindFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If a view from an earlier onCreateView exists, it is detached from its old parent and
        // dropped. A new view is always inflated below, so the old one is never reused.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            mView = null;
        }
        // Falls back to the attached activity only when mContext is still null, so a
        // constructor-supplied context is kept across view recreations.
        if (mContext == null) {
            mContext = getMyActivity();

        }
        mView = View.inflate(mContext, R.layout.fragment_bind, null);
        // onCreateView can run again for the same instance. EventBus throws if an already
        // registered subscriber registers again, so the check prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mIdTitleBar = mView.findViewById(R.id.id_title_bar);
        mIdBindBg = mView.findViewById(R.id.id_bind_bg);
        mIdBindName = mView.findViewById(R.id.id_bind_name);
        mIdBindDetail = mView.findViewById(R.id.id_bind_detail);
        mIdFloatSwitch = mView.findViewById(R.id.id_float_switch);
        mIdFloatLayout = mView.findViewById(R.id.id_float_layout);
        mIdFloatListview = mView.findViewById(R.id.id_float_listview);
        mIdScrollview = mView.findViewById(R.id.id_scrollview);


        mIdFloatSwitch.setOnClickListener(this);
        mIdFloatLayout.setOnClickListener(this);

        // Only the menu button does anything. It opens BindSettingActivity. Back and title clicks
        // are ignored.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View view) {
                mIntent = new Intent(mContext, BindSettingActivity.class);
                startActivity(mIntent);
            }

            @Override
            public void onBackClick(View view) {
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
        return mView;
    }

    /**
     * Delivered on the main thread, so touching the switch is allowed here. Only the switch is
     * resynced with the stored flag; the list's visibility is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickNoticBean bean) {
        mIdFloatSwitch.setChecked(DataUtil.getShowFloatButton(mContext));
    }

    @Override
    public void onResume() {
        super.onResume();
        mIdFloatSwitch.setChecked(DataUtil.getShowFloatButton(mContext));
        mIdFloatSwitch.setChecked(DataUtil.getShowFloatButton(mContext));

        // The list is rebuilt on every resume, so rows reflect actions saved or cleared in
        // FloatEditActivity.
        setListView();
    }

    /**
     * Creates a fresh list of all BindEnum constants in declaration order and a new adapter on
     * each call.
     */
    private void setListView() {
        mBindList = new ArrayList<>();
        for (BindEnum be : BindEnum.values()) {
            mBindList.add(be);
        }
        mIdFloatListview.setAdapter(new FloatAdapter(mBindList));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in onCreateView, so each created view has exactly one
        // unregister.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the surrounding row flips the state based on the switch's current value. The
            // switch, stored flag, ball and list visibility are kept in step. Turning on needs the
            // overlay permission, as the switch does.
            case R.id.id_float_layout:
                if (mIdFloatSwitch.isChecked()) {
                    mIdFloatSwitch.setChecked(false);
                    DataUtil.setShowFloatButton(mContext, false);
                    YYFloatButton.hide();
                    mIdFloatListview.setVisibility(View.GONE);
                } else if (YYPerUtils.hasOp()) {
                    mIdFloatSwitch.setChecked(true);
                    DataUtil.setShowFloatButton(mContext, true);
                    YYFloatButton.show(MyApp.getContext());
                    mIdFloatListview.setVisibility(View.VISIBLE);
                } else {
                    YYPerUtils.openOp();
                    ToastUtil.warning("请先打开悬浮球权限！'");
                }
                break;
            // By the time onClick runs, the switch has already toggled itself, so isChecked() is
            // the new state. Without overlay permission the switch is forced off whichever way it
            // was moving, and the permission screen is opened.
            case R.id.id_float_switch:
                if (!YYPerUtils.hasOp()) {
                    mIdFloatSwitch.setChecked(false);
                    YYPerUtils.openOp();
                    ToastUtil.warning("请先打开悬浮球权限！'");
                    return;
                }
                if (mIdFloatSwitch.isChecked()) {
                    DataUtil.setShowFloatButton(mContext, true);
                    YYFloatButton.show(MyApp.getContext());
                    mIdFloatListview.setVisibility(View.VISIBLE);
                } else {
                    DataUtil.setShowFloatButton(mContext, false);
                    YYFloatButton.hide();
                    mIdFloatListview.setVisibility(View.GONE);

                }
                break;
        }
    }

    /**
     * Rows are produced only by getView. getItem always returns null and getItemId always returns
     * 0, so nothing should read items or ids through the adapter.
     */
    private class FloatAdapter extends BaseAdapter {
        private List<BindEnum> mBindEnums;

        public FloatAdapter(List<BindEnum> mBindEnums) {
            this.mBindEnums = mBindEnums;
        }

        @Override
        public int getCount() {
            return mBindEnums.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The recycled view argument is ignored. Every call inflates a new row, so listeners
            // are always attached to fresh views.
            View v = View.inflate(mContext, R.layout.item_float_edit, null);
            LinearLayout idPressMain = (LinearLayout) v.findViewById(R.id.id_press_main);
            ImageView idImg = (ImageView) v.findViewById(R.id.id_img);
            TextView idName = (TextView) v.findViewById(R.id.id_name);
            TextView idActionName = (TextView) v.findViewById(R.id.id_action_name);
            TextView idActionDetail = (TextView) v.findViewById(R.id.id_action_detail);
            ImageView idActionClear = (ImageView) v.findViewById(R.id.id_action_clear);
            ImageView idHelp = (ImageView) v.findViewById(R.id.id_help);

            final BindEnum bindEnum = mBindEnums.get(i);
            idName.setText(bindEnum.getBindName());
            idHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showHelp(bindEnum.getBindName(),bindEnum.getHelpText(),bindEnum.getHelpImg());
                }
            });

            // A missing or empty value means the gesture has no action. Clearing writes "", which
            // lands in this branch.
            String mData = DataUtil.getDirectData(mContext, bindEnum.toString());

            if (TextUtils.isEmpty(mData)) {
                idActionName.setText(R.string.not_edit);
                idActionName.setTextColor(Color.RED);
                idActionDetail.setVisibility(View.GONE);
                idActionClear.setVisibility(View.GONE);
                // The help icon can appear only on unbound rows whose constant has showHelp set.
                if (bindEnum.isShowHelp()) {
                    idHelp.setVisibility(View.VISIBLE);
                }else {
                    idHelp.setVisibility(View.GONE);
                }
            } else {
                idHelp.setVisibility(View.GONE);
                idActionClear.setVisibility(View.VISIBLE);
                idActionClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing stores an empty string instead of removing the key.
                        // notifyDataSetChanged then redraws the list, so this row falls into the
                        // unbound branch.
                        DataUtil.setDirectData(mContext, bindEnum.toString(), "");
                        notifyDataSetChanged();
                        ToastUtil.success("删除成功！");
                    }
                });

                ArrayGson mGson = new ArrayGson();
                // The stored value is ActionBean JSON. Its actionType must be the exact name of an
                // ActionEnum constant, or valueOf below throws IllegalArgumentException.
                ActionBean bean = mGson.fromJson(mData, ActionBean.class);

                idActionName.setText(bean.getActionName());
                idActionName.setTextColor(getResources().getColor(R.color.colorAccent));
                ActionEnum actionEnum = ActionEnum.valueOf(bean.getActionType());

                // A detail line, built by AutoUtils.getRemark, appears only for action types whose
                // ActionEnum says they have details.
                if (actionEnum.isHasDetail()) {
                    idActionDetail.setVisibility(View.VISIBLE);
                    idActionDetail.setText(AutoUtils.getRemark(bean));
                } else {
                    idActionDetail.setVisibility(View.GONE);

                }
            }
            Glide.with(mContext).load(bindEnum.getBindImg()).into(idImg);
            // Tapping a row passes the display name as "title" and the constant name as
            // "bindEnum". This is the same string used here as the storage key.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIntent = new Intent(mContext, FloatEditActivity.class);
                    mIntent.putExtra("title", bindEnum.getBindName());
                    mIntent.putExtra("bindEnum", bindEnum.toString());
                    startActivity(mIntent);
                }
            });


            return v;
        }
    }

    /**
     * Fills a bottom dialog with a title, text and an optional image. The third argument is true
     * only when mContext is the application instance. An imgSrc of 0 hides the image view. The
     * bt_knnow button dismisses the dialog.
     */
    private void showHelp(String title,String detail,int imgSrc) {
        final Dialog dialog = LayoutDialogUtil.createBottomDialog(mContext, R.layout.dialog_buttom_bind_help, mContext instanceof MyApp);
        TextView idKnow = dialog.findViewById(R.id.bt_knnow);
        ImageView idImg = dialog.findViewById(R.id.id_img);
        TextView idHelpText = dialog.findViewById(R.id.id_help_text);
        TextView idHelpTitle = dialog.findViewById(R.id.id_help_title);
        idHelpTitle.setText(title);
        idHelpText.setText(detail);
        if (imgSrc != 0) {
            idImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imgSrc).into(idImg);
        } else {
            idImg.setVisibility(View.GONE);
        }

        idKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
