package mirora.statussaver

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import mirora.statussaver.ui.photos.PhotosFragment
import mirora.statussaver.ui.statuses.StatusAdapter
import mirora.statussaver.ui.videos.VideosFragment
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SavedTest {
    @Before
    fun setUp() = AppHost.prepare()

    private fun launchAndSave(vararg names: String): MainTabbedActivity {
        val (activity, statuses) = AppHost.launchWithStatuses(*names)
        for (name in names) {
            val viewer = AppHost.openStatus(activity, statuses, name)
            viewer.findViewById<View>(R.id.saveButton).performClick()
            AppHost.idle { "Copied" in AppHost.texts(viewer) }
        }
        return activity
    }

    private fun shown(fragment: androidx.fragment.app.Fragment) =
        (AppHost.list(fragment).adapter as StatusAdapter).currentList.map { File(it.filePath).name }

    @Test
    fun savedTabsListNewestFirstAndOpenTheSavedItemWithDeleteAndGallery() {
        val activity = launchAndSave("a.jpg", "b.jpg", "c.mp4")
        val photos = AppHost.fragment(activity, PhotosFragment::class.java)
        val videos = AppHost.fragment(activity, VideosFragment::class.java)
        AppHost.idle { shown(photos).size == 2 && shown(videos).size == 1 }
        assertEquals(listOf("b.jpg", "a.jpg"), shown(photos))
        assertEquals(listOf("c.mp4"), shown(videos))

        val viewer = AppHost.openStatus(activity, AppHost.list(photos), "a.jpg")
        assertEquals(StatusSaverApplication.PHOTOS_DIR + "a.jpg", viewer.intent.getStringExtra("photo_path"))
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.saveButton).visibility)
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.deleteButton).visibility)
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.saveToGalleryButton).visibility)
    }

    @Test
    fun noSavedItemsShowTheInstructions() {
        val activity = AppHost.launch().get()
        for (tab in listOf(PhotosFragment::class.java, VideosFragment::class.java)) {
            val fragment = AppHost.fragment(activity, tab)
            AppHost.idle { fragment.view!!.findViewById<View>(R.id.instructions_text_view).visibility == View.VISIBLE }
        }
    }

    @Test
    fun deleteRemovesFileThumbnailRowAndGalleryEntryThenClosesAndLeavesTheTab() = deleteEach(thumbnailGone = false)

    @Test
    fun deleteWithTheThumbnailGoneStillRemovesTheRowAndGalleryEntry() = deleteEach(thumbnailGone = true)

    private fun deleteEach(thumbnailGone: Boolean) {
        val activity = launchAndSave("a.jpg", "c.mp4")
        for ((tab, name, dir) in listOf(
            Triple(PhotosFragment::class.java, "a.jpg", StatusSaverApplication.PHOTOS_DIR),
            Triple(VideosFragment::class.java, "c.mp4", StatusSaverApplication.VIDEOS_DIR)
        )) {
            val fragment = AppHost.fragment(activity, tab)
            AppHost.idle { shown(fragment) == listOf(name) }
            val viewer = AppHost.openStatus(activity, AppHost.list(fragment), name)
            if (thumbnailGone) File(dir, StatusSaverApplication.generateThumbName(name)).delete()
            viewer.findViewById<View>(R.id.deleteButton).performClick()
            AppHost.idle { viewer.isFinishing }
            assertTrue("Deleted" in AppHost.texts(viewer))
            assertFalse(File(dir, name).exists())
            assertFalse(File(dir, StatusSaverApplication.generateThumbName(name)).exists())
            AppHost.idle { shown(fragment).isEmpty() }
            val gallery = shadowOf(RuntimeEnvironment.getApplication().contentResolver).deleteStatements.last()
            assertEquals(arrayOf(dir + name).toList(), gallery.selectionArgs.toList())
        }
        assertEquals(0, AppHost.saved().size)
    }

    @Test
    fun deleteOfAFileAlreadyGoneSaysSoAndKeepsTheRow() {
        val activity = launchAndSave("a.jpg")
        val photos = AppHost.fragment(activity, PhotosFragment::class.java)
        AppHost.idle { shown(photos) == listOf("a.jpg") }
        val viewer = AppHost.openStatus(activity, AppHost.list(photos), "a.jpg")
        File(StatusSaverApplication.PHOTOS_DIR, "a.jpg").delete()
        viewer.findViewById<View>(R.id.deleteButton).performClick()
        AppHost.idle { viewer.isFinishing }
        assertTrue("Could not delete" in AppHost.texts(viewer))
        assertEquals(1, AppHost.saved().size)
    }

    @Test
    fun shareOpensTheChooserWithTheFile() {
        val (activity, statuses) = AppHost.launchWithStatuses("a.jpg")
        val viewer = AppHost.openStatus(activity, statuses, "a.jpg")
        viewer.findViewById<View>(R.id.shareButton).performClick()
        AppHost.idle()
        val chooser = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(Uri.fromFile(File(AppHost.statusesDir, "a.jpg")), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun saveToGalleryAddsTheSavedItemToTheMediaStore() {
        val activity = launchAndSave("a.jpg", "c.mp4")
        for ((tab, name, store) in listOf(
            Triple(PhotosFragment::class.java, "a.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            Triple(VideosFragment::class.java, "c.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        )) {
            val fragment = AppHost.fragment(activity, tab)
            AppHost.idle { shown(fragment) == listOf(name) }
            val viewer = AppHost.openStatus(activity, AppHost.list(fragment), name)
            viewer.findViewById<View>(R.id.saveToGalleryButton).performClick()
            AppHost.idle { "Saved to gallery" in AppHost.texts(viewer) }
            val insert = shadowOf(RuntimeEnvironment.getApplication().contentResolver).insertStatements.last()
            assertEquals(store, insert.uri)
            assertEquals(File(AppHost.external, "StatusSaver/" + (if (name.endsWith("mp4")) "videos/" else "photos/") + name).path,
                File(insert.contentValues.getAsString(MediaStore.MediaColumns.DATA)).path)
        }
    }

    @Test
    fun earlierSavesAreRecordedOnceOnTheFirstStartOfThisVersion() {
        AppHost.putStatus("old.jpg", File(StatusSaverApplication.PHOTOS_DIR))
        AppHost.putStatus("old.mp4", File(StatusSaverApplication.VIDEOS_DIR))
        AppHost.putStatus(StatusSaverApplication.generateThumbName("gone.jpg"), File(StatusSaverApplication.PHOTOS_DIR))
        val first = AppHost.launch()
        AppHost.idle { MainTabbedActivity.prefs!!.getInt("version_code", 0) == 26 }
        assertEquals(setOf("old.jpg", "old.mp4"), AppHost.saved().map { File(it.filePath).name }.toSet())

        first.pause().stop().destroy()
        AppHost.launch()
        assertEquals(2, AppHost.saved().size)
    }
}
