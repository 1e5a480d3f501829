package app.component

import app.provider.Provider

/** A client built around the provider holder it is handed (StateHolder.get builds one on each call). */
class ProviderClient(val holder: Provider)
