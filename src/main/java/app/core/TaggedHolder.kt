/*
 * Stores one integer kind and one untyped value, and lets the same class act as many different
 * collaborators: RTSP header builder, cue list, single-segment index, camera options builder, menu
 * callback, layout bounds helper, XML handler, flow, provider and digest source. The kind passed
 * to the first constructor picks the starting value. The kind is also read again by the menu
 * callbacks and by provide. Every method casts value to the type it needs, so only the methods
 * that match the value a holder was built with can be called without a ClassCastException. Cue
 * methods share one list kept in start-time order, and the header methods share a lazily built map
 * in a nested holder.
 */
@file:Suppress("UNCHECKED_CAST")

package app.core

import android.net.Uri
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk
import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk

import appcompatapp.ToolbarActionBar

import camera2.Camera2ImplConfig

import camera2quirk.DeviceQuirks

import cameracore.ConfigBuilder

import cameraimpl.Config
import cameraimpl.ConfigOption
import cameraimpl.MutableOptionsBundle
import cameraimpl.OptionsBundle

import collect.CollectUtils
import collect.ImmutableCollectionBuilder
import collect.ImmutableList
import collect.ImmutableListBuilder
import collect.InsertionOrderMap
import collect.RegularImmutableList

import dash.SegmentIndex

import dashmanifest.RangedUri

import datasource.DataSourceInputStream

import decoder.CryptoConfig

import drm.DrmEventDispatcher
import drm.DrmSessionException

import errorcodes.ErrorCodes

import flow.Flow
import flow.FlowCollector

import flowinternal.SafeCollector

import inject.Provider

import java.io.IOException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Collections
import java.util.UUID

import kotlin.coroutines.coroutineContext

import listeners.ListenerAdapter

import localtesting.LocalTestingConfigParser
import localtesting.StateUpdateFunction
import localtesting.XmlElementHandler

import media.MediaConstants
import media.ParserException

import menu.MenuBuilder
import menu.MenuBuilderCallback
import menu.MenuCallbackAdapter

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

import playcore.DigestDataSource
import playcore.InstanceProvider

import recycler.LayoutManager
import recycler.LayoutParams
import recycler.ViewBoundsCallback

import rtsp.RtspHeaders

import smoothstreaming.ManifestElementParser

import splitinstall.SplitInstallContextHelper
import splitinstall.SplitInstallException
import splitinstall.SplitInstallModule
import splitinstall.SplitInstallRequest
import splitinstall.SplitInstallSessionState
import splitinstall.SplitInstallSessionStateImpl
import splitinstall.StateUpdatedListener

import splitinstallinternal.ContextModule
import splitinstallinternal.ContextStore
import splitinstallinternal.SplitInstallClient
import splitinstallinternal.SplitInstallClientWrapper

import text.CuesWithTiming

import util.Checks

/**
 * Holds a single value whose role depends on [kind].
 */
class TaggedHolder : CuesResolver, InstanceProvider, MenuBuilderCallback, DigestDataSource, Flow, ViewBoundsCallback, XmlElementHandler, StateUpdateFunction, ManifestParser, SegmentIndex, ConfigBuilder, Provider {
    /**
     * Read by the constructor to choose the starting value, and later by onMenuModeChange,
     * onMenuItemSelected and provide to choose a branch.
     */
    var kind = 0
    /**
     * Untyped on purpose; each method casts it to the one type it works with, and a mismatch fails
     * at the cast.
     */
    var value: Any? = null


