// Stand-in for the performance SDK's dependency module (firebase-perf, not served): it holds the
// dependencies it provides; field c is the remote-config component provider that TypedHolder's
// provider variant hands out.
package app.ui.binding2

class d0_2(@JvmField val c: Any?)
