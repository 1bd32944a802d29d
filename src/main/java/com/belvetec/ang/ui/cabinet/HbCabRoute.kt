/*
 * Sealed set of screen destinations: objects stand for screens without arguments, while data
 * classes carry the value a screen needs, such as the email being verified or reset, a service
 * identifier, or a news item's loaded content.
 */
package com.belvetec.ang.ui.cabinet

/** Маршруты встроенного кабинета. */
sealed interface HbCabRoute {
    data object Login : HbCabRoute
    data object Register : HbCabRoute
    data class RegisterVerify(val email: String) : HbCabRoute
    data object ResetStart : HbCabRoute
    data class ResetFinish(val email: String) : HbCabRoute

    data class BindVerify(val email: String) : HbCabRoute
    data object BindEmailFresh : HbCabRoute

    data object Dashboard : HbCabRoute
    data object Services : HbCabRoute
    data class ServiceDetail(val usi: String) : HbCabRoute

    data object Payments : HbCabRoute
    data object Plans : HbCabRoute
    data object Balance : HbCabRoute
    data object Referrals : HbCabRoute
    data object Telegram : HbCabRoute
    data object News : HbCabRoute
    data class NewsViewer(val newsId: String, val title: String, val bytes: ByteArray) : HbCabRoute {
        /**
         * Hash mixes the three fields with multiplier 31 and uses the byte array's content hash,
         * so arrays holding the same bytes hash alike.
         */
        override fun hashCode(): Int = 31 * (31 * newsId.hashCode() + title.hashCode()) + bytes.contentHashCode()
    }
    data object Notifications : HbCabRoute
    data object Help : HbCabRoute
    data object Legacy : HbCabRoute
}