    /**
     * Kind 0xd makes a nested holder with a null value, which addHeader later fills with its
     * header map; any kind not listed starts with an empty SparseArray.
     */
    constructor(kind: Int) : super() {
        this.kind = kind

        when (kind) {
            0xd -> value = TaggedHolder(0x18, false)
            0x10 -> value = SparseIntArray()
            0x14 -> try {
                value = XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                // A missing parser factory surfaces as an unchecked exception, so the holder
                // cannot be built without a usable factory.
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
            0x15 -> value = DeviceQuirks.get(CloseCameraDeviceOnCameraGraphCloseQuirk::class.java)
            0x16 -> value = DeviceQuirks.get(ExtraCroppingQuirk::class.java)
            0x17 -> value = ArrayList<Any>()
            0x19 -> value = MutableOptionsBundle.create()
            0xa -> value = HashSet<StateUpdatedListener>()
            else -> value = SparseArray<Any>()
        }
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Leaves value null, so a holder built this way starts empty until a caller such as addHeader
     * stores something.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    constructor(byteBuffer: ByteBuffer) {
        kind = 11
        // Slicing makes position 0 and capacity match the bytes that were remaining at
        // construction, which is what size and feedIntoDigesters measure against.
        value = byteBuffer.slice()
    }

    /**
     * Headers are added in this order: User-Agent, then CSeq, then Session only when a session id
     * is given; null drops the Session header.
     */
    constructor(userAgent: String, sessionId: String?, cSeq: Int) : this(0xd) {
        addHeader("User-Agent", userAgent)
        addHeader("CSeq", cSeq.toString())
        if (sessionId != null) {
            addHeader("Session", sessionId)
        }
    }

    constructor(block: suspend FlowCollector.() -> Unit) {
        kind = 12
        value = block
    }


    /**
     * The block runs with the collector wrapped in a SafeCollector bound to the current coroutine
     * context, and the finally releases it even when the block throws or is cancelled.
     */
    override suspend fun collect(collector: FlowCollector) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            (value as suspend FlowCollector.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Runs under this holder's monitor; each listener is called on the caller's thread, one at a
     * time.
     */
    @Synchronized
    fun notifyListeners(state: Any?) {
        for (listener in value as HashSet<StateUpdatedListener>) {
            listener.onStateUpdate(state)
        }
    }

    /**
     * For each outer key, keeps the inner values whose inner keys appear in keys. For example,
     * {"a": {1: "x", 2: "y"}} with keys [2] gives {"a": {"y"}}, and an outer key with no match
     * maps to an empty unmodifiable set.
     */
    fun valuesForKeys(keys: Collection<*>): HashMap<String, Set<String>> {
        val result = HashMap<String, Set<String>>()
        val map = value as Map<String, Map<*, *>>
        for (key in map.keys) {
            val set: Set<String>
            if (!map.containsKey(key)) {
                set = Collections.emptySet()
            } else {
                val matching = HashSet<String>()
                for (entry in map[key]!!.entries) {
                    if (keys.contains(entry.key)) {
                        matching.add(entry.value as String)
                    }
                }
                set = Collections.unmodifiableSet(matching)
            }
            result[key] = set
        }
        return result
    }

    /**
     * Acts as an index with exactly one segment: count 1, number 0, time 0, length equal to the
     * whole period, and its URL is the stored RangedUri.
     */
    override fun getSegmentCount(periodDurationUs: Long): Long {
        return 1L
    }

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 1L
    }


    override fun getTimeUs(segmentNum: Long): Long {
        return 0L
    }

    /**
     * Returns the first time after timeUs at which the shown cues change, or Long.MIN_VALUE when
     * none follows. With cues [0–5] and [10–20]: timeUs 3 gives 5, timeUs 7 gives 10, timeUs 15
     * gives 20, and timeUs 25 gives Long.MIN_VALUE.
     */
    override fun getNextCueChangeTimeUs(timeUs: Long): Long {
        val cues = value as ArrayList<CuesWithTiming>
        if (cues.isEmpty()) {
            return Long.MIN_VALUE
        }
        if (timeUs < cues[0].startTimeUs) {
            return cues[0].startTimeUs
        }
        for (i in 1 until cues.size) {
            val nextCue = cues[i]
            if (timeUs < nextCue.startTimeUs) {
                val previousEndTimeUs = cues[i - 1].endTimeUs
                val nextStartTimeUs = nextCue.startTimeUs
                // The earlier cue's end only counts as the next change when it is set, lies after
                // timeUs and comes before the next cue starts; otherwise the next start is the
                // change.
                return if (previousEndTimeUs == -9223372036854775807L || previousEndTimeUs <= timeUs || previousEndTimeUs >= nextStartTimeUs) {
                    nextStartTimeUs
                } else {
                    previousEndTimeUs
                }
            }
        }
        val lastEndTimeUs = (CollectUtils.getLast(cues) as CuesWithTiming).endTimeUs
        // An end equal to -9223372036854775807 is treated as open-ended, so after the last cue
        // starts there is no further change.
        return if (lastEndTimeUs == -9223372036854775807L || timeUs >= lastEndTimeUs) {
            Long.MIN_VALUE
        } else {
            lastEndTimeUs
        }
    }

    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long {
        return periodDurationUs
    }

    override fun clear() {
        (value as ArrayList<CuesWithTiming>).clear()
    }

    /**
     * Returns the live bundle, so edits made through it are what build later passes to
     * OptionsBundle.from.
     */
    override fun getMutableConfig(): MutableOptionsBundle? {
        return value as MutableOptionsBundle?
    }

    fun build(): Camera2ImplConfig {
        return Camera2ImplConfig(OptionsBundle.from(value as MutableOptionsBundle))
    }

    /**
     * Copies each option together with its priority from config, so the priority is kept along
     * with the value.
     */
    fun insertAllOptions(config: Config) {
        for (option in config.listOptions()) {
            val anyOption = option as ConfigOption<Any>
            val priority = config.getOptionPriority(anyOption)
            val optionValue = config.retrieveOption(anyOption)
            (value as MutableOptionsBundle).insertOption(anyOption, priority, optionValue)
        }
    }

    /**
     * Top edge minus the decoration inset and top margin; for example, top 100, inset 8 and margin
     * 4 give 88.
     */
    override fun getChildStart(view: View): Int {
        val layoutParams: LayoutParams = view.layoutParams as LayoutParams
        return view.top - layoutParams.decorInsets.top - layoutParams.topMargin
    }

    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long {
        return 0L
    }


    /**
     * Kind 8 only forwards to the ActionMenuView's callback. Otherwise value is a Toolbar, whose
     * menu providers prepare the menu only while no overflow menu is showing, and the toolbar's
     * own callback is told afterwards.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        when (kind) {
            8 -> {
                val actionMenuView: ActionMenuView = value as ActionMenuView
                val callback = actionMenuView.menuBuilderCallback
                callback?.onMenuModeChange(menu)
            }
            else -> {
                val toolbar: Toolbar = value as Toolbar
                val presenter = toolbar.menuView.presenter
                if (presenter == null || !presenter.isOverflowMenuShowing()) {
                    for (provider in toolbar.menuHost.menuProviders) {
                        provider.menus.prepareMenu(menu)
                    }
                }
                val callback = toolbar.menuBuilderCallback
                callback?.onMenuModeChange(menu)
            }
        }
    }

    /**
     * Throws until setDelegate has stored a provider, then asks that provider each time.
     */
    override fun get(): Any? {
        val delegate = value as Provider?
        if (delegate == null) {
            throw IllegalStateException()
        }
        return delegate.get()
    }

    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return -9223372036854775807L
    }


    override fun getSegmentUrl(segmentNum: Long): RangedUri? {
        return value as RangedUri?
    }

    override fun getParentStart(): Int {
        return (value as LayoutManager).getPaddingTop()
    }

    /**
     * Picks the last cue starting at or before timeUs and shows it only while it is open-ended or
     * not yet ended. With cues [0–5] and [10–20], timeUs 3 gives the first cue's list, while
     * timeUs 7 gives an empty list.
     */
    override fun getCuesAtTimeUs(timeUs: Long): ImmutableList {
        val idx = findIndexBefore(timeUs)
        if (idx == 0) {
            return RegularImmutableList.EMPTY
        }
        val cues = (value as ArrayList<CuesWithTiming>)[idx - 1]

        val endTimeUs = cues.endTimeUs
        return if (endTimeUs == -9223372036854775807L || timeUs < endTimeUs) {
            cues.cues
        } else {
            RegularImmutableList.EMPTY
        }
    }

    /**
     * Inserts the cue in start-time order and reports whether it changes what is shown at timeUs.
     * For example, with cues starting at 0 and 10, adding [5–8] at timeUs 6 inserts it at index 1
     * and returns true.
     */
    override fun addCues(cuesWithTiming: CuesWithTiming, timeUs: Long): Boolean {
        val cueTimeUs = cuesWithTiming.startTimeUs
        // The start time must be a real time, because ordering and all lookups compare start
        // times.
        Checks.checkArgument(cueTimeUs != -9223372036854775807L)

        val hasEndTime = timeUs >= cueTimeUs
        // The new cue only matters now if it has already started and has not yet ended, with an
        // unset end counting as never ending.
        var isDiff = hasEndTime && (cuesWithTiming.endTimeUs == -9223372036854775807L || timeUs < cuesWithTiming.endTimeUs)

        val cues = value as ArrayList<CuesWithTiming>
        // Scanning from the end stops at the last cue whose start is not later, so cues with equal
        // starts stay in the order they were added.
        for (index in cues.size - 1 downTo 0) {
            if (cueTimeUs >= cues[index].startTimeUs) {
                cues.add(index + 1, cuesWithTiming)
                return isDiff
            }
            // A cue that started at or before timeUs is still what is shown now, so the new one changes nothing yet.
            if (cues[index].startTimeUs <= timeUs) {
                isDiff = false
            }
        }

        // Every existing cue starts later, or the list is empty, so the new cue goes first.
        cues.add(0, cuesWithTiming)
        return isDiff
    }

    /**
     * Kind 8 reaches the owning Toolbar through the click listener adapter. It offers the item to
     * the toolbar's menu host first, then to the window callback behind the toolbar's listener. It
     * returns false when either listener is absent, and every other kind returns false.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        when (kind) {
            8 -> {
                val actionMenuView: ActionMenuView = value as ActionMenuView
                val listener = actionMenuView.menuItemClickListener ?: return false
                val toolbar = (listener as MenuCallbackAdapter).owner as Toolbar
                return toolbar.menuHost.onMenuItemSelected(menuItem) || (toolbar.menuItemClickListener?.let {
                    ((it as ListenerAdapter).target as ToolbarActionBar).windowCallback.wrapped.onMenuItemSelected(
                        0, menuItem
                    )
                } ?: false)
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Returns the index of the first cue that starts after [timeUs], or the list size if there is none.
     */
    fun findIndexBefore(timeUs: Long): Int {
        // A linear scan over the cue list. An empty list returns 0, which callers read as "no cue
        // has started".
        val cues = value as ArrayList<CuesWithTiming>
        for (i in 0 until cues.size) {
            val cueStartTimeUs = cues[i].startTimeUs
            if (timeUs < cueStartTimeUs) {
                return i
            }
        }
        return cues.size
    }

    /**
     * Reports no crypto config, a nil scheme UUID and state 1, and acquire and release do nothing;
     * only getError depends on the stored value.
     */
    fun getCryptoConfig(): CryptoConfig? {
        return null
    }

    fun getError(): DrmSessionException? {
        return value as DrmSessionException?
    }

    fun getSchemeUuid(): UUID {
        return MediaConstants.UUID_NIL
    }

    fun getState(): Int {
        return 1
    }

    fun acquire(eventDispatcher: DrmEventDispatcher?) {
    }

    fun requiresSecureDecoder(mimeType: String): Boolean {
        return false
    }

    override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0L
    }

