// Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.IDCardResult: the fields read from an ID card.
package com.baidu.ocr.sdk.model;

/**
 * 身份证识别结果
 */
public class IDCardResult {

    private final Word idNumber;
    private final Word name;
    private final Word gender;
    private final Word birthday;

    /**
     * Holds only these four fields, each fixed here; the SDK's result class has more, such as the
     * address.
     */
    public IDCardResult(String idNumber, String name, String gender, String birthday) {
        this.idNumber = new Word(idNumber);
        this.name = new Word(name);
        this.gender = new Word(gender);
        this.birthday = new Word(birthday);
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }

    public Word getGender() {
        return gender;
    }

    public Word getBirthday() {
        return birthday;
    }
}
