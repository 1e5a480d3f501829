package plugins

/** A plugin's socket: the object the plugin is attached to ([target]). */
class PluginSocket(val target: Any?)
