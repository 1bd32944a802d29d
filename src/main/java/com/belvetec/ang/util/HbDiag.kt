/*
 * Collects diagnostics: a guidance dialog shown after the VPN permission request, a process-wide
 * crash recorder, and a viewer for the recorded crash text. installCrashTrap has to run before any
 * crash it should catch; it appends each trace to hb_crash.log in filesDir. On a later launch,
 * maybeShowCrashDialog reads that file off the main thread and offers copy, clear or close.
 * showVpnGuidance picks its wording from the time since the caller's prepare() launch and from
 * whether the active network is a VPN. Most entry points swallow their own exceptions, so a
 * failure inside diagnostics does not reach the caller.
 */
package com.belvetec.ang.util

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.belvetec.ang.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Диагностика:
// 1) VPN-гайд: при запуске core смотрим, сколько провисел диалог prepare(). Если его отменили
//    мгновенно (<1.2с), показываем AlertDialog с инструкцией + кнопкой «открыть настройки VPN»;
//    иначе — инструкцию для случая, когда человек отказался сам.
// 2) Uncaught-ловушка: дописываем stack trace в файл hb_crash.log. При следующем открытии
//    приложения покажем диалог с трейсом и кнопкой «скопировать».
// Публичные функции защищены try/catch: диагностика не должна ломать саму работу приложения.
object HbDiag {

    // Показывать ли toast'ы в дополнение к записи в лог.
    var LOUD: Boolean = false

    /**
     * All messages pass through here, including every toast, so they reach the log even when LOUD
     * is false.
     */
    fun log(msg: String) {
        LogUtil.e("com.hardblockvpn.android", "HB-DIAG: $msg")
    }

    // ─────────────────────────── 1. VPN-гайд ────────────────────────────

    fun showVpnGuidance(activity: Activity, dialogLaunchedAt: Long) {
        // dialogLaunchedAt must come from SystemClock.elapsedRealtime(), the same clock, or the
        // difference has no meaning.
        val elapsed = SystemClock.elapsedRealtime() - dialogLaunchedAt
        // For example, 800 ms counts as fast, while 0, a negative value (such as an unset
        // timestamp) or 1200 ms and above all fall through to the slow text.
        val fastCancel = elapsed in 1..1199
        val foreignVpn = isForeignVpnActive(activity)
        log("VPN guidance: elapsed=${elapsed}ms fastCancel=$fastCancel foreignVpn=$foreignVpn")
        // The dialog is built on the UI thread because the caller may be on a background thread.
        activity.runOnUiThread {
            try {
                val msg = StringBuilder()
                // The foreign-VPN paragraph is optional and comes first, then exactly one of the
                // fast or slow texts, so the message has one or two parts.
                if (foreignVpn) {
                    msg.append(activity.getString(R.string.hb_vpn_guidance_foreign))
                }
                if (fastCancel) {
                    msg.append(activity.getString(R.string.hb_vpn_guidance_fast))
                } else {
                    msg.append(activity.getString(R.string.hb_vpn_guidance_slow))
                }
                AlertDialog.Builder(activity)
                    .setTitle(R.string.hb_vpn_guidance_title)
                    .setMessage(msg.toString())
                    .setPositiveButton(R.string.hb_vpn_guidance_settings) { _, _ ->
                        try {
                            // This throws if no activity handles the VPN settings action; the
                            // fallback toast is only visible when LOUD is true.
                            activity.startActivity(Intent(android.provider.Settings.ACTION_VPN_SETTINGS))
                        } catch (e: Exception) {
                            toast(activity, activity.getString(R.string.hb_vpn_guidance_settings_fail))
                        }
                    }
                    .setNegativeButton(R.string.hb_vpn_guidance_ok, null)
                    .show()
            } catch (_: Exception) {}
        }
    }

    // ─────────────────────────── 2. Uncaught-ловушка ────────────────────

    private fun crashFile(ctx: Context): File = File(ctx.filesDir, "hb_crash.log")

