/*
 * Minimal reply that carries only a result code and a message, plus a nested object holding a
 * saved file path for uploads.
 */
package com.eldaria.commercepower.model;

/**
 * 只带结果码和提示的应答；上传图片时 Data.FilePath 为保存后的路径。
 */
public class SingleWordEntity {

    private String Code;
    private String Message;
    private DataEntity Data;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Data stays null unless something fills it, so check it before calling getFilePath on replies
     * that are not uploads.
     */
    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        private String FilePath;

        public String getFilePath() {
            return FilePath;
        }
    }
}
