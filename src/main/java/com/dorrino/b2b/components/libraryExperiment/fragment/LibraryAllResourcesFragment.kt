package com.dorrino.b2b.components.libraryExperiment.fragment

import base.BaseFragment

class LibraryAllResourcesFragment : BaseFragment() {
    internal val logTag = "LibraryAllResourcesFragment"
}
