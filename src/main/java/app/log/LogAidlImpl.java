/*
 * Service-side handler for the log binder interface: the level and interceptor calls are forwarded
 * to LogFacade.delegate. sendRecord drops records the delegate won't log, then hands each
 * remaining record to every registered interceptor, unregistering those whose call threw
 * RemoteException.
 */
package app.log;

import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** 日志服务实现 */
public class LogAidlImpl extends LogAidlInterface.LogAidlStub {
	@Override
	public void setLevel(int level) {
		LogFacade.delegate.setLevel(level);
	}

	@Override
	public int getLevel() {
		return LogFacade.delegate.getLevel();
	}

	@Override
	public boolean isLoggable(int level) {
		return LogFacade.delegate.isLoggable(level);
	}

	@Override
	public void addInterceptor(LogInterceptor interceptor) {
		LogFacade.delegate.addInterceptor(interceptor);		
	}

	@Override
	public void removeInterceptor(LogInterceptor interceptor) {
		LogFacade.delegate.removeInterceptor(interceptor);	
	}

	@Override
	public void sendRecord(TaskRecord record) {
		int kind = record.kind;
		if (!LogFacade.delegate.isLoggable(kind)) {
			return;
		}
		/** 通知实时监听器 */
		List<LogInterceptor> list = LogFacade.delegate.getInterceptors();
		if (list != null && !list.isEmpty()) {
			// Failed interceptors are gathered and removed only after the loop, so the list is not
			// changed while it is being iterated; DeadObjectException, raised when a listener's
			// process has died, is a RemoteException and lands here.
			List<LogInterceptor> failures = new ArrayList<LogInterceptor>();
			for (LogInterceptor item : LogFacade.delegate.getInterceptors()) {
				try {
					item.onRecord(record);
				} catch (RemoteException ex) {
					Log.w("LogAidlStub", ex.toString());
					failures.add(item);
				}
			}
			for(LogInterceptor item:failures){
				LogFacade.delegate.removeInterceptor(item);
			}
		}		
	}
}
