// Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.Word: one recognised field; toString is its text.
package com.baidu.ocr.sdk.model;

/**
 * 识别出的一个字段
 */
public class Word {

    private final String words;

    public Word(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        return words;
    }
}
