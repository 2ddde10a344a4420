/*
 * Declares the native functions, bound through the cocos2dcpp library that devil loads, through
 * which Java passes channel, device, APK-path and purchase-result data into the game.
 */
package com.ZalmeTec.QuoVadis;

public class devilHelper {
	public static native void initSubSiteID(int subSiteID);
	public static native void initData(String imsi);
	public static native void setBuyGoodsResult(int result,String orderId,int payInfo,int paycode,String tradeId,String leftday);
	public static native void setPaths(String zipPath);
	public static native void initGoods(int itemNo, String itemPrice);
}
