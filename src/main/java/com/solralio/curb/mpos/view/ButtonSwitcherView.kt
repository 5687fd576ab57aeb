/*
 * A SwitcherScrollView over Int values, so each button shows the number's toString text; it adds
 * no members of its own.
 */
package com.solralio.curb.mpos.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class ButtonSwitcherView @JvmOverloads constructor(
        context: Context,
        set: AttributeSet? = null,
        defStyleAttr: Int = 0
) : SwitcherScrollView<Int>(context, set, defStyleAttr), View.OnClickListener
