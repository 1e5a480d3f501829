// Stand-in for a firebase-sessions 2.1+ internal class (not served; the pom has 2.0.7) under the
// short name the code uses: the component a Dagger-style factory builds from its one dependency
// (app.models.ResultCallback kind 2: E_2(provider.get() as M_2)).
package P9

class E_2(@JvmField val b: M_2)
