package unnamed

import com.tencent.mmkv.MMKV

/** The app's settings, kept in the MMKV store "SETTING". */
object SettingsStore {
    @JvmStatic
    fun settings(): MMKV = MMKV.mmkvWithID("SETTING")
}
