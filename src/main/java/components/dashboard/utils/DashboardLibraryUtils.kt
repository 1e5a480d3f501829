/*
 * Keeps most-recent-first rankings of library content on the signed-in user held by
 * FirebaseSingleton. Each record method adds a type prefix to the slug. It then moves or inserts
 * that slug at index 0 of its own typed list and of the shared overall list, and finally calls
 * FirebaseSingleton.updateUserOnFirebase(). The lists are edited in place before that call. The
 * prefix keeps audio and torleLor entries apart in the overall list when two items share a slug.
 */
package components.dashboard.utils

import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper

class DashboardLibraryUtils {
    private val logTag = LogHelper.makeLogTag("DashboardLibraryUtils")
    /**
     * When a list's size equals its capacity, a new slug evicts the last entry instead of growing
     * the list. The overall cap of 3 covers audio and torleLor entries together.
     */
    private val overAllCapacity = 3
    private val audioCapacity = 4
    private val torleLorCapacity = 2

    /**
     * Ranks an audio slug first in the audio list (capacity 4) and in the overall list (capacity
     * 3). A null slug changes nothing and skips the update call. An exception thrown anywhere in
     * the body is logged and not rethrown.
     */
    fun recordAudioRank(contentSlug: String?) {
        try {
            // Built before the null check, but only used once contentSlug is known to be non-null.
            val tempSlug = "au_$contentSlug"
            if (contentSlug != null) {
                val audioRankedList = FirebaseSingleton.user?.library?.audioRankedList
                if (audioRankedList != null) {
                    // Already ranked: the entries above slugIndex shift down by one and the slug
                    // takes index 0, while later entries stay put; e.g. [a,b,c,d] with c at index
                    // 2 becomes [c,a,b,d].
                    if (audioRankedList.contains(tempSlug)) {
                        val slugIndex = audioRankedList.indexOf(tempSlug)
                        for (i in slugIndex downTo 0) {
                            audioRankedList[i] = if (i > 0)
                                audioRankedList[i - 1]
                            else
                                tempSlug
                        }
                    }
                    else {
                        // New slug into a full list: every entry shifts right, the last one falls
                        // off, and the slug takes index 0; e.g. [a,b,c,d] plus e gives [e,a,b,c].
                        if (audioRankedList.size == audioCapacity) {
                            for (i in audioRankedList.size - 1 downTo 0) {
                                audioRankedList[i] = if (i > 0)
                                    audioRankedList[i - 1]
                                else
                                    tempSlug
                            }
                        }
                        else {
                            // Appending a copy of the last entry makes room, so the shift below
                            // loses nothing; e.g. [a,b] becomes [a,b,b], then [e,a,b]. On an empty
                            // list the slug itself is appended, the size stays 1 and the shift is
                            // skipped.
                            audioRankedList.add(audioRankedList.lastOrNull() ?: tempSlug)
                            if (audioRankedList.size > 1) {
                                for (i in audioRankedList.size - 1 downTo 0) {
                                    audioRankedList[i] = if (i > 0)
                                        audioRankedList[i - 1]
                                    else
                                        tempSlug
                                }
                            }
                        }
                    }
                }

                // The same three cases as above, applied to the overall list with its capacity of
                // 3; e.g. a full [x,y,z] plus e gives [e,x,y].
                val overAllRankedList = FirebaseSingleton.user?.library?.overAllRankedList
                if (overAllRankedList != null) {
                    if (overAllRankedList.contains(tempSlug)) {
                        val slugIndex = overAllRankedList.indexOf(tempSlug)
                        for (i in slugIndex downTo 0) {
                            overAllRankedList[i] = if (i > 0)
                                overAllRankedList[i - 1]
                            else
                                tempSlug
                        }
                    }
                    else {
                        if (overAllRankedList.size == overAllCapacity) {
                            for (i in overAllRankedList.size - 1 downTo 0) {
                                overAllRankedList[i] = if (i > 0)
                                    overAllRankedList[i - 1]
                                else
                                    tempSlug
                            }
                        }
                        else {
                            overAllRankedList.add(overAllRankedList.lastOrNull() ?: tempSlug)
                            if (overAllRankedList.size > 1) {
                                for (i in overAllRankedList.size - 1 downTo 0) {
                                    overAllRankedList[i] = if (i > 0)
                                        overAllRankedList[i - 1]
                                    else
                                        tempSlug
                                }
                            }
                        }
                    }
                }
                // Called whenever the slug is non-null, even if one or both lists were null and
                // left untouched.
                FirebaseSingleton.updateUserOnFirebase()
            }
        }
        catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Works like recordAudioRank, but with the "mc_" prefix, the torleLor list capped at 2, and
     * the same overall list.
     */
    fun recordTorleLorRank(contentSlug: String?) {
        try {
            val tempSlug = "mc_$contentSlug"
            if (contentSlug != null) {
                val torleLorRankedList = FirebaseSingleton.user?.library?.torleLorRankedList
                if (torleLorRankedList != null) {
                    if (torleLorRankedList.contains(tempSlug)) {
                        val slugIndex = torleLorRankedList.indexOf(tempSlug)
                        for (i in slugIndex downTo 0) {
                            torleLorRankedList[i] = if (i > 0)
                                torleLorRankedList[i - 1]
                            else
                                tempSlug
                        }
                    }
                    else {
                        // e.g. a full [a,b] plus a new c gives [c,a].
                        if (torleLorRankedList.size == torleLorCapacity) {
                            for (i in torleLorRankedList.size - 1 downTo 0) {
                                torleLorRankedList[i] = if (i > 0)
                                    torleLorRankedList[i - 1]
                                else
                                    tempSlug
                            }
                        }
                        else {
                            torleLorRankedList.add(torleLorRankedList.lastOrNull() ?: tempSlug)
                            if (torleLorRankedList.size > 1) {
                                for (i in torleLorRankedList.size - 1 downTo 0) {
                                    torleLorRankedList[i] = if (i > 0)
                                        torleLorRankedList[i - 1]
                                    else
                                        tempSlug
                                }
                            }
                        }
                    }
                }

                // Shares the overall list with recordAudioRank, so a torleLor record can evict an
                // audio entry and the other way round.
                val overAllRankedList = FirebaseSingleton.user?.library?.overAllRankedList
                if (overAllRankedList != null) {
                    if (overAllRankedList.contains(tempSlug)) {
                        val slugIndex = overAllRankedList.indexOf(tempSlug)
                        for (i in slugIndex downTo 0) {
                            overAllRankedList[i] = if (i > 0)
                                overAllRankedList[i - 1]
                            else
                                tempSlug
                        }
                    }
                    else {
                        if (overAllRankedList.size == overAllCapacity) {
                            for (i in overAllRankedList.size - 1 downTo 0) {
                                overAllRankedList[i] = if (i > 0)
                                    overAllRankedList[i - 1]
                                else
                                    tempSlug
                            }
                        }
                        else {
                            overAllRankedList.add(overAllRankedList.lastOrNull() ?: tempSlug)
                            if (overAllRankedList.size > 1) {
                                for (i in overAllRankedList.size - 1 downTo 0) {
                                    overAllRankedList[i] = if (i > 0)
                                        overAllRankedList[i - 1]
                                    else
                                        tempSlug
                                }
                            }
                        }
                    }
                }
                // Runs only after both lists have been edited.
                FirebaseSingleton.updateUserOnFirebase()
            }
        }
        catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
