/*
 * Tracks the device's connectivity as a single NetState value and reports changes to one
 * registered listener. Construction registers a receiver for connectivity and Wi-Fi network-state
 * broadcasts, then posts message 9 so that initNetState runs after 100 ms. The receiver, and the
 * handler's delayed message 99 recheck, map system information to a candidate state. Every path
 * ends in judgeState, the only place netState changes and the place that decides whether the
 * listener is called. getInstance keeps one shared instance in a static field; destroy clears it,
 * unregisters the receiver and drops pending messages.
 */
package com.melrobex.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 *	用于监听本机网络状态变化状态
 *	网络状态包括 :未连接网络；移动数据；连接Wifi；打开Wifi(未连接)；关闭Wifi
 *	<p/>
 *	<br/>
 *	在获取到本机网络状态变化状态后，回调对应方法；
 *	<br/>
 *	可以获取网络状态；打开/关闭Wifi
 *	<p/>
 *	需要添加权限
 *	<br/>
 *	&lt;!-- 可选；用于访问Wifi网络信息 --&gt;
 *	<br/>
 *	&lt;uses-permission android:name="android.permission.ACCESS_WIFI_STATE"/&gt;
 *	<br/>
 *	&lt;uses-permission android:name="android.permission.CHANGE_WIFI_STATE" /&gt;
 *	<br/>
 *	&lt; !-- 可选；用于访问网络，网络定位需要上网 --&gt;
 *	<br/>
 *	&lt;uses-permission android:name="android.permission.INTERNET" /&gt;
 *	<br/>
 *	&lt;!-- 获取网络状态，根据网络状态切换进行数据请求网络转换 --&gt;
 *	<br/>
 *	&lt;uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" /&gt;
 *	<br/>
 */
public class NetListener {
    /**
     * The constructor also writes itself here, so creating an instance directly replaces the one
     * getInstance had handed out.
     */
    private static NetListener netListener;
    private ConnectivityManager manager;
    private WifiManager mWifi;
    private Context context;

    /**
     * Stays WITHOUT_INIT until the first judgeState call, normally the delayed initNetState.
     */
    private NetState netState = NetState.WITHOUT_INIT;

    /**
     * 当前状态监听器
     */
    private OnNetChangeListener listener;
    /**
     * 监听器是否是监听所有状态
     */
    private boolean always = false;

    /**
     * 用于监听网络及Wifi变化事件的Receiver
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Seeding the candidate with the current state means an unknown network type or Wi-Fi
            // state leaves netState unchanged; judgeState then calls back only if always is set.
            NetState state = netState;
            String action = intent.getAction();

            // Read once, before branching; both the connectivity branch and the Wi-Fi branch use
            // this same snapshot.
            NetworkInfo info = manager.getActiveNetworkInfo();

            Log.i("NetListener", "当前Action-" + action);
            //网络连接状态变化
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // No active network while Wi-Fi is switched on is treated as still joining, giving
                // WIFI_CONNECTING; with Wi-Fi off the result is WITHOUT_NET.
                if (info == null) {//没有开启网络连接服务
                    if (mWifi.isWifiEnabled()) {
                        state = NetState.WIFI_CONNECTING;
                    } else {
                        state = NetState.WITHOUT_NET;
                    }
                } else {
                    int type = info.getType();
                    switch (type) {
                        case ConnectivityManager.TYPE_WIFI:
                            if (info.isConnected()) {
                                state = NetState.WIFI_CONNECTED;
                            } else {
                                state = NetState.WITHOUT_NET;
                            }
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            // Mobile counts as open even while it is still connecting, whereas
                            // Wi-Fi needs a completed connection.
                            if (info.isConnectedOrConnecting()) {
                                state = NetState.MOBILE_OPEN;
                            } else {
                                state = NetState.WITHOUT_NET;
                            }
                            break;
                        default:
                            Log.e("NetListener", "其他网络连接类型-" + type);
                    }
                }
                //Wifi状态改变
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                // This branch reads the adapter's enable state rather than the broadcast's extras,
                // and refines ENABLED using the active network's detailed state.
                int type = mWifi.getWifiState();
                switch (type) {
                    case WifiManager.WIFI_STATE_DISABLING:
                        state = NetState.WIFI_CLOSING;
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        // If the state is already WITHOUT_NET, a disabled adapter keeps it rather
                        // than moving to WIFI_CLOSED, so the same loss isn't reported twice.
                        if (state != NetState.WITHOUT_NET) {
                            state = NetState.WIFI_CLOSED;
                        }
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        // Wi-Fi is on but no network is active yet, so the state is rechecked
                        // after 1 s through message 99. Removing earlier messages first leaves
                        // only one pending recheck and also cancels a message 9 that hasn't run
                        // yet.
                        if (info == null) {
                            state = NetState.WIFI_CONNECTING;
                            handler.removeCallbacksAndMessages(null);
                            handler.sendEmptyMessageDelayed(99, 1000);
                            break;
                        }

                        NetworkInfo.State st = info.getState();
                        switch (st) {
                            case CONNECTED:
                                state = NetState.WIFI_CONNECTED;
                                break;
                            case CONNECTING:
                                state = NetState.WIFI_CONNECTING;
                                break;
                            case DISCONNECTING:
                                state = NetState.WIFI_CLOSING;
                                break;
                            case DISCONNECTED:
                                state = NetState.WIFI_CLOSED;
                                break;

                            default:
                                state = NetState.WIFI_CONNECTING;
                                break;
                        }
                        break;
                    default:
                        Log.e("NetListener", "其他Wifi变化类型-" + type);
                }
            }
            judgeState(state);
            Log.i("NetListener", "网络状态-" + netState);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, so
     * every callback from messages 9 and 99 runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9://初始化网络信息
                    initNetState();
                    break;
                case 99:
                    // Repeats the receiver's ENABLED mapping once the delay has passed. If there
                    // is still no active network, the state stays WIFI_CONNECTING and no further
                    // recheck is scheduled.
                    NetState state = netState;
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (info == null) {
                        state = NetState.WIFI_CONNECTING;
                    } else {
                        NetworkInfo.State st = info.getState();
                        switch (st) {
                            case CONNECTED:
                                state = NetState.WIFI_CONNECTED;
                                break;
                            case CONNECTING:
                                state = NetState.WIFI_CONNECTING;
                                break;
                            case DISCONNECTING:
                                state = NetState.WIFI_CLOSING;
                                break;
                            case DISCONNECTED:
                                state = NetState.WIFI_CLOSED;
                                break;
                            default:
                                state = NetState.WIFI_CONNECTING;
                                break;
                        }
                    }
                    judgeState(state);
                    break;
                default:
            }
        }
    };

    /**
     * 网络状态监听器
     */
    public interface OnNetChangeListener {
        void onNetChange(NetState state);
    }

