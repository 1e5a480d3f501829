package state

/** One value held for reading and replacing (app.inapp.SwitchLambda kind 15 flips a Boolean in it). */
class MutableState2(@Volatile private var held: Any?) {

    fun getValue(): Any? = held

    fun setValue(value: Any?) {
        held = value
    }
}
