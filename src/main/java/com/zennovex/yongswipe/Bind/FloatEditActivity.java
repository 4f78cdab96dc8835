package com.zennovex.yongswipe.Bind;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zennovex.yongswipe.Activity.BaseActivity;
import com.zennovex.yongswipe.App.MyApp;
import com.zennovex.yongswipe.AutoUtils.Enum.ActionEnum;
import com.zennovex.yongswipe.Bean.SQL.ActionBean;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.DataUtil;
import com.zennovex.yongswipe.Util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the action bound to one gesture. The "bindEnum" extra is the BindEnum name, the key
 * under which the chosen ActionBean's JSON is stored, the slot BindFragment reads.
 */
public class FloatEditActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private ListView mIdListview;
    private String mBindEnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_edit);
        initView();

        mBindEnum = getIntent().getStringExtra("bindEnum");
        mIdTitleBar.setTitle(getIntent().getStringExtra("title"));
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        final ActionEnum[] actionEnums = ActionEnum.values();
        List<String> names = new ArrayList<>();
        for (ActionEnum actionEnum : actionEnums) {
            names.add(actionEnum.getActionName());
        }
        mIdListview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mIdListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ActionEnum actionEnum = actionEnums[position];
                // An action with a detail acts on the screen centre; others have no point.
                int x = 0;
                int y = 0;
                if (actionEnum.isHasDetail()) {
                    x = MyApp.mWidth / 2;
                    y = MyApp.mHeight / 2;
                }
                ActionBean bean = new ActionBean(actionEnum.name(), actionEnum.getActionName(), false, x, y);
                DataUtil.setDirectData(FloatEditActivity.this, mBindEnum, new Gson().toJson(bean));
                ToastUtil.success("设置成功！");
                finish();
            }
        });
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdListview = (ListView) findViewById(R.id.id_listview);
    }
}
