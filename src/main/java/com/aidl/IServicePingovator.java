/*
 * Defines the stop and ping binder contract, with a Stub for the serving side and a Proxy for
 * callers. A client passes the IBinder it got from binding to asInterface. In the same process it
 * gets the Stub itself; otherwise it gets a Proxy that writes the interface token, sends a
 * transaction code and reads the reply. onTransact checks that token, runs the method and writes
 * the no-exception header, then ping's boolean. Both sides must agree on DESCRIPTOR and the codes.
 */
package com.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The checker service's binder interface, as aidl generates it from
 * {@code interface IServicePingovator { void stop(); boolean ping(); }} (no aidl tool runs in this build).
 */
public interface IServicePingovator extends IInterface {
    void stop() throws RemoteException;

    boolean ping() throws RemoteException;

    abstract class Stub extends Binder implements IServicePingovator {
        private static final String DESCRIPTOR = "com.aidl.IServicePingovator";
        /**
         * Codes number the methods from FIRST_CALL_TRANSACTION in declaration order, and Proxy and
         * onTransact must use the same values.
         */
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_ping = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IServicePingovator asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A local binder returns the implementation directly, so calls skip parceling. Any
            // other binder, including one whose local interface is of another type, is wrapped in
            // a Proxy.
            return local instanceof IServicePingovator ? (IServicePingovator) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_stop:
                    // enforceInterface throws SecurityException when the caller's token is not
                    // DESCRIPTOR, so a transaction meant for another interface never reaches stop.
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_ping:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = ping();
                    reply.writeNoException();
                    // ping's result travels as 1 or 0, and Proxy.ping maps any non-zero value back
                    // to true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IServicePingovator {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void stop() throws RemoteException {
                call(TRANSACTION_stop);
            }

            @Override
            public boolean ping() throws RemoteException {
                return call(TRANSACTION_ping) != 0;
            }

            private int call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    // readException first rethrows a remote failure. After that, only ping's reply
                    // carries a value; stop gets 0, which it ignores.
                    return code == TRANSACTION_ping ? reply.readInt() : 0;
                } finally {
                    // Parcels come from a pool and go back in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
