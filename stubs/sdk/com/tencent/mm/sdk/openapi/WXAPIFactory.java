// Stand-in for Tencent's WeChat SDK (billing). No money moves: sendReq keeps the request, and it
// stays unpaid. No payment result is ever delivered; only a test's own call to markPaid marks a
// kept request paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    /**
     * This list is shared by every handle the factory makes and is never emptied.
     */
    private static final List<PayReq> sent = new ArrayList<PayReq>();
    private static final List<PayReq> paid = new ArrayList<PayReq>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXAPI(appId);
    }

    /**
     * For tests only: marks the kept request with this prepay id paid. Returns false when the app
     * sent no such request or it is already paid.
     */
    public static synchronized boolean markPaid(String prepayId) {
        for (PayReq req : sent) {
            if (req.prepayId != null && req.prepayId.equals(prepayId) && !paid.contains(req)) {
                paid.add(req);
                return true;
            }
        }
        return false;
    }

    private static class WXAPI implements IWXAPI {
        private String appId;

        WXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        /**
         * This always returns true and only keeps the request; no WeChat screen opens.
         */
        @Override
        public boolean sendReq(PayReq req) {
            synchronized (WXAPIFactory.class) {
                sent.add(req);
            }
            return true;
        }
    }
}
