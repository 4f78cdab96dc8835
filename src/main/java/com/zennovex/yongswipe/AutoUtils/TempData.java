package com.zennovex.yongswipe.AutoUtils;

import com.zennovex.yongswipe.Bean.SQL.ActionBean;
import com.zennovex.yongswipe.Util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The automation being edited, shared by AddActivity and the floating aim window.
 */
public class TempData {
    public static String mAutoID = TimeUtils.createID();
    public static String mAutoName = "";
    //图标的Base64，""表示没有图标
    public static String mAutoIconString = "";
    //重复次数，-1表示无限
    public static int mRepeat = 1;
    public static List<ActionBean> mActionList = new ArrayList<>();
    public static String mExecuteBean = "";
}
