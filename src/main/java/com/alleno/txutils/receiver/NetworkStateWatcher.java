/*
 * Process-wide watcher that registers one shared NetStateReceiver for connectivity broadcasts and
 * turns its integer states into names for two independent consumers. startWatching and
 * setStateListener each register the receiver at most once, guarded by registered, and attach
 * their own callback in place of any earlier one they added; both callbacks update lastState and
 * lastStateName. The watching callback forwards to netStateCallback only while watching is true,
 * whereas the listener callback forwards every accepted state. stopWatching unregisters the
 * receiver and clears watching but leaves both callbacks attached, so a later startWatching or
 * setStateListener call registers it again.
 */
package com.alleno.txutils.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.alleno.txutils.log.Logger;

public class NetworkStateWatcher {
    private static NetworkStateWatcher instance;
    private static Context appContext;
    private static NetStateReceiver netStateReceiver;
    public StateListener stateListener;
    public StateCallback netStateCallback;
    private boolean registered = false;
    private boolean watching = false;
    private int lastState = -1;
    private String lastStateName = "NETWORK_UNKNOWN";
    private NetStateReceiver.NetStateCallback watchingCallback;
    private NetStateReceiver.NetStateCallback listenerCallback;

    /**
     * Each call replaces the stored context even when the instance already exists, so the most
     * recent caller's context is the one later used to register and unregister.
     */
    public static NetworkStateWatcher getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            synchronized (NetworkStateWatcher.class) {
                if (instance == null) {
                    instance = new NetworkStateWatcher();
                }
            }
        }

        if (netStateReceiver == null) {
            netStateReceiver = NetStateReceiver.getInstance();
        }

        return instance;
    }

    public void startWatching() {
        watching = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (appContext != null && !registered) {
            appContext.registerReceiver(netStateReceiver, filter);
            registered = true;
        }

        // Removing the previous callback first keeps repeated startWatching calls from stacking
        // duplicate callbacks on the receiver.
        netStateReceiver.removeCallback(watchingCallback);
        netStateReceiver.addCallback(watchingCallback = new NetStateReceiver.NetStateCallback() {
            @Override
            public void onNetworkStateChanged(int state) {
                // State 3 is dropped: lastState stays unchanged and no callback fires. Example:
                // state 2 sets lastStateName to NETWORK_MOBILE, while any value other than 0, 1, 2
                // or 3 becomes NETWORK_UNKNOWN.
                if (state != 3) {
                    String networkName = "";
                    switch (state) {
                        case 1:
                            networkName = "NETWORK_WIFI";
                            break;
                        case 0:
                            networkName = "NETWORK_NOACCESS";
                            break;
                        case 2:
                            networkName = "NETWORK_MOBILE";
                            break;
                        default:
                            networkName = "NETWORK_UNKNOWN";
                            break;
                    }
                    Logger.log("netWatcher---" + networkName);
                    lastState = state;
                    lastStateName = networkName;
                    // netStateCallback is called without a null check, so setNetStateCallback must
                    // be called before any state arrives while watching is true.
                    if (watching) {
                        netStateCallback.onNetworkStateChanged(state, networkName);
                    }
                }
            }
        });
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (appContext != null && !registered) {
            appContext.registerReceiver(netStateReceiver, filter);
            registered = true;
        }

        netStateReceiver.removeCallback(listenerCallback);
        netStateReceiver.addCallback(listenerCallback = new NetStateReceiver.NetStateCallback() {
            @Override
            public void onNetworkStateChanged(int state) {
                if (state != 3) {
                    String networkName = "";
                    switch (state) {
                        case 1:
                            networkName = "NETWORK_WIFI";
                            break;
                        case 0:
                            networkName = "NETWORK_NOACCESS";
                            break;
                        case 2:
                            networkName = "NETWORK_MOBILE";
                            break;
                        default:
                            networkName = "NETWORK_UNKNOWN";
                            break;
                    }
                    lastState = state;
                    lastStateName = networkName;
                    // Unlike the watching path, this fires regardless of the watching flag.
                    stateListener.onNetworkStateChanged(state, networkName);
                }

            }
        });
    }

    public void setNetStateCallback(StateCallback callback) {
        this.netStateCallback = callback;
    }

    /**
     * 注销网络状态广播接收器并停止回调
     */
    public void stopWatching() {
        // When not registered, only the flag is cleared, because unregisterReceiver on a receiver
        // that is not registered throws IllegalArgumentException.
        if (!registered) {
            watching = false;
            return;
        }

        if (appContext != null && netStateReceiver != null) {
            appContext.unregisterReceiver(netStateReceiver);
            registered = false;
        }
        watching = false;
    }

    public interface StateListener {
        void onNetworkStateChanged(int state, String name);
    }

    public interface StateCallback {
        void onNetworkStateChanged(int state, String name);
    }
}
