// Stand-in for the maker's permission SDK: the answer of a permission request.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuccess, String msg);
}
