/*
 * Main cocos2d-x activity of the game. Loading the class loads the native "cocos2dcpp" library.
 * onCreate initializes the mm Purchase SDK with an IAPListener, shows a progress dialog, and
 * passes the APK path and the device and channel data to native code through devilHelper. Other
 * code reaches the running instance through the static STATIC_REF. orderGoods starts billActivity,
 * which finds the same listener through the static MMListener. Analytics events and pause and
 * resume go to MobclickAgent, a paycode and a product count are kept in the "data"
 * SharedPreferences, and a channel id can be read from a bundled mmiap.xml.
 */
package com.ZalmeTec.QuoVadis;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class devil extends  Cocos2dxActivity{
	/**
	 * Set in onCreate to the running activity and returned by getContext and getDevilActivity, so
	 * it is null until the first onCreate.
	 */
	public static Context STATIC_REF = null;
	public static final int ITEM0 = 1;
	public static final int ITEM1 = 2;
    static {
        // The static initializer runs when the class loads, so the native devilHelper methods are
        // bound before onCreate calls any of them.
        System.loadLibrary("cocos2dcpp");
    }

    private final String TAG = "devil";

    private String secretKey = "YOUR_SECRET_KEY";
    private String appKey = "YOUR_UMENG_APP_KEY";
    private String appName = "魔王去哪儿";

    //uupay id
    private String uupayPassId = null;

    private String[] productName = {
        "200游戏宝石",
        "500游戏宝石",
        "900游戏宝石",
        "2000游戏宝石",
        "自动拾取道具",
        "三倍宝石道具",
        "造兵冷却减半",
        "魔法冷却减半",
        "一段时间内不消耗金币",
        "启用末日兵器继续战斗",
        "获取特殊补给宝箱",
        };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context field is also this activity; orderGoods and showDialog rely on it, so they
        // must only run after onCreate.
        STATIC_REF = this;
        context = this;

        //设置标题栏
        setTitle(getResources().getString(R.string.app_name) + "(APPID:" + APPID + ")");

        //初始化加载dialog
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("请稍候...");
        IAPHandler iapHandler = new IAPHandler(this);
        // On first run the stored values are missing, so these default to LEASE_PAYCODE and 1.
        mPaycode = readPaycode();
        mProductNum = readProductNUM();
        mListener = new IAPListener(this, iapHandler);
        purchase = Purchase.getInstance();

        // A failed setAppInfo is only logged and init still runs. A failed init returns early, so
        // the progress dialog, MMListener, native paths and device data are never set up.
        try {
            // 设置appID和appKey
            purchase.setAppInfo(APPID, APPKEY);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //初始化purchase
            purchase.init(context, mListener);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The dialog stays up until dismissProgressDialog is called, which IAPListener's billing,
        // query and unsubscribe callbacks do.
        showProgressDialog();
        // MMListener is published only after a successful init; billActivity reads it to place
        // orders.
        MMListener = mListener;

		//cocos2dx数据初始化
        PackageManager pm;
        ApplicationInfo ai;
        String packageName = getApplication().getPackageName();
        String resDir;
        pm = getApplication().getPackageManager();
        try {

        	// sourceDir is the path of the installed APK, which native code receives through
        	// setPaths.
        	ai = pm.getApplicationInfo(packageName, 0);
        	resDir = ai.sourceDir;
            devilHelper.setPaths(resDir);
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
        initData();

        String sub = getDeviceInfo(this);
        if (sub != null) {
            sub.toString();
        }
    }

    @Override public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // The arguments are the red, green, blue, alpha, depth and stencil bit sizes: a 5-6-5
        // colour buffer with no alpha, 16-bit depth and 8-bit stencil.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

    	return glSurfaceView;
	 }

	public static Context getContext(){
		return STATIC_REF;
	}

	/**
	 * The count is stored as a string under "__ct__" in the caller's map before the event is sent,
	 * so m must be non-null and writable, and it is changed in place.
	 */
	public static void onEvent(Context context,String eventTag,HashMap<String,String> m,long wholeNumber){
		m.put("__ct__", String.valueOf(wholeNumber));
		MobclickAgent.onEvent(context, eventTag,m);
	}

	public static Object getDevilActivity(){
		return STATIC_REF;
	}

    //sdk监听实例
    private  IAPListener mListener;
    private Context context;
    private static final String LEASE_PAYCODE = "000000000";
    private String mPaycode;
    //产品索引
    private static final String PRODUCTNUM = "ProductNUM";
    private static final int PRODUCT_NUM = 1;
    private int mProductNum = 1;
    // 购买代码
    private static final String PAYCODE = "Paycode";
    private static final String APPID = "YOUR_MM_APP_ID";
    private static final String APPKEY = "YOUR_MM_APP_KEY";
    private TelephonyManager telephonyManager;

    public static Purchase purchase;
    public static IAPListener MMListener;

    public IAPListener getListener() {
        return mListener;
    }

    /**
     * Reads the UMENG_CHANNEL and subSiteID values from the manifest meta-data and passes
     * subSiteID to native code. Then it reads the telephony device id and passes it to
     * devilHelper.initData; that id is null if the read was refused.
     */
    private void initData(){
        telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));

        //收集友盟渠道参数
        String packageName = getApplication().getPackageName();
        String channelID = null;
        int subSiteID = 0;
        PackageManager pm;
        pm = getApplication().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName,PackageManager.GET_META_DATA );
            channelID = ai.metaData.getString("UMENG_CHANNEL");
            subSiteID = ai.metaData.getInt("subSiteID");
            //初始化渠道
            devilHelper.initSubSiteID(subSiteID);
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }

        String deviceId = null;
        // Catching SecurityException means a missing phone-state permission leaves deviceId null
        // instead of crashing.
        try {
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
        	e.printStackTrace();
        }
        devilHelper.initData(deviceId);
    }

    //umeng
    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    /**
     * Builds a JSON string with "mac" and "device_id" keys. An empty device id falls back to the
     * Wi-Fi MAC and then to Settings.Secure.ANDROID_ID, and any exception makes the method return
     * null.
     */
    public static String getDeviceInfo(Context context) {
        try{
          JSONObject json = new JSONObject();
          TelephonyManager tm = (TelephonyManager) context
              .getSystemService(Context.TELEPHONY_SERVICE);
          String device_id = tm.getDeviceId();
          WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
          String mac = wifi.getConnectionInfo().getMacAddress();
          json.put("mac", mac);
          if( TextUtils.isEmpty(device_id) ){
            device_id = mac;
          }
          if( TextUtils.isEmpty(device_id) ){
            device_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
          }
          json.put("device_id", device_id);
          return json.toString();
        }catch(Exception e){
          e.printStackTrace();
        }
        return null;
    }

    /**
     * The toast is posted with runOnUiThread, so this may be called from a non-UI thread such as
     * the GL thread.
     */
    public void showToast(final String msg) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The Intent extras "type" and "purchaseId" are exactly what billActivity.onCreate reads; any
     * other type makes that activity report failure.
     */
    public  void orderGoods(String payCode){
        Intent intent = new Intent(context, billActivity.class);
        intent.putExtra("type", billActivity.MAKE_PURCHASE);
        intent.putExtra("purchaseId",payCode);
        context.startActivity(intent);
    }

    public void showDialog(String title,String message){
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(context);
        aBuilder.setTitle(title);
        aBuilder.setIcon(context.getResources().getDrawable(R.drawable.icon));

        // A null message is replaced so the dialog always shows some text.
        message = message ==  null ? "Undefined error": message;
        aBuilder.setMessage(message);

        aBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();//销毁对话框
            }
        });
        AlertDialog aDialog = aBuilder.create();
        aDialog.show();
    }

    /*******加载框*********/

    private ProgressDialog mProgressDialog;
    /**
     * The dialog is recreated if it is null and shown only when it is not already visible, so
     * repeated calls do not stack dialogs.
     */
    private void showProgressDialog() {
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("请稍候.....");
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * This does nothing when no dialog exists or it is already hidden, so the listener can call it
     * on every callback.
     */
    public void dismissProgressDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    //存取paycode
    private void savePaycode(String str){
        SharedPreferences sharedata = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedata.edit();
        editor.putString(PAYCODE,str);
        editor.commit();
    }

    private String readPaycode(){
        SharedPreferences sharedata = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        return sharedata.getString(PAYCODE, LEASE_PAYCODE);
    }

    //存取产品数量
    private void saveProductNUM(int num){
        SharedPreferences sharedata = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedata.edit();
        editor.putInt(PRODUCTNUM,num);
        editor.commit();
    }

    private int readProductNUM(){
        SharedPreferences sharedata = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        return sharedata.getInt(PRODUCTNUM, PRODUCT_NUM);
    }

    void initShow(String msg){
        Toast.makeText(context, "初始化：" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Loads a resource from the class loader of context's class and joins its lines with no
     * separators. For example, the lines "<a>" and "</a>" become "<a></a>". It returns null when
     * the resource is missing or reading throws an IOException, and the loop stops once the reader
     * reports no data ready.
     */
    public static String getResFileContent(String file, Context context)
    {
      String result = null;
      InputStream in = context.getClass().getClassLoader().getResourceAsStream(file);
      if (in != null)
      {
          StringBuilder sb = new StringBuilder();
          BufferedReader buf = new BufferedReader(new InputStreamReader(in));

          try {
              while (buf.ready()) {
                      sb.append(buf.readLine());
              }
              buf.close();
          } catch (IOException e) {
              return result;
          }
          result = sb.toString();
      }
      return result;
    }

    private final static String CHANNEL_FILE = "mmiap.xml";
    private static String channelID = null;
    /**
     * The parsed channel id is cached in the static channelID, so the file is read only until a
     * value is found. The method walks the XML events and keeps the text of each <channel>
     * element, so the last one wins. On a parse or IO error the cache is cleared and null is
     * returned; if no channel element exists the result is null and the file is parsed again on
     * the next call.
     */
    public static String LoadChannelID(Context context)
    {
      String result = null;
      if (channelID != null)
      {
          result = channelID;
      }
      else{
          String channelStr = devil.getResFileContent(CHANNEL_FILE, context);
          try{
            XmlPullParserFactory domfac = XmlPullParserFactory.newInstance();
            XmlPullParser domparser = domfac.newPullParser();
            byte[]  inByte =  channelStr.getBytes();
            ByteArrayInputStream stream = new ByteArrayInputStream(inByte);

            domparser.setInput(stream, "utf-8");
            int eventType = domparser.getEventType();

            while(eventType != XmlPullParser.END_DOCUMENT)
            { 
                switch(eventType) { 
                    case XmlPullParser.START_DOCUMENT:
                        break; 
                    case XmlPullParser.START_TAG:
                    	String domName =domparser.getName();
                    	if( "channel".equals(domName) )
                    	{
                           // nextText reads the element's text and moves the parser to its end
                           // tag, so the following next() continues after the element.
                           channelID = domparser.nextText();
  						}
                        break;
                    case XmlPullParser.END_TAG:
                        break; 
                }
                eventType = domparser.next();
            }
          }
          catch(XmlPullParserException e)
          {
              channelID = null;
              return result;
          }
          catch(IOException e)
          {
              channelID = null;
              return result;
          }

          result = channelID;
      }
      return result;
    }
}
