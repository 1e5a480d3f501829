package editor

import editor.layout.RangeAdapter

/** The selection of [state] at one moment, with [adapter] mapping it onto the editor's range. */
class SelectionSnapshot(val state: EditorState, val selection: Selection, val adapter: RangeAdapter)
