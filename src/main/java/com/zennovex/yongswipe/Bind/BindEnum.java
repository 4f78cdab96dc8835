/*
 * Defines the floating-ball gestures that can each be bound to an action, with the display name,
 * icon resource and help content for each. BindFragment lists every constant in declaration order.
 * It uses the constant's name, returned by toString() because toString() is not overridden here,
 * as the key under which that gesture's bound action is stored.
 */
package com.zennovex.yongswipe.Bind;

import com.zennovex.yongswipe.R;

public enum BindEnum {
    // Float 悬浮球
    B_FLOAT_CLICK(BindTypeEnum.Float, "点击悬浮球", "", R.drawable.click01, false, false, 21, true, false, "",0),
    B_FLOAT_LEFT(BindTypeEnum.Float, "左滑悬浮球", "", R.drawable.direct_left, false, false, 21, true, false,"",0),
    B_FLOAT_RIGHT(BindTypeEnum.Float, "右滑悬浮球", "", R.drawable.direct_right, false, false, 21, true, false,"", 0),
    B_FLOAT_UP(BindTypeEnum.Float, "上滑悬浮球", "", R.drawable.direct_up, false, false, 21, true, false,"", 0),
    B_FLOAT_DOWN(BindTypeEnum.Float, "下滑悬浮球", "", R.drawable.direct_down, false, false, 21, true, false,"", 0);


    /**
     * The fields are not final and have public setters. An enum constant is a single shared
     * instance, so any change made through a setter is seen by every reader of that constant for
     * the rest of the process.
     */
    private BindTypeEnum bindTypeEnum;
    private String bindName;
    private String bindDetail;
    private int bindImg;
    private boolean isAs;
    private boolean isVip;
    /**
     * Kept and returned as given. Nothing in the shown code reads it.
     */
    private int AndroidOS;
    private boolean hasDetail;
    private boolean showHelp;
    private String helpText;
    /**
     * Drawable resource id for the help dialog. BindFragment.showHelp treats 0 as "no image" and
     * hides the image view.
     */
    private int helpImg;

    BindEnum(BindTypeEnum bindTypeEnum, String bindName, String bindDetail, int bindImg, boolean isAs, boolean isVip,  int androidOS, boolean hasDetail, boolean showHelp, String helpText, int helpImg) {
        this.bindTypeEnum = bindTypeEnum;
        this.bindName = bindName;
        this.bindDetail = bindDetail;
        this.bindImg = bindImg;
        this.isAs = isAs;
        this.isVip = isVip;
        // Written without this because the field name differs from the parameter only by the case
        // of its first letter.
        AndroidOS = androidOS;
        this.hasDetail = hasDetail;
        this.showHelp = showHelp;
        this.helpText = helpText;
        this.helpImg = helpImg;
    }

    public BindTypeEnum getBindTypeEnum() {
        return bindTypeEnum;
    }

    public void setBindTypeEnum(BindTypeEnum bindTypeEnum) {
        this.bindTypeEnum = bindTypeEnum;
    }

    public String getBindName() {
        return bindName;
    }

    public void setBindName(String bindName) {
        this.bindName = bindName;
    }

    public String getBindDetail() {
        return bindDetail;
    }

    public void setBindDetail(String bindDetail) {
        this.bindDetail = bindDetail;
    }

    public int getBindImg() {
        return bindImg;
    }

    public void setBindImg(int bindImg) {
        this.bindImg = bindImg;
    }

    public boolean isAs() {
        return isAs;
    }

    public void setAs(boolean as) {
        isAs = as;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getAndroidOS() {
        return AndroidOS;
    }

    public void setAndroidOS(int androidOS) {
        AndroidOS = androidOS;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public boolean isShowHelp() {
        return showHelp;
    }

    public void setShowHelp(boolean showHelp) {
        this.showHelp = showHelp;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public int getHelpImg() {
        return helpImg;
    }

    public void setHelpImg(int helpImg) {
        this.helpImg = helpImg;
    }
}
