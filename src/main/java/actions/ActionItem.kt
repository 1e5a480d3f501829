package actions

/** An action of an in-app widget that sends a [value]; a rating change sets it to the chosen icon's name. */
class ActionItem(var value: Any?) {
    override fun toString(): String = "ActionItem(value=$value)"
}
