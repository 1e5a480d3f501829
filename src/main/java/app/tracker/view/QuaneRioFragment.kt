package app.tracker.view

import base.BaseFragment

class QuaneRioFragment : BaseFragment() {
    internal val logTag = "QuaneRioFragment"
}
