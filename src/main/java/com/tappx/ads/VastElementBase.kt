/*
 * Implements a string multi-value map, VAST XML readers, keyframe and task-queue helpers and
 * player navigation on top of one untyped source object. Each method casts source, or this, to the
 * shape it needs, so a method works only when source has that runtime type: a mutable map of
 * string lists, a DOM Node, a keyframe list, an ArrayDeque, a TimelineWindow, or this being a
 * PlayerEngine. The map operations share getOrCreateList, which creates a key's list on demand and
 * fires onKeyAdded, while checkValue screens values first. The navigation methods work out a
 * target window from the player's timeline and route every move through the abstract seekToWindow.
 */
package com.tappx.ads

import attributes.AttributeContainer
import attributes.AttributeMap
import attributes.StringValues
import collection.MultiValueMap
import cursor.CursorQuery
import cursor.CursorSource
import cursor.DataCursor
import cursor.Source
import cursor.ValueCursor
import keyframe.Keyframe
import org.w3c.dom.Node
import player.PlayerControl
import player.PlayerEngine
import player.TimelineWindow
import tasks.QueuedTask
import util.GlideConstants
import java.util.Collections

/**
 * Subclasses must supply seekToWindow, and may override checkValue to reject values and onKeyAdded
 * to observe new keys.
 */
abstract class VastElementBase : MultiValueMap, CursorSource, PlayerControl, AttributeContainer {

    /**
     * Picks what createSource builds in the one-argument constructor, and toString prints list
     * contents only when it is 1.
     */
    val type: Int
    /**
     * Kept untyped; callers must pair each method with a source of the matching type.
     */
    val source: Any

    /**
     * Builds source from type: 5 gives a TimelineWindow, 6 an AttributeMap, and any other value an
     * empty ArrayDeque of tasks.
     */
    constructor(type: Int) {
        this.type = type
        this.source = createSource(type)
    }

    /**
     * Wraps an existing object as it is, so type need not agree with the runtime class of source.
     */
    constructor(source: Any, type: Int) {
        this.source = source
        this.type = type
    }

    /**
     * Runs on each value before addValue, addAll or replaceValue stores it; the default accepts
     * everything, so an override rejects a value only by throwing.
     */
    open fun checkValue(element: String) {
    }

    override fun clear() {
        (source as MutableMap<*, *>).clear()
    }

    override fun contains(key: String): Boolean {
        return (source as Map<*, *>).containsKey(key)
    }

    /**
     * Returns a read-only view of the entries: entries can't be added or removed through it, but
     * each entry's list is the live one.
     */
    override fun getEntries(): Set<MutableMap.MutableEntry<String, MutableList<String>>> {
        @Suppress("UNCHECKED_CAST")
        return Collections.unmodifiableSet((source as MutableMap<String, MutableList<String>>).entries)
    }

    /**
     * Returns the stored list itself, not a copy, or null when the key was never added.
     */
    override fun getValues(key: String): List<String>? {
        @Suppress("UNCHECKED_CAST")
        return (source as MutableMap<String, List<String>>)[key]
    }

    override fun isEmpty(): Boolean {
        return (source as Map<*, *>).isEmpty()
    }

    override fun isMutable(): Boolean {
        return true
    }

    /**
     * The live key set, so later additions show up in it.
     */
    override fun names(): Set<String> {
        @Suppress("UNCHECKED_CAST")
        return (source as MutableMap<String, *>).keys
    }

    /**
     * The query is ignored; source is always wrapped in a ValueCursor with the fixed argument 2.
     */
    override fun newCursor(query: CursorQuery): DataCursor {
        return ValueCursor(source as Source, 2)
    }

    /**
     * Called only by getOrCreateList, once per new key, before its empty list is put in the map.
     */
    open fun onKeyAdded(key: String) {
    }

    override fun addAll(key: String, values: Iterable<String>) {
        // The list is fetched or created before any check, so a value rejected by checkValue still
        // leaves the key present; every value is checked before any is added, so one rejection
        // adds none of them.
        val set = getOrCreateList(key)
        for (value in values) {
            checkValue(value)
        }
        set.addAll(values)
    }

    /**
     * Returns source itself cast to a list of entries, so edits to the result change source.
     */
    override fun asList(): MutableList<MutableMap.MutableEntry<String, MutableList<String>>> {
        @Suppress("UNCHECKED_CAST")
        return source as MutableList<MutableMap.MutableEntry<String, MutableList<String>>>
    }

