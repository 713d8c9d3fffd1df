package com.minerex.extlib.server.interfaces;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of an observer that may rewrite the intents the host starts; it can hold a callback of its own. */
public interface IIntentFilterObserver extends IInterface {

    Intent filter(Intent intent) throws RemoteException;

    IBinder getCallBack() throws RemoteException;

    void setCallBack(IBinder callBack) throws RemoteException;

    abstract class Stub extends Binder implements IIntentFilterObserver {
        static final String DESCRIPTOR = "com.minerex.extlib.server.interfaces.IIntentFilterObserver";
        static final int TRANSACTION_filter = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getCallBack = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setCallBack = FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIntentFilterObserver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IIntentFilterObserver ? (IIntentFilterObserver) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_filter: {
                    Intent result = filter(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    writeIntent(reply, result);
                    return true;
                }
                case TRANSACTION_getCallBack:
                    IBinder callBack = getCallBack();
                    reply.writeNoException();
                    reply.writeStrongBinder(callBack);
                    return true;
                case TRANSACTION_setCallBack:
                    setCallBack(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static void writeIntent(Parcel parcel, Intent intent) {
            if (intent != null) {
                parcel.writeInt(1);
                intent.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
        }

        private static class Proxy implements IIntentFilterObserver {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public Intent filter(Intent intent) throws RemoteException {
                Parcel data = start();
                writeIntent(data, intent);
                Parcel reply = call(TRANSACTION_filter, data);
                Intent result = reply.readInt() != 0 ? Intent.CREATOR.createFromParcel(reply) : null;
                reply.recycle();
                return result;
            }

            @Override
            public IBinder getCallBack() throws RemoteException {
                Parcel reply = call(TRANSACTION_getCallBack, start());
                IBinder callBack = reply.readStrongBinder();
                reply.recycle();
                return callBack;
            }

            @Override
            public void setCallBack(IBinder callBack) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callBack);
                call(TRANSACTION_setCallBack, data).recycle();
            }
        }
    }
}
