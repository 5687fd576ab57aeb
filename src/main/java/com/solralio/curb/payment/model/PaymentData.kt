/*
 * Marks parcelable payment models so they can be handled through one type.
 */
package com.solralio.curb.payment.model

import android.os.Parcelable

interface PaymentData : Parcelable
