/*
 * Scope subtype with three type parameters its body never uses.
 */
package app.scope2

interface Scope2<ERROR, DATA, STATE> : Scope {
    interface ChildScope<ERROR> : Scope
}
