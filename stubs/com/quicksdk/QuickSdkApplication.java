/* Stand-in for the channel SDK (QuickSDK), which no registry serves: its Application base. */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
