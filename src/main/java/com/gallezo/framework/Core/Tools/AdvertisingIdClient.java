/*
 * Binds to the advertising id service by intent, waits on a one-slot queue for the binder that the
 * connection callback delivers, then calls the service with a raw Binder transact and reads the id
 * from the reply. The calling thread blocks for up to ten seconds waiting for the connection. Once
 * the bind succeeds, the finally block always unbinds, and both parcels are recycled on every path
 * after they are obtained.
 */
package com.gallezo.framework.Core.Tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id straight from Google Play services' service. Blocks until the
 * service answers, so it must not run on the main thread.
 */
public class AdvertisingIdClient {
    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static final class AdInfo {
        private final String advertisingId;

        AdInfo(String advertisingId) {
            this.advertisingId = advertisingId;
        }

        public String getId() {
            return advertisingId;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // With capacity one, only the first binder is kept; a later offer is dropped instead of
        // blocking the callback.
        LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(ACTION).setPackage(PACKAGE);
        // bindService returns false when no matching service can be bound, which is reported as an
        // IOException.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play services' advertising id service can't be bound");
        }
        try {
            // A null after ten seconds means the service never connected, and it becomes an
            // IOException.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("Google Play services' advertising id service did not connect");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token must match the descriptor that the service checks before it answers.
                data.writeInterfaceToken(DESCRIPTOR);
                // Flags 0 make this a synchronous call, so the reply is filled when transact
                // returns.
                binder.transact(1, data, reply, 0);
                // Rethrows any exception the service wrote into the reply, before the id string
                // after it is read.
                reply.readException();
                return new AdInfo(reply.readString());
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }
}
