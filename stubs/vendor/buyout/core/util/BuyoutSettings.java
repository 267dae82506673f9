package vendor.buyout.core.util;

/**
 * Stand-in for the buyout SDK's local settings: the risk config the engine starts with, before
 * the remote one arrives, and where the V app is updated.
 */
public class BuyoutSettings {
    private static final BuyoutSettings INSTANCE = new BuyoutSettings();

    public static BuyoutSettings getInstance() {
        return INSTANCE;
    }

    public String getRiskConfig() {
        return "{}";
    }

    public String getUpdateTarget() {
        return "market://details?id=com.ss.union.vapp";
    }
}
