package app.library.log

import base.BaseFragment

class ActivityBackFragment : BaseFragment() {
}
