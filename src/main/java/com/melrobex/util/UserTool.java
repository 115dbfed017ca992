/*
 * A static bridge between the game activity and account actions. setContext stores the SGActivity
 * that the other methods post Runnables to, and two integer callback handles, starting at -1, are
 * kept for login and logout. setContext must run before any method that posts to mActivity, or
 * those calls throw a NullPointerException.
 */
package com.melrobex.util;

import com.melrobex.sanguo.SGActivity;

import org.json.JSONObject;

public class UserTool {
	private static SGActivity mActivity;
	private static int mLoginCallbackFunc  = -1;
	private static int mLogoutCallbackFunc = -1;

	public UserTool() {

	}

	public static void sdkLogout() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void setContext(SGActivity context) {
		mActivity = context;
	}



	public static void loginSucc(String loginToken){
		System.out.println("ZCSdkSubmitExtendData is:" + loginToken);
		try {
			// Fields missing from the token become empty strings through optString. Invalid JSON
			// throws, and the exception is caught and printed.
			JSONObject obj = new JSONObject(loginToken);
			String uid = obj.optString("uid");
			String nickName = obj.optString("nickName");
			String serverName = obj.optString("serverName");
			String serverId = obj.optString("serverId");
			String level = obj.optString("level");
			String vip = obj.optString("vip");
			String appUId = obj.optString("appUId");
			JSONObject roleInfo = new JSONObject();
			roleInfo.put("appUId", appUId);
			roleInfo.put("roleId", uid);
			roleInfo.put("roleName", nickName);
			roleInfo.put("roleLevel", level);
			roleInfo.put("roleVip", vip);
			roleInfo.put("serverName", serverName);
			roleInfo.put("serverId", serverId);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public static void pay(String productInfo, int callbackFunction) {

	}

	public static void userLogout(int callbackFunction) {
		// Has the same effect as setLogoutCallbackFunc.
		mLogoutCallbackFunc = callbackFunction;
	}

	public static void userLogin() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	public static void gameBackKey() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	public static void enterCustomerServiceCenter(String loginToken) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void exitGame() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Ends the whole process from the UI thread without finishing activities first.
				System.exit(0);
			}
		});
	}

	public static int getLoginCallbackFunc() {
		return mLoginCallbackFunc;
	}

	public static void setLoginCallbackFunc(int mLoginCallbackFunc) {
		UserTool.mLoginCallbackFunc = mLoginCallbackFunc;
	}

	public static int getLogoutCallbackFunc() {
		return mLogoutCallbackFunc;
	}

	public static void setLogoutCallbackFunc(int mLogoutCallbackFunc) {
		UserTool.mLogoutCallbackFunc = mLogoutCallbackFunc;
	}
}
