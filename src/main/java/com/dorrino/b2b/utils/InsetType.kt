package com.dorrino.b2b.utils

/** A side of the window whose system bar inset InsetsUtils applies to a view. */
enum class InsetType {
    InsetLeft,
    InsetTop,
    InsetRight,
    InsetBottom
}
