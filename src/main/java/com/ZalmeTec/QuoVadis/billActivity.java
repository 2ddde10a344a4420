/*
 * Short-lived activity that places one order. devil.orderGoods starts it with a "type" extra and a
 * "purchaseId" paycode. It passes the order to Purchase with the shared IAPListener, which
 * finishes the activity when billing completes. Any other type, or an IllegalStateException from
 * order, reports failure to native code and closes the activity at once.
 */
package com.ZalmeTec.QuoVadis;

import android.app.Activity;
import android.os.Bundle;

import mm.purchasesdk.Purchase;

public class billActivity extends Activity{
	public static  String MAKE_PURCHASE = "MakePurchase";
    private IAPListener mListener;
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // This is the listener devil registered with Purchase.init; binding this activity to it
        // lets onBillingFinish close the activity.
        mListener = devil.MMListener;
        mListener.setActivity(this);
		Bundle extras = getIntent().getExtras();
		String type = extras.getString("type");
		String purchaseId = extras.getString("purchaseId");
		if (type.equals(MAKE_PURCHASE)) {
			try {
				Purchase.getInstance().order(this, purchaseId, mListener);
			} catch (IllegalStateException e) {
			    // These failure reports use 0 for payInfo and paycode, whereas the listener's
			    // failure path passes 1.
			    devilHelper.setBuyGoodsResult(0, "", 0, 0, "", "");
	            finish();
			}
		}else{
            devilHelper.setBuyGoodsResult(0, "", 0, 0, "", "");
	        finish();
		}
	}
	
	 public void complete() {
	        finish();
	 }
}
