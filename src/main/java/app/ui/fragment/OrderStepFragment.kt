package app.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.viewmodel.OrderViewModel

/**
 * One step of the order flow, shown with the given layout. The steps share the activity's
 * OrderViewModel, which decides which step comes next.
 */
abstract class OrderStepFragment(layoutId: Int) : Fragment(layoutId) {
    protected val orderViewModel: OrderViewModel by activityViewModels()
}
