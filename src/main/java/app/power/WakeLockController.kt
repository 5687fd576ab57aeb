package app.power

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager

/**
 * Holds a single process-wide partial wake lock.
 */
@SuppressLint("InvalidWakeLockTag", "WakelockTimeout")
object WakeLockController {

    /**
     * Created lazily on the first enable and never set back to null.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    
    /**
     * Acquires the partial wake lock (created on first use) when [enabled] is true,
     * releases it when false.
     */
    fun setWakeLockEnabled(context: Context, enabled: Boolean) {
        if (enabled) {
            if (wakeLock == null) {
                val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Examplecab-driver")
            }
            // The isHeld check stops repeated enable calls from stacking acquisitions.
            wakeLock?.let { lock ->
                if (!lock.isHeld) lock.acquire()
            }
        } else {
            // Disabling before any enable does nothing, because no lock exists yet.
            wakeLock?.let { lock ->
                if (lock.isHeld) lock.release()
            }
        }
    }
}
