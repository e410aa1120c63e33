/*
 * Keeps emote classes and emotes in memory, fetched through NetworkRepository, and exposes them to
 * callers as flows. initialize runs once on a background IO scope under a mutex. It loads the
 * class list, inserts a locally built red-heart class at index 1 and selects the first entry, then
 * loads all emotes with class id 0. Emotes are held twice: a ConcurrentHashMap keyed by class id
 * decides whether a fetch is needed and serves code lookups, and a StateFlow map feeds the
 * per-class flows from getEmotes. selectEmoteClass and getEmotes start background fetches for
 * uncached classes, and clearCache empties both emote stores.
 */
package com.meldatra.core.repository

import android.content.Context
import com.meldatra.core.entity.kotlin.Emote
import com.meldatra.core.entity.kotlin.EmoteClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

class EmojiRepository(
    private val networkRepository: NetworkRepository,
    private val context: Context
) {
    /**
     * SupervisorJob stops one failed launched load from cancelling the others, and all work runs
     * on IO threads.
     */
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Only initialize and clearCache take this lock, so loads started by loadEmotes can run
     * alongside them.
     */
    private val mutex = Mutex()

    // Cache
    private val emoteClassesCache = MutableStateFlow<List<EmoteClass>>(emptyList())
    /**
     * A present key marks a class as loaded, even when its list is empty.
     */
    private val emotesCache = ConcurrentHashMap<Long, List<Emote>>()
    private val emotesFlow = MutableStateFlow<Map<Long, List<Emote>>>(emptyMap())

    /**
     * Checked once outside the lock as a fast return and again inside it, so the loads run only
     * once even if initialize is called again before they finish.
     */
    private var isInitialized = false

    fun initialize() {
        if (isInitialized) return

        repositoryScope.launch {
            mutex.withLock {
                if (!isInitialized) {
                    loadEmoteClassesInternal()
                    // The response is grouped by each emote's own classId, so this one call fills
                    // the cache entry of every class it contains.
                    loadEmotesInternal(0) // Load all emotes
                    isInitialized = true
                }
            }
        }
    }

    private suspend fun loadEmoteClassesInternal() {
        try {
            networkRepository.getEmoteClasses()
                .catch { e -> Timber.e(e, "Failed to load emote classes") }
                .collect { resource ->
                    if (resource.isSuccess) {
                        val classes = resource.data ?: emptyList()

                        // 插入自訂的紅色愛心表情分類
                        val customClasses = classes.toMutableList().apply {
                            val redHeartClass = EmoteClass(
                                id = 999L,
                                name = "紅色愛心",
                                imageUrl = RedHeart.getImageUrl(context),
                                status = 1,
                                isSelected = false
                            )
                            add(1, redHeartClass) // 放在位置1（第2個）
                        }

                        // Selection is reset on every successful emission, so [A, heart, B] always
                        // comes out with only A selected.
                        val finalClasses = customClasses.mapIndexed { index, emoteClass ->
                            emoteClass.copy(isSelected = index == 0)
                        }

                        emoteClassesCache.value = finalClasses
                    }
                }
        } catch (e: Exception) {
            Timber.e(e, "Error loading emote classes")
        }
    }

    private suspend fun loadEmotesInternal(classId: Long) {
        // A cached class is republished into emotesFlow without a network call.
        if (emotesCache.containsKey(classId)) {
            updateEmotesFlow(classId, emotesCache[classId] ?: emptyList())
            return
        }

        try {
            networkRepository.getEmote(classId)
                .catch { e -> Timber.e(e, "Failed to load emotes for class $classId") }
                .collect { resource ->
                    if (resource.isSuccess) {
                        val emotes = resource.data ?: emptyList()
                        // classId is converted to Long to match the map keys, and every class in
                        // the response is cached, not just the requested one.
                        val groupedEmotes = emotes.groupBy { it.classId.toLong() }

                        // Update cache
                        emotesCache.putAll(groupedEmotes)

                        // Update flow
                        if (classId == 0L) {
                            // Update all emotes
                            updateAllEmotesFlow(groupedEmotes)
                        } else {
                            // Update specific class
                            updateEmotesFlow(classId, groupedEmotes[classId] ?: emptyList<Emote>())
                        }
                    }
                }
        } catch (e: Exception) {
            Timber.e(e, "Error loading emotes for class $classId")
        }
    }

    private fun updateAllEmotesFlow(groupedEmotes: Map<Long, List<Emote>>) {
        // update retries the lambda if the map changed meanwhile, so parallel loads don't drop
        // each other's entries; classes absent from groupedEmotes keep their lists.
        emotesFlow.update { current -> current.toMutableMap().apply { putAll(groupedEmotes) } }
    }

    private fun updateEmotesFlow(classId: Long, emotes: List<Emote>) {
        // Replaces only this class's entry; an empty list is stored when the response held nothing
        // for the class.
        emotesFlow.update { current -> current.toMutableMap().apply { this[classId] = emotes } }
    }

    fun getEmoteClasses(): StateFlow<List<EmoteClass>> = emoteClassesCache.asStateFlow()

    fun getEmotes(classId: Long): Flow<List<Emote>> {
        // The fetch is only started here, and the flow is returned at once.
        if (!emotesCache.containsKey(classId)) {
            loadEmotes(classId)
        }
        // Returns a live view of the class's list; emotes loaded by the call above arrive through
        // this flow once emotesFlow updates, and an uncached class starts with an empty list.
        return emotesFlow.asStateFlow().map { it[classId] ?: emptyList() }
    }

    fun loadEmotes(classId: Long) {
        repositoryScope.launch {
            loadEmotesInternal(classId)
        }
    }

    fun selectEmoteClass(position: Int): EmoteClass? {
        val classes = emoteClassesCache.value
        // Out-of-range positions return null and leave the selection unchanged; position 2 in a
        // three-class list selects the third class and clears the rest.
        if (position !in classes.indices) return null

        val updatedClasses = classes.mapIndexed { index, emoteClass ->
            emoteClass.copy(isSelected = index == position)
        }
        emoteClassesCache.value = updatedClasses

        val selectedClass = updatedClasses[position]

        // Load emotes for selected class if not cached
        if (!emotesCache.containsKey(selectedClass.id)) {
            loadEmotes(selectedClass.id)
        }

        return selectedClass
    }

    fun findEmoteByCode(code: String): Emote? {
        // Searches loaded classes only, and ConcurrentHashMap fixes no iteration order, so a code
        // found in two classes may resolve to either.
        return emotesCache.values.flatten().find { it.code == code }
    }

    // 清理資源（如果需要）
    fun clearCache() {
        // isInitialized stays true and the class list is kept, so a later initialize call does not
        // reload emotes.
        repositoryScope.launch {
            mutex.withLock {
                emotesCache.clear()
                emotesFlow.value = emptyMap()
            }
        }
    }
}
