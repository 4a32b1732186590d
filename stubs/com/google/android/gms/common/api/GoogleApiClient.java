/* Stand-in for Google Play services (API client): in-process, for running the project off-device. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A client of the in-process services. connect() always succeeds: onConnected is posted to the
 * main looper, and isConnected() turns true just before it is called.
 */
public final class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<ConnectionCallbacks> connectionCallbacks;
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        this.connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
    }

    public synchronized void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(this::finishConnect);
    }

    private void finishConnect() {
        List<ConnectionCallbacks> toCall;
        synchronized (this) {
            if (!connecting) {
                return; // disconnected before the connection completed
            }
            connecting = false;
            connected = true;
            toCall = new ArrayList<>(connectionCallbacks);
        }
        for (ConnectionCallbacks callbacks : toCall) {
            callbacks.onConnected(null);
        }
    }

    public synchronized void disconnect() {
        connecting = false;
        connected = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }


    public static final class Builder {
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        /** A connection never fails here, so the listener is never called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /** Every service is in this process, so no API needs adding. */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
