package com.zennovex.yongswipe.Bean.SQL;

/**
 * One step of an automation, stored as JSON (Gson). actionType is an ActionEnum constant name;
 * x and y are the screen point the action aims at (used only by actions that have a detail).
 */
public class ActionBean {
    private String actionType;
    private String actionName;
    private boolean isAs;
    private int x;
    private int y;

    public ActionBean(String actionType, String actionName, boolean isAs, int x, int y) {
        this.actionType = actionType;
        this.actionName = actionName;
        this.isAs = isAs;
        this.x = x;
        this.y = y;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionName() {
        return actionName;
    }

    public boolean isAs() {
        return isAs;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
