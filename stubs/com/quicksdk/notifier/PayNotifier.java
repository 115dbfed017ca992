/* Stand-in for the channel SDK (QuickSDK), which no registry serves. */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String cpOrderId, String sdkOrderId, String extrasParams);

    void onCancel(String cpOrderId);

    void onFailed(String cpOrderId, String msg, String status);
}
