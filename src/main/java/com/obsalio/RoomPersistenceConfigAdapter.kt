/*
 * Keeps the app's AppConfig as JSON in a single config row with id 0, reached through a nullable
 * DAO. The blocking functions wrap the suspend DAO calls so that callers outside coroutines can
 * read and write the config.
 */
package com.obsalio

import com.google.gson.Gson
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

internal class RoomPersistenceConfigAdapter(private val obsalioRoomDao: NMRoomUtil?, private val logger: ObsalioLogger) {

    private val gson: Gson = GsonUtil.gson()

    fun fetchAppConfig(): AppConfig? {
        // Blocks the calling thread until getAppConfig completes.
        return runBlocking {
            val asyncContainerRequest: Deferred<AppConfig?> = async {
                getAppConfig()
            }
            asyncContainerRequest.await()
        }
    }

    suspend fun getAppConfig(): AppConfig? {
        // A missing DAO gives null, unlike a missing row, which gives a default AppConfig.
        obsalioRoomDao ?: return null
        val roomConfig: NMRoom.Config? = obsalioRoomDao.getConfig(0L) // Config table has only 1 row for appconfig. so id field is always 0
        // Not found, return a new Config instance
        return if (roomConfig == null) {
            AppConfig()
        } else try {
            gson.fromJson(roomConfig.data, AppConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            AppConfig()
        } catch (e: Error) {
            logger.d("GSON.fromJson() error occured!! Reason :: Android OS.")
            AppConfig()
        }
    }

    fun saveAppConfig(appConfig: AppConfig) {
        val roomConfig = NMRoom.Config()
        // Uses the same id 0 that getAppConfig reads.
        roomConfig.id = 0L
        roomConfig.data = gson.toJson(appConfig)
        roomConfig.className = appConfig.javaClass.name
        runBlocking {
            // A null DAO makes this throw a NullPointerException, while reads return null.
            obsalioRoomDao!!.insertConfig(roomConfig)
        }
    }
}
