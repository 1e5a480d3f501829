// Stand-in for a firebase-sessions 2.1+ internal class (not served; the pom has 2.0.7) under the
// short name the code uses: the dependency that P9.E_2 is built from (app.models.ResultCallback
// kind 2 gets it from a provider).
package P9

class M_2
