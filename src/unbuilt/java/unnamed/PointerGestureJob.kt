/*
 * Runs one of two pointer-input steps chosen by the constructor used. With an mi3 owner and a
 * timeout, it classifies the gesture as Drag, Up or Cancel. With an ra3 owner, it waits for a
 * sufficiently later pointer event.
 */
package unnamed

class PointerGestureJob private constructor(
    private val name: Byte,
    private val timeout: Long,
    private val owner: Any,
) {
    constructor(timeout: Long, owner: mi3) : this(0, timeout, owner)

    constructor(pointerInput: ra3) : this(1, 0L, pointerInput)

    suspend fun dispatch(scope: xb4): Any? {
        return when (name.toInt()) {
            0 -> handleDown(scope)
            else -> handleUp(scope)
        }
    }

    private suspend fun handleDown(scope: xb4): cx0 {
        val anchor = owner as mi3
        val change = ly0.c(scope, timeout, yh3(anchor, 10)) as ra3?
        if (change != null && (anchor.W and 0x7fffffff7fffffffL) != 9205357640488583168L) {
            return cx0.Drag
        }

        val pointerInputChange = hd0.P0(scope.a0.o0.a) as ra3
        if (ov1.r0(pointerInputChange)) {
            pointerInputChange.a()
            return cx0.Up
        }
        return cx0.Cancel
    }

    // Waits for a pointer event that comes at least 40 ms after the given one.
    private suspend fun handleUp(scope: xb4): ra3 {
        val tag = 40L + (owner as ra3).b
        var pointerInput: ra3
        do {
            pointerInput = wd4.b(scope, 3) as ra3
        } while (pointerInput.b < tag)
        return pointerInput
    }
}
