package co.ab180.airbridge.internal.di

/** Makes the SDK's dependency container and makes it the current one (ContainerHolder). */
internal object ContainerFactory {

    fun create(block: DependencyContainer.() -> Unit): DependencyContainer {
        val container = DependencyContainer().apply(block)
        ContainerHolder.set(container)
        return container
    }
}

/** The dependency container the SDK's parts resolve from. */
internal object ContainerHolder {

    @Volatile
    private var container: DependencyContainer? = null

    fun set(container: DependencyContainer) {
        this.container = container
    }

    fun current(): DependencyContainer =
        container ?: throw IllegalStateException("Airbridge is not initialised")
}

/** Resolves a dependency from the current container when it is first read. */
internal object ServiceLocator {

    fun <T : Any> inject(type: Class<T>): Lazy<T> = lazy { ContainerHolder.current().get(type) }
}
