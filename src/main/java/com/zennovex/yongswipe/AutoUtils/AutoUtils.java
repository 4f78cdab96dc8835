package com.zennovex.yongswipe.AutoUtils;

import com.zennovex.yongswipe.AutoUtils.Enum.ActionEnum;
import com.zennovex.yongswipe.Bean.SQL.ActionBean;

public class AutoUtils {

    /**
     * 动作的详情文字：有详情的动作显示它的坐标，其它为空
     */
    public static String getRemark(ActionBean bean) {
        if (ActionEnum.valueOf(bean.getActionType()).isHasDetail()) {
            return "X:" + bean.getX() + ",Y:" + bean.getY();
        }
        return "";
    }
}
