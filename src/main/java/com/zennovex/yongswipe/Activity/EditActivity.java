/*
 * Lets the user edit the JSON text of one stored FileBean and save it back. The record id arrives
 * as the "fileID" extra, the bean is loaded through FileBeanSqlUtil, and its json fills the
 * EditText. The title bar's menu action writes the text back and closes the screen, while the back
 * action closes it without saving.
 */
package com.zennovex.yongswipe.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zennovex.yongswipe.Bean.SQL.FileBean;
import com.zennovex.yongswipe.Bean.SQL.FileBeanSqlUtil;
import com.zennovex.yongswipe.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class EditActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private EditText mIdEditContent;

    private String mFileID;
    private FileBean mFileBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        initView();

        mFileID = getIntent().getStringExtra("fileID");
        mFileBean = FileBeanSqlUtil.getInstance().searchByID(mFileID);

        mIdEditContent.setText(mFileBean.getJson());

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // The edited text replaces the bean's json in memory before add hands the same
                // bean to FileBeanSqlUtil; leaving by back discards the edits.
                mFileBean.setJson(mIdEditContent.getText().toString());
                FileBeanSqlUtil.getInstance().add(mFileBean);
                ToastUtil.success("保存成功");
                finish();
            }
        });
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdEditContent = (EditText) findViewById(R.id.id_edit_content);
    }

}
