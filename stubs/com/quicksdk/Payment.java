/*
 * Stand-in for the channel SDK (QuickSDK), which no registry serves. No billing service is here:
 * each order is logged under "Payment" and answered unpaid.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i("Payment", "pay " + order + " " + role);
        // The failure comes inside pay here; QuickSDK answers after its payment screen closes.
        QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", "-1");
    }
}