    /**
     * Walks Creatives, each Creative, its CompanionAds and each Companion, wrapping every
     * Companion found; a missing level only skips that branch, so an ad without Creatives yields
     * an empty list.
     */
    fun getCompanionAds(): java.util.ArrayList<CompanionAd> {
        val list = java.util.ArrayList<CompanionAd>()
        val creatives = XmlNodes.findChildByName(source as Node, "Creatives")
        if (creatives != null) {
            val creativeNodes = XmlNodes.findChildrenByName(creatives, "Creative")
            if (creativeNodes != null) {
                for (creativeNode in creativeNodes) {
                    val companionAds = XmlNodes.findChildByName(creativeNode, "CompanionAds")
                    if (companionAds != null) {
                        val companionNodes = XmlNodes.findChildrenByName(companionAds, "Companion")
                        if (companionNodes != null) {
                            for (companionNode in companionNodes) {
                                list.add(CompanionAd(companionNode))
                            }
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * The check comes before the lookup, so a rejected value creates no key, unlike addAll.
     */
    fun addValue(key: String, value: String) {
        checkValue(value)
        val set = getOrCreateList(key)
        set.add(value)
    }

    /**
     * Reads source as keyframes: static when there are none or exactly one whose isLinear is true;
     * two or more keyframes are never static.
     */
    override fun isStatic(): Boolean {
        val keyframes = source as List<Keyframe>
        return keyframes.isEmpty() || (keyframes.size == 1 && keyframes[0].isLinear)
    }

    /**
     * Each name goes through addAll, so its values are checked and appended after any values
     * already stored.
     */
    fun forEachValue(stringValues: StringValues) {
        stringValues.forEach { name, values -> addAll(name, values) }
    }

    /**
     * Error nodes whose text is null or empty are dropped; each kept text becomes a VastEvent
     * built with true as its second argument.
     */
    fun getErrors(): java.util.ArrayList<VastEvent> {
        val list = java.util.ArrayList<VastEvent>()
        val errorNodes = XmlNodes.findChildrenByName(source as Node, "Error")
        if (errorNodes != null) {
            for (errorNode in errorNodes) {
                val text = XmlNodes.getNodeText(errorNode)
                if (!android.text.TextUtils.isEmpty(text)) {
                    list.add(VastEvent(text, true))
                }
            }
        }
        return list
    }

    /**
     * Filters Impression texts the same way as getErrors, but builds each VastEvent with the
     * one-argument constructor.
     */
    fun getImpressions(): java.util.ArrayList<VastEvent> {
        val impressionNodes = XmlNodes.findChildrenByName(source as Node, "Impression")
        val list = java.util.ArrayList<VastEvent>()
        for (impressionNode in impressionNodes) {
            val text = XmlNodes.getNodeText(impressionNode)
            if (!android.text.TextUtils.isEmpty(text)) {
                list.add(VastEvent(text))
            }
        }
        return list
    }

    /**
     * Only the Linear child of each Creative is taken; creatives without one add nothing.
     */
    fun getLinearCreatives(): java.util.ArrayList<LinearCreative> {
        val list = java.util.ArrayList<LinearCreative>()
        val creatives = XmlNodes.findChildByName(source as Node, "Creatives")
        if (creatives != null) {
            val creativeNodes = XmlNodes.findChildrenByName(creatives, "Creative")
            if (creativeNodes != null) {
                for (creativeNode in creativeNodes) {
                    val linear = XmlNodes.findChildByName(creativeNode, "Linear")
                    if (linear != null) {
                        list.add(LinearCreative(linear))
                    }
                }
            }
        }
        return list
    }

    /**
     * For a missing key it makes an empty ArrayList, calls onKeyAdded, then stores the list, so
     * the hook sees the key before the map holds it.
     */
    fun getOrCreateList(key: String): MutableList<String> {
        val map = source as MutableMap<String, MutableList<String>>
        var list = map[key]
        if (list == null) {
            list = java.util.ArrayList()
            onKeyAdded(key)
            map[key] = list
        }
        return list
    }

    /**
     * Null both when the key is absent and when its list is empty, as after addAll with an empty
     * iterable.
     */
    fun getFirstValue(key: String): String? {
        val entries = getValues(key)
        return entries?.firstOrNull()
    }

    /**
     * Needs this to be a PlayerEngine; checks the calling thread, then reads the bit at index
     * command from the available command flags.
     */
    fun isCommandAvailable(command: Int): Boolean {
        val player = this as PlayerEngine
        player.verifyApplicationThread()
        return player.availableCommands.flags.bits.get(command)
    }

    /**
     * Fills source, which must be a TimelineWindow, with the current item's window; an empty
     * timeline returns false without touching it.
     */
    fun isCurrentWindowSeekable(): Boolean {
        val player = this as PlayerEngine
        val timeline = player.currentTimeline
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), source as TimelineWindow, 0L).isSeekable
    }

    /**
     * The same window lookup as isCurrentWindowSeekable, reporting isLive instead.
     */
    fun isCurrentWindowLive(): Boolean {
        val player = this as PlayerEngine
        val timeline = player.currentTimeline
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), source as TimelineWindow, 0L).isLive()
    }

    /**
     * The same window lookup again, reporting isPlaceholder.
     */
    fun isCurrentWindowPlaceholder(): Boolean {
        val player = this as PlayerEngine
        val timeline = player.currentTimeline
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), source as TimelineWindow, 0L).isPlaceholder
    }

