/*
 * Defines the calls a client makes on the log service and the binder plumbing that carries them
 * between processes. LogAidlStub is extended on the service side, and its onTransact reads each
 * incoming Parcel and calls the matching abstract method. LogAidlProxy is the client side: each
 * method writes the interface token and arguments into a Parcel, transacts under a numeric code
 * and reads the reply. asInterface picks the local stub or a new proxy, so callers see the same
 * interface either way. Proxy and stub must write and read fields in the same order under the same
 * code.
 */
package app.log;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** 日志服务接口 */
public interface LogAidlInterface extends IInterface{
	/** 设置日志级别 */
	public void setLevel(int level)  throws RemoteException;

	public int getLevel()  throws RemoteException;

	public boolean isLoggable(int level)  throws RemoteException;

	public void addInterceptor(LogInterceptor interceptor) throws RemoteException;

	public void removeInterceptor(LogInterceptor interceptor) throws RemoteException;

	/** 发送日志记录 */
	public void sendRecord(TaskRecord record) throws RemoteException;
	
	
	/**
	 * Concrete services extend this and supply the six interface methods; the constructor
	 * registers the instance under DESCRIPTOR.
	 */
	public static abstract class LogAidlStub extends Binder implements LogAidlInterface {
    	public static class LogAidlProxy implements LogAidlInterface {
    		public IBinder remote;
    		public LogAidlProxy(IBinder remote){
    			this.remote = remote;
    		}
    		@Override
    		public void sendRecord(TaskRecord record) throws RemoteException {
    			// Parcels come from a pool via obtain and go back in the finally block, even when
    			// transact throws.
    			Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The stub's enforceInterface checks this token; a different descriptor makes
                    // the call fail there with SecurityException.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 tells the stub a record follows. The record is written
                    // unconditionally, so a null record throws NullPointerException here before
                    // anything is sent.
                    _data.writeInt(1);
                    record.writeToParcel(_data, 0);
                    // Flags 0 makes the call synchronous: transact blocks until the service's
                    // onTransact has run and filled _reply.
                    remote.transact(TRANSACTION_send, _data, _reply, 0);
                    // readException rethrows an exception the service reported in the reply;
                    // otherwise it consumes the no-exception header, so later reads start at the
                    // result.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
    		}

    		@Override
    		public IBinder asBinder() {
    			// When this proxy is passed as an argument to another binder call, the original
    			// service binder is what gets written.
    			return this.remote;
    		}

			@Override
			public void setLevel(int level)  throws RemoteException {
				Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(level);
                    remote.transact(TRANSACTION_setLevel, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
	 			
			}

			@Override
			public int getLevel() throws RemoteException {
				Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getLevel, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}

			@Override
			public boolean isLoggable(int level) throws RemoteException {
				Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(level);
                    remote.transact(TRANSACTION_isLoggable, _data, _reply, 0);
                    _reply.readException();
                    // Booleans travel as ints: the stub writes 1 for true and 0 for false, and any
                    // nonzero value reads back as true.
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
			}

			@Override
			public void addInterceptor(LogInterceptor interceptor) throws RemoteException {
				Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the interceptor's binder crosses the process boundary. A null
                    // interceptor is sent as a null binder, which the stub's asInterface turns
                    // back into null.
                    _data.writeStrongBinder((((interceptor!=null))?(interceptor.asBinder()):(null)));
                    remote.transact(TRANSACTION_addInterceptor, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
			}

			@Override
			public void removeInterceptor(LogInterceptor interceptor)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR.toString());
                    _data.writeStrongBinder((((interceptor!=null))?(interceptor.asBinder()):(null)));
                    remote.transact(TRANSACTION_removeInterceptor, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
			}
    	}
    	
		/**
		 * Returns null for a null binder. For a binder in this process, queryLocalInterface yields
		 * the object registered by the constructor's attachInterface, and calls then skip
		 * parceling. Any other binder is wrapped in a new proxy.
		 */
		public static LogAidlInterface asInterface(IBinder iBinder) {
            if ((iBinder==null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface)iBinder.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof LogAidlInterface))) {
                return ((LogAidlInterface)iin);
            }
            return new LogAidlProxy(iBinder);
        }
		
		 public LogAidlStub()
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
                  case TRANSACTION_setLevel:
                  {
                      // enforceInterface reads and checks the token the proxy wrote first; the
                      // argument reads after it rely on that token having been consumed.
                      data.enforceInterface(DESCRIPTOR);
                      int _arg0 = data.readInt();
                      this.setLevel(_arg0);
                      reply.writeNoException();
                      return true;
                  }
                  case TRANSACTION_getLevel:
                  {
                	  data.enforceInterface(DESCRIPTOR);
                      int _result = this.getLevel();
                      reply.writeNoException();
                      reply.writeInt(_result);
                      return true;
                  }
                  case TRANSACTION_isLoggable:
                  {
                	  data.enforceInterface(DESCRIPTOR);
                	  int _arg0 = data.readInt();
                      boolean _result = this.isLoggable(_arg0);
                      reply.writeNoException();
                      reply.writeInt(((_result)?(1):(0)));
                      return true;
                  }
                  case TRANSACTION_addInterceptor:
                  {
                	  data.enforceInterface(DESCRIPTOR);
                	  LogInterceptor _arg0;
                      // For a remote caller this wraps the passed binder in a new
                      // LogInterceptorProxy on every call. For a caller in the same process it
                      // returns the original interceptor object.
                      _arg0 = LogInterceptor.LogInterceptorStub.asInterface(data.readStrongBinder());
                      this.addInterceptor(_arg0);
                      reply.writeNoException();
                      return true;
                  }
                  case TRANSACTION_removeInterceptor:
                  {
                	  data.enforceInterface(DESCRIPTOR);
                      LogInterceptor _arg0;
                      _arg0 = LogInterceptor.LogInterceptorStub.asInterface(data.readStrongBinder());
                      this.removeInterceptor(_arg0);
                      reply.writeNoException();
                      return true;
                  }
                  case TRANSACTION_send:
                  {
                      data.enforceInterface(DESCRIPTOR);
                      TaskRecord _arg0;
                      // A leading 0 stands for a null record, which is passed on to sendRecord as
                      // null; the proxy in this interface always writes 1.
                      if ((0!=data.readInt())) {
                          _arg0 = TaskRecord.CREATOR.createFromParcel(data);
                      }
                      else {
                          _arg0 = null;
                      }
                      this.sendRecord(_arg0);
                      reply.writeNoException();
                      return true;
                  }
              }
              return super.onTransact(code, data, reply, flags);
			  }
		 
		/**
		 * Proxy and stub both use this as the interface token, so it must be the same string on
		 * both ends of every call.
		 */
		static final String DESCRIPTOR = "club.pellerio.support.log.LogAidlInterface";
        
        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION: send +0, addInterceptor +1,
         * removeInterceptor +2, setLevel +3, getLevel +4, isLoggable +5. The stub dispatches on
         * the number alone, so each code must stay unique and identical on both sides.
         */
        static final int TRANSACTION_setLevel = IBinder.FIRST_CALL_TRANSACTION+3;
        static final int TRANSACTION_getLevel = IBinder.FIRST_CALL_TRANSACTION+4;
        static final int TRANSACTION_isLoggable = IBinder.FIRST_CALL_TRANSACTION+5;
        static final int TRANSACTION_addInterceptor = IBinder.FIRST_CALL_TRANSACTION+1;
        static final int TRANSACTION_removeInterceptor = IBinder.FIRST_CALL_TRANSACTION+2;
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION;
    	
	}
}
