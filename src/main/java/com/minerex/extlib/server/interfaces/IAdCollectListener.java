/*
 * Defines a binder interface with six one-argument calls, plus the stub and proxy that carry them
 * between processes. A caller gets an implementation through Stub.asInterface, which returns the
 * local object in the same process or a proxy otherwise. Each proxy method marshals its argument
 * into a parcel and sends it under a fixed transaction code. On the receiving side,
 * Stub.onTransact decodes the same code and calls the matching abstract method, so codes and
 * argument order must stay identical on both sides.
 */
package com.minerex.extlib.server.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.minerex.ad.AdStyleBean;
import com.minerex.ad.AppInfo;
import com.minerex.ad.DynamicAdModel;

import java.util.List;

public abstract interface IAdCollectListener extends IInterface {

	public abstract void setAppInfo(AppInfo paramAppInfo) throws RemoteException;

	
	public abstract void onShotScreenComplete(int paramInt) throws RemoteException;
	
	public abstract void deleteAppInfo(String paramString) throws RemoteException;

	public abstract void setAdStyleList(List<AdStyleBean> paramList) throws RemoteException;

	public abstract void onSubmitAdStyleListResult(int paramInt) throws RemoteException;

	public abstract void submitDynamicAdMoel(DynamicAdModel paramDynamicAdModel) throws RemoteException;

	/**
	 * Base class for the receiving side: a subclass implements the six methods, and incoming
	 * binder calls reach them through onTransact.
	 */
	public static abstract class Stub extends Binder implements IAdCollectListener {

		private static class AdCollectProxy implements IAdCollectListener {

			private IBinder binder;

			AdCollectProxy(IBinder paramIBinder) {
				this.binder = paramIBinder;
			}

			public IBinder asBinder() {
				return this.binder;
			}

