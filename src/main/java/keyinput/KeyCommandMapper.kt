package keyinput

import android.view.KeyEvent

/** Maps a key event to a text editing command code; 0 means no command. */
interface KeyCommandMapper {
    fun mapKeyToCommand(event: KeyEvent): Int
}
