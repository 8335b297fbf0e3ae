/*
 * Owns the player's list of loaded sources and one source session per source id. initialize must
 * run exactly once and fills the list from the playlist configuration. After that, sources can be
 * inserted at an index or removed, and any operation before initialize fails its check. Insertion
 * forwards the source's error events to the player, records it in the store and attaches a session
 * bundle; removal reverses these steps and clears the source's store state. Each change replaces
 * the list rather than mutating it.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.playlist.createSources
import com.bitmovin.player.session.PlaybackSessionComponent
import com.bitmovin.player.store.PlaybackStateAction
import com.bitmovin.player.store.SourceState
import com.bitmovin.player.store.SourceStateAction
import com.bitmovin.player.store.Store

import javax.inject.Inject

internal class SourceRegistryImpl @Inject constructor(
    private val playerEventEmitter: PlayerEventEmitter,
    private val store: Store,
    private val playlistConfig: PlaylistConfig,
) : SourceRegistry {
    private var playbackSessionComponent: PlaybackSessionComponent? = null
    private val isInitialized get() = playbackSessionComponent != null
    private var sourceList = listOf<LoadedSource>()
    private val sourceSessions = mutableMapOf<String, SourceSession>()
    private val errorHandlers = mutableMapOf<String, (SourceEvent.Error) -> Unit>()
    override val sources get() = sourceList

    override fun initialize(
        playbackSessionComponent: PlaybackSessionComponent,
    ): Unit = check(!isInitialized) { "Source registry is already initialized" }
        .also {
            this.playbackSessionComponent = playbackSessionComponent
            createSources(playlistConfig).forEach {
                // Each initial source is appended at the current end, keeping playlist order;
                // these skip the AddSource dispatch below.
                insertSource(it, sources.size, isPartOfInitialSources = true)
            }
        }

    override fun addSource(source: LoadedSource, index: Int) = insertSource(source, index, isPartOfInitialSources = false)

    private fun insertSource(source: LoadedSource, index: Int, isPartOfInitialSources: Boolean) {
        check(isInitialized) { "Source registry is not initialized" }

        validateSource(source)
        registerErrorHandler(source)
        // Builds a new list, so lists already returned by sources do not change. The index follows
        // List.add: 0 prepends and size appends.
        sourceList = sources.toMutableList().apply {
            add(index, source)
        }.toList()

        if (!isPartOfInitialSources) {
            store.dispatch(PlaybackStateAction.AddSource(source.id, index))
        }

        val id = source.id
        val sourceSession = playbackSessionComponent!!.sourceComponentFactory()
            .create(id, source.eventEmitter)
            .sourceSession()
        source.attach(sourceSession.sourceBundle)
        sourceSessions[id] = sourceSession
        playerEventEmitter.emit(PlayerEvent.SourceAdded(source, index))
    }

    override fun removeSource(source: LoadedSource) {
        check(isInitialized) { "Source registry is not initialized" }

        // Source was already removed
        if (!sources.contains(source)) {
            return
        }

        unregisterErrorHandler(source)
        sourceSessions.remove(source.id)?.dispose()
        // Captured before the store updates below, which set the loading state to Unloaded and
        // drop the source from the playback state.
        val isSourceActive = source.isActive
        val sourceLoadingState = source.loadingState
        val sourceIndex = sources.indexOf(source)
        store.dispatch(SourceStateAction.SetLoadingState(source.id, LoadingState.Unloaded))
        store.dispatch(PlaybackStateAction.RemoveSource(source.id))
        store.removeState(SourceState::class, source.id)
        sourceList -= source
        source.detach()

        if (sourceLoadingState != LoadingState.Unloaded) {
            // If the source was previously loaded we explicitly emit an Unloaded event.
            // Note that if the source was active we also emit it on the player.
            val event = SourceEvent.Unloaded()
            source.eventEmitter.emit(event)
            event.takeIf { isSourceActive }?.let(playerEventEmitter::emit)
        }

        playerEventEmitter.emit(PlayerEvent.SourceRemoved(source, sourceIndex))
    }

    private fun registerErrorHandler(source: LoadedSource) {
        val errorHandler = createErrorHandler(source)

        // Kept per id so unregisterErrorHandler can pass the same function instance to off.
        errorHandlers[source.id] = errorHandler
        source.eventEmitter.on(SourceEvent.Error::class, errorHandler)
    }

    private fun unregisterErrorHandler(source: LoadedSource) {
        errorHandlers.remove(source.id)?.let { errorHandler ->
            source.eventEmitter.off(errorHandler)
        }
    }

    private fun createErrorHandler(source: LoadedSource): (SourceEvent.Error) -> Unit {
        return { sourceErrorEvent ->
            // Originating source error events get tunneled up directly to the player
            playerEventEmitter.emit(sourceErrorEvent)
        }
    }

    override fun dispose() {
        // removeSource replaces sourceList, but this loop walks the list captured when sources was
        // read, so every source is visited.
        sources.forEach { removeSource(it) }
    }
}
