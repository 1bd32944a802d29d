package unnamed

/** What the stats screen shows of the selected server: its last test delay (ms), name, subtitle and route. */
class StatsInfo(
    @JvmField val delayMillis: Long,
    @JvmField val name: String,
    @JvmField val subtitle: String?,
    @JvmField val route: String,
)