    /**
     * The name is trimmed and passed through RtspHeaders.toStandardName, and the value is trimmed.
     * The map in the nested holder is created on the first header. Each new name gets a list
     * builder sized for 4, and repeated names append in call order.
     */
    fun addHeader(name: String, headerValue: String) {
        val headerName = RtspHeaders.toStandardName(name.trim())
        val trimmedValue = headerValue.trim()
        val builder = this.value as TaggedHolder
        CollectUtils.checkEntryNotNull(headerName, trimmedValue)
        var builderMap = builder.value as InsertionOrderMap?
        if (builderMap == null) {
            builderMap = InsertionOrderMap.create()
            builder.value = builderMap
        }
        var valuesBuilder: ImmutableCollectionBuilder? = builderMap.get(headerName) as ImmutableCollectionBuilder?
        if (valuesBuilder == null) {
            CollectUtils.checkNonnegative(4, "expectedSize")
            valuesBuilder = ImmutableListBuilder(4)
            builderMap.put(headerName, valuesBuilder)
        }
        valuesBuilder.add(trimmedValue)
    }

    /**
     * Adds each "name: value" line as a header; lines without a separator are skipped.
     */
    fun addHeaders(headers: List<String>) {
        for (i in headers.indices) {
            val header = headers[i]
            // Splits at the first colon plus at most one whitespace, and the limit of 2 keeps
            // later colons, so "Range: npt=0:10" becomes "Range" and "npt=0:10".
            val parts = header.split(Regex(":\\s?"), 2)
            if (parts.size == 2) {
                addHeader(parts[0], parts[1])
            }
        }
    }

