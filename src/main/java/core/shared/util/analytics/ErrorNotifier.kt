package core.shared.util.analytics

import android.content.Context
import android.widget.Toast

/**
 * Shows a short error notice, lighter than a dialog.
 */
object ErrorNotifier {

    fun showError(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
