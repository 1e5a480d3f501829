// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.inapp

import okio.Path
import okio.Path.Companion.toOkioPath
import okio.ZipFileSystem
import okio.buffer
import okio.internal.EocdRecord
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry
import okio.internal.buildIndex
import okio.internal.getHex
import okio.internal.readCentralDirectoryZipEntry
import android.app.Activity
import androidx.compose.runtime.JoinedKey
import androidx.compose.runtime.KeyInfo
import androidx.compose.runtime.MutableScatterMultiMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Pending
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListScope
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import kotlin.jvm.internal.Lambda
import androidx.collection.MutableScatterMap

/**
 * Produces, for the given id, either a log message string or a computed value, casting the payload
 * to the type that id expects. Most ids return fixed text or text built from fields of the
 * payload. Three ids do real work instead: id 3 wraps a state's list content in a
 * LazyListIntervalContent, id 17 collects classpath roots as pairs of file system and root path,
 * and id 18 groups a Pending's key infos into a multimap. A payload of the wrong type for its id
 * fails with a ClassCastException when invoked, not when constructed.
 */
class LogMessageSupplier(
    @JvmField val payload: Any?,
    @JvmField val id: Int,
) : Lambda<Any>(0), Function0<Any> {

    /**
     * The evaluator argument is ignored; only the campaign is kept, and id 7 is fixed, so invoking
     * always yields the suitable-campaign message.
     */
    constructor(evaluator: Ia.b_2, campaign: cc.f_2) : this(campaign, 7)

    override fun invoke(): Any {
        // Any id not matched below, including negative ones and anything from 26 upward, falls
        // through to the else branch and needs a String payload.
        return when (id) {
            0 -> "PushBase_8.3.2_LocalRepositoryImpl storeCampaignId() : "
            1 -> "Core_DataTrackingHandler trackEvent() : "
            2 -> "PushBase_8.3.2_PushMessageListener onNotificationClick() : "
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val content = (payload as MutableState<*>).value as (LazyListScope) -> Unit
                LazyListIntervalContent(content)
            }
            4 -> "RichPush_5.1.2_RichPushTimerUtils setupProgressbarComponentsIfRequired(): progressProperties: $payload"
            5 -> "Core_BatchHelper getBatchData() : valid batch size"
            6 -> "Core_UserAttributeHandler getEventForTimestamp() : Not a valid date type"
            7 -> {
                // Relies on the secondary constructor storing a cc.f_2 here together with id 7.
                val campaign = payload as cc.f_2
                "InApp_8.7.1_Evaluator getEligibleCampaignFromList() : Suitable campaign found: " + campaign.d.a
            }
            8 -> "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Max nudges display on screen check passed"
            // Only the runtime class name of the activity is logged, not the instance itself.
            9 -> "InApp_8.7.1_InAppModuleManager onResume() : " + (payload as Activity).javaClass.name
            10 -> "InApp_8.7.1_ViewHandler canShowInApp() : Cannot show in-app, view dimensions exceed device dimensions."
            11 -> {
                // Ids 11 and 12 build the same message from two different payload types.
                val builder = payload as Qb.h_2
                "${builder.f} createInApp() : Will try to create in-app view for campaign-id: ${builder.e.a}"
            }
            12 -> {
                val builder = payload as Qb.m
                "${builder.f} createInApp() : Will try to create in-app view for campaign-id: ${builder.e.a}"
            }
            13 -> "Core_InitialisationHandler loadConfigurationFromDisk(): debugger disabled"
            14 -> "${(payload as Sb.r_2).f} createView(): setting displaySize: minimised"
            15 -> "${(payload as Tb.d_2).b} loadGif() : will load gif in ImageView."
            16 -> "${(payload as Tb.j_2).b} create(): will create video view"
            17 -> {
                // Collects the classpath roots: plain directories, and jars found through their manifests.
                val resourceSystem = payload as ResourceFileSystem
                val classLoader = resourceSystem.classLoader
                val systemFileSystem = resourceSystem.systemFileSystem
                val directoryRoots = ArrayList<Pair<Any, Path>>()
                // Resources found under the empty name are classpath directories; only file URLs
                // become roots, and any other protocol is dropped.
                for (url in Collections.list(classLoader.getResources(""))) {
                    val root = if (url.protocol == "file") {
                        Pair(systemFileSystem, File(url.toURI()).toOkioPath())
                    } else {
                        null
                    }
                    if (root != null) {
                        directoryRoots.add(root)
                    }
                }
                val jarRoots = ArrayList<Pair<Any, Path>>()
                // Each manifest found marks one classpath jar, and each one is opened and indexed
                // separately.
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val location = url.toString()
                    var root: Pair<Any, Path>? = null
                    // Only jar URLs that wrap a local file are handled. For
                    // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF", substring(4, separator) gives
                    // "file:/a/b.jar", which is turned into a File path.
                    if (location.startsWith("jar:file:")) {
                        val separator = location.indexOf("!")
                        if (separator != -1) {
                            val jarPath = File(URI.create(location.substring(4, separator))).toOkioPath()
                            // Each central directory entry is passed to this predicate, and only
                            // entries for which it returns true are indexed.
                            val predicate = Yj.g_2.f
                            // Reads the jar's central directory to index its entries.
                            val zipFileSystem = systemFileSystem.openReadOnly(jarPath).use { fileHandle ->
                                var scanOffset = fileHandle.size() - 22
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + fileHandle.size())
                                }
                                // The archive comment can be at most 65535 bytes, so the backward
                                // search covers only that window, clamped at the start of the
                                // file.
                                val stopOffset = maxOf(scanOffset - 65536L, 0L)
                                // Assigned inside the loop before the only break, so it is set
                                // whenever the loop exits without throwing.
                                lateinit var record: EocdRecord
                                var commentByteCount = 0
                                // Scans backwards for the end of central directory record.
                                while (true) {
                                    // A fresh buffered source is opened at every candidate offset
                                    // and closed in finally, whether or not the signature matches.
                                    val eocd = fileHandle.source(scanOffset).buffer()
                                    var found = false
                                    try {
                                        if (eocd.readIntLe() == 101010256) {
                                            // Counts are stored as unsigned 16-bit values, so
                                            // masking with 0xffff keeps values above 32767
                                            // positive.
                                            val diskNumber = eocd.readShortLe().toInt() and 0xffff
                                            val diskWithCentralDir = eocd.readShortLe().toInt() and 0xffff
                                            val entryCount = (eocd.readShortLe().toInt() and 0xffff).toLong()
                                            val totalEntryCount = (eocd.readShortLe().toInt() and 0xffff).toLong()
                                            // Archives split across several disks are rejected.
                                            if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // Skips the 4-byte central directory size, which is
                                            // not needed to locate the entries.
                                            eocd.skip(4L)
                                            // The offset is an unsigned 32-bit field, so the mask
                                            // keeps offsets of 2 GiB and more positive as a Long.
                                            val centralDirOffset = eocd.readIntLe().toLong() and 0xffffffffL
                                            commentByteCount = eocd.readShortLe().toInt() and 0xffff
                                            record = EocdRecord(entryCount, centralDirOffset, commentByteCount)
                                            eocd.readUtf8(commentByteCount.toLong())
                                            found = true
                                        }
                                    } finally {
                                        eocd.close()
                                    }
                                    if (found) {
                                        break
                                    }
                                    // Moves back one byte and tries again; this handles archives
                                    // with a trailing comment.
                                    scanOffset--
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }
                                // The ZIP64 locator is 20 bytes and sits directly before the end
                                // record.
                                val zip64LocatorOffset = scanOffset - 20
                                if (zip64LocatorOffset > 0L) {
                                    fileHandle.source(zip64LocatorOffset).buffer().use { locator ->
                                        if (locator.readIntLe() == 117853008) {
                                            // The locator gives the disk number and the absolute
                                            // offset of the ZIP64 end record.
                                            val diskWithZip64Record = locator.readIntLe()
                                            val zip64RecordOffset = locator.readLongLe()
                                            // The total disk count must be exactly 1, matching the
                                            // spanned-archive check above.
                                            if (locator.readIntLe() != 1 || diskWithZip64Record != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // When present, the ZIP64 record replaces the earlier
                                            // counts with 64-bit ones; the comment length from the
                                            // end record is carried over.
                                            fileHandle.source(zip64RecordOffset).buffer().use { zip64 ->
                                                val signature = zip64.readIntLe()
                                                if (signature != 101075792) {
                                                    throw IOException(
                                                        "bad zip: expected " + getHex(101075792) + " but was " + getHex(signature)
                                                    )
                                                }
                                                // Skips the 8-byte record size and the two 2-byte
                                                // version fields.
                                                zip64.skip(12L)
                                                val diskNumber = zip64.readIntLe()
                                                val diskWithCentralDir = zip64.readIntLe()
                                                val entryCount = zip64.readLongLe()
                                                if (entryCount != zip64.readLongLe() || diskNumber != 0 || diskWithCentralDir != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                // Skips the 8-byte central directory size and keeps
                                                // only its offset.
                                                zip64.skip(8L)
                                                val centralDirOffset = zip64.readLongLe()
                                                record = EocdRecord(entryCount, centralDirOffset, commentByteCount)
                                            }
                                        }
                                    }
                                }
                                val centralDirOffset = record.centralDirectoryOffset
                                val entries = ArrayList<ZipEntry>()
                                // Entries are read one after another from one source, since each
                                // read advances past that entry's variable-length header.
                                fileHandle.source(centralDirOffset).buffer().use { centralDir ->
                                    val entryCount = record.entryCount
                                    for (index in 0L until entryCount) {
                                        val entry = readCentralDirectoryZipEntry(centralDir)
                                        // A local header can never lie at or beyond the central
                                        // directory; such an entry marks a corrupt archive.
                                        if (entry.offset >= centralDirOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        if (predicate.invoke(entry) as Boolean) {
                                            entries.add(entry)
                                        }
                                    }
                                }
                                // The jar becomes a read-only zip file system indexed from the
                                // filtered entries only.
                                ZipFileSystem(jarPath, systemFileSystem, buildIndex(entries))
                            }
                            // Inside the jar, lookups start at the resource root rather than at
                            // the jar's own path.
                            root = Pair(zipFileSystem, ResourceFileSystem.ROOT)
                        }
                    }
                    if (root != null) {
                        jarRoots.add(root)
                    }
                }
                // Directory roots come first in the returned list, followed by jar roots in the
                // order they were found.
                directoryRoots + jarRoots
            }
            18 -> {
                // Groups the key infos by key; a key seen more than once maps to a list of them.
                val pending = payload as Pending
                // Sized for the worst case, in which every key is distinct.
                val map = MutableScatterMap<Any, Any>(pending.keyInfos.size)
                val keyInfos = pending.keyInfos
                for (i in 0 until keyInfos.size) {
                    val keyInfo = keyInfos[i] as KeyInfo
                    var value: Any = keyInfo
                    // Keys that also carry an object key are combined, so equal keys with
                    // different object keys stay separate.
                    val key: Any = if (keyInfo.objectKey != null) JoinedKey(keyInfo.key, keyInfo.objectKey) else keyInfo.key
                    // A non-negative result is the slot of an existing key; a negative result is
                    // the bitwise inverse of a free slot.
                    val index = map.findInsertIndex(key)
                    val isNew = index < 0
                    val existing = if (isNew) null else map.values[index]
                    if (existing != null) {
                        // The second key info for a key turns the single value into a two-element
                        // list, and every later one is appended to that list.
                        value = if (existing is MutableList<*>) {
                            (existing as MutableList<Any>).add(value)
                            existing
                        } else {
                            mutableListOf(existing, value)
                        }
                    }
                    if (isNew) {
                        // Reverses the encoding, for example -6.inv() is 5, and the key and value
                        // are written straight into that slot.
                        val slot = index.inv()
                        map.keys[slot] = key
                        map.values[slot] = value
                    } else {
                        map.values[index] = value
                    }
                }
                // The grouped map is wrapped without copying it again.
                MutableScatterMultiMap<Any, KeyInfo>(map)
            }
            19 -> "InApp_8.7.1_InAppRepository fetchInAppCampaignMeta() : Meta API Failed."
            20 -> "InApp_8.7.1_LocalRepositoryImpl deleteExpiredCampaigns() : "
            21 -> "fetchAuthorities(): blockedAuthorities = $payload"
            22 -> "Core_KeyValueStore put() : "
            23 -> "Core_LocalRepositoryImpl removeExpiredData() : "
            24 -> "PushBase_8.3.2_ClickHandler onClick() : "
            25 -> "${(payload as database.DatabaseHelper).tag} createAttributeCacheTableIfRequired() : "
            else -> "Core_DatabaseUtils isFieldExists() : TableName: MESSAGES, Field Name: " + (payload as String)
        }
    }
}
