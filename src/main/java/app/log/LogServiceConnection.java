package app.log;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import club.pellerio.support.log.LogService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Binds to LogService and turns the asynchronous bind callback into a blocking connect, using a
 * one-shot latch that onServiceConnected releases.
 */
public class LogServiceConnection implements ServiceConnection {
	public LogAidlInterface service;

	public CountDownLatch connected;

	
	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		Log.i("LogClient", "onServiceConnected " + componentName);
		// service is assigned before countDown, so the thread waiting in connect sees it once
		// await returns.
		service = LogAidlInterface.LogAidlStub.asInterface(iBinder);
		connected.countDown();
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		Log.i("LogClient", "onServiceDisconnected " + componentName);
		service = null;
	}

	/** 绑定日志服务，最多等待 30 秒 */
	public void connect(Context context)
			throws InterruptedException {
		Class<LogService> clazz = LogService.class;
		// An existing binding is reused; after onServiceDisconnected clears service, the next call
		// binds again.
		if (service != null) {
			return;
		}
		Log.i("LogClient", "connect");
		connected = new CountDownLatch(1);
		Intent intent = new Intent(context, clazz);
		context.bindService(intent, this, Context.BIND_AUTO_CREATE);
		// Gives up after 30 seconds. ServiceConnection callbacks arrive on the main thread, so
		// called from that thread connect waits out the timeout and throws.
		connected.await(30, TimeUnit.SECONDS);
		if (service == null) {
			throw new IllegalStateException("failed to bind service");
		}
		Log.i("LogClient", "connect finish");
	}
}
