/*
 * Application class that extends QuickSdkApplication and, after its startup, starts Bugly crash
 * reporting with debug mode on.
 */
package com.melrobex.sanguo;

import com.quicksdk.QuickSdkApplication;
import com.tencent.bugly.crashreport.CrashReport;

public class SGApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }
}
