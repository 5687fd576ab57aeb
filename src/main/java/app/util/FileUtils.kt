package app.util

import java.io.File

object FileUtils {

    /**
     * Copies source over destination, creating the destination's folders when missing.
     */
    @JvmStatic
    fun copyFile(source: File, destination: File) {
        source.copyTo(destination, overwrite = true)
    }
}
