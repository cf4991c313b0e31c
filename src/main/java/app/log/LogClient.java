/*
 * Turns each log call into a TaskRecord holding the message, the caller's location, the process id
 * and thread details. It then hands the record to LogScheduler, so level filtering, logcat output
 * and delivery to the bound log service all run off the calling thread. Messages longer than 3072
 * characters go out as several records, and failures, including a failed bind, are swallowed.
 */
package app.log;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.functions.Action;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 日志客户端 */
public class LogClient implements Logger {
	/**
	 * Log.INFO by default, so debug calls are dropped until setLevel lowers it; the background
	 * action reads it when it runs, not at call time.
	 */
	public int minLevel = Log.INFO;
	public Context context;
	public final List<LogInterceptor> listeners = new CopyOnWriteArrayList<LogInterceptor>();
	public final LogServiceConnection connection = new LogServiceConnection();

	public LogClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setLevel(int level) {
		minLevel = level;
	}

	public int getLevel() {
		return minLevel;
	}

	public boolean isLoggable(int level) {
		return level >= minLevel;
	}

	public void addInterceptor(LogInterceptor interceptor) {
		listeners.add(interceptor);
	}

	public void removeInterceptor(LogInterceptor interceptor) {
		listeners.remove(interceptor);
	}

	
	public List<LogInterceptor> getInterceptors() {
		return listeners;
	}

	public void debug(String tag, String msg) {
		log(Log.DEBUG, tag, msg);
	}

	/**
	 * If String.format throws, for example because the pattern doesn't match args, the unformatted
	 * msg is logged.
	 */
	public void debug(String tag, String msg, Object... args) {
		try {
			msg = String.format(msg, args);
		} catch (Exception ex) {
			// 格式化失败时使用原始消息
		}
		log(Log.DEBUG, tag, msg);
	}

	public void error(String tag, String msg) {
		log(Log.ERROR, tag, msg);
	}

	public void error(String tag, String msg, Object... args) {
		try {
			msg = String.format(msg, args);
		} catch (Exception ex) {
			// 格式化失败时使用原始消息
		}
		log(Log.ERROR, tag, msg);
	}

	public void error(String tag, String msg, Throwable cause) {
		logThrowable(Log.ERROR, tag, msg, cause);

	}

	public void info(String tag, String msg) {
		log(Log.INFO, tag, msg);
	}

	public void info(String tag, String msg, Object... args) {
		try {
			msg = String.format(msg, args);
		} catch (Exception ex) {
			// 格式化失败时使用原始消息
		}
		log(Log.INFO, tag, msg);
	}

	public void w(String tag, String msg) {
		log(Log.WARN, tag, msg);
	}

	public void warn(String tag, String msg, Throwable cause) {
		logThrowable(Log.WARN, tag, msg, cause);
	}

	public final void log(int priority, String tag, String msg) {
		// Index 5 depends on the exact number of frames between getStackTrace and the code being
		// logged. Calling log directly, or through one wrapper more or fewer, records a different
		// frame.
		StackTraceElement element = Thread.currentThread().getStackTrace()[5];
		write(priority, tag, msg, null, element);
	}

	public final void logThrowable(int priority, String tag, String msg, Throwable tr) {
		StackTraceElement element = Thread.currentThread().getStackTrace()[5];
		write(priority, tag, msg, tr, element);
	}

	public final void write(int priority, String tag, String msg, Throwable tr, StackTraceElement element) {
		final TaskRecord record = new TaskRecord();
		record.kind = priority;
		record.title = tag;
		record.path = tr != null ? msg + "\n" + Log.getStackTraceString(tr) : msg;
		record.startTime = System.currentTimeMillis();
		// The record's fields carry other data: endTime holds the process id, length the thread
		// id, summary the thread name, and note, label, count and tag the caller's class, method,
		// line and file.
		record.endTime = Process.myPid();
		record.length = Thread.currentThread().getId();
		record.summary = Thread.currentThread().getName();
		record.note = element.getClassName();
		record.label = element.getMethodName();
		record.count = element.getLineNumber();
		record.tag = element.getFileName();
		// onErrorComplete turns any exception from the action into completion, so errors never
		// reach the caller; chunks after a failed one are not sent.
		Completable
				.fromAction(new Action() {

					@Override
					public void run() throws Exception {
						if (record.kind < minLevel) {
							return;
						}
						// 过长的日志分段发送
						final String longString = record.path;
						final int length = longString.length();
						final int maxLength = 1024 * 3;
						if (length <= maxLength) {
							sendRecord(record);
							return;
						}
						// Example: a 7000-character path becomes three clones with chunks 0–3072,
						// 3072–6144 and 6144–7000. A path of exactly 3072 characters stays a
						// single record.
						for (int i = 0; i < length; i += maxLength) {
							String shortString;
							if (length <= i + maxLength) {
								shortString = longString.substring(i);
							} else {
								shortString = longString.substring(i, i + maxLength);
							}

							TaskRecord item = record.clone();
							item.path = shortString;
							sendRecord(item);
						}
					}
				})
		.subscribeOn(LogScheduler.scheduler)
		.onErrorComplete()
		.subscribe();

	}

	public final void sendRecord(TaskRecord record) throws Exception {
		/** 打印到控制台 */
		Log.println(record.kind, record.title, record.path);
		// The logcat output comes first, so the message is printed even when binding fails. On
		// first use, connect can block this thread for up to 30 seconds.
		connection.connect(context);

		if (!connection.service.isLoggable(record.kind)) {
			return;
		}
		connection.service.sendRecord(record);

	}
}
