/*
 * Shows every stored file record as a list and lets the user reopen, edit or delete entries.
 * onCreateView inflates the layout and wires the title-bar menu. onResume, clearing all records
 * and deleting the last row each call showListView, which reloads all records from
 * FileBeanSqlUtil, switches between the empty placeholder and the list, and installs a fresh
 * FileAdapter. Row buttons route by the record's file type: text records go to ReadingActivity (or
 * EditActivity from the row menu), and any other type goes to SwipImgActivity, always passing the
 * record's ID under the "fileID" extra.
 */
package com.zennovex.yongswipe.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennovex.yongswipe.Activity.EditActivity;
import com.zennovex.yongswipe.Activity.ReadingActivity;
import com.zennovex.yongswipe.Activity.SwipImgActivity;
import com.zennovex.yongswipe.Bean.SQL.FileBean;
import com.zennovex.yongswipe.Bean.SQL.FileBeanSqlUtil;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.LayoutDialogUtil;
import com.zennovex.yongswipe.Util.ToastUtil;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

public class HistoryFragment extends Fragment {


    private static final String TAG = "HistoryFragment";
    /**
     * Outlives a single view creation; onCreateView detaches and drops any earlier instance before
     * inflating a new one.
     */
    private View mView;
    /**
     * Set only by the one-argument constructor; when the framework recreates the fragment through
     * the no-argument constructor, onCreateView substitutes the attached activity. It is used for
     * inflation, popups, dialogs and intents.
     */
    private Context mContext;
    private TitleBarView mIdTitleBar;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;
    /**
     * Shared by every click handler and overwritten just before each startActivity, so it only
     * ever holds the most recent launch intent.
     */
    private Intent mIntent;
    Activity mActivity;

    /**
     * Leaves mContext null, so onCreateView must fall back to the activity stored by onAttach.
     */
    public HistoryFragment() {
        // 必须要有啊！
    }

    public HistoryFragment(Context context) {
        mContext = context;
    }

    /**
     * onAttach runs before onCreateView, so mActivity is already set when onCreateView needs a
     * context fallback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If an earlier view is still inside a parent, it is removed first so the old tree does
        // not stay in the container; a new view is then always inflated.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            mView = null;
        }
        if (mContext == null) {
            mContext = getMyActivity();
        }
        // Inflated with a null parent, so the root element's XML layout params are not resolved
        // against the container.
        mView = View.inflate(mContext, R.layout.fragment_history, null);
        mIdTitleBar = (TitleBarView) mView.findViewById(R.id.id_title_bar);
        mIdEmpty = (LinearLayout) mView.findViewById(R.id.id_empty);
        mIdListview = (ListView) mView.findViewById(R.id.id_listview);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View anchorView) {
                String[] names = new String[]{"清空历史"};
                // The popup has a single entry, so the selected position is never checked; any
                // selection opens the confirmation dialog.
                YYSDK.getInstance().showPopup(mContext, names, null, anchorView, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "您是否要清空历史记录么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                // Only a confirmed dialog wipes every record; showListView then
                                // finds zero rows and shows the empty placeholder.
                                if (isSure) {
                                    FileBeanSqlUtil.getInstance().delAll();
                                    showListView();
                                }

                            }
                        });

                    }
                });

            }

            // Back and title clicks do nothing on this screen.
            @Override
            public void onBackClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up records that other screens added, edited or deleted
        // while this one was hidden.
        showListView();
    }

    private void showListView() {
        List<FileBean> list = FileBeanSqlUtil.getInstance().searchAll();
        // size() is called directly, so searchAll must return a list, not null. Zero rows shows
        // the placeholder and hides the list; otherwise the reverse. The adapter is replaced in
        // both cases so stale rows disappear.
        if (list.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setVisibility(View.VISIBLE);
        }
        FileAdapter fileAdapter = new FileAdapter(list);
        mIdListview.setAdapter(fileAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Keeps the exact list object it is given, so removals from mList change the list fetched in
     * showListView. Row data is read straight from mList; getItem and getItemId are not used for
     * it.
     */
    private class FileAdapter extends BaseAdapter {
        private List<FileBean> mList;

        public FileAdapter(List<FileBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each row's
            // listeners are bound to the record at the current position.
            View view = View.inflate(mContext, R.layout.item_file, null);
            ImageView idIcon = (ImageView) view.findViewById(R.id.id_icon);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView btStart = (TextView) view.findViewById(R.id.bt_start);
            ImageView btMore = (ImageView) view.findViewById(R.id.bt_more);

            FileBean fileBean = mList.get(position);
            String filetype = fileBean.getFiletype();

            // A switch on a String throws NullPointerException when filetype is null. "pdf" and
            // "txt" get their own icons; any other value, such as the "img" records created on the
            // home screen, gets the image icon.
            switch (filetype) {
                case "pdf":
                    idIcon.setImageResource(R.drawable.input_pdf);
                    break;
                case "txt":
                    idIcon.setImageResource(R.drawable.input_txt);
                    break;
                default:
                    idIcon.setImageResource(R.drawable.input_png);
                    break;
            }
            tvName.setText(fileBean.getFileName());
            btStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only "txt" opens the reader. "pdf", "img" and any other type open the image
                    // swiper, because those records store a list of image paths rather than text.
                    switch (fileBean.getFiletype()) {
                        case "txt":
                            mIntent = new Intent(mContext, ReadingActivity.class);
                            mIntent.putExtra("fileID", fileBean.getFileID());
                            startActivity(mIntent);
                            break;
                        default:
                            mIntent = new Intent(mContext, SwipImgActivity.class);
                            mIntent.putExtra("fileID", fileBean.getFileID());
                            startActivity(mIntent);
                            break;
                    }

                }
            });

            btMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View anchorView) {

                    // The entries are indexes 0 (edit) and 1 (delete), matching the cases in
                    // onSelect below.
                    String[] names = new String[]{"进入编辑", "删除该项"};

                    YYSDK.getInstance().showPopup(mContext, names, null, anchorView, new OnSelectListener() {
                        @Override
                        public void onSelect(int which, String text) {
                            switch (which) {
                                case 0:
                                    // Editing is limited to text records; any other type only
                                    // shows a warning toast and does not navigate.
                                    if (!fileBean.getFiletype().equals("txt")) {
                                        ToastUtil.warning("仅TXT类似支持编辑");
                                        return;
                                    }
                                    mIntent = new Intent(mContext, EditActivity.class);
                                    mIntent.putExtra("fileID", fileBean.getFileID());
                                    startActivity(mIntent);

                                    return;
                                case 1:
                                    LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "您是否要删除该记录么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean isSure) {
                                            if (isSure) {
                                                // The database row is deleted first, then the entry
                                                // is removed from mList at the position captured
                                                // when this row was built. While rows remain,
                                                // notifyDataSetChanged redraws from mList. When the
                                                // last row goes, showListView reloads from the
                                                // database to show the empty placeholder.
                                                FileBeanSqlUtil.getInstance().delByID(fileBean.getFileID());
                                                mList.remove(position);
                                                if (mList.size() > 0) {
                                                    notifyDataSetChanged();
                                                } else {
                                                    showListView();
                                                }
                                            }

                                        }
                                    });

                                    return;
                            }

                        }
                    });
                }
            });
            return view;
        }

    }
}
