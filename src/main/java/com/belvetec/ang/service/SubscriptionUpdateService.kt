/*
 * Runs as a foreground service that takes a SubscriptionUpdateMessage from the start intent and,
 * for key 8, updates each listed subscription in turn on a background coroutine. Each update may
 * import configs, then, if auto-test is on, starts a UrlRouter test worker and suspends until its
 * completion callback fires, and afterwards may remove invalid servers and sort by results.
 * Progress is shown by reposting one notification id. activeTaskCount tracks batches still running
 * so that only the last one to finish stops the service. onDestroy cancels the remaining routers
 * and the parent job.
 */
package com.belvetec.ang.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import com.hardblockvpn.android.R
import com.belvetec.ang.dto.SubscriptionUpdateMessage
import com.belvetec.ang.dto.entities.SubscriptionCache
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO as BackgroundDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import unnamed.AppHelpers
import unnamed.AppLogger
import unnamed.AppPrefs
import unnamed.AppStatus
import unnamed.FeedItem
import unnamed.NotificationHelper
import unnamed.SettingsManager
import unnamed.UrlRouter
import unnamed.importFromSubscription
import unnamed.removeInvalidServers
import unnamed.sortByTestResults

class SubscriptionUpdateService : Service() {

    /**
     * Wraps the base context through SettingsManager before attaching, so later getString calls
     * resolve against the wrapped context; a null base is passed through unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.let {
            SettingsManager.wrapContext(it)
        })
    }

    override fun onCreate() {
        super.onCreate()
        AppStatus.initialize(this)
    }

    override fun onDestroy() {
        AppLogger.log(Log.INFO, "com.example.android", "SubscriptionUpdateService is being destroyed", null)
        // Iterates a snapshot because router callbacks on other threads remove entries from
        // workers, which could change the list during traversal.
        val workersCopy = ArrayList(workers)
        for (worker in workersCopy) {
            worker.job.cancel(null)
        }
        workers.clear()
        // scope is the Job in serviceScope's context, so cancelling it also cancels every update
        // loop launched there that is still running.
        scope.cancel(null)
        stopForeground(STOP_FOREGROUND_REMOVE)
        // Cancels id 13 explicitly because showNotification posts progress under that id through
        // the manager, separately from the foreground notification.
        NotificationHelper.manager(this@SubscriptionUpdateService)
            .cancel(13)
        NotificationHelper.trackedNotifications.remove(13)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Counts batches whose loop has not finished. For example, two intents arrive and the count
     * goes 0→1→2; the first loop ending leaves 1 and the service keeps running; the second ending
     * reaches 0 and stops it.
     */
    private val activeTaskCount = AtomicInteger(0)
    /**
     * Holds routers of running test phases; synchronized because IO-dispatcher coroutines add and
     * remove entries concurrently.
     */
    private val workers = Collections.synchronizedList(mutableListOf<UrlRouter>())

    // parent job of the service scope
    private val scope = AppHelpers.newJob()
    private val serviceScope = CoroutineScope(BackgroundDispatcher + scope)
    private val concurrencyLimiter = Semaphore(2)

    /**
     * Every start enters the foreground first, even when the intent later proves unusable and the
     * service stops.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val msg = getString(R.string.title_pref_auto_update_subscription)
        val name = getString(R.string.app_name)
        NotificationHelper.showForeground(
            this,
            FeedItem.SUBSCRIPTION_UPDATE,
            msg,
            name,
            null
        )

        // The typed getSerializableExtra overload exists from API 33; older versions use the
        // untyped call with a safe cast, so a wrong type yields null.
        val subList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra(
                "content",
                SubscriptionUpdateMessage::class.java
            )
        } else {
            intent?.getSerializableExtra("content") as? SubscriptionUpdateMessage
        }

        // A missing or mistyped payload stops only this start id; START_NOT_STICKY keeps the
        // system from recreating the service just to deliver a null intent.
        if (subList == null) {
            stopSelf(startId)
            return START_NOT_STICKY
        }

        // Only key 8 starts work; any other key drops foreground state and stops this start id.
        when (subList.key) {
            8 -> {
                AppLogger.log(
                    Log.INFO,
                    "com.example.android",
                    "SubscriptionUpdateService starting update task for ${subList.subIds.size} subscriptions",
                    null
                )
                // Increment active task count
                activeTaskCount.incrementAndGet()
                // The counter is raised before launching, so an earlier batch finishing meanwhile
                // cannot reach zero and stop the service while this one is pending.
                serviceScope.launch {
                    // Subscriptions in a batch run sequentially; isManual is false here, so
                    // importing depends on the preference.
                    for (subId in subList.subIds) {
                        updateSubscription(subId, false)
                    }
                    if (activeTaskCount.decrementAndGet() == 0) {
                        stopForeground(STOP_FOREGROUND_REMOVE)
                        // stopSelf() without an id stops the service regardless of newer start
                        // ids, which is why the counter gates this call.
                        stopSelf()
                    }
                }
            }

            else -> {
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf(startId)
                return START_NOT_STICKY
            }
        }

        return START_NOT_STICKY
    }

    /**
     * Posting under the fixed id 13 replaces the previous progress text instead of stacking
     * notifications; the channel is ensured before each post.
     */
    private fun showNotification(
        ctx: Context,
        categoryResId: Int,
        text: String,
    ) {
        val category = ctx.getString(categoryResId)

        NotificationHelper.ensureChannel(
            R.string.notification_channel_subscription_updates,
            {},
            ctx,
            "subscription_update_channel"
        )
        NotificationHelper.manager(ctx)
            .notify(
                13,
                NotificationHelper.buildNotification(FeedItem.SUBSCRIPTION_UPDATE, ctx, category, text, null).build()
            )
    }

