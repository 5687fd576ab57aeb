package app.prefs

import java.io.Closeable
import java.io.IOException

object IoUtils {

    /**
     * Closes the stream if there is one, ignoring any error on close.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
