// Stand-in for the Play services API client, which no registry serves here. No Google service exists on
// this host, so a client never connects; an auto-managed client reports that failure to its listener.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {
    /** Error code reported by every connection attempt: Play services is missing. */
    private static final int SERVICE_MISSING = 1;

    private GoogleApiClient() {
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    public void connect() {
        // No Google service exists on this host, so the attempt ends at once, unconnected.
    }

    public void stopAutoManage(FragmentActivity activity) {
        // Nothing is registered on the activity, so there is nothing to release.
    }

    public void disconnect() {
        // Never connected.
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    public static final class Builder {
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            failedListener = listener;
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            // onConnected is never due: the client cannot connect.
            return this;
        }

        /**
         * An auto-managed client connects at once; here that attempt fails and the failure listener
         * hears about it.
         */
        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient();
            if (failedListener != null) {
                failedListener.onConnectionFailed(new ConnectionResult(SERVICE_MISSING));
            }
            return client;
        }
    }
}
