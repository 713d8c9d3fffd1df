/*
 * Defines a Binder interface for a session and both ends of its cross-process calls. A caller
 * obtains an implementation through Stub.asInterface. Inside the same process that is the Stub
 * subclass itself; across processes it is a SessionProxy. The proxy writes the interface token and
 * the arguments into a Parcel and sends it under a fixed transaction code. Stub.onTransact checks
 * the token, reads the arguments in the same order, calls the abstract method and writes the
 * reply. Both sides depend on the shared TRANSACTION_ constants and on identical read and write
 * order, so changing a signature means editing the proxy method and the matching switch case
 * together.
 */
package com.minerex.extlib.server;

import android.content.IntentSender;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface IPackageInstallerSession extends IInterface {

    public abstract static class Stub extends Binder implements IPackageInstallerSession {

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // return it directly, so in-process callers skip marshalling.
            attachInterface(this, "com.minerex.extlib.server.IPackageInstallerSession");
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a new proxy wrapping the remote binder.
         */
        public static IPackageInstallerSession asInterface(final IBinder iBinder) {
            if (iBinder != null) {
                final IInterface iInterface = iBinder.queryLocalInterface("com.minerex.extlib.server.IPackageInstallerSession");
                if (iInterface != null && iInterface instanceof IPackageInstallerSession) {
                    return (IPackageInstallerSession) iInterface;
                }
                return new SessionProxy(iBinder);
            }
            return null;
        }

        @Override // android.os.IBinder
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            switch (i) {
                case TRANSACTION_setClientProgress:
                    parcel.enforceInterface("com.minerex.extlib.server.IPackageInstallerSession");
                    this.setClientProgress(parcel.readFloat());
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_addClientProgress:
                    parcel.enforceInterface("com.minerex.extlib.server.IPackageInstallerSession");
                    this.addClientProgress(parcel.readFloat());
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_getNames:
                    parcel.enforceInterface("com.minerex.extlib.server.IPackageInstallerSession");
                    final String[] names = this.getNames();
                    parcel2.writeNoException();
                    // The array goes after the no-exception marker because the proxy calls
                    // readException before createStringArray.
                    parcel2.writeStringArray(names);
                    return true;
                case TRANSACTION_openWrite:
                    parcel.enforceInterface("com.minerex.extlib.server.IPackageInstallerSession");
                    // Java evaluates arguments left to right, so the string and then the two longs
                    // are read in exactly the order SessionProxy.openWrite wrote them.
                    final ParcelFileDescriptor write = this.openWrite(parcel.readString(), parcel.readLong(), parcel.readLong());
                    parcel2.writeNoException();
                    // An int marker precedes the descriptor so that null can cross the boundary.
                    // With flag 1 (PARCELABLE_WRITE_RETURN_VALUE), the ParcelFileDescriptor closes
                    // its local copy once it has been written.
                    if (write != null) {
                        parcel2.writeInt(1);
                        write.writeToParcel(parcel2, 1);
                        return true;
                    }
                    parcel2.writeInt(0);
                    return true;
                case TRANSACTION_openRead:
                    parcel.enforceInterface("com.minerex.extlib.server.IPackageInstallerSession");
                    final ParcelFileDescriptor read = this.openRead(parcel.readString());
                    parcel2.writeNoException();
                    if (read != null) {
                        parcel2.writeInt(1);
                        read.writeToParcel(parcel2, 1);
                        return true;
                    }
                    parcel2.writeInt(0);
                    return true;
                case TRANSACTION_close:
                    parcel.enforceInterface("com.minerex.extlib.server.IPackageInstallerSession");
                    this.close();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_commit:
                    parcel.enforceInterface("com.minerex.extlib.server.IPackageInstallerSession");
                    IntentSender send;
                    // This mirrors the proxy's commit. A 0 marker means no IntentSender was sent,
                    // and the implementation then receives null.
                    if (parcel.readInt() != 0) {
                        send = IntentSender.CREATOR.createFromParcel(parcel);
                    } else {
                        send = null;
                    }
                    this.commit(send);
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_abandon:
                    parcel.enforceInterface("com.minerex.extlib.server.IPackageInstallerSession");
                    this.abandon();
                    parcel2.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    // This answers the descriptor query without a token check, because callers
                    // send this code to learn which interface the binder implements.
                    parcel2.writeString("com.minerex.extlib.server.IPackageInstallerSession");
                    return true;
                default:
                    // Codes that match no case go to Binder's default handling.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        private static class SessionProxy implements IPackageInstallerSession {

            /**
             * This is the binder of the remote Stub, and every call is sent through it.
             */
            private IBinder remote;

            SessionProxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void setClientProgress(final float n) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, so they
                // return to the pool even when transact or readException throws.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.minerex.extlib.server.IPackageInstallerSession");
                    data.writeFloat(n);
                    // Flags 0 make the call synchronous, so it blocks until the stub has written
                    // its reply. readException then rethrows any exception the remote side encoded
                    // in that reply.
                    this.remote.transact(Stub.TRANSACTION_setClientProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addClientProgress(final float n) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.minerex.extlib.server.IPackageInstallerSession");
                    data.writeFloat(n);
                    this.remote.transact(Stub.TRANSACTION_addClientProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String[] getNames() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.minerex.extlib.server.IPackageInstallerSession");
                    this.remote.transact(Stub.TRANSACTION_getNames, data, reply, 0);
                    reply.readException();
                    // This returns null when the stub wrote a null array.
                    return reply.createStringArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ParcelFileDescriptor openWrite(final String s, final long n, final long n2) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.minerex.extlib.server.IPackageInstallerSession");
                    data.writeString(s);
                    data.writeLong(n);
                    data.writeLong(n2);
                    this.remote.transact(Stub.TRANSACTION_openWrite, data, reply, 0);
                    reply.readException();
                    ParcelFileDescriptor descriptor;
                    // A 0 marker from the stub means the implementation returned null, so no
                    // descriptor follows in the reply.
                    if (reply.readInt() != 0) {
                        descriptor = ParcelFileDescriptor.CREATOR.createFromParcel(reply);
                    } else {
                        descriptor = null;
                    }
                    return descriptor;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ParcelFileDescriptor openRead(final String s) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.minerex.extlib.server.IPackageInstallerSession");
                    data.writeString(s);
                    this.remote.transact(Stub.TRANSACTION_openRead, data, reply, 0);
                    reply.readException();
                    ParcelFileDescriptor descriptor;
                    if (reply.readInt() != 0) {
                        descriptor = ParcelFileDescriptor.CREATOR.createFromParcel(reply);
                    } else {
                        descriptor = null;
                    }
                    return descriptor;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void close() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.minerex.extlib.server.IPackageInstallerSession");
                    this.remote.transact(Stub.TRANSACTION_close, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void commit(final IntentSender intentSender) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.minerex.extlib.server.IPackageInstallerSession");
                    // A 1 or 0 marker tells the stub's commit case whether an IntentSender
                    // follows. Without it, null could not be told apart from a value.
                    if (intentSender != null) {
                        data.writeInt(1);
                        intentSender.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(Stub.TRANSACTION_commit, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void abandon() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.minerex.extlib.server.IPackageInstallerSession");
                    this.remote.transact(Stub.TRANSACTION_abandon, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // This returns the wrapped remote binder rather than the proxy, so asInterface on
                // the result yields a new proxy over the same connection.
                return this.remote;
            }
        }

        /**
         * Each method has its own code: FIRST_CALL_TRANSACTION plus an offset from 0
         * (setClientProgress) to 7 (abandon). The proxy and the stub must agree on these values,
         * so a new method needs an unused offset.
         */
        static final int TRANSACTION_abandon = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_addClientProgress = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_commit = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getNames = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_openRead = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_openWrite = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setClientProgress = IBinder.FIRST_CALL_TRANSACTION;
    }

    void abandon() throws RemoteException;

    void addClientProgress(final float n) throws RemoteException;

    void close() throws RemoteException;

    /**
     * intentSender may be null. The presence marker carries that case across the process boundary.
     */
    void commit(final IntentSender intentSender) throws RemoteException;

    String[] getNames() throws RemoteException;

    /**
     * The result may be null. It travels behind a 1 or 0 marker written by the stub and read by
     * the proxy.
     */
    ParcelFileDescriptor openRead(final String s) throws RemoteException;

    /**
     * The two longs travel in the order given, after the string, and the stub reads them back in
     * that same order.
     */
    ParcelFileDescriptor openWrite(final String s, final long n, final long n2) throws RemoteException;

    void setClientProgress(final float n) throws RemoteException;
}
