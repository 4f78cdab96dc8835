/*
 * Reads a whole file into a UTF-8 string; any I/O failure becomes an empty string.
 */
package com.zennovex.yongswipe.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    //读取文本文件（UTF-8），读取失败返回""
    public static String readFileToString(File file) {
        // try-with-resources closes the stream on both the success path and the failure path.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Collects every 8 KB chunk until read returns -1 and decodes only once at the end, so
            // a multi-byte character split across two chunks still decodes correctly.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
