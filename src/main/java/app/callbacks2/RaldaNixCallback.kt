package app.callbacks2

import com.dorrino.b2b.model.RaldaNixModel

/** The tap callback of a RaldaNix resource card: receives the card's model. */
typealias RaldaNixCallback = (RaldaNixModel) -> Unit
