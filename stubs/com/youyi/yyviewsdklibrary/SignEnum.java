package com.youyi.yyviewsdklibrary;

// Stand-in for the maker's view SDK: the signatures YYSDK.isRightSign can be asked about.
public enum SignEnum {
    yizhi
}