    /**
     * Parent height minus bottom padding, the bottom counterpart of getParentStart.
     */
    override fun getParentEnd(): Int {
        val layoutManager = value as LayoutManager
        return layoutManager.mHeight - layoutManager.getPaddingBottom()
    }

    /**
     * The lock on the shared buffer keeps concurrent callers from mixing up its limit and
     * position. For example, offset 16 and size 8 set limit 24 and position 16 and slice the 8
     * bytes between them. The buffer is left with that limit and position afterwards.
     */
    override fun feedIntoDigesters(digests: Array<MessageDigest?>, offset: Long, size: Int) {
        val byteBuffer = value as ByteBuffer
        val duplicate = synchronized(byteBuffer) {
            // The limit goes first, so that it allows the new position.
            byteBuffer.limit(offset.toInt() + size)
            byteBuffer.position(offset.toInt())
            byteBuffer.slice()
        }
        for (messageDigest in digests) {
            // Each digest update moves the slice's position to its limit, so it is rewound before
            // the next digest.
            duplicate.position(0)
            messageDigest!!.update(duplicate)
        }
    }

    /**
     * A new parser is made from the shared factory for each call, and a null encoding lets the
     * parser detect it.
     */
    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: DataSourceInputStream): Any? {
        return try {
            val parser = (value as XmlPullParserFactory).newPullParser()
            parser.setInput(inputStream, null)
            ManifestElementParser(uri.toString()).parse(parser)

        } catch (e: XmlPullParserException) {
            val cause = e.detail
            // An I/O failure carried inside the parser exception is thrown as itself, so it is not
            // reported as a malformed manifest.
            if (cause is IOException) {
                throw cause
            }
            throw ParserException.createForMalformedManifest(null, e)
        }
    }

    override fun getChildAt(index: Int): View? {
        return (value as LayoutManager).getChildAt(index)
    }

    /**
     * Returns the latest cue change at or before timeUs, or -9223372036854775807 before the first
     * cue. With cues [0–5] and [10–20]: timeUs 3 gives 0, timeUs 7 gives 5, timeUs 10 gives 10,
     * timeUs 15 gives 10, and timeUs 25 gives 20.
     */
    override fun getPreviousCueChangeTimeUs(timeUs: Long): Long {
        val cues = value as ArrayList<CuesWithTiming>
        if (cues.isEmpty() || timeUs < cues[0].startTimeUs) {
            return -9223372036854775807L
        }
        for (index in 1 until cues.size) {
            val cueTimeUs = cues[index].startTimeUs
            if (timeUs == cueTimeUs) {
                return cueTimeUs
            } else if (timeUs < cueTimeUs) {
                val previousCue = cues[index - 1]
                val previousCueEndTimeUs = previousCue.endTimeUs
                return if (previousCueEndTimeUs == -9223372036854775807L || previousCueEndTimeUs > timeUs) {
                    previousCue.startTimeUs
                } else {
                    previousCueEndTimeUs
                }
            }
        }
        val lastCue = CollectUtils.getLast(cues) as CuesWithTiming
        val lastCueEndTimeUs = lastCue.endTimeUs
        return if (lastCueEndTimeUs != -9223372036854775807L && timeUs >= lastCueEndTimeUs) {
            lastCueEndTimeUs
        } else {
            lastCue.startTimeUs
        }
    }

    /**
     * Bottom edge plus the decoration inset and bottom margin, mirroring getChildStart.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams: LayoutParams = view.layoutParams as LayoutParams
        return view.bottom + layoutParams.decorInsets.bottom + layoutParams.bottomMargin
    }

    /**
     * Accepts a null state or a previous status of 0, 5, 6 or 7, and throws
     * SplitInstallException(-1) for any other status. The new state's id is one more than the
     * previous id, or 1 when there is none, and it carries the request's module names.
     */
    override fun apply(state: SplitInstallSessionState?): SplitInstallSessionStateImpl {
        if (state != null) {
            val status = (state as SplitInstallSessionStateImpl).status
            if (status != 0 && status != 5 && status != 6 && status != 7) {
                throw SplitInstallException(-1)
            }
        }
        val sessionId = (if (state != null) 1 + (state as SplitInstallSessionStateImpl).sessionId else 1)
        return SplitInstallSessionState.create(sessionId, 1, 0, 0L, 0L, (value as SplitInstallRequest).moduleNames, ArrayList<String>())
    }

    override fun isExplicit(): Boolean {
        return true
    }

    /**
     * Removes cues that no longer matter at timeUs but keeps the latest one still shown. With
     * [0–5], [10–20] and [30–], timeUs 12 removes one cue, while timeUs 25 removes two, because
     * [10–20] has ended.
     */
    override fun discardCuesBeforeTimeUs(timeUs: Long) {
        val index = findIndexBefore(timeUs)
        if (index == 0) {
            return
        } // Nothing to remove
        val cues = value as ArrayList<CuesWithTiming>
        val cue = cues[index - 1]

        val endTimeUs = cue.endTimeUs
        val cuesToRemoveCount =
            if (endTimeUs == -9223372036854775807L || endTimeUs >= timeUs) { // Cue is still shown at timeUs. Keep it.
                index - 1
            } else { // Cue ends before timeUs. Remove it.
                index
            }
        // Clearing the sub-list removes those entries from the backing cue list itself.
        cues.subList(0, cuesToRemoveCount).clear()
    }

    override fun getFirstSegmentNum(): Long {
        return 0L
    }

    fun release(eventDispatcher: DrmEventDispatcher?) {
    }

    /**
     * Reads the module and errorCode attributes of the current element and records the code for
     * that module in the parser's builder. Missing attributes, an unknown code name and an unset
     * map each throw.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    override fun handle() {
        var moduleName: String? = null
        var errorCode: String? = null

        val configParser = value as LocalTestingConfigParser
        val parser: XmlPullParser = configParser.parser
        for (i in 0 until parser.attributeCount) {
            if ("module" == parser.getAttributeName(i)) {
                moduleName = parser.getAttributeValue(i)
            }
            if ("errorCode" == parser.getAttributeName(i)) {
                errorCode = parser.getAttributeValue(i)
            }
        }
        if (moduleName == null || errorCode == null) {
            throw XmlPullParserException(
                "'split-install-error' element does not contain 'module'/'errorCode' attributes.",
                parser,
                null
            )
        }

        // The code name is resolved through ErrorCodes.BY_NAME, so only names listed there are
        // accepted.
        val errorCodeValue = ErrorCodes.BY_NAME[errorCode] ?: throw IllegalArgumentException(
            "$errorCode is unknown error."
        )

        val map = configParser.builder.splitInstallErrorCodeByModule
            ?: throw IllegalStateException("Property \"splitInstallErrorCodeByModule\" has not been set")
        map[moduleName] = errorCodeValue

        // Skip to the end of this element.
        while (parser.next() != XmlPullParser.END_TAG) {
        }
    }

    /**
     * Kind 5 reads the ContextModule from a nested holder, kind 6 wraps the client produced by the
     * inner provider, kind 7 returns the context itself, and any other kind builds a helper from
     * the module's context.
     */
    override fun provide(): Any? {
        return when (kind) {
            0x5 -> {
                ContextStore(((value as TaggedHolder).value as ContextModule).context)
            }
            0x6 -> {
                SplitInstallClientWrapper(((value as InstanceProvider).provide()) as SplitInstallClient)
            }
            0x7 -> {
                (value as ContextModule).context
            }
            else -> {
                SplitInstallContextHelper((value as SplitInstallModule).contextModule.context)
            }
        }
    }

    /**
     * The capacity of the slice taken at construction, which is the number of bytes that were
     * remaining then.
     */
    override fun size(): Long {
        return (value as ByteBuffer).capacity().toLong()
    }

    companion object {
        /**
         * Counts the rows needed to lay out [itemCount] items with [spanCount] items per row.
         */
        @JvmStatic
        fun countRows(itemCount: Int, spanCount: Int): Int {
            // Fills rows one item at a time and counts a row when it is full; a trailing partial
            // row also counts. For example, 5 items with spanCount 2 give 3 rows.
            var column = 0
            var rows = 0
            for (index in 0 until itemCount) {
                column++
                if (column == spanCount) {
                    rows++
                    column = 0
                } else if (column > spanCount) {
                    rows++
                    column = 1
                }
            }
            return if (column > 0) rows + 1 else rows
        }

        /**
         * The delegate can be set only once, and a second call throws. Until it is set, get
         * throws.
         */
        @JvmStatic
        fun setDelegate(holder: TaggedHolder, delegate: Provider) {
            if (holder.value != null) {
                throw IllegalStateException()
            }
            holder.value = delegate
        }
    }
}
