/*
 * Sends one file and a map of text fields as a single multipart/form-data POST and returns the
 * reply text. The field parts and the file part header are built as one string, which is written
 * before the raw file bytes and followed by the closing boundary. Any failure along the way prints
 * its stack trace and yields null.
 */
package com.yd.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

/**
 * 文件上传(multipart/form-data)，阻塞执行，须在子线程调用
 */
public class UploadUtil {

    /**
     * Posts params as form fields and the file as the part "file".
     *
     * @return the reply body, or null when the upload failed
     */
    public static String uploadFile(File file, String requestUrl, Map<String, String> params) {
        // The boundary is built from the current time with four dashes in front; every part line
        // and the closing line below must use this same value.
        String boundary = "----" + System.currentTimeMillis();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            StringBuilder head = new StringBuilder();
            // Each field becomes its own part: a boundary line, a Content-Disposition line naming
            // the field, a blank line, then the value.
            for (Map.Entry<String, String> param : params.entrySet()) {
                head.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(param.getKey()).append("\"\r\n\r\n")
                        .append(param.getValue()).append("\r\n");
            }
            head.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"\r\n")
                    .append("Content-Type: application/octet-stream\r\n\r\n");
            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            // The \\A delimiter makes Scanner return the whole body as one token. An empty body,
            // or an HTTP error status from getInputStream, throws here and also ends in null.
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
