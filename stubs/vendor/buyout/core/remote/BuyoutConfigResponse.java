package vendor.buyout.core.remote;

/**
 * Stand-in for the buyout SDK's remote config.
 */
public class BuyoutConfigResponse {
    private final Data data;

    public BuyoutConfigResponse(String riskConfig) {
        data = new Data(riskConfig);
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final String riskConfig;

        Data(String riskConfig) {
            this.riskConfig = riskConfig;
        }

        public String getRiskConfig() {
            return riskConfig;
        }
    }
}
