// Stand-in for the billing SDK: no payment service is reached, so an order is never paid.
package mm.purchasesdk;

import android.content.Context;

/**
 * Calls back at once inside each call: init reports INIT_OK, and order, allowed only after init,
 * reports NOT_PAID with null order info.
 */
public class Purchase {
    public static final int INIT_OK = 100;
    public static final int NOT_PAID = 401;

    private static final Purchase instance = new Purchase();
    private boolean initialised;

    public static Purchase getInstance() {
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
        // no billing service to register with
    }

    public void init(Context context, OnPurchaseListener listener) {
        initialised = true;
        listener.onInitFinish(INIT_OK);
    }

    public void order(Context context, String payCode, OnPurchaseListener listener) {
        if (!initialised) {
            throw new IllegalStateException("Purchase.init has not run");
        }
        listener.onBillingFinish(NOT_PAID, null);
    }

    public static String getReason(int code) {
        switch (code) {
            case INIT_OK:
                return "init ok";
            case NOT_PAID:
                return "not paid: no billing service here";
            default:
                return "unknown code " + code;
        }
    }
}
