// Stand-in for an interface the shrinker filed under this short name in Play services' package
// (no class of the served play-services jars has it, nor an interface matching what its one
// implementer, app.inapp.support.InAppHelper, declares): nothing calls a member of it, so it
// declares none.
package com.google.android.gms.common.api.internal

interface s_2
