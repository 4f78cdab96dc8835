package com.zennovex.yongswipe.Bean.SQL;

import java.util.List;

/**
 * One saved automation, a row of AutoBeanSqlUtil's table. The remark and flag fields are the
 * constructor arguments AddActivity fills with fixed values; they are only stored.
 */
public class AutoBean {
    private Long id;
    private String autoID;
    private String remark1;
    private String autoName;
    private String autoIcon;
    private String remark2;
    private String remark3;
    private String remark4;
    private int repeat;
    private boolean isAs;
    private boolean flag1;
    private boolean flag2;
    private String time;
    private String imei;
    private String remark5;
    private int sortNum;
    private String executeBean;
    private String remark6;
    private List<ActionBean> actionList;
    private boolean flag3;
    private String remark7;

    public AutoBean(Long id, String autoID, String remark1, String autoName, String autoIcon, String remark2,
                    String remark3, String remark4, int repeat, boolean isAs, boolean flag1, boolean flag2,
                    String time, String imei, String remark5, int sortNum, String executeBean, String remark6,
                    List<ActionBean> actionList, boolean flag3, String remark7) {
        this.id = id;
        this.autoID = autoID;
        this.remark1 = remark1;
        this.autoName = autoName;
        this.autoIcon = autoIcon;
        this.remark2 = remark2;
        this.remark3 = remark3;
        this.remark4 = remark4;
        this.repeat = repeat;
        this.isAs = isAs;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.time = time;
        this.imei = imei;
        this.remark5 = remark5;
        this.sortNum = sortNum;
        this.executeBean = executeBean;
        this.remark6 = remark6;
        this.actionList = actionList;
        this.flag3 = flag3;
        this.remark7 = remark7;
    }

    public Long getId() {
        return id;
    }

    public String getAutoID() {
        return autoID;
    }

    public String getRemark1() {
        return remark1;
    }

    public String getAutoName() {
        return autoName;
    }

    public String getAutoIcon() {
        return autoIcon;
    }

    public String getRemark2() {
        return remark2;
    }

    public String getRemark3() {
        return remark3;
    }

    public String getRemark4() {
        return remark4;
    }

    /**
     * -1 means unlimited.
     */
    public int getRepeat() {
        return repeat;
    }

    public boolean isAs() {
        return isAs;
    }

    public boolean isFlag1() {
        return flag1;
    }

    public boolean isFlag2() {
        return flag2;
    }

    public String getTime() {
        return time;
    }

    public String getImei() {
        return imei;
    }

    public String getRemark5() {
        return remark5;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getExecuteBean() {
        return executeBean;
    }

    public String getRemark6() {
        return remark6;
    }

    public List<ActionBean> getActionList() {
        return actionList;
    }

    public boolean isFlag3() {
        return flag3;
    }

    public String getRemark7() {
        return remark7;
    }
}
