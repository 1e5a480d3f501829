/*
 * Holds a public, mutable list of entries of any type.
 */
package app.security

import java.util.ArrayList

class ItemList {
    public val entries: ArrayList<Any> = ArrayList()
}
