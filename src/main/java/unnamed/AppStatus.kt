package unnamed

import android.content.Context
import com.tencent.mmkv.MMKV

/** What a component of the app sets up before it reads its stores. */
object AppStatus {
    @JvmStatic
    fun initialize(context: Context) {
        MMKV.initialize(context)
    }
}
