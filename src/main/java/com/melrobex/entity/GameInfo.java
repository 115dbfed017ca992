/*
 * Holds device and app details in one shared instance for the whole process. initGameInfo fills
 * most fields from the Context, SystemTool helpers and platform settings, then returns that same
 * instance for callers to read through the getters. Token, uid and IMEI are not touched by
 * initGameInfo and change only through their setters. Until initGameInfo runs, the string fields
 * read as "", except androidId and model, which stay null, and freeSpaceOnSd stays 0.
 */
package com.melrobex.entity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.melrobex.util.SystemTool;

import java.io.Serializable;

public class GameInfo implements Serializable {
	private static final long serialVersionUID = 4780851353633494437L;
	/**
	 * Created eagerly when the class loads; with the private constructor, this is the only
	 * instance the code here makes.
	 */
	private static GameInfo gameInfo = new GameInfo();
	private String macAddr = "";
	private String versionCode = "";
	private String versionName = "";
	private String uid = "";
	private String token = "";
	private String channel = "";
	private String iMEI = "";
	private String gameName = "";
	private String gameExternalStorageDirectory = "";// 获取游戏的自定义数据根目录
	private String androidId;
	private long freeSpaceOnSd;// 获取可用的扩展卡空间
	private String packagePath = "";
	private String model;

	private GameInfo() {

	}

	public static GameInfo getInstance() {
		return gameInfo;
	}

	public String getAndroidId() {
		return androidId;
	}

	public long getFreeSpaceOnSd() {
		return freeSpaceOnSd;
	}

	public String getGameChannel() {
		return channel;
	}

	public String getGameExternalStorageDirectory() {
		return gameExternalStorageDirectory;
	}

	public String getGameName() {
		return gameName;
	}

	public String getIMEI() {
		return iMEI;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public String getModel() {
		return model;
	}

	public String getPackagePath() {
		return packagePath;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * Call once with an app Context before reading the getters; calling again overwrites every
	 * field it sets with fresh values.
	 */
	public GameInfo initGameInfo(Context appContext, String gameDirName) {
		String gameExternalStorageDirectory = SystemTool
				.getGameExternalStorageDirectory(appContext, gameDirName);
		// A null or empty directory from SystemTool is stored as "", so this field is not left
		// null.
		if (TextUtils.isEmpty(gameExternalStorageDirectory)) {
			gameExternalStorageDirectory = "";
		}
		GameInfo.getInstance().setGameExternalStorageDirectory(
				gameExternalStorageDirectory);
		GameInfo.getInstance().setFreeSpaceOnSd(
				SystemTool.getFreeSpaceOnSd());
		GameInfo.getInstance().setMacAddr(
				SystemTool.getLocalMacAddress(appContext));

		String gameChannel = SystemTool.getApplicationMetaDataFromAndroidManifestFile(
				appContext, "GAME_CHANNEL");
		// If the manifest meta-data GAME_CHANNEL is missing or empty, the channel falls back to
		// "local".
		if (TextUtils.isEmpty(gameChannel)) {
			gameChannel = "local";
		}
		GameInfo.getInstance().setGameChannel(gameChannel);
		// Stays 0 when the lookup throws, so a failed read is stored as the string "0" rather than
		// aborting initialisation.
		int versionCode = 0;
		try {
			versionCode = SystemTool.getVersionCode(appContext);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(GameInfo.class.getSimpleName(), "获取versionCode失败");
		}
		GameInfo.getInstance().setPackagePath(appContext.getPackageCodePath());
		GameInfo.getInstance().setVersionCode(String.valueOf(versionCode));
		GameInfo.getInstance().setVersionName(SystemTool.getVersionName(appContext));
		// The label comes from the package manager and is trimmed, so stray spaces around the app
		// name are dropped.
		GameInfo.getInstance().setGameName(
				appContext.getApplicationInfo()
						.loadLabel(appContext.getPackageManager()).toString()
						.trim());

        // ANDROID_ID comes from the platform secure settings, and this value can be null.
        setAndroidId( Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        setModel( Build.MODEL);


		Log.i(appContext.getClass().getSimpleName(), "channel is ["
				+ gameChannel + "],GameExternalStorageDirectory="
				+ gameExternalStorageDirectory + "-->freeSpaceOnSd="
				+ GameInfo.getInstance().getFreeSpaceOnSd() + ",packagePath="+GameInfo.getInstance().getPackagePath());
		return GameInfo.getInstance();
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public void setFreeSpaceOnSd(long freeSpaceOnSd) {
		this.freeSpaceOnSd = freeSpaceOnSd;
	}

	public void setGameChannel(String channel) {
		this.channel = channel;
	}

	public void setGameExternalStorageDirectory(
			String gameExternalStorageDirectory) {
		this.gameExternalStorageDirectory = gameExternalStorageDirectory;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setIMEI(String iMEI) {
		this.iMEI = iMEI;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setPackagePath(String packagePath) {
		this.packagePath = packagePath;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

}
