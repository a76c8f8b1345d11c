/*
 * Checks two round trips. A BasicTableParcelable written to an Android Parcel and read back keeps
 * its page type, title, JSON data and refresh flag. A ScheduleRepository backed by a
 * ScheduleFileCache on a temporary file parses the file into maps, publishes the same object
 * through its LiveData, and keeps that object after the file changes. With no file, it yields
 * null.
 */
package forms

import android.os.Parcel
import app.schedule.ScheduleFileCache
import app.schedule.ScheduleRepository
import com.renmetix.androidcore.content.settings.BasicTableParcelable
import com.renmetix.androidcore.content.settings.SettingsPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The settings sub-pages travel to BasicTableFragment as a BasicTableParcelable whose page type is kept
 * by enum name; the agenda reads the cached schedule through ScheduleRepository.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsAndScheduleTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun basicTablePageSurvivesParcelling() {
        val parcel = Parcel.obtain()
        BasicTableParcelable(SettingsPage.NOTIFICATIONS, "Notifications", """{"a":1}""", true).writeToParcel(parcel, 0)
        // Rewinding is required because writeToParcel leaves the position at the end of the
        // written data, so reading without it would start past everything that was written.
        parcel.setDataPosition(0)
        val copy = BasicTableParcelable.createFromParcel(parcel)
        assertEquals(SettingsPage.NOTIFICATIONS, copy.type)
        assertEquals("Notifications", copy.title)
        assertEquals("""{"a":1}""", copy.data)
        assertEquals(true, copy.initiateFullRefreshIfNeeded)
        parcel.recycle()
    }

    @Test
    fun scheduleIsReadOnceFromTheCacheFile() {
        // TemporaryFolder gives each test a fresh directory, so a schedule file written here never
        // reaches another test.
        val file = File(folder.root, "schedule.json").apply { writeText("""{"items":[{"title":"Keynote"}]}""") }
        val repository = ScheduleRepository(ScheduleFileCache(file))
        val schedule = repository.getSchedule()
        assertEquals(listOf(mapOf("title" to "Keynote")), schedule["items"])
        assertSame(schedule, repository.scheduleLiveData.value)
        file.writeText("""{"items":[]}""")
        // Loaded once: later calls keep the in-memory copy until the client clears it.
        assertSame(schedule, repository.getSchedule())
    }

    @Test
    fun missingScheduleFileGivesNothing() {
        assertNull(ScheduleRepository(ScheduleFileCache(File(folder.root, "none.json"))).getSchedule())
    }
}
