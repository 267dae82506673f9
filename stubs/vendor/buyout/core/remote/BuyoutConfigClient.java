package vendor.buyout.core.remote;

import com.ss.union.game.sdk.base.network.request.SdkRequest;
import com.ss.union.game.sdk.base.network.request.callback.simple.SimpleRequestCallback;

import org.json.JSONObject;

import vendor.buyout.core.util.BuyoutLogger;

/**
 * Stand-in for the buyout SDK's remote config client: asks the game server (the stand-in in
 * gameserver/) for the risk config of the package it was started for, answering on the main
 * thread.
 */
public class BuyoutConfigClient {

    public interface Callback {
        void onResponse(BuyoutConfigResponse response);
    }

    private static volatile String packageName = "";

    public static void init(String appPackageName) {
        packageName = appPackageName;
    }

    public static void fetchConfig(final Callback callback) {
        SdkRequest.post("/buyout/config", SdkRequest.body("package_name", packageName), new SimpleRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                callback.onResponse(new BuyoutConfigResponse(((JSONObject) data).optString("risk_config")));
            }

            @Override
            public void onError(int code, String message) {
                BuyoutLogger.log("fetch config failed: " + code + " " + message);
            }
        });
    }
}
