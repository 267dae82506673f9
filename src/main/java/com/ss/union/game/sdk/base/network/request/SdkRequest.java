/*
 * Sends JSON POST requests to the game server and delivers each answer on the main thread. Callers
 * build the body with body(). post runs send on ThreadUtils' pool and reads the reply's code,
 * message and data. It then logs the outcome and hands it to ThreadUtils.runOnUiThread, which
 * calls onSuccess for code 0 and onError for anything else.
 */
package com.ss.union.game.sdk.base.network.request;

import com.ss.union.game.sdk.base.network.request.callback.simple.SimpleRequestCallback;
import com.ss.union.game.sdk.base.utils.ThreadUtils;
import com.ss.union.game.sdk.common.util.log.SdkLogger;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON to the game server at the SDK config's server_url. The server answers
 * {code, message, data}: code 0 hands data to onSuccess, any other code goes to onError, and a
 * request that fails on the way gets code -1.
 */
public class SdkRequest {

    /**
     * Arguments alternate key and value: body("open_id", "x", "name", "y") gives
     * {"open_id":"x","name":"y"}. Each key is cast to String, and a JSONException from put is
     * rethrown as IllegalArgumentException.
     */
    public static JSONObject body(Object... keysAndValues) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return body;
    }

    public static void post(final String path, final JSONObject body, final SimpleRequestCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Starts at -1 so that a failed send or an unparsable reply reaches onError with
                // -1, with the exception's toString as the message.
                int code = -1;
                String message;
                Object data = null;
                try {
                    JSONObject response = new JSONObject(send(path, body));
                    // optInt falls back to -1, so a reply without a code also goes to onError.
                    // data stays null when the reply has none.
                    code = response.optInt("code", -1);
                    message = response.optString("message");
                    data = response.opt("data");
                } catch (IOException | JSONException e) {
                    message = e.toString();
                }
                SdkLogger.log("request " + path + " code = " + code + " msg = " + message);
                // Copied into finals because the inner Runnable can capture only effectively final
                // locals, and code and message are assigned more than once above.
                final int resultCode = code;
                final String resultMessage = message;
                final Object resultData = data;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 0) {
                            callback.onSuccess(resultData);
                        } else {
                            callback.onError(resultCode, resultMessage);
                        }
                    }
                });
            }
        });
    }

    private static String send(String path, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ConfigManager.get("server_url") + path).openConnection();
        try {
            // Connect and read are each limited to ten seconds. A timeout is an IOException and so
            // also ends as code -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // With doOutput set and the default method, writing the body makes HttpURLConnection
            // send a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // An HTTP error status makes getInputStream throw, so such replies end as code -1 and
            // are not parsed.
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs whether the read succeeded or threw, releasing the connection either way.
            connection.disconnect();
        }
    }
}
