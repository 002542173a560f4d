package com.wellatro.newssdk.data.report;

import android.text.TextUtils;
import android.util.Log;

import com.wellatro.newssdk.YdCustomConfigure;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends reports to the SDK's report server (YdCustomConfigure.getReportServerUrl) off the main
 * thread, each a JSON object POSTed to a path of the server.
 */
public final class FeedbackReporter {

    /**
     * One thread: reports go out one at a time, in the order they were sent.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private FeedbackReporter() {
    }

    /**
     * @param reasonsJson the chosen reasons as a JSON array, null when none was chosen
     */
    public static void reportFeedback(String itemId, String reasonsJson) {
        // A null reasonsJson leaves the key out.
        send("/feedback", "itemId", itemId, "reasons", reasonsJson);
    }

    /**
     * Sends {key: value, ...} to the path; a null value leaves its key out. Nothing is sent while
     * no server is set.
     */
    public static void send(final String path, Object... keysAndValues) {
        // Read on each call, so a new server applies to later reports, while queued ones keep the
        // one read here.
        final String server = YdCustomConfigure.getInstance().getReportServerUrl();
        if (TextUtils.isEmpty(server)) {
            return;
        }
        final JSONObject body = new JSONObject();
        try {
            // Pairs are read as key, value; a trailing key with no value is dropped. With five
            // arguments, 0-1 and 2-3 are sent and the fifth is ignored.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                // JSONObject.put with a null value removes the key, which is how nulls are left
                // out; a key that isn't a String throws ClassCastException.
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // Thrown on the caller's thread, before anything is queued.
            throw new IllegalArgumentException(e);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(server + path).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // Reading the code finishes the request; a failed report is logged and not
                    // sent again.
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        Log.w("FeedbackReporter", "Report to " + path + " answered " + code);
                    }
                } catch (Exception e) {
                    Log.w("FeedbackReporter", "Can't send report to " + path, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
