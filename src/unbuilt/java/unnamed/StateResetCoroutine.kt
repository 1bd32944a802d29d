/*
 * Suspend helpers acting on a ResetController's two dialog animations. They snap the first dialog
 * to 1f or stop either dialog. The reset helper sets the second dialog to PackedPoint(0L), zeroes
 * the delay and clears visible.
 */
package unnamed

suspend fun fadeFirstDialog(controller: ResetController) {
    controller.firstDialog.snapTo(1f)
}

suspend fun resetSecondDialog(controller: ResetController) {
    controller.secondDialog.snapTo(PackedPoint(0L))
    controller.setDelay(0L)
    controller.visible.value = false
}

suspend fun showSecondDialog(controller: ResetController) {
    controller.secondDialog.stop()
}

suspend fun showFirstDialog(controller: ResetController) {
    controller.firstDialog.stop()
}

suspend fun showFirstDialogDefault(controller: ResetController) {
    controller.firstDialog.stop()
}
