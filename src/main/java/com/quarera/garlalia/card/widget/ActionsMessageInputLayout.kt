/*
 * Builds a row of tappable action buttons for one chat message and reports taps to an
 * ActionClickListener. setupActions(RideMessage2) stores the message and clears old buttons. Only
 * while the message is in progress does it inflate one view per action into a Flexbox container.
 * Three visible actions split into a nested group holding the first two, followed by the third in
 * the container. Each button carries its Action as the view tag, so onClick hands the action to
 * handleClick. clickListener must be set before setupActions, or no buttons are built.
 */
package com.quarera.garlalia.card.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.ui.DimenResourceIds
import app.chat.ui.LayoutIds
import app.chat.ui.ViewIds
import com.quarera.core.domain.data.RideMessage2
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.solralio.curb.ride.payload.Action
import com.solralio.curb.ride.payload.ActionType
import java.util.UUID

open class ActionsMessageInputLayout @JvmOverloads constructor(context: Context,
                                 attrs: AttributeSet? = null,
                                 defStyleAttr: Int = 0,
                                 defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr,
    defStyleRes), View.OnClickListener {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val actionsContainer: FlexboxLayout

    var message: RideMessage2? = null
        private set

    var clickListener: ActionClickListener? = null

    init {
        // Inflated with a null parent, so the root layout's own layout params are dropped and
        // FrameLayout defaults apply when it is added here.
        val inflatedView = inflater.inflate(LayoutIds.rootLayout, null)
        addView(inflatedView)
        actionsContainer = inflatedView.findViewById(ViewIds.container)
    }

    /**
     * Besides clearing, this also hides the inner container, so both levels end up GONE.
     */
    private fun hide() {
        clearActions()
        this.visibility = View.GONE
        actionsContainer.visibility = View.GONE
    }

    /**
     * A true result from the listener dismisses the buttons, while false leaves them for another
     * tap. With no listener they are always dismissed. message!! relies on
     * setupActions(RideMessage2) having stored a message first.
     */
    private fun handleClick(action: Action) {
        if (clickListener != null) {
            if (clickListener!!.handleAction(message!!, action)) {
                hide()
            }
        } else {
            hide()
        }
    }

    /**
     * Tagging the view with its Action is what lets onClick find the action again. Flexbox params
     * mean the view sits directly in the container; otherwise it was inflated into the
     * three-action group and is treated as a LinearLayout child.
     */
    private fun bindActionView(action: Action, view: View, basisPercent: Float, actionCount: Int) {

        view.tag = action
        view.setOnClickListener(this)
        val buttonTextView: TextView = view.findViewById(ViewIds.buttonTextView)
        buttonTextView.text = action.label
        if (view.layoutParams is FlexboxLayout.LayoutParams) {
            val layoutParams = view.layoutParams as FlexboxLayout.LayoutParams
            layoutParams.setFlexBasisPercent(basisPercent)
            // Secondary buttons get a start gap only when they share the row with other actions.
            if (!action.isPrimary && actionCount > 1) {
                layoutParams.marginStart = resources.getDimensionPixelOffset(DimenResourceIds.actionSpacing)
            }
            layoutParams.bottomMargin = resources.getDimensionPixelOffset(DimenResourceIds.actionBottomMargin)
        } else {
            val layoutParams = view.layoutParams as LinearLayout.LayoutParams
            // Inside the group, positions 0 and 1 always arrive with basis 1, so any secondary
            // among them gets the start gap.
            if (!action.isPrimary && basisPercent == 1f) {
                layoutParams.marginStart = resources.getDimensionPixelOffset(DimenResourceIds.actionSpacing)
            }
        }
    }

    /**
     * Leaves the inner container's visibility as it was; setupActions sets it again after
     * rebuilding.
     */
    fun clearActions() {
        visibility = View.GONE
        actionsContainer.removeAllViews()
    }

    override fun onClick(view: View) {
        handleClick((view.tag as Action))
    }

    /**
     * A message that is not in progress ends with no buttons and the layout GONE, because
     * clearActions runs first.
     */
    fun setupActions(message: RideMessage2) {
        this.message = message
        clearActions()
        if (message.inProgress) {
            setupActions(message.actionsList)
        }
    }

    @SuppressLint("InflateParams")
    protected fun setupActions(actions: List<Action>?) {
        // Returning here after clearActions leaves the layout hidden.
        if (clickListener == null || actions.isNullOrEmpty()) {
            return
        }
        // The size checks below use this filtered list, which still includes DELAY actions. A
        // DELAY action therefore counts toward the three-action layout even though it gets no
        // view.
        val filteredActions = actions.filter { action -> !action.isHidden}

        var actionsGroup: ViewGroup? = null

        // With exactly three, the full-width group is added to the container before the loop, so
        // it precedes the third button.
        if (filteredActions.size == 3) {
            actionsContainer.justifyContent = JustifyContent.FLEX_END
            actionsGroup = inflater.inflate(LayoutIds.actionGroup, actionsContainer, false) as ViewGroup
            val flexLayoutParams = actionsGroup.layoutParams as FlexboxLayout.LayoutParams
            flexLayoutParams.setFlexBasisPercent(1f)
            flexLayoutParams.bottomMargin = resources.getDimensionPixelOffset(DimenResourceIds.actionBottomMargin)
            actionsContainer.addView(actionsGroup)
        }

        var basisPercent = 0f
        for ((actionPos, action) in filteredActions.withIndex()) {
            // Actions without an id receive a random UUID, written back onto the Action itself.
            if (action.id.isNullOrEmpty()) {
                action.id = UUID.randomUUID().toString()
            }
            if (ActionType.DELAY == action.type || action.isHidden) {
                continue
            }

            val actionView: View = when {
                action.isPrimary -> {
                    if (filteredActions.size == 3 && (actionPos == 0 || actionPos == 1)) {
                        inflater.inflate(LayoutIds.primaryActionInGroup, actionsGroup, false)
                    } else {
                        inflater.inflate(LayoutIds.primaryAction, actionsContainer, false)
                    }
                }
                else -> {
                    if (filteredActions.size == 3 && (actionPos == 0 || actionPos == 1)) {
                        inflater.inflate(LayoutIds.secondaryActionInGroup, actionsGroup, false)
                    } else {
                        inflater.inflate(LayoutIds.secondaryAction, actionsContainer, false)
                    }
                }
            }

            // otherwise the basis of the previous action is kept
            if (filteredActions.size == 3) {
                // Example with three actions: positions 0 and 1 get basis 1 inside the group, and
                // position 2 gets 0.
                basisPercent = when (actionPos) {
                    0 -> 1f
                    1 -> 1f
                    else -> 0f
                }
            } else if (action.isPrimary || filteredActions.size == 1) {
                // Example for two actions [secondary, primary]: the secondary keeps the starting 0
                // and the primary gets 1. For [primary, secondary], both get 1.
                basisPercent = 1f
            }

            bindActionView(action, actionView, basisPercent, filteredActions.size)

            if (filteredActions.size == 3 && (actionPos == 0 || actionPos == 1)) {
                actionsGroup?.addView(actionView)
            } else {
                actionsContainer.addView(actionView)
            }
        }
        // In the three-action case the group counts as one child, so the layout shows whenever any
        // button was added.
        visibility = if (actionsContainer.childCount > 0) View.VISIBLE else View.GONE
        actionsContainer.visibility = if (actionsContainer.childCount > 0) View.VISIBLE else View.GONE
    }

    interface ActionClickListener {
        /**
         * Action handler callback.
         *
         * @param action user action.
         * @return true if action successfully handled by chat card, false otherwise
         */
        fun handleAction(message: RideMessage2, action: Action) : Boolean
    }
}
