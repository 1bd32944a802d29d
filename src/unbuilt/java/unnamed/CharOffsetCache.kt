/*
 * Wraps either a line layout or a delta consumer: measureOffset computes a horizontal position for
 * a layout offset and memoizes a single result, while accumulate adds consumed amounts into that
 * same cached value.
 */
package unnamed

class CharOffsetCache {
    val target: Any
    var cachedKey: Int = -1
    var cachedValue: Float = 0f

    constructor(segment: LineLayout) {
        target = segment as Any
        cachedKey = -1
        cachedValue = 0f
    }

    constructor(offset: Int, lineTextLine: DeltaConsumer) {
        cachedKey = offset
        target = lineTextLine as Any
    }

    fun measureOffset(offset: Int, isFirstInLine: Boolean, preferStart: Boolean, allowApproximation: Boolean): Float {
        val segment = target as LineLayout
        val isBoundary = if (isFirstInLine) {
            val line = LayoutLines.lineForOffset(segment.layout, offset, isFirstInLine)
            val lineStart = segment.layout.getLineStart(line)
            val lineEnd = segment.lineEnd(line)
            offset == lineStart || offset == lineEnd
        } else {
            false
        }
        // Example: offset 5 at a line edge gives key 20 with approximation allowed and 22 without,
        // so each offset and flag pair maps to its own key.
        val baseKey = offset * 4
        // Each offset has four cache slots, one per flag combination.
        val cacheKey = when {
            allowApproximation -> if (isBoundary) 0 else 1
            isBoundary -> 2
            else -> 3
        }
        val finalKey = baseKey + cacheKey
        if (cachedKey == finalKey) {
            return cachedValue
        }
        val result = if (allowApproximation) {
            segment.primaryHorizontal(offset, isFirstInLine)
        } else {
            segment.secondaryHorizontal(offset, isFirstInLine)
        }
        // Only one entry is kept, and only calls with preferStart replace it.
        if (preferStart) {
            cachedKey = finalKey
            cachedValue = result
        }
        return result
    }

    /**
     * Sums what the consumer reports into cachedValue, which the second constructor leaves at
     * zero.
     */
    suspend fun accumulate(offset: Float) {
        val consumed = (target as DeltaConsumer).consume(offset)
        cachedValue += (consumed as Number).toFloat()
    }
}
