/* Stand-in for the channel SDK (QuickSDK), which no registry serves. */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String msg, String status);
}
