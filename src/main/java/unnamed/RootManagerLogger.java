package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.belvetec.ang.dto.SubscriptionUpdateMessage;
import com.belvetec.ang.service.SubscriptionUpdateService;

import java.io.Serializable;

/**
 * Behavior of one object type selected by kind. The same kind may appear on several distinct
 * instances, such as the six kind-18 fields, so those instances are still unequal by identity.
 */
public final class RootManagerLogger {
	public static final RootManagerLogger logger = new RootManagerLogger((byte) 3);
	public final byte kind;

	public RootManagerLogger(byte value) {
		this.kind = value;
	}

	public static void log(RootManagerLogger logger, int level, String tag, String message) {
		logger.logMessage(level, tag, message, null);
	}

	public void logMessage(int level, String tag, String message, Throwable throwable) {
		// The level is loaded lazily with double-checked locking on the volatile field, so the
		// preference is read once. Later changes to pref_core_loglevel take effect only if
		// cachedLogLevel is set back to Integer.MIN_VALUE.
		int minLevel = cachedLogLevel;
		if (minLevel == Integer.MIN_VALUE) {
			synchronized (this) {
				minLevel = cachedLogLevel;
				if (minLevel == Integer.MIN_VALUE) {
					minLevel = parseLogLevel(SettingsStore.settings().decodeString("pref_core_loglevel", "info"));
					cachedLogLevel = minLevel;
				}
			}
		}
		// Messages below the threshold are dropped. With "none" or "off" the threshold is
		// Integer.MAX_VALUE, so every Log priority is dropped, including the level-6 diagnostics
		// below.
		if (level < minLevel) return;
		if (throwable == null) {
			android.util.Log.println(level, tag, message);
		} else {
			// Only the throwable path maps the level to a Log method. Levels 6 and above,
			// including ASSERT (7), go to Log.e, and anything below 3 goes to Log.v.
			if (level >= 6) {
				android.util.Log.e(tag, message, throwable);
			} else if (level == 5) {
				android.util.Log.w(tag, message, throwable);
			} else if (level == 4) {
				android.util.Log.i(tag, message, throwable);
			} else if (level == 3) {
				android.util.Log.d(tag, message, throwable);
			} else {
				android.util.Log.v(tag, message, throwable);
			}
		}
	}

	// MIN_VALUE sentinel = not yet loaded from prefs.
	public static volatile int cachedLogLevel = Integer.MIN_VALUE;

	/**
	 * A null value falls back to "info", and unknown values fall back to WARN. Locale.US keeps the
	 * lowercasing independent of the device locale, for example the Turkish dotted/dotless i.
	 */
	public static int parseLogLevel(String loglevel) {
		if (loglevel == null) loglevel = "info";
		switch (loglevel.toLowerCase(java.util.Locale.US)) {
			case "none":
			case "off":
				return Integer.MAX_VALUE;
			case "verbose":
				return android.util.Log.VERBOSE; // 2
			case "debug":
				return android.util.Log.DEBUG; // 3
			case "info":
				return android.util.Log.INFO; // 4
			case "error":
				return android.util.Log.ERROR; // 6
			case "warn":
			case "warning":
			default:
				return android.util.Log.WARN; // 5
		}
	}


	public static void sendStatusBroadcast(Context context) {
		try {
			Intent intent = new Intent("com.hardblockvpn.android.action.service");
			// setPackage limits delivery to this app's own receivers. Failures are logged and
			// swallowed, never thrown.
			intent.setPackage("com.hardblockvpn.android");
			intent.putExtra("key", 5);
			intent.putExtra("content", (Serializable) "");
			context.sendBroadcast(intent);
		} catch (Exception e) {
			logger.logMessage(6, "com.hardblockvpn.android", "Failed to send message with action: com.hardblockvpn.android.action.service", e);
		}
	}

	public static void sendBroadcastMessage(Context context, String action, int what, Serializable message, String requestId) {
		try {
			Intent intent = new Intent(action);
			intent.setPackage("com.hardblockvpn.android");
			intent.putExtra("key", what);
			intent.putExtra("content", message);
			// The requestId extra is added only when non-null, so receivers must handle its
			// absence.
			if (requestId != null) {
				intent.putExtra("requestId", requestId);
			}

			context.sendBroadcast(intent);
		} catch (Exception e) {
			String text = "Failed to send message with action: ".concat(action);
			logger.logMessage(6, "com.hardblockvpn.android", text, e);
		}
	}

	public static void sendActivityMessage(Context context, int what, Serializable message, String requestId) {
		// Throws NullPointerException on a null context or message before any broadcast is
		// attempted. requestId may be null and is then omitted.
		context.getClass();
		message.getClass();
		sendBroadcastMessage(context, "com.hardblockvpn.android.action.activity", what, message, requestId);
	}

	public static void sendRestartBroadcast(Context context) {
		try {
			Intent intent = new Intent("com.hardblockvpn.android.action.service");
			intent.setPackage("com.hardblockvpn.android");
			// Same broadcast as sendStatusBroadcast, but with key 4.
			intent.putExtra("key", 4);
			intent.putExtra("content", (Serializable) "");
			context.sendBroadcast(intent);
		} catch (Exception e) {
			logger.logMessage(6, "com.hardblockvpn.android", "Failed to send message with action: com.hardblockvpn.android.action.service", e);
		}
	}

	public static void startServiceForGuid(Context context, String guid) {
		context.getClass();
		String text = "LauncherManager: startService from ".concat(context.getClass().getSimpleName());
		logger.logMessage(4, "com.hardblockvpn.android", text, null);
		logger.logMessage(6, "com.hardblockvpn.android", "HB-DIAG: ".concat("Launcher: start guid=" + guid), null);
		// A null guid keeps the current selection. Exceptions from the start are turned into an
		// error toast, using the simple class name when the message is null.
		if (guid != null) {
			SettingsStore.setSelectedServer(guid);
		}

		try {
			startCoreService(context);
		} catch (Exception e) {
			logger.logMessage(6, "com.hardblockvpn.android", "LauncherManager: " + e.getMessage(), e);
			logger.logMessage(6, "com.hardblockvpn.android", "HB-DIAG: ".concat("Launcher FAIL: " + e.getMessage()), null);
			String message = e.getMessage();
			Toasts.showError(context, message == null ? e.getClass().getSimpleName() : message);
		}
	}

	/**
	 * The start of the VPN, proxy-only or root service for the selected server. Those services
	 * have not joined the build yet (the rest of this method stands in the unbuilt piece of this
	 * class), so the start fails with a message that startServiceForGuid shows.
	 */
	public static void startSubscriptionService(Context context, SubscriptionUpdateMessage message) {
		context.getClass();

		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context, SubscriptionUpdateService.class));
			intent.putExtra("content", message);
			// Key 8 starts the service in the foreground on API 26+, where background startService
			// calls can be refused. Key 81 stops it, and any other key uses a plain start. A null
			// message throws inside the try, so it is only logged.
			switch (message.getKey()) {
				case 8:
					if (Build.VERSION.SDK_INT >= 26) {
						ContextCompat.startForegroundService(context, intent);
					} else {
						context.startService(intent);
					}
					break;
				case 81:
					context.stopService(intent);
					break;
				default:
					context.startService(intent);
			}
		} catch (Exception e) {
			logger.logMessage(6, "com.hardblockvpn.android", "Failed to send message to subscription service", e);
		}
	}

	public static void startCoreService(Context context) {
		throw new UnsupportedOperationException("The VPN service is not in this build yet");
	}
}
