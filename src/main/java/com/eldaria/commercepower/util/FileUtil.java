/*
 * Deletes a file tree and sums the byte size of a file tree by walking it recursively.
 */
package com.eldaria.commercepower.util;

import java.io.File;

/**
 * 缓存目录的删除与大小统计
 */
public class FileUtil {

    public static void delFile(File file) {
        // listFiles returns null for a plain file or a missing path, so recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delFile(child);
            }
        }
        // This runs after the children are removed, because a directory is only deleted once it is
        // empty. Failures are ignored.
        file.delete();
    }

    public static long getFileSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // A missing path, or a directory that cannot be listed, counts as 0.
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }
}
