/*
 * Static helpers over Android system services. They read the Wi-Fi MAC address, telephony and
 * build details, free external storage, package version and manifest meta-data; build per-game
 * folders under external storage; and fire intents that install an APK or open a URL. The methods
 * share no state. The storage helpers check isSDCardEnable first and return null, or 0 for free
 * space, when storage isn't writable.
 */
package com.melrobex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.HashMap;

public class SystemTool {	
	/**
	 * 获取本机MAC地址
	 * 非root，只能获取处于连接状态的网络设备的MAC地址
	 * 
	 * 需要权限<--添加权限后，记得clean project-->
		<uses-permission android:name="android.permission.INTERNET" />
	    <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />
	    <uses-permission android:name="android.permission.ACCESS_WIFI_STATE" />
	    
     */
     public static String getLocalMacAddress(Context con) {
    	// A null MAC is returned as the text "null", not as a Java null, so callers must compare
    	// strings.
    	String macAddress="";	
		WifiManager wifi = (WifiManager) con    
		        .getSystemService(Context.WIFI_SERVICE);    
		WifiInfo info = wifi.getConnectionInfo();    
		macAddress = info.getMacAddress();	
		if(macAddress==null)
			macAddress="null";	
        return macAddress;  
    }

    /**
     * 获取SD卡剩余空间
     */
    public static long getFreeSpaceOnSd() {
        long freeSpace = 0;
        if (isSDCardEnable()) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
            long availableBlocks = stat.getAvailableBlocks();
            // availableBlocks is a long, so the int block size is widened before multiplying and
            // the product can exceed the int range; e.g. 4096-byte blocks × 1000000 gives
            // 4096000000.
            freeSpace = stat.getBlockSize() * availableBlocks;
        }
        return freeSpace;
    }
    
    /**
     * 安装apk文件<--需要权限，记得添加权限-->
		<uses-permission android:name="android.permission.REQUEST_INSTALL_PACKAGES"/>
     */
    public static void installApk(Activity con, File file) throws FileNotFoundException {
    	// A null or missing file throws FileNotFoundException and nothing is started.
    	if(file!=null&&file.exists()){
        	Intent intent = new Intent(Intent.ACTION_VIEW);    
        	Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        			? FileProvider.getUriForFile(con, con.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        	intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        	intent.setDataAndType(uri, "application/vnd.android.package-archive");     
        	con.startActivity(intent); 
    	}
    	else
    		throw new FileNotFoundException("文件不存在")	;
    }
    
    /**
     *	直接使用url
     */
    public static void openUrl(Activity con,String url) {
    	// If no installed app handles the URI, startActivity throws ActivityNotFoundException,
    	// which is not caught here.
    	Uri uri = Uri.parse(url); 
    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
    	con.startActivity(intent);   
    }
    
    /**
     *	获取权限申请
	<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />
	<uses-permission android:name="android.permission.ACCESS_WIFI_STATE" />
	<uses-permission android:name="android.permission.READ_PHONE_STATE" />
	SIM卡序列号 simSerialNumber；手机号码 phoneNum；手机型号 phoneModel
	Android系统版本号 release；Android SDK版本号 SDK 设备udid deviceId
	 */
    public static HashMap<String, String> getLocalInfo(Activity con){
		HashMap<String, String> map = new HashMap<String, String>();
		// Values come straight from TelephonyManager and may be null, so entries can hold null.
		// The SDK level is stored as text.
		TelephonyManager man = ((TelephonyManager)con.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
		map.put("simSerialNumber", man.getSimSerialNumber());
		map.put("phoneNum", man.getLine1Number());
		map.put("phoneModel", android.os.Build.MODEL);
		map.put("release", android.os.Build.VERSION.RELEASE);
		map.put("SDK", android.os.Build.VERSION.SDK_INT + "");
		map.put("deviceId", man.getDeviceId());
		return map;
    }
    
    /**
     *判断SD卡是否已挂载且可写
     */
    public static boolean isSDCardEnable() {

        // getFreeSpaceOnSd and both external-storage path helpers depend on this check.
        return Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED) &&
            !Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    public static String getGameExternalStorageDirectory(
        Context context, String gameName) {
        return getGameExternalStorageDirectory(context, gameName, "");
    }

    public static String getGameExternalStorageDirectory(
        Context context, String gameName, String subDir) {
        // The path is <external root>/<gameName>/<subDir>/ and ends with a separator in both
        // cases; e.g. "g" with "save" gives ".../g/save/", and "g" with an empty subDir gives
        // ".../g/".
        if (isSDCardEnable()) {
            String dir = Environment.getExternalStorageDirectory()
                + File.separator + gameName + File.separator + subDir +
                ((subDir != null && subDir.length() > 0) ? File.separator:"");

            File file = new File(dir);
            if (!file.exists()) {
                // mkdirs returning false means the folder couldn't be created, so null is returned
                // rather than a path that doesn't exist.
                boolean flag = file.mkdirs();
                if (!flag) {
                    return null;
                }
            }
            return  dir;
        } else {
            return null;
        }
    }

    public static String getGameResourcePath(String gameName) {
        String resourcePath;
        if (isSDCardEnable()) {
            File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + gameName
                + File.separator + "resource");
            if (!file.exists()) {
                boolean flag = file.mkdirs();
                if (!flag) {
                    return null;
                }
            }
            // Unlike getGameExternalStorageDirectory, this returns the absolute path without a
            // trailing separator.
            resourcePath = file.getAbsolutePath();
        } else {
            return null;
        }
        return resourcePath;
    }

    /**
	 * 获取程序包对应的apk的文件路径
	 */
	public static String getPackagePath(Context context) {
		return context.getApplicationInfo().sourceDir;
	}

    /**
     * 获取版本名<br />
     */
    public static String getVersionName(Context context) {
        // Stays empty if the package lookup throws.
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_SIGNATURES);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getApplicationMetaDataFromAndroidManifestFile(
        Context context, String name) {
        String returnValue = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);

            // String.valueOf turns a missing key into the text "null", which the check below maps
            // to "". A null metaData throws and also ends as "".
            returnValue = String.valueOf(ai.metaData.get(name));

            if (returnValue == null || "null".equals(returnValue)) {
                returnValue = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            returnValue = "";
        }

        return returnValue;
    }

    public static int getDBVersion(Context context, String versionKey) {
        int version = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);

            // Bundle.getInt gives 0 for a missing or non-int key without throwing. The fallback
            // below runs only on an exception, such as null metaData. It gives the date as
            // yyyymmdd, so the version never falls from one day to the next.
            version = ai.metaData.getInt(versionKey);
        } catch (Exception e) {
            e.printStackTrace();
            /* 如果获取DB版本出现异常，则使用当前日历的日期作为数据库版本号。 */
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, hence the +1.
            version = year * 10000 + (month + 1) * 100 + day;

        }
        return version;
    }

	public static int getVersionCode(Context context) throws Exception {
		PackageManager manager = context.getPackageManager();
		
		PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
		int version = info.versionCode;
		 
		// A negative versionCode is rejected with an exception rather than returned.
		if (version < 0) {
			 throw new Exception("版本号大小超出范围");
		}			
		return version;
	}
}
