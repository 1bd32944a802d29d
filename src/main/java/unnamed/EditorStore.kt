/*
 * Reads and writes editor profiles by guid in the server store, and gathers the remarks of the
 * stored servers.
 */
@file:JvmName("EditorStore")

package unnamed

import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.handler.MmkvManager
import java.util.UUID

/** The stored profile of [guid]; none for an empty or unknown guid. */
fun loadProfile(guid: String?): ProfileItem? =
    if (guid.isNullOrEmpty()) null else MmkvManager.decodeServerConfig(guid)

/**
 * Stores the profile under [guid]; an empty guid stores a new server at the end of its group's list
 * (the default group when it has none). Returns the guid it is stored under.
 */
fun storeProfile(profile: ProfileItem, guid: String?): String {
    // Saving under an existing guid overwrites only that entry and touches no group list, so the
    // guid keeps whatever list place it had.
    if (!guid.isNullOrEmpty()) {
        MmkvManager.encodeServerConfig(guid, profile)
        return guid
    }
    // A random UUID without its hyphens gives a 32-character hex guid.
    val newGuid = UUID.randomUUID().toString().replace("-", "")
    MmkvManager.encodeServerConfig(newGuid, profile)
    val group = profile.subscriptionId.ifEmpty { "__default_subscription__" }
    // Reads the group's list and writes it back with the new guid last, so the new server appears
    // at the end.
    MmkvManager.encodeServerList(group, MmkvManager.getServerGuidList(group) + newGuid)
    return newGuid
}

/** The remarks of every stored server whose type is not [excluded], without blanks and repeats. */
fun profileRemarks(excluded: Set<ConfigType>): List<String> =
    MmkvManager.getAllServerGuids().asSequence()
        .mapNotNull { MmkvManager.decodeServerConfig(it) }
        .filter { it.configType !in excluded }
        .map { it.remarks }
        .filter { it.isNotBlank() }
        .distinct()
        .toList()
