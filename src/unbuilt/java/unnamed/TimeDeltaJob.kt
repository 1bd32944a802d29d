/*
 * Builds a new rw4 from initial.a through three chained lookups on source, each combined with the
 * running value by rw4.d, and finally combined with the original time.
 */
package unnamed

class TimeDeltaJob(
    private val source: iu3,
) {

    suspend fun dispatch(initial: rw4): rw4 {
        val time = initial.a
        val j = source.f.b(time).a.toLong()
        val targetTime = rw4.d(time, j)

        val wextT = source.a(targetTime).a.toLong()
        val halfTarget = rw4.d(targetTime, wextT)

        val finalWsT = source.f.a(halfTarget, wextT).a.toLong()
        val nextPosition = rw4.d(wextT, finalWsT)
        return rw4(rw4.d(time, nextPosition))
    }
}