    /**
     * Once 20 tasks are queued, further offers are dropped without notice, so this method never
     * grows the deque past 20.
     */
    fun enqueueLimited(task: QueuedTask) {
        val deque = source as java.util.ArrayDeque<QueuedTask>
        if (deque.size < 20) {
            deque.offer(task)
        }
    }

    /**
     * Only type 1 gets custom text, reading source as a list: an empty list gives "", and a list
     * of a and b gives "values=[a, b]".
     */
    override fun toString(): String {
        if (type != 1) {
            return super.toString()
        }
        val sb = StringBuilder()
        val list = source as MutableList<*>
        if (!list.isEmpty()) {
            sb.append("values=").append(java.util.Arrays.toString(list.toTypedArray()))
        }
        return sb.toString()
    }

    /**
     * Leaves exactly one value under key; because the check runs first, a rejected value keeps the
     * old values.
     */
    fun replaceValue(key: String, value: String) {
        checkValue(value)
        val set = getOrCreateList(key)
        set.clear()
        set.add(value)
    }

    /**
     * An empty timeline or a playing ad makes this a no-op; otherwise the next index is computed,
     * then recomputed from a fresh timeline read before seeking.
     */
    fun seekToNext() {
        val player = this as PlayerEngine
        if (player.currentTimeline.isEmpty() || player.isPlayingAd) {
            return
        }
        val timeline = player.currentTimeline
        val nextIndex = if (timeline.isEmpty()) {
            -1
        } else {
            val currentIndex = player.getCurrentMediaItemIndex()
            player.verifyApplicationThread()
            val repeatMode = player.repeatMode
            // Repeat mode 1 is navigated as mode 0
            val navigationRepeatMode = if (repeatMode == 1) 0 else repeatMode
            player.verifyApplicationThread()
            timeline.getNextWindowIndex(currentIndex, navigationRepeatMode, player.shuffleModeEnabled)
        }
        if (nextIndex != -1) {
            val timeline2 = player.currentTimeline
            val nextIndex2 = if (timeline2.isEmpty()) {
                -1
            } else {
                val currentIndex = player.getCurrentMediaItemIndex()
                player.verifyApplicationThread()
                val repeatMode = player.repeatMode
                val navigationRepeatMode = if (repeatMode == 1) 0 else repeatMode
                player.verifyApplicationThread()
                timeline2.getNextWindowIndex(currentIndex, navigationRepeatMode, player.shuffleModeEnabled)
            }
            if (nextIndex2 != -1) {
                // When the next index is the current one, the seek passes true as isRepeat; any
                // other index is a plain move.
                if (nextIndex2 == player.getCurrentMediaItemIndex()) {
                    seekToWindow(player.getCurrentMediaItemIndex(), -9223372036854775807L, true)
                } else {
                    seekToWindow(nextIndex2, -9223372036854775807L, false)
                }
            }
        } else if (isCurrentWindowLive() && isCurrentWindowSeekable()) {
            // With no next window, a live and seekable window is sought again at its own index.
            seekToWindow(player.getCurrentMediaItemIndex(), -9223372036854775807L, false)
        }
    }

    /**
     * Every navigation method ends here; positionMs is either a concrete position or
     * -9223372036854775807L, the same value seekByOffset compares duration with, and isRepeat is
     * true only when the target is the current index.
     */
    abstract fun seekToWindow(windowIndex: Int, positionMs: Long, isRepeat: Boolean)

