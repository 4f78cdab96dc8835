package com.youyi.yyhttplibrary.Core;

import android.content.Context;

// Stand-in for the maker's http SDK: the maker's server is not part of this build, so init only
// keeps what it is given; nothing goes over the network.
public class YYHttpSDK {

    private static YYHttpSDK mInstance;
    private Context mContext;
    private String mVersion;
    private String mImei;

    public static YYHttpSDK getInstance() {
        if (mInstance == null) {
            mInstance = new YYHttpSDK();
        }
        return mInstance;
    }

    public void init(Context context, String version, String imei) {
        mContext = context;
        mVersion = version;
        mImei = imei;
    }
}
