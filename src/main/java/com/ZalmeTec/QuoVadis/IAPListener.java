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

    private devil context;
    private IAPHandler iapHandler;
    private billActivity mActivity;

    private final String TAG = "IAPListener";

    public IAPListener(Context context2, IAPHandler iapHandler2) {
        context = (devil) context2;
        iapHandler = iapHandler2;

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

    public void onBillingFinish(int arg0, HashMap arg1) {

        Log.d(TAG, "billing finish, status code = " + arg0);

        String result = "订购结果：订购成功";
        Message message = iapHandler.obtainMessage(10001);

        // 102、104 表示订购成功
        if (arg0 != 102 && arg0 != 104) {
            devilHelper.setBuyGoodsResult(0, "", 1, 1, "", "");
            result = "订购结果：" + Purchase.getReason(arg0);
        } else {
            if (arg1 != null) {
                String leftDay = (String) arg1.get("LeftDay");
                if (leftDay != null && leftDay.trim().length() != 0) {
                    result = result + "," + "剩余时间 ： " + leftDay;
                }

                String orderID = (String) arg1.get("OrderId");
                if (orderID != null && orderID.trim().length() != 0) {
                    result = result + "," + "OrderID ： " + orderID;
                }

                String paycode = (String) arg1.get("Paycode");
                if (paycode != null && paycode.trim().length() != 0) {
                    result = result + "," + "Paycode:" + paycode;
                }
                String tradeID = (String) arg1.get("TradeID");
                if (tradeID != null && tradeID.trim().length() != 0) {
                    result = result + "," + "tradeID:" + tradeID;
                }

                String ordertype = (String) arg1.get("OrderType");
                if (ordertype != null && ordertype.trim().length() != 0) {
                    result = result + "," + "ORDERTYPE:" + ordertype;
                }
            }
            devilHelper.setBuyGoodsResult(1, "", 1, 1, "", "");
        }
        context.dismissProgressDialog();

        System.out.println(result);
        mActivity.finish();
    }

    public void onInitFinish(int arg0) {

        Log.d(TAG, "Init finish, status code = " + arg0);
        Message message = iapHandler.obtainMessage(10000);
        String result = "初始化结果：" + Purchase.getReason(arg0);
        message.obj = result;
        message.sendToTarget();
    }

    public void onQueryFinish(int arg0, HashMap arg1) {
        Log.d(TAG, "license finish, status code = " + arg0);
        Message message = iapHandler.obtainMessage(10002);
        String result = "查询成功,该商品已购买";
        // 101 表示已购买
        if (arg0 != 101) {

            result = "查询结果：" + Purchase.getReason(arg0);
        } else {
            String leftDay = (String) arg1.get("LeftDay");
            if (leftDay != null && leftDay.trim().length() != 0) {
                result = result + "," + "剩余时间 ： " + leftDay;
            }
            String orderID = (String) arg1.get("OrderId");
            if (orderID != null && orderID.trim().length() != 0) {
                result = result + "," + "OrderID ： " + orderID;
            }

            String paycode = (String) arg1.get("Paycode");
            if (paycode != null && paycode.trim().length() != 0) {
                result = result + "," + "Paycode:" + paycode;
            }
        }

        System.out.println(result);
        context.dismissProgressDialog();
    }

    public void onUnsubscribeFinish(int arg0) {
        String result = "退订结果：" + Purchase.getReason(arg0);
        System.out.println(result);
        context.dismissProgressDialog();
    }

}
