/*
 * Checks devil's purchase flow under Robolectric, with native calls recorded by ShadowDevilHelper
 * and the Purchase class here never completing a payment. Each test starts from a freshly created
 * activity and an emptied call list. The loading dialog opened during create closes, and the init
 * result toast appears, only once the main looper is idled. orderGoods starts billActivity with
 * the pay code, which reports a failed purchase to the native side and finishes. The tests feed
 * listener callbacks directly and check what they print or pass to setBuyGoodsResult.
 */
package com.ZalmeTec.QuoVadis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cocos2dcpp.ShadowDevilHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private devil game;

    @Before
    public void start() {
        // Only create() runs, and the calls are cleared afterwards, so each test sees only the
        // native calls it triggers itself, not those made during creation.
        game = Robolectric.buildActivity(devil.class).create().get();
        ShadowDevilHelper.calls.clear();
    }

    /**
     * Collects everything written to System.out while run executes and restores the previous
     * stream even if run throws; autoflush puts each println into the buffer at once.
     */
    private static String printed(Runnable run) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            run.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void initResultDismissesLoadingAndIsShown() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Idling runs what create posted to the main looper, and only after that is the dialog
        // closed and the toast shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("初始化：初始化结果：" + Purchase.getReason(Purchase.INIT_OK), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderGoodsBuysThroughBillActivity() {
        game.orderGoods("30000000000001");
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(billActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("MakePurchase", started.getStringExtra("type"));
        assertEquals("30000000000001", started.getStringExtra("purchaseId"));

        // Creating billActivity from the started intent runs the purchase at once; Purchase.order
        // answers NOT_PAID, so the first recorded call has result 0 and the activity finishes.
        billActivity bill = Robolectric.buildActivity(billActivity.class, started).create().get();
        assertEquals("[setBuyGoodsResult(0, , 1, 1, , )]", ShadowDevilHelper.calls.toString());
        assertTrue(bill.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        HashMap<String, String> order = new HashMap<String, String>();
        order.put("OrderId", "11223344");
        order.put("Paycode", "30000000000001");
        // Code 102 with an order map is passed straight to the listener, a success that
        // Purchase.order never reports here; it produces the second recorded call, now with result
        // 1, and prints the order success line.
        String out = printed(() -> game.getListener().onBillingFinish(102, order));
        assertEquals("setBuyGoodsResult(1, , 1, 1, , )", ShadowDevilHelper.calls.get(1));
        assertTrue(out, out.contains("订购成功,OrderID ： 11223344,Paycode:30000000000001"));
    }

    @Test
    public void otherRequestTypesAreRefused() {
        Intent intent = new Intent(game, billActivity.class).putExtra("type", "Query");
        billActivity bill = Robolectric.buildActivity(billActivity.class, intent).create().get();
        assertEquals("[setBuyGoodsResult(0, , 0, 0, , )]", ShadowDevilHelper.calls.toString());
        assertTrue(bill.isFinishing());
    }

    @Test
    public void queryAndUnsubscribeResultsArePrinted() {
        HashMap<String, String> bought = new HashMap<String, String>();
        bought.put("LeftDay", "30");
        bought.put("OrderId", "11223344");
        bought.put("Paycode", "30000000000001");
        // Code 101 with LeftDay, OrderId and Paycode is printed as an item already bought, and the
        // dialog stays closed.
        String out = printed(() -> game.getListener().onQueryFinish(101, bought));
        assertTrue(out, out.contains("查询成功,该商品已购买,剩余时间 ： 30,OrderID ： 11223344,Paycode:30000000000001"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With NOT_PAID and a null map, each callback prints only its reason on one line, and the
        // exact match shows that nothing else reaches System.out.
        out = printed(() -> {
            game.getListener().onQueryFinish(Purchase.NOT_PAID, null);
            game.getListener().onUnsubscribeFinish(Purchase.NOT_PAID);
        });
        String reason = Purchase.getReason(Purchase.NOT_PAID);
        assertEquals("查询结果：" + reason + "\n退订结果：" + reason + "\n", out);
    }
}
