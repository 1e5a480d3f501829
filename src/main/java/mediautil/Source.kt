package mediautil

/** Where media data comes from, as the builders that wrap it (app.adapters.CountCellBuilder) take it. */
interface Source