    /**
     * The previous handler is saved and called after writing, so normal crash handling still
     * happens. Calling this twice chains the trap onto itself, and each crash is then written
     * twice.
     */
    fun installCrashTrap(ctx: Context) {
        try {
            val prev = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { t, ex ->
                try {
                    // The timestamp has no year, and Locale.US keeps the digits ASCII.
                    val ts = SimpleDateFormat("MM-dd HH:mm:ss", Locale.US)
                        .format(Date())
                    // Each entry ends with a "---" separator. Entries are appended, so crashes
                    // pile up until clearCrashLog deletes the file.
                    val line = "[$ts] thread=${t.name} process=${processName()}:\n${Log.getStackTraceString(ex)}\n---\n"
                    crashFile(ctx.applicationContext).appendText(line)
                } catch (_: Exception) {}
                // The crash is forwarded even if the write failed. A null previous handler means
                // nothing further runs.
                try { prev?.uncaughtException(t, ex) } catch (_: Exception) {}
            }
            log("crash trap installed in process ${processName()}")
        } catch (_: Exception) {}
    }

    /**
     * Returns "" both for a missing file and for a read error, so callers cannot tell the two
     * apart.
     */
    fun readCrashLog(ctx: Context): String {
        return try {
            val f = crashFile(ctx)
            if (f.exists()) f.readText() else ""
        } catch (_: Exception) { "" }
    }

    fun clearCrashLog(ctx: Context) {
        try { crashFile(ctx).delete() } catch (_: Exception) {}
    }

    /**
     * The read runs on a plain thread to keep file IO off the main thread, and a blank log shows
     * nothing. Showing the dialog does not delete the file, so it reappears on every call until
     * the clear button is pressed.
     */
    fun maybeShowCrashDialog(activity: Activity) {
        Thread {
            val text = readCrashLog(activity)
            if (text.isBlank()) return@Thread
            activity.runOnUiThread {
                try {
                    val tv = TextView(activity).apply {
                        // The limit applies only to what is displayed; the copy button still puts
                        // the full text on the clipboard.
                        this.text = text.take(6000) // ограничиваем длину показываемого трейса
                        textSize = 11f
                        setTextIsSelectable(true)
                        setPadding(24, 16, 24, 16)
                    }
                    val scroll = ScrollView(activity).apply { addView(tv) }
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.hb_crash_title)
                        .setView(scroll)
                        .setPositiveButton(R.string.hb_crash_copy) { _, _ ->
                            try {
                                val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                cm.setPrimaryClip(ClipData.newPlainText("hb-crash", text))
                                toast(activity, activity.getString(R.string.hb_crash_copied))
                            } catch (_: Exception) {}
                        }
                        .setNegativeButton(R.string.hb_crash_clear) { _, _ -> clearCrashLog(activity) }
                        .setNeutralButton(R.string.hb_crash_close, null)
                        .show()
                } catch (_: Exception) {}
            }
        }.start()
    }

    // ───────────────────────────── helpers ──────────────────────────────

    fun toast(ctx: Context, msg: String) {
        log(msg)
        if (!LOUD) return
        try {
            val run = {
                try { Toast.makeText(ctx.applicationContext, "HB: $msg", Toast.LENGTH_LONG).show() } catch (_: Exception) {}
            }
            // Runs the toast directly on the main thread, otherwise posts it to the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) run() else Handler(Looper.getMainLooper()).post(run)
        } catch (_: Exception) {}
    }

    fun isForeignVpnActive(ctx: Context): Boolean {
        return try {
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network, or no capabilities for it, counts as no VPN.
            val network = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(network) ?: return false
            // True for any VPN transport on the active network; it does not check which app owns
            // the VPN.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } catch (_: Exception) { false }
    }

    // Имя текущего процесса для записи в лог.
    private fun processName(): String {
        return try {
            // Application.getProcessName() exists only from API 28, so older releases get a fixed
            // label.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName()
            } else {
                "api<28"
            }
        } catch (_: Exception) { "?" }
    }
}
