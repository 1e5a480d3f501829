package connection

import android.content.Context
import buffers.BufferPool
import timing.Clock

/** What a new connection is built from: the context, the pool its buffers come from and its clock. */
class ConnectionRequest(val context: Context, val pool: BufferPool, val clock: Clock)
