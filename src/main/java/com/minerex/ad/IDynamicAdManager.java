/*
 * Binder interface for an ad service with four calls: fetch the ad for a package, refresh ads,
 * dismiss an ad by URL, and report an ad event. Stub is the receiving side. Its onTransact checks
 * the interface token, reads arguments in a fixed order, calls the abstract method, then writes a
 * no-exception header and any result. Proxy2 is the calling side: it writes the token and
 * arguments into pooled Parcels, transacts synchronously, rethrows any remote exception, reads the
 * result and recycles both Parcels. asInterface chooses between the local Stub and a Proxy2, and
 * the TRANSACTION_ constants tie each proxy method to its onTransact case.
 */
package com.minerex.ad;

import android.os.RemoteException;

public interface IDynamicAdManager extends android.os.IInterface {
    /**
     * A null result travels as a 0 flag and comes back to the caller as null.
     */
    com.minerex.ad.bean.DynamicAppAdModel getAppAd(String packageName) throws RemoteException;

    void refreshAds() throws RemoteException;

    void dismissAd(String adUrl) throws RemoteException;

    void reportAdEvent(String packageName, String activityName, int isDisplay, String adUrl) throws RemoteException;

    abstract class Stub extends android.os.Binder implements com.minerex.ad.IDynamicAdManager{

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
         * finds it.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the object itself when the binder is local, so
         * calls skip marshalling. Otherwise returns a Proxy2 that marshals each call over the
         * binder.
         */
        public static com.minerex.ad.IDynamicAdManager asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null) && (iin instanceof com.minerex.ad.IDynamicAdManager))) {
                return ((com.minerex.ad.IDynamicAdManager) iin);
            }
            return new com.minerex.ad.IDynamicAdManager.Stub.Proxy2(obj);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers a descriptor query with DESCRIPTOR, without checking any token, since
                // the query carries none.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getAppAd: {
                    // Reads the token written by writeInterfaceToken and throws SecurityException
                    // if it is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    com.minerex.ad.bean.DynamicAppAdModel _result = this.getAppAd(_arg0);
                    reply.writeNoException();
                    // A 1 or 0 flag comes before the model so that the proxy, which reads this
                    // flag first, can return null.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // This flag marks the write as a return value.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_refreshAds: {
                    data.enforceInterface(DESCRIPTOR);
                    this.refreshAds();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dismissAd: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.dismissAd(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportAdEvent: {
                    // Arguments are read in the order packageName, activityName, int, adUrl, which
                    // matches what the proxy's reportAdEvent writes.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    String _arg3;
                    _arg3 = data.readString();
                    this.reportAdEvent(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy2 implements com.minerex.ad.IDynamicAdManager {
            private android.os.IBinder remote;

            Proxy2(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public com.minerex.ad.bean.DynamicAppAdModel getAppAd(String packageName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.minerex.ad.bean.DynamicAppAdModel _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Flags 0 makes this call block until the service has written its reply.
                    remote.transact(Stub.TRANSACTION_getAppAd, _data, _reply, 0);
                    // Rethrows an exception recorded by the service side; otherwise it consumes
                    // the header written by writeNoException.
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = com.minerex.ad.bean.DynamicAppAdModel.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Both Parcels return to the pool in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void refreshAds() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_refreshAds, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dismissAd(String adUrl) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(adUrl);
                    remote.transact(Stub.TRANSACTION_dismissAd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reportAdEvent(String packageName, String activityName, int displayWay, String adUrl) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(activityName);
                    _data.writeInt(displayWay);
                    _data.writeString(adUrl);
                    remote.transact(Stub.TRANSACTION_reportAdEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION, and Stub.onTransact and Proxy2 both use
         * these constants; each code must stay matched to one method on both sides.
         */
        static final int TRANSACTION_getAppAd = (FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_refreshAds = (FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_dismissAd = (FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_reportAdEvent = (FIRST_CALL_TRANSACTION + 3);
        /**
         * Packs four ASCII characters into one int, one per byte, giving the code the framework
         * uses to query an interface's descriptor.
         */
        static final int INTERFACE_TRANSACTION = ('_' << 24) | ('N' << 16) | ('T' << 8) | 'F';

    }
    /**
     * Written as the token on every call and checked by enforceInterface; also the key for
     * attachInterface and queryLocalInterface.
     */
    static final String DESCRIPTOR = "com.minerex.ad.IDynamicAdManager";
}
