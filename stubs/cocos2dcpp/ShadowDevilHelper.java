// Stand-in for the game's native library cocos2dcpp (its C++ side is not part of this project):
// a Robolectric shadow of devilHelper's natives that prints each call and keeps them in order.
package cocos2dcpp;

import com.ZalmeTec.QuoVadis.devilHelper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(devilHelper.class)
public class ShadowDevilHelper {
    public static final List<String> calls = new ArrayList<String>();

    private static void call(String text) {
        System.out.println("native " + text);
        calls.add(text);
    }

    @Implementation
    public static void initSubSiteID(int subSiteID) {
        call("initSubSiteID(" + subSiteID + ")");
    }

    @Implementation
    public static void initData(String imsi) {
        call("initData(" + imsi + ")");
    }

    @Implementation
    public static void setBuyGoodsResult(int result, String orderId, int payInfo, int paycode, String tradeId, String leftday) {
        call("setBuyGoodsResult(" + result + ", " + orderId + ", " + payInfo + ", " + paycode + ", " + tradeId + ", " + leftday + ")");
    }

    @Implementation
    public static void setPaths(String zipPath) {
        call("setPaths(" + zipPath + ")");
    }
}
