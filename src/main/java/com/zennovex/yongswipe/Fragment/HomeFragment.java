/*
 * Builds the home screen's menu of tools, where each tool runs an import flow that ends in a
 * stored history record and a viewer screen. initToolList fills a fixed list of four ToolBean
 * entries. handleToolClick dispatches on each entry's position value, 0 to 3: PDF pick,
 * multi-image pick, TXT pick and camera OCR. Every flow first requests a permission through
 * YYPerUtils, then chains picker, converter and callbacks, and goes on only when each stage
 * reports success. Image results are stored as a JSON array of paths with type "pdf" or "img" and
 * open SwipImgActivity; text results are stored as "txt" and open ReadingActivity, passing the new
 * ID as "fileID".
 */
package com.zennovex.yongswipe.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zennovex.yongswipe.Activity.MainActivity;
import com.zennovex.yongswipe.Activity.ReadingActivity;
import com.zennovex.yongswipe.Activity.SwipImgActivity;
import com.zennovex.yongswipe.Bean.SQL.FileBean;
import com.zennovex.yongswipe.Bean.SQL.FileBeanSqlUtil;
import com.zennovex.yongswipe.Bean.ToolBean;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.BackgroundExecutor;
import com.zennovex.yongswipe.Util.FileUtils;
import com.zennovex.yongswipe.Util.ImgUtil;
import com.zennovex.yongswipe.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yymlocrlibrary.SDK.OCRSDK;
import com.youyi.yymlocrlibrary.SDK.OnOcrListener;
import com.youyi.yypdflibrary.YYPdfSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yypermissionlibrary.SDK.YYTip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {


    private static final String TAG = "HomeFragment";
    /**
     * Used for pickers, dialogs, inflation and intents. handlePdfSelection casts it to
     * MainActivity to reach the UI thread, so PDF import needs that activity as the context.
     */
    private Context mContext;
    private Activity mActivity;
    private TextView mTitleText;
    private ListView mIdListview;
    private ImageView mListIcon;
    private ImageView mMenuIcon;
    /**
     * Replaced with a fresh list on every initToolList call.
     */
    private List<ToolBean> mToolList;
    /**
     * Overwritten just before each startActivity; it holds only the latest launch intent.
     */
    private Intent mIntent;

    /**
     * Used when the framework recreates the fragment. mContext stays null until onCreateView falls
     * back to the attached activity.
     */
    public HomeFragment() {
        // 必须要有啊！
    }

    /**
     * Stores the context directly; the framework's no-argument path instead relies on the onAttach
     * fallback.
     */
    public HomeFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored so that getMyActivity can supply the context when mContext was never set.
        mActivity = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Rebuilds the tool list each time the fragment becomes visible to the user, once its view
        // exists.
        super.setUserVisibleHint(isVisibleToUser);
        // 这里如果在显示的时候重新刷新更新
        if (isVisibleToUser && mIdListview != null) {
            initToolList();
        }
    }

    public Activity getMyActivity() {
        return mActivity;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getMyActivity();
        }
        // Inflated with a null parent, so the root's XML layout params are not applied against the
        // container.
        View view = inflater.inflate(R.layout.fragment_home_new, null);
        initView(view);
        // Must follow initView, because initToolList sets the adapter on mIdListview, which
        // initView looks up.
        initToolList();
        return view;
    }



    private void initView(View view){
        mListIcon = (ImageView) view.findViewById(R.id.list_icon);
        mTitleText = (TextView) view.findViewById(R.id.title_text);
        mMenuIcon = (ImageView) view.findViewById(R.id.menu_icon);
        mIdListview = (ListView) view.findViewById(R.id.id_listview);
    }
    /**
     * Rebuilds all four entries and a new adapter on every call. The first ToolBean argument is
     * the value handleToolClick switches on; it is stored separately from the list index, although
     * here the two match.
     */
    private void initToolList(){
        mToolList = new ArrayList<>();
        mToolList.add(new ToolBean(0, R.drawable.input_pdf, "PDF文件自动滑屏", ""));
        mToolList.add(new ToolBean(1, R.drawable.input_png, "图片文件自动滑屏", ""));
        mToolList.add(new ToolBean(2, R.drawable.input_txt, "TXT文件自动滑屏", ""));
        mToolList.add(new ToolBean(3, R.drawable.input_ocr, "拍照取字自动滑屏", ""));

        MyAdapter adapter = new MyAdapter(mToolList);
        mIdListview.setAdapter(adapter);
    }
    /**
     * A position outside 0 to 3 falls through the switch and does nothing.
     */
    private void handleToolClick(ToolBean toolBean) {
        switch (toolBean.getPosition()) {
            case 0:
                handlePdfSelection();
                break;
            case 1:
                handleImageSelection();
                break;
            case 2:
                handleTxtSelection();
                break;
            case 3:
                handleOcrSelection();
                break;
        }
    }

    private void handlePdfSelection() {
        YYPerUtils.sdThree(mContext, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    // Requests a single "pdf" file. When isSure is true, listPath.get(0) here and
                    // later assumes at least one path was returned.
                    YYPickSDK.getInstance(mContext).choseFile("pdf", 1, false, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean isSure, String error, List<String> listPath) {
                            if (isSure) {

                                // The converted bitmaps arrive in listBitmap. Only a successful
                                // conversion goes on to saving, so a failure leaves no record and
                                // opens no screen.
                                YYPdfSDK.getInstance().pdfToPng(listPath.get(0), new YYPdfSDK.OnBitMapListener() {
                                    @Override
                                    public void result(boolean isSure, List<Bitmap> listBitmap) {
                                        if (isSure) {
                                            // 页面图片在后台保存，完成后回到主线程记录历史
                                            BackgroundExecutor.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Paths are added in bitmap order, so the stored
                                                    // list keeps the converter's order; each image file
                                                    // gets a fresh name from TimeUtils.createID.
                                                    List<String> list = new ArrayList<>();
                                                    for (Bitmap bitmap : listBitmap) {
                                                        list.add(ImgUtil.saveBitmapToAPPFileJPG(bitmap, TimeUtils.createID()));
                                                    }
                                                    ((MainActivity) mContext).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            String name = new File(listPath.get(0)).getName();
                                                            addToHistory("pdf", name, list);
                                                        }
                                                    });
                                                }
                                            });

                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * A tip dialog comes first; only after the user acknowledges it are the storage permission and
     * then the picture picker requested.
     */
    private void handleImageSelection() {
        String msgContext = "温馨提示\n支持选择多张图片，然后开启自动滑屏浏览";
        YYTip.getInstance().showMsgTip(mContext, msgContext, "我已了解", true, new YYPerUtils.OnClickResult() {
            @Override
            public void result(boolean isSure) {
                if (isSure) {
                    YYPerUtils.sdMIThree(mContext, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String msg) {
                            if (isSuccess) {
                                YYChoseSDK.getInstance(mContext).chosePic(false, 20, new YYChoseSDK.OnSelectListener() {
                                    @Override
                                    public void onResult(ArrayList<Photo> selectPath, boolean isOriginal) {
                                        // Paths keep the picker's selection order. An empty
                                        // selection would still store an empty JSON array and open
                                        // the swiper.
                                        List<String> list = new ArrayList<>();
                                        for (Photo photo : selectPath) {
                                            list.add(photo.path);
                                        }
                                        // Every image record gets the same fixed display name; the
                                        // records are told apart by their generated IDs.
                                        addToHistory("img", "图片文件滑动", list);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });


    }

    /**
     * One generated ID fills both ID positions of the FileBean constructor and is also passed as
     * "fileID". For example, the list ["a.jpg","b.jpg"] is stored by Gson as the string
     * ["a.jpg","b.jpg"], together with the current time. The PDF and image flows both end here;
     * the text flows build their records inline.
     */
    private void addToHistory(String fileType, String fileName, List<String> list) {
        String id = TimeUtils.createID();
        String content = new Gson().toJson(list);
        FileBeanSqlUtil.getInstance().add(new FileBean(null, id, id, fileName, fileType, content, "", TimeUtils.getCurrentTime()));
        mIntent = new Intent(mContext, SwipImgActivity.class);
        mIntent.putExtra("fileID", id);
        startActivity(mIntent);
    }

    private void handleTxtSelection() {

        YYPerUtils.sdThree(mContext, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {

                    YYPickSDK.getInstance(mContext).choseFile("txt", 1, false, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean isSure, String error, List<String> listPath) {
                            if (isSure) {
                                // Only the first picked path is used, because the picker was asked
                                // for one file.
                                File file = new File(listPath.get(0));
                                // The whole file text is stored as the record's content, so the
                                // reader and editor work from the database copy, not the file.
                                String content = FileUtils.readFileToString(file);
                                String id = TimeUtils.createID();
                                FileBeanSqlUtil.getInstance().add(new FileBean(null, id, id, file.getName(), "txt", content, "", TimeUtils.getCurrentTime()));
                                mIntent = new Intent(mContext, ReadingActivity.class);
                                mIntent.putExtra("fileID", id);
                                startActivity(mIntent);
                            }
                        }
                    });
                }
            }
        });
    }

    private void handleOcrSelection() {
        YYPerUtils.cameraThree(mContext, "相机权限申请目的：\n用于拍照获取图片、提取图片文字、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    YYChoseSDK.getInstance(mContext).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> selectPath, boolean isOriginal) {
                            // Only the first captured photo is decoded, at full size, and passed
                            // to OCR.
                            OCRSDK.getInstance().ocrByText(BitmapFactory.decodeFile(selectPath.get(0).path), new OnOcrListener() {
                                @Override
                                public void result(boolean isSure, String content) {
                                    // A failed recognition stores nothing. On success the text is
                                    // saved as type "txt" under a fixed name, so the history list
                                    // later reopens it in ReadingActivity.
                                    if (isSure) {

                                        String id = TimeUtils.createID();
                                        FileBeanSqlUtil.getInstance().add(new FileBean(null, id, id, "拍照提取文字", "txt", content, "", TimeUtils.getCurrentTime()));
                                        mIntent = new Intent(mContext, ReadingActivity.class);
                                        mIntent.putExtra("fileID", id);
                                        startActivity(mIntent);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Nothing refreshes here; the tool list is built in onCreateView and rebuilt in
     * setUserVisibleHint.
     */
    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Row data is read straight from mList; getItem and getItemId are not used for it.
     */
    private class MyAdapter extends BaseAdapter {
        private List<ToolBean> mList;

        public MyAdapter(List<ToolBean> list) {
            super();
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
            // Each call inflates a new row and ignores convertView. The click listener covers the
            // whole row and captures this row's ToolBean for handleToolClick.
            View view = View.inflate(mContext, R.layout.item_tool, null);
            ImageView toolIcon = (ImageView) view.findViewById(R.id.tool_icon);
            TextView toolName = (TextView) view.findViewById(R.id.tool_name);
            ToolBean toolBean = mList.get(position);
            toolIcon.setImageResource(toolBean.getIcon());
            toolName.setText(toolBean.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleToolClick(toolBean);
                }
            });
            return view;
        }
    }
}
