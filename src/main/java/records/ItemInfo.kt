package records

/**
 * What is known about one item as it passes through a pipeline step (app.adapters.ComposeUpdaterScope
 * passes it on unchanged).
 */
class ItemInfo
