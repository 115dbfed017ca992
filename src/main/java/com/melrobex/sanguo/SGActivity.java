/*
 * Hosts the Cocos2d-x game and connects its Lua scripts to QuickSDK for init, login, account
 * switching, logout, payment, role reporting and exit. Lua calls the static entry points with
 * integer function handles. These handles are kept in static fields and later called on the GL
 * thread with a string result, while SDK calls are posted to the UI thread. The live instance sits
 * in a static field that is set in onCreate and cleared in onDestroy. Startup needs both SDK init
 * success (isInit) and granted permissions (initQk sets isPermitted), in either order, before the
 * parked init handle fires.
 */
package com.melrobex.sanguo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.melrobex.entity.GameInfo;
import com.melrobex.entity.PayConfig;
import com.melrobex.util.ToastTool;
import com.melrobex.util.UserTool;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SGActivity extends Cocos2dxActivity {
    /**
     * Product code and key, passed to Sdk.init at the end of onCreate.
     */
    private static final String CODE = "YOUR_PRODUCT_CODE",
                                KEY = "YOUR_PRODUCT_KEY";
                                
    /**
     * Shared parser that pay uses to turn the product JSON from Lua into a PayConfig.
     */
    private static Gson gson = new Gson();
    /**
     * Instance used by the static entry points; most of them return early when it is null, before
     * onCreate or after onDestroy.
     */
    private static SGActivity activity;

    /**
     * Lua function handles supplied by scripts. A value that is not above zero means no handle is
     * held. Login, init, pay and exit handles are released after use so the Lua side can free
     * them; the logout handle is kept for repeated signals.
     */
    private static int initCallBack = -1, loginCallBack = -1,
            logoutCallBack = -1, toExitCallBack = -1, payCallBack = -1;

    /**
     * Account received from an account switch. It is held until the next userLogin passes its
     * credentials to Lua without opening the login UI, and it is cleared on a normal login
     * success.
     */
    private UserInfo muser;

    /**
     * isInit is set by the SDK init notifier and isPermitted by initQk once permissions are
     * granted; the parked init handle fires only when both are true.
     */
    private boolean isInit = false, isPermitted = false;
    
    /**
     * Shutdown path shared by Lua, the exit notifier, init failure and the permission dialog. With
     * a logout handle, Lua is called first on the GL thread, and only then does the activity
     * finish and the process end. Without one, it finishes at once. Both paths end with
     * System.exit(0).
     */
    private void exit() {
        if (logoutCallBack > 0) {
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
                            logoutCallBack, "");
                    SGActivity.this.finish();
                    System.exit(0);
                }
            });
        } else {
            finish();
            System.exit(0);
        }
    }
    
    /**
     * Lua entry point. It posts exit to the UI thread and does nothing when no activity is live.
     */
    public static void exitGame() {
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.exit();
            }
        });
    }
    
    /**
     * Reads device and build details from GameInfo into a JSON string such as
     * {"channel":...,"model":...,"versionCode":...}, calls the given Lua function with it
     * synchronously on the calling thread, then releases the handle. A failed put is only printed,
     * so Lua is still called with whatever keys were added.
     */
    public static void getGameInfo(final int luaFunc) {
        String gameChannel = GameInfo.getInstance().getGameChannel();
        String macAddr = GameInfo.getInstance().getMacAddr();
        String androidId = GameInfo.getInstance().getAndroidId();
        String model = GameInfo.getInstance().getModel();
        String versionName = GameInfo.getInstance().getVersionName();
        String versionCode = GameInfo.getInstance().getVersionCode();

        JSONObject object = new JSONObject();
        try {
            object.put("channel", gameChannel);
            object.put("macAddr", macAddr);
            object.put("androidId", androidId);
            object.put("model", model);
            object.put("versionName", versionName);
            object.put("versionCode", versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc,
                object.toString());
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
    }
    
    /**
     * Marks permission as granted and registers the SDK notifiers for login, account switch,
     * logout, exit and payment. It can be reached from onCreate, from the permission result, or on
     * return from the settings page. At the end it delivers an init handle that was parked because
     * SDK init succeeded before permission arrived.
     */
    private void initQk() {
        this.isPermitted = true;

                // 账号登录回调
                QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onFailed(String msg, String status) {
                        // Login failure and cancel only show a toast. loginCallBack stays set and
                        // is overwritten by the next userLogin.
                        ToastTool.show(activity, "您的账户登录失败");
                    }
                    
                    @Override
                    public void onCancel() {
                        ToastTool.show(activity, "您已取消账号登录");
                    }
                    
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // Drops any account parked by a switch, so the next userLogin goes through
                        // the SDK login again instead of reusing it.
                        muser = null;
                        // Lua gets one string with the user id and token joined by ';'. For
                        // example, UID 1001 with token "abc" gives "1001;abc".
                        final String credentials = userInfo.getUID() + ";" + userInfo.getToken();
                        // The Lua call has to run on the GL thread. The handle is released and
                        // reset after one use, so each login needs a fresh userLogin call.
                        runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginCallBack, credentials);
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallBack);
                                loginCallBack = -1;
                            }
                        });
                    }
                });

                // 账号切换回调
                QuickSDK.getInstance().setSwitchAccountNotifier(
                        new SwitchAccountNotifier() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                // The new account is parked rather than sent. Lua is signalled
                                // with an empty string on the logout handle, and its next
                                // userLogin takes these credentials from muser without opening the
                                // login UI.
                                muser = userInfo;
                                // The logout handle is not released here because it also serves
                                // later switches, logouts and exit.
                                if (logoutCallBack > 0) {
                                    runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(logoutCallBack, "");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailed(String msg, String status) {
                                ToastTool.show(activity, "切换账号失败");
                            }

                            @Override
                            public void onCancel() {
                                ToastTool.show(activity, "您已取消账号切换");
                            }
                        });

                // 注销账号回调
                QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        // Gives Lua the same empty-string signal on the logout handle as an
                        // account switch does.
                        if (logoutCallBack > 0) {
                            runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(logoutCallBack, "");
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(String msg, String status) {

                    }

                });

                // 退出回调
                QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // The SDK's exit confirmation leads into the shared shutdown path, which
                        // calls the logout handle before ending the process.
                        exit();
                    }

                    @Override
                    public void onFailed(String msg, String status) {

                    }

                });

                // 支付回调
                QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(final String cporderId, String quickSDKOrderId, String callbackInfo) {
                        // Lua receives an empty string; the order ids are not passed on. The
                        // handle is released after one success and set to 0, so a later purchase
                        // needs a new setPayCallback.
                        if (payCallBack > 0) {
                            activity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(payCallBack, "");
                                    Cocos2dxLuaJavaBridge.releaseLuaFunction(payCallBack);
                                    payCallBack = 0;
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(String cporderId, String msg, String status) {
                        // A failure whose message contains PAY_FINISH, in any letter case, shows
                        // no toast, while a null or other message does. The upper-casing uses
                        // Locale.ENGLISH so the match does not depend on the device locale.
                        if (msg == null || 
                                !msg.toUpperCase(Locale.ENGLISH).contains("PAY_FINISH"))
                            ToastTool.show(activity, "当前支付失败");
                    }

                    @Override
                    public void onCancel(String cporderId) {
                        ToastTool.show(activity, "您已取消当前支付");
                    }
                });

        
        // Handles init finishing before permission: the init notifier only marked isInit and left
        // the handle parked, so it is delivered here.
        if (isInit && initCallBack > 0) {
            runOnGLThread(new Runnable() {
                
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(initCallBack, "");
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(initCallBack);
                    initCallBack = -1;
                }
            });
        }
    }
    
    /**
     * Turns the product JSON and role details from Lua into the SDK's role and order objects and
     * starts a payment. The result comes back through the pay notifier.
     */
    private void pay(String product, String rname, String serverID, String sname, String vipLevel, int zhuans, int roleID, int rlevel) {
        PayConfig config = gson.fromJson(product, PayConfig.class);
        String des = config.getDescribe();
        // count defaults to 1. Types 1 and 2 rename the goods (month card, supreme card), type 3
        // uses needGold as the quantity under the name diamonds, and any other type keeps the
        // config's description. For example, type 3 with needGold 60 orders 60 diamonds.
        int type = config.getConfigType(), count = 1;
        switch (type) {
        case 1:
            des = "月卡";
            break;
        case 2:
            des = "至尊卡";
            break;
        case 3:
            count = config.getNeedGold();
            des = "钻石";
            break;
        }
        
        GameRoleInfo info = new GameRoleInfo();
        info.setServerID(serverID);
        info.setServerName(sname);
        info.setGameRoleName(rname);
        info.setGameRoleID("" + roleID);
        info.setGameUserLevel("" + rlevel);
        info.setVipLevel("" + vipLevel);
        info.setGameBalance("0");
        info.setPartyName("");
        // The role creation time sent with a payment is the current time in milliseconds.
        info.setRoleCreateTime("" + System.currentTimeMillis());

        OrderInfo order = new OrderInfo();
        // The order id is the current time in whole seconds; for example, 1234567 ms gives "1234".
        order.setCpOrderID("" + System.currentTimeMillis() / 1000);
        order.setGoodsName(des);
        order.setCount(count);
        // The price comes from needRMB, while the name and count come from the switch above.
        order.setAmount(config.getNeedRMB());
        order.setGoodsID("" + config.getConfigId());
        order.setGoodsDesc("购买" + des);
        // 额外参数
        order.setExtrasParams(serverID + ":" + roleID + ":" + config.getConfigId());
        Payment.getInstance().pay(activity, order, info);
    }
    
    /**
     * Shown when permissions are refused, offering the app settings page or exit. Request code
     * 1000 lets onActivityResult recognise the return and check both permissions again, so this
     * dialog keeps returning until they are granted or the user exits.
     */
    private void requestPermission() {
        Log.e("Unity", "onRequestPermissionsResult Fail");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限设置");
        builder.setMessage("请在设置中打开应用所需权限");
        builder.setPositiveButton("前往应用设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 1000);
            }
        });
        builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exit();
            }
        });
        builder.show();
    }
    
    /**
     * If init and permission are both complete, the Lua function is called on the GL thread at
     * once. Otherwise the handle is parked in initCallBack, to be delivered by whichever of initQk
     * or the init notifier completes the pair.
     */
    public static void sdkInitedCall(final int luaFunc) {
        if (activity == null)
            return;
        
        if (activity.isInit && activity.isPermitted) {
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "");
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
                }
            });
        } else
            initCallBack = luaFunc;
    }

    /**
     * Ignored until SDK init succeeds. The stored handle is reused for every logout signal and is
     * never released here.
     */
    public static void setLogoutCallback(int callback) {
        if (activity == null || !activity.isInit)
            return;
        logoutCallBack = callback;
    }

    public static void setPayCallback(int callback) {
        if (activity == null || !activity.isInit)
            return;
        
        // A different handle replaces the old one, which is released first; registering the same
        // handle again keeps it.
        if (payCallBack > 0 && payCallBack != callback)
            Cocos2dxLuaJavaBridge.releaseLuaFunction(payCallBack);
        payCallBack = callback;
    }

    /**
     * Reports role data to the SDK on the UI thread. Empty names, ids and level fall back to "1",
     * an empty VIP level to "0", and a negative gold balance becomes "0".
     */
    public static void submitData(
            final String roleId, 
            final String roleName, 
            final String level, 
            final String serverName, 
            final String vip, 
            final int type,
            final int gold, 
            final int serverID, 
            final int callBack) {
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameRoleInfo info = new GameRoleInfo();
                info.setServerID("" + serverID);
                info.setServerName(TextUtils.isEmpty(serverName) 
                        ? "1" : serverName);
                info.setGameRoleName(TextUtils.isEmpty(roleName) 
                        ? "1" : roleName);
                info.setGameRoleID(TextUtils.isEmpty(roleId) ? "1" : roleId);
                info.setGameBalance(gold < 0 ? "0" : "" + gold);
                info.setVipLevel(TextUtils.isEmpty(vip) ? "0" : vip);
                info.setGameUserLevel(TextUtils.isEmpty(level) 
                        ? "1" : level);
                info.setPartyName("");
                // The same fixed creation time is sent for every role reported here.
                info.setRoleCreateTime("1563417293");
                info.setPartyId("0");
                info.setGameRoleGender("");
                info.setGameRolePower("0");
                info.setPartyRoleId(TextUtils.isEmpty(roleId) ? "1" : roleId);
                info.setPartyRoleName(TextUtils.isEmpty(roleName) 
                        ? "1" : roleName);
                info.setProfessionId("0");
                info.setProfession("");
                info.setFriendlist("");

                // Types 1 and 2 report nothing, and neither do values outside 1 to 4. Type 3 calls
                // setGameRoleInfo with true and then false, with one extra true call when level is
                // exactly "1". Type 4 calls it with false only.
                switch (type) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    if ("1".equals(level)) {
                        User.getInstance().setGameRoleInfo(activity, info, true);
                    }
                    User.getInstance().setGameRoleInfo(activity, info, true);
                    User.getInstance().setGameRoleInfo(activity, info, false);
                    break;

                case 4:
                    User.getInstance().setGameRoleInfo(activity, info, false);
                    break;
                }
            }
        });
    }

    /**
     * When the SDK shows its own exit dialog, Sdk.exit opens it and the Lua handle is only
     * released, because the exit notifier handles shutdown. Otherwise Lua is called with an empty
     * string and then released.
     */
    public static void toExitGame(int callBack) {
        if (activity == null || !activity.isInit)
            return;
        
        toExitCallBack = callBack;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(activity);
                    if (toExitCallBack <= 0)
                        return;
                    activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge
                                    .releaseLuaFunction(toExitCallBack);
                            toExitCallBack = -1;
                        }
                    });
                } else {
                    if (toExitCallBack <= 0)
                        return;
                    activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(toExitCallBack, "");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(toExitCallBack);
                            toExitCallBack = -1;
                        }
                    });
                }
            }
        });
    }

    /**
     * If an account switch left credentials in muser, they go to Lua straight away on the GL
     * thread. Otherwise the SDK login UI opens and the login notifier answers later through
     * loginCallBack.
     */
    public static void userLogin(int callBack, boolean isLogin) {
        if (activity == null || !activity.isInit)
            return;
        loginCallBack = callBack;

        if (activity.muser == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    User.getInstance().login(activity);
                }
            });
            return;
        }

        final String credentials = activity.muser.getUID() + ";" + activity.muser.getToken();
        // Cleared before delivery so that a switched account is handed to Lua only once.
        activity.muser = null;
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge
                        .callLuaFunctionWithString(loginCallBack, credentials);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallBack);
                loginCallBack = -1;
            }
        });
    }

    /**
     * The result arrives in the logout notifier, which signals Lua through the logout handle when
     * one is set.
     */
    public static void userLogout() {
        if (activity == null || !activity.isInit)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(activity);
            }
        });

    }

    /**
     * Lua entry point for purchases. It is ignored until SDK init succeeds, and pay runs on the UI
     * thread. The outcome reaches Lua only through the handle given to setPayCallback.
     */
    public static void userRecharge(
            final String product, 
            final String rname, 
            final String serverID, 
            final String sname, 
            final String vipLevel, 
            final int zhuans, 
            final int roleID, 
            final int rlevel) {
        if (activity == null || !activity.isInit)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.pay(product, rname, serverID, sname, vipLevel, zhuans, roleID, rlevel);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the SDK. Only request code 1000, the return from
        // the settings page opened by requestPermission, is handled here.
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);

        // 从应用设置页返回后重新检查权限
        if (requestCode == 1000) {
            // Both permissions must be granted to continue; if either is missing, the settings
            // dialog is shown again.
            int phoneStatePermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE");
            int storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (phoneStatePermission == PackageManager.PERMISSION_GRANTED
                    && storagePermission == PackageManager.PERMISSION_GRANTED) {
                initQk();
            } else
                requestPermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        UserTool.setContext(this);
        // Keeps the screen on while the game runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // GameInfo is initialised here so that getGameInfo has data to read.
        GameInfo.getInstance().initGameInfo(this, ".melrobex");
        Sdk.getInstance().onCreate(this);

        // A missing permission, or any exception during the check, leads to the runtime request
        // with code 1. Its answer arrives in onRequestPermissionsResult.
        try {
            int phoneStatePermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE");
            int storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (phoneStatePermission == PackageManager.PERMISSION_GRANTED
                    && storagePermission == PackageManager.PERMISSION_GRANTED) {
                initQk();
            } else {
                // 没权限，强行申请
                ActivityCompat.requestPermissions(this,
                        new String[] { "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
            }
        } catch (Exception e) {
            // 没权限，强行申请
            ActivityCompat.requestPermissions(this, new String[] { "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
        }
        // Registered before Sdk.init below so the init result has a receiver. Init failure ends
        // the game through exit.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onFailed(String msg, String status) {
                exit();
            }

            @Override
            public void onSuccess() {
                // This can happen before permission is granted, so isInit and isPermitted are
                // tracked separately, and a parked handle waits for initQk until permission comes.
                isInit = true;
                if (isPermitted && initCallBack > 0) {
                    activity.runOnGLThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(initCallBack, "");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(initCallBack);
                            initCallBack = -1;
                        }
                    });
                }
            }

        });
        Sdk.getInstance().init(this, CODE, KEY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
        // Cleared so that the static entry points stop reaching a destroyed activity.
        activity = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);

    }

    @Override
    public void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Only the first result, the phone-state permission, is checked. A grant runs initQk and
        // anything else opens the settings dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            initQk();
        else
            requestPermission();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }
}
