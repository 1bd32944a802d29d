package unnamed

/** The stats screen's connection test: none running ([ViewStateOff]) or waiting for the answer ([ViewStateIdle]). */
sealed interface ViewState2

object ViewStateOff : ViewState2

object ViewStateIdle : ViewState2
