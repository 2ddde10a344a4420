/*
 * Receives callbacks from the mm.purchasesdk Purchase SDK and turns each one into an outcome. Init
 * results go to IAPHandler as INIT_FINISH messages. Billing results are reported to native code
 * through devilHelper.setBuyGoodsResult, and the billActivity that placed the order is then
 * closed. Query and unsubscribe results are only printed. The billing, query and unsubscribe
 * callbacks all dismiss the devil progress dialog, and setActivity must be called before a billing
 * result arrives; billActivity does this in its onCreate.
 */
package com.ZalmeTec.QuoVadis;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * 实现OnPurchaseListener接口的实例
 */
public class IAPListener implements OnPurchaseListener {

    /**
     * The constructor casts its Context to devil, so only a devil instance may be passed; it is
     * needed to dismiss the progress dialog.
     */
    private devil context;
    private IAPHandler iapHandler;
    /**
     * Set through setActivity to the activity that placed the current order; onBillingFinish
     * finishes it.
     */
    private billActivity mActivity;

    private final String TAG = "IAPListener";

    public IAPListener(Context context, IAPHandler iapHandler) {
        this.context = (devil) context;
        this.iapHandler = iapHandler;

    }


    public void setActivity(billActivity activity){
        mActivity = activity;
    }

    public void onAfterApply() {

    }

    public void onAfterDownload() {

    }

    public void onBeforeApply() {

    }

    public void onBeforeDownload() {

    }

    /**
     * Codes 102 and 104 count as success and are reported to native code as result 1; any other
     * code is reported as 0 and the SDK's reason text is used. On success, each non-blank order
     * field is appended to a readable summary that is only printed. For example, code 104 with
     * OrderId "A1" and a blank LeftDay gives the success text followed by ",OrderID ： A1".
     */
    public void onBillingFinish(int code, HashMap orderInfo) {

        Log.d(TAG, "billing finish, status code = " + code);

        String result = "订购结果：订购成功";
        Message message = iapHandler.obtainMessage(10001);

        // 102、104 表示订购成功
        if (code != 102 && code != 104) {
            // A failure passes result 0 with payInfo and paycode both 1 and empty order, trade and
            // day strings.
            devilHelper.setBuyGoodsResult(0, "", 1, 1, "", "");
            result = "订购结果：" + Purchase.getReason(code);
        } else {
            if (orderInfo != null) {
                String leftDay = (String) orderInfo.get("LeftDay");
                if (leftDay != null && leftDay.trim().length() != 0) {
                    result = result + "," + "剩余时间 ： " + leftDay;
                }

                String orderID = (String) orderInfo.get("OrderId");
                if (orderID != null && orderID.trim().length() != 0) {
                    result = result + "," + "OrderID ： " + orderID;
                }

                String paycode = (String) orderInfo.get("Paycode");
                if (paycode != null && paycode.trim().length() != 0) {
                    result = result + "," + "Paycode:" + paycode;
                }
                String tradeID = (String) orderInfo.get("TradeID");
                if (tradeID != null && tradeID.trim().length() != 0) {
                    result = result + "," + "tradeID:" + tradeID;
                }

                String ordertype = (String) orderInfo.get("OrderType");
                if (ordertype != null && ordertype.trim().length() != 0) {
                    result = result + "," + "ORDERTYPE:" + ordertype;
                }
            }
            devilHelper.setBuyGoodsResult(1, "", 1, 1, "", "");
        }
        // The dialog is dismissed before the order activity is finished, so control returns to the
        // game without the spinner.
        context.dismissProgressDialog();

        System.out.println(result);
        mActivity.finish();
    }

    public void onInitFinish(int code) {

        Log.d(TAG, "Init finish, status code = " + code);
        // The reason text travels in message.obj, and sendToTarget delivers it on the handler's
        // thread.
        Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
        String result = "初始化结果：" + Purchase.getReason(code);
        message.obj = result;
        message.sendToTarget();
    }

    /**
     * Code 101 means the item is already owned; only then are the LeftDay, OrderId and Paycode
     * fields read and appended when they are non-blank. Other codes produce the SDK's reason text.
     */
    public void onQueryFinish(int code, HashMap orderInfo) {
        Log.d(TAG, "license finish, status code = " + code);
        Message message = iapHandler.obtainMessage(10002);
        String result = "查询成功,该商品已购买";
        // 101 表示已购买
        if (code != 101) {

            result = "查询结果：" + Purchase.getReason(code);
        } else {
            String leftDay = (String) orderInfo.get("LeftDay");
            if (leftDay != null && leftDay.trim().length() != 0) {
                result = result + "," + "剩余时间 ： " + leftDay;
            }
            String orderID = (String) orderInfo.get("OrderId");
            if (orderID != null && orderID.trim().length() != 0) {
                result = result + "," + "OrderID ： " + orderID;
            }

            String paycode = (String) orderInfo.get("Paycode");
            if (paycode != null && paycode.trim().length() != 0) {
                result = result + "," + "Paycode:" + paycode;
            }
        }

        System.out.println(result);
        context.dismissProgressDialog();
    }

    /**
     * The unsubscribe outcome is only printed; the only state change is dismissing the progress
     * dialog.
     */
    public void onUnsubscribeFinish(int code) {
        String result = "退订结果：" + Purchase.getReason(code);
        System.out.println(result);
        context.dismissProgressDialog();
    }

}