    /**
     * 当前连接网络的一些状态
     */
    public enum NetState {
        WIFI_CONNECTED,
        WIFI_CONNECTING,
        WIFI_CLOSING,
        WIFI_CLOSED,
        MOBILE_OPEN,
        WITHOUT_NET,
        WITHOUT_INIT,
    }


    /**
     * Creates the shared instance on the first call; later calls ignore their context argument.
     */
    public static NetListener getInstance(Context context) {
        Log.e("NetListener", "当前对象-" + netListener);
        if (netListener == null) {
            netListener = new NetListener(context);
        }
        return netListener;
    }

    public void closeWifi() {
        mWifi.setWifiEnabled(false);
    }

    /**
     * 在Application关闭时调用
     */
    public void destroy() {
        // Clearing the static field lets the next getInstance build a fresh instance and register
        // the receiver again. If unregistering throws, the exception is printed and the two fields
        // below keep their values.
        try {
            handler.removeCallbacksAndMessages(null);//移除消息队列中全部消息
            context.unregisterReceiver(netReceiver);
            context = null;
            netListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NetState getNetState() {
        Log.w("NetListener", "当前网络状态-" + netState);
        return netState;
    }

    public void openWifi() {
        mWifi.setWifiEnabled(true);
    }

    public static String getLocalIp(Context context) {
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        if (ipAddress == 0) {
            return null;
        } else {
            return (ipAddress & 0xFF) + "." +
                    ((ipAddress >> 8) & 0xFF) + "." +
                    ((ipAddress >> 16) & 0xFF) + "." +
                    (ipAddress >> 24 & 0xFF);
        }
    }

    /**
     * Registers for changes only, so repeated states produce no callback.
     */
    public void setOnNetChangedListener(OnNetChangeListener listener) {
        setOnNetChangedListener(listener, false);
    }

    /**
     * 在需要接收网络状态回调是进行设置，建议在不使用时进行销毁；
     *
     * @param listener 监听器
     * @param always   当状态相对于上一状态未改变时，是否接收回调
     */
    public void setOnNetChangedListener(OnNetChangeListener listener, boolean always) {
        Log.w("NetListener", "当前网络状态监听器-" + listener + "  总是监听?" + always);
        // Only one listener is kept, and each call replaces the previous one. Passing null stops
        // callbacks while netState keeps being updated.
        this.listener = listener;
        this.always = always;
    }

    public NetListener(Context context) {
        // The application context keeps the receiver and the static instance from holding on to an
        // Activity.
        this.context = context.getApplicationContext();
        netListener = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        this.context.registerReceiver(netReceiver, filter);

        manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifi = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        //手动发送扫描指令
        mWifi.startScan();

        // The initial read is deferred to the handler, so a caller that sets a listener right
        // after construction on the same thread is in place before initNetState runs.
        handler.sendEmptyMessageDelayed(9, 100);
    }

    private void initNetState() {
        NetState state = netState;

        NetworkInfo info = manager.getActiveNetworkInfo();
        // Unlike the receiver, this initial read ignores the Wi-Fi adapter: no active network is
        // WITHOUT_NET, an unconnected Wi-Fi network is WIFI_CONNECTING, and any non-Wi-Fi type is
        // MOBILE_OPEN.
        if (info == null) {//没有开启网络连接服务
            state = NetState.WITHOUT_NET;
        } else {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                if (info.isConnected()) {
                    state = NetState.WIFI_CONNECTED;
                } else {
                    state = NetState.WIFI_CONNECTING;
                }
            } else {
                state = NetState.MOBILE_OPEN;
            }
        }
        judgeState(state);
        Log.i("NetListener", "网络初始化状态-" + netState);
    }

    /**
     * With always off, a repeated state changes nothing and makes no call; with always on, every
     * candidate is delivered, repeats included. The listener runs before netState is assigned, so
     * getNetState called inside the callback still returns the previous state.
     */
    private void judgeState(NetState state) {
        if (listener != null) {//已注册监听器
            if (always) {//每次都监听
                listener.onNetChange(state);
                netState = state;
            } else {
                if (state != netState) {
                    listener.onNetChange(state);
                    netState = state;
                }
            }
        } else {
            netState = state;
        }
    }
}
