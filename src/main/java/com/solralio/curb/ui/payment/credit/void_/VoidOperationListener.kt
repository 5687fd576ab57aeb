/*
 * Extends the progress listener so fragments can ask their host to cancel a running void.
 */
package com.solralio.curb.ui.payment.credit.void_

import com.solralio.curb.payment.events.ProgressListener

interface VoidOperationListener: ProgressListener {
    fun cancelOperation()
}
