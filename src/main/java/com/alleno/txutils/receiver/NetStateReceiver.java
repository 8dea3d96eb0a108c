/*
 * A lazily created singleton that turns each connectivity broadcast into one state number. It
 * hands that number first to every registered callback, in the order they were added, and then to
 * the single listener. Callbacks and the listener are two separate channels, and both get the same
 * value.
 */
package com.alleno.txutils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Connectivity broadcasts become a state: 0 no network, 1 wifi, 2 mobile, 3 any other network.
 */
public class NetStateReceiver extends BroadcastReceiver {
    private static NetStateReceiver instance;
    /**
     * A plain list, so a callback added twice is called twice, and removeCallback removes one
     * occurrence.
     */
    private final List<NetStateCallback> callbacks = new ArrayList<>();
    /**
     * Only one listener is held. Setting another replaces it, and setting null turns it off.
     */
    private OnNetStateListener onNetStateListener;

    public static synchronized NetStateReceiver getInstance() {
        if (instance == null) {
            instance = new NetStateReceiver();
        }
        return instance;
    }

    public void addCallback(NetStateCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(NetStateCallback callback) {
        callbacks.remove(callback);
    }

    public void setOnNetStateListener(OnNetStateListener listener) {
        onNetStateListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = getNetState(context);
        // The loop runs over a copy, so a callback may add or remove callbacks while the state is
        // being passed on without breaking the iteration.
        for (NetStateCallback callback : new ArrayList<>(callbacks)) {
            callback.onNetworkStateChanged(state);
        }
        if (onNetStateListener != null) {
            onNetStateListener.onNetChange(state);
        }
    }

    private static int getNetState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected yet, gives 0. A connected wifi network
        // gives 1, connected mobile data gives 2, and any other connected type, such as ethernet,
        // gives 3.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public interface NetStateCallback {
        void onNetworkStateChanged(int state);
    }

    public interface OnNetStateListener {
        void onNetChange(int state);
    }
}
