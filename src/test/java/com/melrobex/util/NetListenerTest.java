/*
 * Checks how NetListener classifies the active network, reports changes to a listener, rechecks
 * Wi-Fi while it is connecting, reads the Wi-Fi address, and tears itself down. NetListener is a
 * singleton per process: getInstance builds it and reads the current network, broadcasts update
 * it, and destroy unregisters it and drops the instance. Tests therefore set the network before
 * calling started(), call destroy between cases, and deliver each broadcast by idling the main
 * looper.
 */
package com.melrobex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.melrobex.util.NetListener.NetState;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class NetListenerTest {
    /**
     * The Robolectric application, whose connectivity and Wi-Fi services the shadows control.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every state the listener was called with, in order.
     */
    private final List<NetState> heard = new ArrayList<NetState>();
    private final NetListener.OnNetChangeListener listener = new NetListener.OnNetChangeListener() {
        @Override
        public void onNetChange(NetState state) {
            heard.add(state);
        }
    };

    @After
    public void destroy() {
        // Runs after each test so that the next one builds a fresh instance that reads its own
        // network state.
        NetListener.getInstance(app).destroy();
    }

    /**
     * Sets the active network to a connected or disconnected network of the given type; the third
     * and fourth arguments of newInstance are the subtype 0 and availability.
     */
    private void activeNetwork(int type, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private NetListener started() {
        NetListener net = NetListener.getInstance(app);
        // 100 ms of looper time lets work posted at construction run before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return net;
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // The receiver is called on the main looper, so idling is what delivers the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithTheStateOfTheActiveNetwork() {
        // Each case below destroys the instance and builds a new one, because only construction
        // reads the initial state.
        activeNetwork(ConnectivityManager.TYPE_WIFI, true);
        assertEquals(NetState.WIFI_CONNECTED, started().getNetState());
        destroy();
        activeNetwork(ConnectivityManager.TYPE_WIFI, false);
        // Wi-Fi that is present but not connected counts as connecting.
        assertEquals(NetState.WIFI_CONNECTING, started().getNetState());
        destroy();
        activeNetwork(ConnectivityManager.TYPE_MOBILE, true);
        // A connected mobile network counts as MOBILE_OPEN.
        assertEquals(NetState.MOBILE_OPEN, started().getNetState());
        destroy();
        // With no active network at all, the state is WITHOUT_NET.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(NetState.WITHOUT_NET, started().getNetState());
    }

    @Test
    public void listenerHearsChangesOnlyUnlessAlways() {
        activeNetwork(ConnectivityManager.TYPE_MOBILE, true);
        NetListener net = started();
        net.setOnNetChangedListener(listener);
        // The state is unchanged from mobile, so the default listener hears nothing.
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        activeNetwork(ConnectivityManager.TYPE_WIFI, true);
        // Only the switch to Wi-Fi is heard; repeating the broadcast with the same state is not.
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(List.of(NetState.WIFI_CONNECTED), heard);

        // With true, every broadcast is reported even when the state has not changed, so each of
        // the next two adds an entry.
        net.setOnNetChangedListener(listener, true);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(List.of(NetState.WIFI_CONNECTED, NetState.WIFI_CONNECTED, NetState.WIFI_CONNECTED), heard);
    }

    @Test
    public void wifiOnWithoutNetworkIsConnectingAndRecheckedASecondLater() {
        NetListener net = started();
        net.openWifi();
        // Wi-Fi is switched on while no network is active yet.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // This broadcast finds Wi-Fi on with no active network, so it reports WIFI_CONNECTING and
        // schedules a check one second later.
        broadcast(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        assertEquals(NetState.WIFI_CONNECTING, net.getNetState());
        activeNetwork(ConnectivityManager.TYPE_WIFI, true);
        // No broadcast is sent here; the state changes only through that delayed check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(NetState.WIFI_CONNECTED, net.getNetState());

        // closeWifi disables Wi-Fi itself, and the next broadcast then reports WIFI_CLOSED.
        net.closeWifi();
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        broadcast(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        assertEquals(NetState.WIFI_CLOSED, net.getNetState());
    }

    @Test
    public void localIpIsTheWifiAddressOrNull() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setConnectionInfo(info);
        // The connection info has no address yet, so null is expected rather than a zeroed
        // address.
        assertNull(NetListener.getLocalIp(app));
        // The address is given back in dotted decimal form.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        assertEquals("192.168.1.23", NetListener.getLocalIp(app));
    }

    @Test
    public void destroyStopsTheListenerAndDropsTheInstance() {
        NetListener net = started();
        net.setOnNetChangedListener(listener, true);
        // After destroy the receiver is unregistered, so the broadcast reaches no listener.
        net.destroy();
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertTrue(heard.isEmpty());
        // destroy also drops the singleton, so getInstance builds a new object.
        assertNotSame(net, NetListener.getInstance(app));

        destroy();
        // destroy unregisters from the application context, so one built on a screen registers
        // there, and keeps no service of the screen's that would hold it
        final List<String> askedOfScreen = new ArrayList<String>();
        // The wrapper records every receiver registration and service lookup made through it.
        NetListener.getInstance(new ContextWrapper(app) {
            @Override
            public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
                askedOfScreen.add("receiver");
                return super.registerReceiver(receiver, filter);
            }

            @Override
            public Object getSystemService(String name) {
                askedOfScreen.add(name);
                return super.getSystemService(name);
            }
        });
        assertTrue(askedOfScreen.isEmpty());
    }
}
