// Stand-in for the com.obsalio SDK's config persistence (no registry serves the SDK): the members that
// RoomPersistenceConfigAdapter calls. NMRoomUtil keeps the config rows in memory instead of a Room database.
package com.obsalio

import com.google.gson.Gson
import timber.log.Timber

/** The SDK's app configuration, stored as JSON. */
class AppConfig

object GsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun gson(): Gson = gson
}

class NMRoom {
    /** One stored config row. */
    class Config {
        var id: Long = 0L
        var data: String? = null
        var className: String? = null
    }
}

/** The config table, by row id. */
class NMRoomUtil {
    private val configs = HashMap<Long, NMRoom.Config>()

    @Synchronized
    fun getConfig(id: Long): NMRoom.Config? = configs[id]

    @Synchronized
    fun insertConfig(config: NMRoom.Config) {
        configs[config.id] = config
    }
}

class ObsalioLogger {
    fun d(message: String) = Timber.d(message)
}
