package com.dorrino.b2b.components.libraryExperiment.fragment

import base.BaseFragment

class LibraryShortCourseDetailFragment : BaseFragment() {
}
