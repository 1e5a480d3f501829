/*
 * Wires the SDK's services into a dependency container and runs them through an initialize, start
 * and stop lifecycle. initialize builds a base container holding the Application, its Context and
 * the option, then calls start if the SDK is enabled. start registers one module of scoped service
 * bindings and runs the one-time setup. stop closes each binding resolvable as Closeable and
 * unregisters the module that start registered.
 */
package co.ab180.airbridge.internal

import android.app.Application
import android.content.Context
import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.internal.api.ApiService
import co.ab180.airbridge.internal.api.ApiServiceImpl
import co.ab180.airbridge.internal.api.AttributionService
import co.ab180.airbridge.internal.api.AttributionServiceImpl
import co.ab180.airbridge.internal.di.ContainerFactory
import co.ab180.airbridge.internal.di.ContainerHolder
import co.ab180.airbridge.internal.di.DependencyContainer
import co.ab180.airbridge.internal.di.ModuleDefinition
import co.ab180.airbridge.internal.di.alias
import co.ab180.airbridge.internal.di.module
import co.ab180.airbridge.internal.event.EventSender
import co.ab180.airbridge.internal.event.EventSenderImpl
import co.ab180.airbridge.internal.event.database.EventDatabase
import co.ab180.airbridge.internal.event.processor.EventProcessor
import co.ab180.airbridge.internal.event.processor.EventProcessorImpl
import co.ab180.airbridge.internal.network.NetworkClient
import co.ab180.airbridge.internal.network.NetworkClientListener
import co.ab180.airbridge.internal.network.RequestBuilder
import co.ab180.airbridge.internal.network.RequestListener
import co.ab180.airbridge.internal.scrapper.Clock
import co.ab180.airbridge.internal.scrapper.ClockImpl
import co.ab180.airbridge.internal.scrapper.EventStorage
import co.ab180.airbridge.internal.scrapper.ExpandScrapperImpl
import co.ab180.airbridge.internal.scrapper.IdProvider
import co.ab180.airbridge.internal.scrapper.ReferrerClient
import co.ab180.airbridge.internal.scrapper.SessionListener
import co.ab180.airbridge.internal.scrapper.SessionTracker
import co.ab180.airbridge.internal.scrapper.Store
import co.ab180.airbridge.internal.scrapper.StoreImpl
import co.ab180.airbridge.internal.signature.SignatureSupport
import co.ab180.airbridge.internal.util.SdkInfo
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * initialize must run before start or stop, because both read the lateinit container and would
 * throw UninitializedPropertyAccessException otherwise.
 */
internal class SdkBootstrap : SdkComponent {
    /**
     * Stays true after the first start, so a stop and start cycle re-registers services but skips
     * the one-time setup.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Holds the exact definition that start registered, so stop can unregister that same instance;
     * null when no module is registered.
     */
    private var module: ModuleDefinition? = null
    private lateinit var container: DependencyContainer

    // Runs only on the first start of this instance
    private fun initializeOnce() {
        // getAndSet reads and sets in one atomic step, so only one caller gets false and runs the
        // setup, even when starts overlap.
        if (initialized.getAndSet(true)) {
            return
        }

        val option = container.get<AirbridgeOption>()

        // Deletes every row of the event table with no where clause, then closes the handle it
        // opened.
        if (option.isResetEventBufferEnabled) {
            val writableDatabase = container.get<EventDatabase>().writableDatabase
            writableDatabase.delete("event", null, null)
            writableDatabase.close()
            Logger.log("Clear event packet storage")
        }

        SdkInfo.start(container.get<Context>(), container.get<EventProcessor>(), "4.7.1")

        // The secret is handed to SignatureSupport only when the option enables it.
        if (option.isSDKSignatureSecretEnabled) {
            SignatureSupport.setSecret(option.secretId, option.secretKey)
        }
    }

    override fun start() {
        // The option comes from the base container built in initialize, and the attribution
        // binding below captures its name and token.
        val option = container.get<AirbridgeOption>()

        // Bindings that are aliased to Closeable get closed in stop()
        module = module {
            scoped<EventStorage> { ExpandScrapperImpl() }
            scoped<EventProcessor> { EventProcessorImpl() }
            scoped { EventDatabase(ContainerHolder.current().get<Context>()) }
            scoped<EventSender> { EventSenderImpl(ContainerHolder.current().get<EventDatabase>()) }
            scoped<ApiService> { ApiServiceImpl() }
            scoped<AttributionService> {
                AttributionServiceImpl(option.name, option.token, ContainerHolder.current().get<ApiService>())
            }
            scoped<Clock> { ClockImpl() }
            scoped { IdProvider() }.alias(ReferrerClient::class, Closeable::class)
            scoped<Store> { StoreImpl() }
            scoped { SessionTracker() }.alias(SessionListener::class, Closeable::class)
            scoped<Worker> { WorkerImpl() }
            scoped { ResourceManager() }.alias(Closer::class, Closeable::class)
            scoped<EventDispatcher> { EventDispatcherImpl() }
            scoped { DeepLinkHandler() }.alias(DeepLinkCallback::class, Closeable::class)
            scoped { PacketQueue() }.alias(QueueReader::class, Closeable::class)
            scoped { Scheduler() }.alias(SchedulerListener::class, Closeable::class)
            scoped { ExternalSignal() }.alias(ExternalSignalListener::class, Closeable::class)
            scoped { NetworkClient() }.alias(NetworkClientListener::class, Closeable::class)
            scoped { RequestBuilder() }.alias(RequestListener::class, Closeable::class)
        }
        // The new module's bindings join the base container, so later get calls can resolve them.
        module?.let { container.register(it) }

        initializeOnce()
    }

    override fun stop() {
        // Runs before unregister, while the aliased bindings can still be found through the
        // container.
        container.getAll(Closeable::class.java).forEach { it.close() }

        module?.let { container.unregister(it) }
        // After this, a second stop without a new start skips unregistering and only closes
        // whatever Closeable bindings remain.
        module = null
    }

    override fun initialize(app: Application, option: AirbridgeOption) {
        // The base modules hold only the Application, the Context and the option, and start reads
        // these through the container.
        container = ContainerFactory.create {
            register(
                module {
                    scoped<Application> { app }
                    scoped<Context> { app }
                },
                module {
                    scoped { option }
                }
            )
        }

        // Set before start, so the setup's log calls already use the chosen level.
        Logger.setLevel(option.logLevel.androidLogLevel)

        if (option.isSdkEnabled) {
            start()
        }
    }
}
