/*
 * Provides the logging, broadcast messaging and service launching helpers used across the app. Log
 * output goes through one shared instance, whose minimum priority is read once from the stored
 * core log level and kept in a static cache. The broadcast helpers put a key extra and a
 * serializable content extra into intents addressed to one package, and they log failures instead
 * of throwing. The launch path validates the selected server profile and warns about insecure
 * settings. It then picks a root, proxy-only or VPN service from preferences and starts it as a
 * foreground service, turning start refusals into IllegalStateException.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.service.CoreProxyOnlyService;
import com.belvetec.ang.service.CoreRootService;
import com.belvetec.ang.service.CoreVpnService;
import com.belvetec.ang.util.Utils;
import com.belvetec.ang.dto.SubscriptionUpdateMessage;
import com.belvetec.ang.service.SubscriptionUpdateService;
import com.hardblockvpn.android.R;

import java.io.Serializable;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class RootManagerLogger {
	/**
	 * Shared instance used by every static helper here; the byte given to the constructor is
	 * stored in kind and is not read by the logging code.
	 */
	public static final RootManagerLogger logger = new RootManagerLogger((byte) 3);
	public final byte kind;

	public RootManagerLogger(byte value) {
		this.kind = value;
	}

	/**
	 * Passes a null throwable, so logMessage takes the plain Log.println branch.
	 */
	public static void log(RootManagerLogger logger, int level, String tag, String message) {
		logger.logMessage(level, tag, message, null);
	}

	/**
	 * Drops any message whose priority is below the cached minimum, then writes it. The minimum is
	 * loaded lazily with double-checked locking: the volatile read skips the lock once the value
	 * is set, and the second read inside the lock stops a waiting thread from parsing the
	 * preference again. With the default "info", minLevel is 4, so a level 3 call returns early
	 * and a level 6 call is written.
	 */
	public void logMessage(int level, String tag, String message, Throwable throwable) {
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
		if (level < minLevel) return;
		if (throwable == null) {
			android.util.Log.println(level, tag, message);
		} else {
			// With a throwable, the priority is mapped to the matching Log method so the stack
			// trace is printed; anything at or above 6 goes to error, and anything below 3 goes to
			// verbose.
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
	 * Matches case-insensitively using the US locale. "none" and "off" return Integer.MAX_VALUE,
	 * which is above every real priority, so logMessage drops all output. A null value is read as
	 * "info" (4), and any unrecognised text falls back to warn (5).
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


	/**
	 * Broadcasts key 5 with an empty string as content; setPackage limits delivery to receivers in
	 * that package. A send failure is logged at priority 6 and swallowed.
	 */
	public static void sendStatusBroadcast(Context context) {
		try {
			Intent intent = new Intent("com.hardblockvpn.android.action.service");
			intent.setPackage("com.hardblockvpn.android");
			intent.putExtra("key", 5);
			intent.putExtra("content", (Serializable) "");
			context.sendBroadcast(intent);
		} catch (Exception e) {
			logger.logMessage(6, "com.hardblockvpn.android", "Failed to send message with action: com.hardblockvpn.android.action.service", e);
		}
	}

	/**
	 * The what argument becomes the key extra and message becomes the content extra. The requestId
	 * extra is attached only when it is non-null, and send errors are logged with the action name
	 * rather than rethrown.
	 */
	public static void sendBroadcastMessage(Context context, String action, int what, Serializable message, String requestId) {
		try {
			Intent intent = new Intent(action);
			intent.setPackage("com.hardblockvpn.android");
			intent.putExtra("key", what);
			intent.putExtra("content", message);
			if (requestId != null) {
				intent.putExtra("requestId", requestId);
			}

			context.sendBroadcast(intent);
		} catch (Exception e) {
			String text = "Failed to send message with action: ".concat(action);
			logger.logMessage(6, "com.hardblockvpn.android", text, e);
		}
	}

	/**
	 * The getClass calls act as null checks: a null context or message throws here, before
	 * sendBroadcastMessage's catch could log and absorb it.
	 */
	public static void sendActivityMessage(Context context, int what, Serializable message, String requestId) {
		context.getClass();
		message.getClass();
		sendBroadcastMessage(context, "com.hardblockvpn.android.action.activity", what, message, requestId);
	}

	/**
	 * Same shape as sendStatusBroadcast, but with key 4.
	 */
	public static void sendRestartBroadcast(Context context) {
		try {
			Intent intent = new Intent("com.hardblockvpn.android.action.service");
			intent.setPackage("com.hardblockvpn.android");
			intent.putExtra("key", 4);
			intent.putExtra("content", (Serializable) "");
			context.sendBroadcast(intent);
		} catch (Exception e) {
			logger.logMessage(6, "com.hardblockvpn.android", "Failed to send message with action: com.hardblockvpn.android.action.service", e);
		}
	}

	/**
	 * The final result goes to an OrderedResultReceiver wrapping callback. If sending throws,
	 * callback receives false at once, so a caller waiting on it still gets an answer.
	 */
	public static void sendOrderedMessage(int what, ResultCallback callback, Context context, String message) {
		context.getClass();
		OrderedResultReceiver receiver = new OrderedResultReceiver(callback, (byte) 2);
		try {
			Intent intent = new Intent("com.hardblockvpn.android.action.service");
			intent.setPackage("com.hardblockvpn.android");
			intent.putExtra("key", what);
			intent.putExtra("content", (Serializable) message);
			context.sendOrderedBroadcast(intent, null, receiver, null, 0, null, null);
		} catch (Exception e) {
			logger.logMessage(6, "com.hardblockvpn.android", "Failed to send ordered message to service", e);
			callback.invoke(Boolean.FALSE);
		}
	}

	/**
	 * A null guid keeps the current selection, which startCoreService then reads back. Any
	 * exception, including the IllegalStateException for a refused foreground start, is logged and
	 * shown as an error toast; when the exception has no message, its simple class name is shown.
	 */
	public static void startServiceForGuid(Context context, String guid) {
		context.getClass();
		String text = "LauncherManager: startService from ".concat(context.getClass().getSimpleName());
		logger.logMessage(4, "com.hardblockvpn.android", text, null);
		logger.logMessage(6, "com.hardblockvpn.android", "HB-DIAG: ".concat("Launcher: start guid=" + guid), null);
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
	 * Key 8 starts SubscriptionUpdateService through startForegroundService on API 26 and above,
	 * key 81 stops it, and any other key is a plain startService.
	 */
	public static void startSubscriptionService(Context context, SubscriptionUpdateMessage message) {
		context.getClass();

		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context, SubscriptionUpdateService.class));
			intent.putExtra("content", message);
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

	/**
	 * Each failed check logs, shows an error toast and returns without starting anything. The
	 * checks run in order: a selection must exist, its config must decode, and unless the profile
	 * is CUSTOM its server must be an IP address or a valid URL. A null server is tested as an
	 * empty string.
	 */
	public static void startCoreService(Context context) {
		String guid = SettingsStore.getSelectedServer();
		if (guid == null) {
			logger.logMessage(6, "com.hardblockvpn.android", "LauncherManager: No server selected", null);
			String text = context.getString(R.string.app_tile_first_use);
			text.getClass();
			Toasts.showError(context, text);
			return;
		}

		ProfileItem profile = SettingsStore.decodeServerConfig(guid);
		if (profile == null) {
			logger.logMessage(6, "com.hardblockvpn.android", "LauncherManager: Failed to decode server config", null);
			String text = context.getString(R.string.toast_config_file_invalid);
			text.getClass();
			Toasts.showError(context, text);
			return;
		}

		if (profile.getConfigType() != ConfigType.CUSTOM) {
			if (!Utils.isIpAddress(profile.getServer())) {
				String server = profile.getServer();
				if (!Utils.isValidUrl(server == null ? "" : server)) {
					logger.logMessage(6, "com.hardblockvpn.android", "LauncherManager: Invalid server configuration", null);
					String text = context.getString(R.string.toast_config_file_invalid);
					text.getClass();
					Toasts.showError(context, text);
					return;
				}
			}
		}

		// The config cache is invalidated before the service starts, so the service builds from
		// the newly selected profile. (Here the service builds the config afresh on each start.)

		if (Intrinsics.areEqual(profile.getInsecure(), Boolean.TRUE)) {
			String pinnedCA256 = profile.getPinnedCA256();
			// An insecure profile triggers the warning only when no pinned CA hash is set, and the
			// launch goes ahead either way.
			if (pinnedCA256 == null || pinnedCA256.length() == 0) {
				Toasts.showWarning(context, R.string.toast_allow_insecure_deprecated);
				String text = context.getString(R.string.toast_allow_insecure_deprecated);
				text.getClass();
				Utils.showNotice(context, text);
			}
		}

		if (SettingsStore.settings().getBoolean("pref_proxy_sharing_enabled", false)) {
			Toasts.show(context, R.string.toast_warning_pref_proxysharing_short);
		} else {
			Toasts.show(context, R.string.toast_services_start);
		}

		context.getClass();
		logger.logMessage(6, "com.hardblockvpn.android", "HB-DIAG: Launcher: config OK, launching service", null);
		// rootMode is read once and drives both the root check and the service choice below, so
		// the two always agree.
		boolean rootMode = SettingsStore.settings().getBoolean("pref_root_mode_enabled", false);
		if (rootMode) {
			// Root availability is checked once and then cached.
			Boolean cached = ComposeUtils.rootAvailable;
			boolean available;
			if (cached != null) {
				available = cached;
			} else {
				// Only a fresh probe is stored; later calls reuse that stored result instead of
				// probing again.
				available = ComposeUtils.probeRootAccess();
				ComposeUtils.rootAvailable = available;
			}

			if (!available) {
				logger.logMessage(6, "com.hardblockvpn.android", "LauncherManager: root mode requires root but none available", null);
				String text = context.getString(R.string.toast_root_required);
				text.getClass();
				Toasts.showError(context, text);
				return;
			}
		}

		Intent serviceIntent;
		if (rootMode) {
			logger.logMessage(4, "com.hardblockvpn.android", "LauncherManager: Starting Root service", null);
			serviceIntent = new Intent(context.getApplicationContext(), CoreRootService.class);
		} else {
			String mode = SettingsStore.settings().decodeString("pref_mode");
			// A stored mode other than "VPN" selects the proxy-only service, while a null mode or
			// "VPN" selects the VPN service.
			if (mode != null && !mode.equals("VPN")) {
				logger.logMessage(4, "com.hardblockvpn.android", "LauncherManager: Starting Proxy service", null);
				serviceIntent = new Intent(context.getApplicationContext(), CoreProxyOnlyService.class);
			} else {
				logger.logMessage(4, "com.hardblockvpn.android", "LauncherManager: Starting VPN service", null);
				serviceIntent = new Intent(context.getApplicationContext(), CoreVpnService.class);
			}
		}

		try {
			ContextCompat.startForegroundService(context, serviceIntent);
		} catch (SecurityException e) {
			logger.logMessage(6, "com.hardblockvpn.android", "LauncherManager: Missing permission to start foreground service", e);
			String message = e.getMessage();
			throw new IllegalStateException(message == null ? e.getClass().getSimpleName() : message, e);
		} catch (RuntimeException e) {
			// The exception is matched by class name because
			// ForegroundServiceStartNotAllowedException exists only from API 31. Any other runtime
			// exception is rethrown unchanged.
			if (Build.VERSION.SDK_INT >= 31 && e.getClass().getName().equals("android.app.ForegroundServiceStartNotAllowedException")) {
				logger.logMessage(6, "com.hardblockvpn.android", "LauncherManager: Foreground service start not allowed", e);
				String message = e.getMessage();
				throw new IllegalStateException(message == null ? e.getClass().getSimpleName() : message, e);
			}

			throw e;
		}
	}

	/**
	 * Unlike startCoreService's own null check, this also treats an empty guid as no selection,
	 * and it shows the first-use prompt as an ordinary toast rather than an error.
	 */
	public static void startServiceIfSelected(Context context) {
		String guid = SettingsStore.getSelectedServer();
		if (guid != null && guid.length() != 0) {
			try {
				startCoreService(context);
			} catch (Exception e) {
				String text = "LauncherManager: " + e.getMessage();
				logger.logMessage(6, "com.hardblockvpn.android", text, e);
				String message = e.getMessage();
				Toasts.showError(context, message == null ? e.getClass().getSimpleName() : message);
			}
		} else {
			Toasts.show(context, R.string.app_tile_first_use);
		}
	}
}