			/**
			 * Each proxy method follows the same steps: write the interface token and argument,
			 * then transact with flags 0 so the caller waits for the reply. It then calls
			 * readException to rethrow any failure the receiver reported, and the finally block
			 * returns both parcels to the pool even when transact throws.
			 */
			public void deleteAppInfo(String paramString) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.minerex.extlib.server.interfaces.IAdCollectListener");
					localParcel1.writeString(paramString);
					// Code 5 must match the case 5 branch in onTransact, which reads the string
					// back in the same order.
					this.binder.transact(5, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			
			public void onShotScreenComplete(int paramInt) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.minerex.extlib.server.interfaces.IAdCollectListener");
					localParcel1.writeInt(paramInt);
					this.binder.transact(6, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}
			public void onSubmitAdStyleListResult(int paramInt) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.minerex.extlib.server.interfaces.IAdCollectListener");
					localParcel1.writeInt(paramInt);
					this.binder.transact(4, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public void setAdStyleList(List<AdStyleBean> paramList) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.minerex.extlib.server.interfaces.IAdCollectListener");
					// The receiver rebuilds this with createTypedArrayList and
					// AdStyleBean.CREATOR, so both sides need the same AdStyleBean parcel layout;
					// a null list arrives as null.
					localParcel1.writeTypedList(paramList);
					this.binder.transact(2, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public void setAppInfo(AppInfo paramAppInfo) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.minerex.extlib.server.interfaces.IAdCollectListener");
					// A leading int flag marks presence: 1 followed by the object's fields, or 0
					// for null, which case 3 of onTransact turns back into a null AppInfo.
					if (paramAppInfo != null) {
						localParcel1.writeInt(1);
						paramAppInfo.writeToParcel(localParcel1, 0);
					} else {
						localParcel1.writeInt(0);
					}
					this.binder.transact(3, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			public void submitDynamicAdMoel(DynamicAdModel paramDynamicAdModel) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.minerex.extlib.server.interfaces.IAdCollectListener");
					if (paramDynamicAdModel != null) {
						localParcel1.writeInt(1);
						paramDynamicAdModel.writeToParcel(localParcel1, 0);
					} else {
						localParcel1.writeInt(0);
					}
					this.binder.transact(1, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}
		}

		public Stub() {
			attachInterface(this, "com.minerex.extlib.server.interfaces.IAdCollectListener");
		}

		/**
		 * Returns null for a null binder. Otherwise it returns the local implementation when
		 * queryLocalInterface finds one under this descriptor, so same-process calls skip
		 * parceling, and a new proxy around the binder in every other case.
		 */
		public static IAdCollectListener asInterface(IBinder paramIBinder) {
			if (paramIBinder == null) {
				return null;
			}
			IInterface localIInterface = paramIBinder.queryLocalInterface("com.minerex.extlib.server.interfaces.IAdCollectListener");
			if ((localIInterface != null) && (localIInterface instanceof IAdCollectListener)) {
				return (IAdCollectListener) localIInterface;
			}
			return new AdCollectProxy(paramIBinder);
		}

		public IBinder asBinder() {
			return this;
		}

		/**
		 * Dispatches on the transaction code: each known case checks the interface token, reads
		 * the argument in the order the proxy wrote it, calls the method and writes an empty
		 * success reply. Returning true marks the call as handled, and unknown codes fall through
		 * to Binder's own handling.
		 */
		public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) throws android.os.RemoteException {
		    boolean bool = false;
			switch (paramInt1) {
			default:
				bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
				break;
			case 6:
				// enforceInterface throws if the caller's token differs from this descriptor, so a
				// parcel meant for another interface is rejected before any argument is read.
				paramParcel1.enforceInterface("com.minerex.extlib.server.interfaces.IAdCollectListener");
				int  styleId = paramParcel1.readInt();
				onShotScreenComplete(styleId);
				paramParcel2.writeNoException();
				bool = true;
				break;
				
			case 5:
				paramParcel1.enforceInterface("com.minerex.extlib.server.interfaces.IAdCollectListener");
				String packageName = paramParcel1.readString();
				deleteAppInfo(packageName);
				paramParcel2.writeNoException();
				bool = true;
				break;
			case 4:
				paramParcel1.enforceInterface("com.minerex.extlib.server.interfaces.IAdCollectListener");
				int adId = paramParcel1.readInt();
				onSubmitAdStyleListResult(adId);
				paramParcel2.writeNoException();
				bool = true;
				break;
			case 2:
				paramParcel1.enforceInterface("com.minerex.extlib.server.interfaces.IAdCollectListener");
				List<AdStyleBean> localList = paramParcel1.createTypedArrayList(AdStyleBean.CREATOR);
				setAdStyleList(localList);
				paramParcel2.writeNoException();
				bool = true;
				break;
			case 3:
				paramParcel1.enforceInterface("com.minerex.extlib.server.interfaces.IAdCollectListener");
				AppInfo localAppInfo;
				if (paramParcel1.readInt() != 0) {
					localAppInfo = AppInfo.CREATOR.createFromParcel(paramParcel1);
				} else {
					localAppInfo = null;
				}
				setAppInfo(localAppInfo);
				paramParcel2.writeNoException();
				bool = true;
				break;
			case 1:
				paramParcel1.enforceInterface("com.minerex.extlib.server.interfaces.IAdCollectListener");
				DynamicAdModel localDynamicAdModel;
				if (paramParcel1.readInt() != 0) {
					localDynamicAdModel = DynamicAdModel.CREATOR.createFromParcel(paramParcel1);
				} else {
					localDynamicAdModel = null;
				}
				submitDynamicAdMoel(localDynamicAdModel);
				paramParcel2.writeNoException();
				bool = true;
				break;
			// This is Binder's interface-descriptor query code; it replies with the descriptor and
			// skips the token check.
			case 1598968902:
				paramParcel2.writeString("com.minerex.extlib.server.interfaces.IAdCollectListener");
				bool = true;
			}
			return bool;
		}
	}
}
