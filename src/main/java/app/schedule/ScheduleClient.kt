package app.schedule

import app.net.ServiceFactory
import app.net.WrappedException
import storage.PreferencesManager
import util.normalize
import kotlin.coroutines.cancellation.CancellationException

class ScheduleClient(
    private val appPreferencesRepository: PreferencesManager,
    serviceFactory: ServiceFactory,
    private val cacheStore: ScheduleFileCache,
    private val scheduleCache: ScheduleRepository
) {
    private val remoteServices = serviceFactory

    suspend fun refresh() {
        val schedule = cacheStore.read()
        val newSchedule = try {
            // A missing baseUrl or failed fetch surfaces as WrappedException; the cached file
            // stays unchanged.
            val baseUrl = appPreferencesRepository.getConfiguration().baseUrl!!
            remoteServices.createService(baseUrl, ScheduleApi::class.java).fetchSchedule()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw WrappedException(e)
        }

        // If schedule has not changed, do nothing
        if (newSchedule.normalize() == schedule?.normalize()) {
            return
        }

        // Schedule has changed, write it to the cache, clear the in memory value, and reload
        // it when it is being observed
        cacheStore.file.writeText(newSchedule)
        // Clearing the in-memory copy makes the next getSchedule read the new file.
        scheduleCache.schedule = null

        // Reloaded now only when observed; otherwise loading waits for the next getSchedule call.
        if (scheduleCache.scheduleLiveData.hasObservers()) {
            scheduleCache.getSchedule()
        }
    }
}
