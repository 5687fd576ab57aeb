/*
 * Horizontal row of single-choice buttons. setValues inflates one child per value, labels it with
 * toString and stores the value as its tag. onClick moves a highlight card to the tapped child and
 * passes that child's tag to listener. selectedIndex links the two, since it is the child whose
 * card is shown, or -1 for none.
 */
package com.solralio.curb.mpos.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.solralio.curb.driver.R

open class SwitcherScrollView<T> @JvmOverloads constructor(
        context: Context,
        set: AttributeSet? = null,
        defStyleAttr: Int = 0
) : HorizontalScrollView(context, set, defStyleAttr), View.OnClickListener {

    protected lateinit var linear: LinearLayout
    /**
     * Index into linear's children; -1 means no card is shown, and setValues resets it because it
     * removes every child.
     */
    protected var selectedIndex = -1
    var listener: SelectionListener<T>? = null

    init {
        linear = LayoutInflater
            .from(context).inflate(R.layout.custom_button_switcher, this, false)
            as LinearLayout
        addView(linear)
    }

    open fun setValues(values: List<T>){
        linear.removeAllViews()
        selectedIndex = -1
        for (value in values){
            val view =
                LayoutInflater.from(context).inflate(R.layout.custom_button_switcher_child, this, false) as FrameLayout
            view.findViewById<TextView>(R.id.tvItem).text = value.toString()
            view.tag = value
            view.setOnClickListener(this)
            linear.addView(view)
        }
    }

    private fun showSelectedCard(){
        if (selectedIndex >= 0){
            (linear.getChildAt(selectedIndex) as FrameLayout).findViewById<FrameLayout>(R.id.bgCard).visibility = View.VISIBLE
        }
    }

    private fun hideSelectedCard() {
        if (selectedIndex >= 0) {
            (linear.getChildAt(selectedIndex) as FrameLayout).findViewById<FrameLayout>(R.id.bgCard).visibility = View.INVISIBLE
        }
    }

    override fun onClick(view: View) {
        // The old card is hidden before the index moves; tapping the selected button again hides
        // and reshows its card and still notifies the listener.
        hideSelectedCard()
        selectedIndex = linear.indexOfChild(view)
        showSelectedCard()
        listener?.onItemSelected(view.tag as T)
    }

    interface SelectionListener<V>{
        fun onItemSelected(item : V)
    }
}
