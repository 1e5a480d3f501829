package com.dorrino.b2b.components.libraryExperiment.fragment

import base.BaseFragment

class LibraryCollectionDetailFragment : BaseFragment() {
    internal val logTag = "LibraryCollectionDetailFragment"
}