    /**
     * Update subscription flow:
     *  - import configs of the subscription when manual or enabled in settings,
     *  - if auto-test is enabled: run the test phase,
     *  - then optionally remove invalid servers and/or sort by test results.
     */

    private suspend fun updateSubscription(
        id: String,
        isManual: Boolean,
    ) {
        // An unknown id, a disabled subscription or an empty URL returns silently, with no
        // notification or log.
        val sub = AppPrefs.findSubscription(id) ?: return
        if (!sub.enabled || sub.url.isEmpty()) return
        // Bundles the id with the loaded subscription; its guid later selects the servers to test.
        val subFresh = SubscriptionCache(id, sub)

        val tag = sub.remarks
        AppLogger.log(Log.INFO, "com.example.android", "SubscriptionUpdateService: Updating $tag", null)
        showNotification(
            this@SubscriptionUpdateService,
            R.string.title_pref_auto_update_subscription,
            getString(R.string.subscription_update_updating, tag)
        )

        // 1) import all configs
        val fetchImportEnabled = isManual || AppPrefs.settingsStorage().decodeBool(
            "pref_update_subscription",
            true
        )
        // Manual updates always import; automatic ones read pref_update_subscription, which
        // defaults to true when unset.
        if (fetchImportEnabled) {
            importFromSubscription(subFresh)
        }

        // 2) If user wants automatic test-after-update, perform the test phase now
        val doAutoTest = AppPrefs.settingsStorage().decodeBool("pref_auto_test_after_update_subscription", false)

        // Removal and sorting are nested here, so they run only when auto-test is enabled,
        // whatever their own preferences say.
        if (doAutoTest) {
            runTestPhase(subFresh)

            // 3) If user wants to delete invalid configs after test, do it and log clearly
            val doAutoDelInvalidConfig = AppPrefs.settingsStorage().decodeBool("pref_auto_remove_invalid_after_test", false)
            if (doAutoDelInvalidConfig) {
                AppLogger.log(Log.INFO, "com.example.android", "SubscriptionUpdateService: removing invalid servers for $tag", null)
                showNotification(
                    this@SubscriptionUpdateService,
                    R.string.title_del_invalid_config,
                    tag
                )
                // This runs only after testing has ended, because runTestPhase suspends until the
                // router's callback completes done.
                removeInvalidServers(id)
            }

            // 4) If user wants to sort after test, do it and log clearly
            val doAutoSortAfterTest = AppPrefs.settingsStorage().decodeBool("pref_auto_sort_after_test", false)
            if (doAutoSortAfterTest) {
                AppLogger.log(Log.INFO, "com.example.android", "SubscriptionUpdateService: sorting servers for $tag", null)
                showNotification(
                    this@SubscriptionUpdateService,
                    R.string.title_sort_by_test_results,
                    tag
                )
                sortByTestResults(id)
            }
        }

        AppLogger.log(Log.INFO, "com.example.android", "SubscriptionUpdateService: Finished $tag", null)
    }

    private suspend fun runTestPhase(subFresh: SubscriptionCache) {
        AppLogger.log(
            Log.INFO,
            "com.example.android",
            "SubscriptionUpdateService: starting test phase for ${subFresh.subscription.remarks}",
            null
        )
        showNotification(
            this@SubscriptionUpdateService,
            R.string.title_real_ping_all_server,
            subFresh.subscription.remarks
        )
        val guids = AppPrefs.serverGuids(subFresh.guid)
        // With no servers, it returns before any router is created, so nothing is registered or
        // awaited.
        if (guids.isEmpty()) return

        val done = CompletableDeferred<Unit>()
        // lateinit lets the completion lambda refer to the router it is passed to, which is
        // assigned once the constructor returns.
        lateinit var router: UrlRouter

        router = UrlRouter(
            this@SubscriptionUpdateService,
            guids,
            false
        ) {
            workers.remove(router)
            done.complete(Unit)
        }
        // Registered before start so onDestroy can cancel it; the callback later removes it and
        // completes done.
        workers.add(router)
        router.start()
        // Suspends this batch until the router reports completion; cancelling the service scope
        // also ends the wait.
        done.await()

        AppLogger.log(
            Log.INFO,
            "com.example.android",
            "SubscriptionUpdateService: test phase finished for ${subFresh.subscription.remarks}",
            null
        )
    }
}
