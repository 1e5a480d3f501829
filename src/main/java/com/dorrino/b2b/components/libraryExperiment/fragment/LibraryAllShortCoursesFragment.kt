package com.dorrino.b2b.components.libraryExperiment.fragment

import base.BaseFragment

class LibraryAllShortCoursesFragment : BaseFragment() {
}
