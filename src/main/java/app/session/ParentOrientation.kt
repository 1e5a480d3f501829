package app.session

/** The rating widget names its container's Orientation ParentOrientation. */
typealias ParentOrientation = Orientation
