package com.zennovex.yongswipe.Bean;

/**
 * One tool of the home screen's list.
 */
public class ToolBean {
    private int position;
    private int icon;
    private String name;
    private String detail;

    public ToolBean(int position, int icon, String name, String detail) {
        this.position = position;
        this.icon = icon;
        this.name = name;
        this.detail = detail;
    }

    public int getPosition() {
        return position;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