    /**
     * Clamps current position plus offset to 0..duration, dropping the upper bound when duration
     * is -9223372036854775807L; for example 5000 plus -8000 gives 0, and 9000 plus 4000 with
     * duration 10000 gives 10000.
     */
    fun seekByOffset(offset: Long, position: Int) {
        val player = this as PlayerEngine
        var targetPos = player.currentPosition + offset
        val duration = player.duration
        if (duration != -9223372036854775807L) {
            targetPos = Math.min(targetPos, duration)
        }
        targetPos = Math.max(targetPos, 0L)
        seekToWindow(player.getCurrentMediaItemIndex(), targetPos, false)
    }

    /**
     * Returns early on an empty timeline or a playing ad, like seekToNext.
     */
    fun seekToPrevious() {
        val player = this as PlayerEngine
        if (player.currentTimeline.isEmpty() || player.isPlayingAd) {
            return
        }
        val timeline = player.currentTimeline
        val prevIndex = if (timeline.isEmpty()) {
            -1
        } else {
            val currentIndex = player.getCurrentMediaItemIndex()
            player.verifyApplicationThread()
            val repeatMode = player.repeatMode
            val navigationRepeatMode = if (repeatMode == 1) 0 else repeatMode
            player.verifyApplicationThread()
            timeline.getPreviousWindowIndex(currentIndex, navigationRepeatMode, player.shuffleModeEnabled)
        }
        val hasPrev = prevIndex != -1
        // A live window that is not seekable jumps to the previous window if one exists and
        // never restarts the current one.
        if (isCurrentWindowLive() && !isCurrentWindowSeekable()) {
            if (hasPrev) {
                val timeline2 = player.currentTimeline
                val prevIndex2 = if (timeline2.isEmpty()) {
                    -1
                } else {
                    val currentIndex = player.getCurrentMediaItemIndex()
                    player.verifyApplicationThread()
                    val repeatMode = player.repeatMode
                    val navigationRepeatMode = if (repeatMode == 1) 0 else repeatMode
                    player.verifyApplicationThread()
                    timeline2.getPreviousWindowIndex(currentIndex, navigationRepeatMode, player.shuffleModeEnabled)
                }
                if (prevIndex2 != -1) {
                    if (prevIndex2 == player.getCurrentMediaItemIndex()) {
                        seekToWindow(player.getCurrentMediaItemIndex(), -9223372036854775807L, true)
                    } else {
                        seekToWindow(prevIndex2, -9223372036854775807L, false)
                    }
                }
            }
        } else {
            // Jumps to the previous window only within the first 3000 ms: at 2500 ms it moves
            // back, while at 4000 ms, or with no previous window, it falls through to restarting
            // the current window at 0.
            if (hasPrev) {
                val position = player.currentPosition
                player.verifyApplicationThread()
                if (position <= 3000L) {
                    val timeline3 = player.currentTimeline
                    val prevIndex3 = if (timeline3.isEmpty()) {
                        -1
                    } else {
                        val currentIndex = player.getCurrentMediaItemIndex()
                        player.verifyApplicationThread()
                        val repeatMode = player.repeatMode
                        val navigationRepeatMode = if (repeatMode == 1) 0 else repeatMode
                        player.verifyApplicationThread()
                        timeline3.getPreviousWindowIndex(currentIndex, navigationRepeatMode, player.shuffleModeEnabled)
                    }
                    if (prevIndex3 != -1) {
                        if (prevIndex3 == player.getCurrentMediaItemIndex()) {
                            seekToWindow(player.getCurrentMediaItemIndex(), -9223372036854775807L, true)
                        } else {
                            seekToWindow(prevIndex3, -9223372036854775807L, false)
                        }
                    }
                    // Returns so the restart at 0 below doesn't also run.
                    return
                }
            }
            seekToWindow(player.getCurrentMediaItemIndex(), 0L, false)
        }
    }

    companion object {
        private fun createSource(type: Int): Any {
            return when (type) {
                5 -> TimelineWindow()
                6 -> AttributeMap()
                else -> {
                    // Reading the table makes sure its holder class is initialized
                    val chars = GlideConstants.base64Chars
                    // Every type but 5 and 6, 1 included, gets this deque, sized to the limit of
                    // 20 used by enqueueLimited.
                    java.util.ArrayDeque<QueuedTask>(20)
                }
            }
        }
    }
}
