/*
 * Sends JSON POST requests off the main thread and delivers the outcome back on it. post adds the
 * saved user id and serialises the body on the calling thread. It then runs the request on a
 * shared pool of four daemon threads. The result is posted to the main looper and passed to the
 * XBJsonResponse handler as a success when a JSON object was parsed, and as a failure otherwise.
 */
package com.yd.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yd.common.PrefsUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求：JSON 请求体的 POST，后台线程执行，结果回到主线程
 */
public class MyAsyncHttpClient {

    /**
     * Daemon threads mean pending requests do not keep the process alive. At most four requests
     * run at once, and the rest wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "http");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Posts params as a UTF-8 JSON body, with the stored user id added as "uid" once logged in.
     */
    public static void post(Context context, final String url, JSONObject params, final XBJsonResponse handler) {
        String uid = PrefsUtil.getUserId(context);
        // An empty id means no one is logged in, so nothing is added.
        if (!uid.isEmpty()) {
            try {
                params.put("uid", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The body is built before going to the background, so later changes to params do not
        // affect this request.
        final byte[] body = params.toString().getBytes(StandardCharsets.UTF_8);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            JSONObject json = null;
            int status = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                status = connection.getResponseCode();
                // Only a 2xx reply is read; the \A delimiter makes Scanner return the whole stream
                // as one token.
                if (status / 100 == 2) {
                    json = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final JSONObject response = json;
            final int failure = status;
            mainHandler.post(() -> {
                if (response != null) {
                    handler.onMySuccess(response, response.optInt("code"));
                } else {
                    handler.onMyFailure(null, failure);
                }
            });
        });
    }
}
