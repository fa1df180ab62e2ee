/*
 * Request body carrying one path string, set by the constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 删除已上传图片（DeleteFile）的请求；FilePath 是上传应答给的文件路径。
 */
public class DeleteFile {
    String FilePath;

    public DeleteFile(String filePath) {
        FilePath = filePath;
    }
}
