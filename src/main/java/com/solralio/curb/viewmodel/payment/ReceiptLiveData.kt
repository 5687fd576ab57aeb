/*
 * Merges receipt batches into one list, ordered newest receiptDate first; a null batch posts
 * nothing. Example: stored dates 1 and 3 plus new 2 give 3, 2, 1; null dates, which compareValues
 * ranks lowest, end up last.
 */
package com.solralio.curb.viewmodel.payment

import com.solralio.curb.dto.PaymentReport

object ReceiptLiveData : ResultLiveData<List<PaymentReport>>() {

    fun addReceipts(list: List<PaymentReport>?) {
        if (list != null) {
            val newList = mutableListOf<PaymentReport>()
            value?.value?.let { newList.addAll(it) }
            newList.addAll(0, list) //display latest results in first place
            postCompleted(newList.sortedWith(ReceiptDateComparator()).reversed())
        }
    }

    class ReceiptDateComparator : Comparator<PaymentReport> {
        override fun compare(o1: PaymentReport, o2: PaymentReport): Int {
            return compareValues(o1.receiptDate, o2.receiptDate)
        }
    }
}
