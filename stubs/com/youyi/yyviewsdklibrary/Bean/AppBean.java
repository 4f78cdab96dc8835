package com.youyi.yyviewsdklibrary.Bean;

import android.graphics.drawable.Drawable;

// Stand-in for the maker's view SDK: the app chosen in YYSDK.choseAPP.
public class AppBean {

    private Drawable mAppIcon;

    public AppBean(Drawable appIcon) {
        mAppIcon = appIcon;
    }

    public Drawable getAppIcon() {
        return mAppIcon;
    }
}
