/*
 * Orders files oldest first by last-modified time, reducing the Long difference to its sign rather
 * than casting it to Int.
 */
package com.solralio.curb.utils

import java.io.File
import java.util.Comparator

internal object FileAgeComparator : Comparator<File> {
    override fun compare(lhs: File, rhs: File): Int {
        val comparable = lhs.lastModified() - rhs.lastModified()
        return if (comparable < 0) -1 else if (comparable > 0) 1 else 0
    }
}
