/*
 * Empty marker interface; Scope2 and its nested ChildScope extend it.
 */
package app.scope2

interface Scope {}
