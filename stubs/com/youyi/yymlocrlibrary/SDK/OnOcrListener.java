// Stand-in for the maker's OCR SDK: the answer of a text recognition.
package com.youyi.yymlocrlibrary.SDK;

public interface OnOcrListener {
    void result(boolean isSure, String content);
}
