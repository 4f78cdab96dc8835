package com.zennovex.yongswipe.AutoUtils.Enum;

/**
 * The actions the aim window and FloatEditActivity offer. The constant name is what ActionBean
 * stores as actionType; hasDetail means the action acts on a point.
 */
public enum ActionEnum {
    CLICK("点击", true),
    BACK("返回", false);

    private String actionName;
    private boolean hasDetail;

    ActionEnum(String actionName, boolean hasDetail) {
        this.actionName = actionName;
        this.hasDetail = hasDetail;
    }

    public String getActionName() {
        return actionName;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }
}
