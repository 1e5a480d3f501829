package app.callbacks2

/**
 * A screen that shows a list handed to it by an observer (ViewEventHandler kind 0): [items] is
 * replaced with each non-null list published.
 */
interface ListHolder {
    var items: ArrayList<*>
}
