package editor

import state.ObservedValue

/** An editor's state; its [controller] holds the range of text the editor currently covers. */
class EditorState(val controller: Controller) {
    /** Holds the covered range (a bounds.Span) as an observed value. */
    class Controller(val range: ObservedValue<Any?>)
}
