package app.di.graph

import android.content.Context

/** Root of the hand-built object graph: the application context the graph's factories build from. */
class AppGraph(val context: Context)
