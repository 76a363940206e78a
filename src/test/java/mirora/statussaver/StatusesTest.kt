/*
 * Robolectric tests that drive the app through AppHost. A test launches with named status files,
 * opens a status into its viewer with openStatus, and asserts on views, files and saved records.
 * AppHost.idle is given the condition that a later assertion depends on. Between them the tests
 * cover the grid and its thumbnails, refresh, the empty state, both viewers and saving, including
 * a copy that fails.
 */
package mirora.statussaver

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import mirora.statussaver.ui.statuses.StatusesFragment
import mirora.statussaver.ui.viewer.photo.PhotoViewActivityv2
import mirora.statussaver.ui.viewer.video.VideoViewActivity
import mirora.statussaver.z_old_converted.ZoomFunctionality
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StatusesTest {
    @Before
    fun setUp() = AppHost.prepare()

    @Test
    fun statusesTabListsPhotosAndVideosWithThumbnailsMadeOnceAndRefreshes() {
        val (activity, list) = AppHost.launchWithStatuses("a.jpg", "b.mp4")
        val fragment = AppHost.fragment(activity, StatusesFragment::class.java)
        // Photos and videos share one grid of two columns.
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(View.VISIBLE, list.visibility)

        // Thumbnails are expected as hidden PNGs named after the status without its extension:
        // a.jpg gives .__thumb___a.png in the photos folder, and b.mp4 gives .__thumb___b.png in
        // the videos folder.
        val photoThumb = File(StatusSaverApplication.PHOTOS_DIR, ".__thumb___a.png")
        val videoThumb = File(StatusSaverApplication.VIDEOS_DIR, ".__thumb___b.png")
        assertTrue(photoThumb.exists() && videoThumb.exists())
        // A fixed timestamp lets the final assertion tell whether the refresh below rewrote this
        // thumbnail, since a rewrite would move it off 1000.
        photoThumb.setLastModified(1000)

        AppHost.openStatus(activity, list, "a.jpg")
        val items = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        val playMarks = items.map { it.findViewById<ImageView>(R.id.playButtonImage).visibility }
        AppHost.idle { items.all { it.findViewById<ImageView>(R.id.photo).drawable != null } }
        // Compared as a set because the test fixes no order: one item must show the play mark and
        // the other must hide it.
        assertEquals(setOf(View.VISIBLE, View.GONE), playMarks.toSet())

        AppHost.putStatus("c.jpg")
        val swipe = fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        // SwipeRefreshLayout offers no getter for its listener, so the private mListener field is
        // read by reflection and onRefresh is called as a pull-down would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh must pick up c.jpg, giving three items, and must stop the spinner.
        AppHost.idle { list.adapter!!.itemCount == 3 && !swipe.isRefreshing }
        assertEquals(1000, photoThumb.lastModified())
    }

    @Test
    fun emptyStatusesFolderShowsTheInstructions() {
        val activity = AppHost.launch().get()
        val fragment = AppHost.fragment(activity, StatusesFragment::class.java)
        AppHost.idle { fragment.view!!.findViewById<View>(R.id.instructions_text_view).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, AppHost.list(fragment).visibility)
    }

    @Test
    fun photoOpensZoomableViewerAndBackCloses() {
        val (activity, list) = AppHost.launchWithStatuses("a.jpg")
        val viewer = AppHost.openStatus(activity, list, "a.jpg") as PhotoViewActivityv2
        val photo = viewer.findViewById<RelativeLayout>(R.id.imageLocation).getChildAt(0)
        assertTrue(photo is ZoomFunctionality && photo.drawable != null)
        viewer.findViewById<View>(R.id.backButton).performClick()
        AppHost.idle()
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun videoPlaysPausesOnTapResumesWhereItStoppedAndBackKeyCloses() {
        val (activity, list) = AppHost.launchWithStatuses("b.mp4")
        val viewer = AppHost.openStatus(activity, list, "b.mp4") as VideoViewActivity
        val video = viewer.findViewById<VideoView>(R.id.videoView)
        assertTrue(video.isPlaying)
        // The pause happens at 1500. Seeking to 0 while paused is expected to be overridden, so
        // playback resumes at 1500.
        video.seekTo(1500)
        video.performClick()
        assertFalse(video.isPlaying)
        video.seekTo(0)
        video.performClick()
        assertTrue(video.isPlaying)
        assertEquals(1500, video.currentPosition)
        viewer.onBackPressed()
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun saveCopiesIntoSavedFolderRecordsItKeepsBothOfTwoAndReportsAFailedCopy() {
        val (activity, list) = AppHost.launchWithStatuses("a.jpg", "b.mp4", "c.jpg")
        for (name in listOf("a.jpg", "b.mp4")) {
            val viewer = AppHost.openStatus(activity, list, name)
            viewer.findViewById<View>(R.id.saveButton).performClick()
            AppHost.idle { "Copied" in AppHost.texts(viewer) }
        }
        assertTrue(File(StatusSaverApplication.PHOTOS_DIR, "a.jpg").exists())
        assertTrue(File(StatusSaverApplication.VIDEOS_DIR, "b.mp4").exists())
        assertEquals(
            setOf(StatusSaverApplication.PHOTOS_DIR + "a.jpg" to false, StatusSaverApplication.VIDEOS_DIR + "b.mp4" to true),
            AppHost.saved().map { it.filePath to it.isVideo }.toSet()
        )

        val viewer = AppHost.openStatus(activity, list, "c.jpg")
        // Deleting the source after its viewer has opened makes the copy fail.
        File(AppHost.statusesDir, "c.jpg").delete()
        viewer.findViewById<View>(R.id.saveButton).performClick()
        AppHost.idle { "Could not write to storage" in AppHost.texts(viewer) }
        // The failed copy must add no record, leaving only a.jpg and b.mp4.
        assertEquals(2, AppHost.saved().size)
    }
}
