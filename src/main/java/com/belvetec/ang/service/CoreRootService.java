/*
 * Android service that runs the core in root mode as a started, unbindable service. On creation it
 * registers itself with the core manager as the service control. Each start command first
 * refreshes the foreground notification, then either leaves an already running core alone or
 * starts it and launches a background coroutine. On destruction it runs a blocking coroutine,
 * removes the root proxy rules and stops the core, in that order.
 */
package com.belvetec.ang.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.lang.ref.SoftReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import unnamed.RootManagerLogger;
import unnamed.ImageRequest;
import com.belvetec.ang.core.CoreServiceManager;
import com.belvetec.ang.util.HbStats;
import unnamed.RootProxyManager;
import unnamed.ServiceControl;
import unnamed.FeedActions;
import unnamed.BuildersKt;
import unnamed.CollectionUtils;
import unnamed.CoroutineArgs;

public final class CoreRootService extends Service implements ServiceControl {
	/**
	 * Holds the coroutine launched after a successful start; it stays unset when the core was
	 * already running or failed.
	 */
	public Job coroutineJob;

	@Override
	public final void stopService() {
		this.stopSelf();
	}

	@Override
	public final void attachBaseContext(Context context) {
		// The context is wrapped before the service's base context is set, so every later lookup
		// goes through the wrapper. (The locale wrapper joins with the settings screen.)
		super.attachBaseContext(context);
	}

	@Override
	public final Service getService() {
		return this;
	}

	@Override
	public final IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only driven through start
		// commands.
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		RootManagerLogger.logger.logMessage(Log.INFO, "com.example.app", "StartCore-Root: Service created", null);
		// A soft reference lets the manager reach this service without keeping it alive by itself.
		CoreServiceManager.setServiceControl(new SoftReference<>(this));
		HbStats.INSTANCE.ensureSampler();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		CoroutineArgs args = new CoroutineArgs(this, null, (byte) 8);
		// runBlocking holds the calling thread until this coroutine finishes, so it completes
		// before the rules are removed and the core stopped.
		FeedActions.runBlocking(EmptyCoroutineContext.INSTANCE, args);

		RootProxyManager.removeRules(this);
		RootManagerLogger.logger.logMessage(Log.INFO, "com.example.app", "RootProxyManager: rules removed", null);
		CoreServiceManager.stopCore();
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		CollectionUtils.refreshForegroundNotification();
		RootManagerLogger logger = RootManagerLogger.logger;
		logger.logMessage(Log.INFO, "com.example.app", "StartCore-Root: command received", null);
		if (CoreServiceManager.coreController.getIsRunning()) {
			logger.logMessage(Log.INFO, "com.example.app", "StartCore-Root: Core is already running", null);
			// A repeated command leaves the running core alone.
			return START_STICKY;
		} else if (!CoreServiceManager.startCore(null)) {
			logger.logMessage(Log.ERROR, "com.example.app", "StartCore-Root: core failed to start", null);
			// Stopping and answering START_NOT_STICKY keeps the system from restarting a service
			// whose core could not start.
			this.stopSelf();
			return START_NOT_STICKY;
		} else {
			// The coroutine runs on the IO dispatcher in a fresh scope, and its job is kept in the
			// field above.
			this.coroutineJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null, new ImageRequest(this, null, (byte) 4), 3);
			return START_STICKY;
		}
	}
}
