/* Stand-in for the channel SDK (QuickSDK), which no registry serves. */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String msg, String status);
}
