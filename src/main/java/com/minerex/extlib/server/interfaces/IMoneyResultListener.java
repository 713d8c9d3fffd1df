/*
 * Defines a single-call binder interface that delivers a payment result object between processes,
 * with a stub that receives it and a proxy that sends it. asInterface picks the local
 * implementation or a proxy. The proxy writes a presence flag and the object under transaction
 * code 1, and onTransact reads them back in that order before calling payMoneyResult.
 */
package com.minerex.extlib.server.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.minerex.comm.money.PayInfo;

public abstract interface IMoneyResultListener extends IInterface
{
  public abstract void payMoneyResult(PayInfo paramPayInfo)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IMoneyResultListener
  {
    public Stub()
    {
      attachInterface(this, "com.minerex.extlib.server.interfaces.IMoneyResultListener");
    }

    /**
     * A null binder gives null, and a binder from the same process yields the object itself
     * through queryLocalInterface, so no parceling occurs.
     */
    public static IMoneyResultListener asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.minerex.extlib.server.interfaces.IMoneyResultListener");
      if ((localIInterface != null) && (localIInterface instanceof IMoneyResultListener))
        return (IMoneyResultListener)localIInterface;
      return new MoneyResultProxy(paramIBinder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      boolean bool;
      switch (paramInt1)
      {
      case 1:
        paramParcel1.enforceInterface("com.minerex.extlib.server.interfaces.IMoneyResultListener");
        PayInfo localPayInfo;
        // A flag of 0 means the sender passed null, so implementations of payMoneyResult must
        // accept a null PayInfo.
        if (paramParcel1.readInt() != 0)
          localPayInfo = PayInfo.CREATOR.createFromParcel(paramParcel1);
        else
          localPayInfo = null;
        payMoneyResult(localPayInfo);
        paramParcel2.writeNoException();
        bool = true;
        break;
      // Answers Binder's descriptor query with this interface's name.
      case 1598968902:
        paramParcel2.writeString("com.minerex.extlib.server.interfaces.IMoneyResultListener");
        bool = true;
        break;
      default:
        bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        break;
      }
      return bool;
    }

    private static class MoneyResultProxy
      implements IMoneyResultListener
    {
      private IBinder binder;

      MoneyResultProxy(IBinder paramIBinder)
      {
        this.binder = paramIBinder;
      }

      public IBinder asBinder()
      {
        return this.binder;
      }

      /**
       * Blocks until the receiver replies because flags are 0, and readException rethrows a
       * failure reported by the remote side. The finally block recycles both parcels either way.
       */
      public void payMoneyResult(PayInfo paramPayInfo)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.minerex.extlib.server.interfaces.IMoneyResultListener");
          if (paramPayInfo != null)
          {
            localParcel1.writeInt(1);
            paramPayInfo.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.binder.transact(1, localParcel1, localParcel2, 0);
          localParcel2.readException();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
