/*
 * Runs devil's initialisation display on the looper this Handler belongs to: only an INIT_FINISH
 * message acts, passing its obj (which must be a String) to initShow and then dismissing the
 * progress dialog.
 */
package com.ZalmeTec.QuoVadis;

import android.os.Handler;
import android.os.Message;

/**
 * 处理IAPListener发来的消息
 */
public class IAPHandler extends Handler {
    public static final int INIT_FINISH = 10000;

    private devil context;

    public IAPHandler(devil context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == INIT_FINISH) {
            context.initShow((String) msg.obj);
            context.dismissProgressDialog();
        }
    }
}
