/*
 * Callback contract the log service uses to push accepted TaskRecords to listeners that may live
 * in other processes. A listener extends LogInterceptorStub and implements onRecord. Across
 * processes, the service holds a LogInterceptorProxy instead, which parcels the record and
 * transacts with the listener's binder. There is a single call, onRecord, under a single
 * transaction code.
 */
package app.log;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** 日志监听器 */
public interface LogInterceptor extends IInterface{
	public void onRecord(TaskRecord record) throws RemoteException;
	
	  public static abstract class LogInterceptorStub extends Binder implements LogInterceptor {
		  /**
		   * Null gives null. A binder from this process resolves to the stub attached under
		   * DESCRIPTOR; any other binder is wrapped in a new proxy.
		   */
		  public static LogInterceptor asInterface(android.os.IBinder iBinder) {
	            if ((iBinder==null)) {
	                return null;
	            }
	            android.os.IInterface iin = (android.os.IInterface)iBinder.queryLocalInterface(DESCRIPTOR);
	            if (((iin!=null)&&(iin instanceof LogInterceptor))) {
	                return ((LogInterceptor)iin);
	            }
	            return new LogInterceptorProxy(iBinder);
	        }

		  public LogInterceptorStub()
	        {
	            this.attachInterface(this, DESCRIPTOR);
	        }

		  @Override
		  public IBinder asBinder() {
			  return this;
		  }

		  @Override
		  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
              switch (code)
              {
                  case INTERFACE_TRANSACTION:
                  {
                      reply.writeString(DESCRIPTOR);
                      return true;
                  }
                  case TRANSACTION_onRecord:
                  {
                      data.enforceInterface(DESCRIPTOR);
                      TaskRecord _arg0;
                      // A 0 flag stands for a null record, which reaches onRecord as null.
                      if ((0!=data.readInt())) {
                          _arg0 = TaskRecord.CREATOR.createFromParcel(data);
                      }
                      else {
                          _arg0 = null;
                      }
                      this.onRecord(_arg0);
                      reply.writeNoException();
                      return true;
                  }
              }
              return super.onTransact(code, data, reply, flags);
		  }
		  
		  public static class LogInterceptorProxy implements LogInterceptor {
			  public android.os.IBinder remote;
	            public LogInterceptorProxy(android.os.IBinder remote)
	            {
	                this.remote = remote;
	            }
			  @Override
	        	public android.os.IBinder asBinder() {
	                return remote;
	            }
			  @Override
			  public void onRecord(TaskRecord record) throws RemoteException {
				  Parcel _data = Parcel.obtain();
	                Parcel _reply = Parcel.obtain();
	                try {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                    // The 1 tells the stub a record follows; record must be non-null because
	                    // writeToParcel is called on it unconditionally.
	                    _data.writeInt(1);
	                    record.writeToParcel(_data, 0);
	                    remote.transact(TRANSACTION_onRecord, _data, _reply, 0);
	                    _reply.readException();
	                }
	                finally {
	                    _reply.recycle();
	                    _data.recycle();
	                }
	            }
		  }

		  /**
		   * Must be the same string in the listener's and the service's processes, since
		   * enforceInterface compares the token against it.
		   */
		  static final String DESCRIPTOR = "club.pellerio.support.log.LogInterceptor";
		  static final int TRANSACTION_onRecord = IBinder.FIRST_CALL_TRANSACTION;
	  }
}
