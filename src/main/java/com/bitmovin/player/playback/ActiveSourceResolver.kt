/*
 * Resolves loaded sources by matching the ids held in the store's playback state against the
 * registry's source list. The active source is the registry entry whose id equals the store's
 * active source id.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.store.Store

import javax.inject.Inject

internal class ActiveSourceResolver @Inject constructor(
    private val store: Store,
    private val sourceRegistry: SourceRegistry,
) : SourceProvider {

    override fun requireActiveSource(): LoadedSource = findActiveSource()
        ?: throw IllegalStateException("There is no active source")

    override fun findActiveSource(): LoadedSource? {
        return findSourceById(store.playbackState.activeSourceId.value)
    }

    override fun getSources(): List<LoadedSource> =
        store.playbackState.sourceIds.value.map { id -> getSourceById(id) }

    /**
     * Throws NoSuchElementException when no source has the id, so getSources fails if the store
     * lists an id the registry lacks.
     */
    override fun getSourceById(id: String): LoadedSource =
        sourceRegistry.sources.first { it.id == id }

    override fun findSourceById(id: String): LoadedSource? =
        sourceRegistry.sources.firstOrNull { it.id == id }
}
