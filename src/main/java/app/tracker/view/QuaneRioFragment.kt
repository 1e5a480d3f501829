package app.tracker.view

import base.BaseFragment

class QuaneRioFragment : BaseFragment() {
}
