package transform

/** A chain of processing steps; each step turns the value it is given into the value passed on. */
interface Pipeline {
    interface Step {
        fun apply(value: Any?): Any?
    }
}
