package app.adapters

import mediautil.Source

/** Holds the [source] a mapping step (MultiCallback2.apply) wrapped, for the step that builds from it. */
class CountCellBuilder(val source: Source)
