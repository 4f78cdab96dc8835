package com.youyi.yyviewsdklibrary.Dialog.interfaces;

// Stand-in for the maker's view SDK: told which row of a list menu or popup was tapped.
public interface OnSelectListener {
    void onSelect(int position, String text);
}
