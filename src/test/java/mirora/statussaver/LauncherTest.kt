package mirora.statussaver

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Before
    fun setUp() = AppHost.prepare()

    @Test
    fun startShowsToolbarTabsHiddenExitPanelAndInstructionsOnce() {
        assertTrue(RuntimeEnvironment.getApplication() is StatusSaverApplication)
        assertTrue(File(StatusSaverApplication.PHOTOS_DIR).isDirectory && File(StatusSaverApplication.VIDEOS_DIR).isDirectory)

        val activity = AppHost.launch().get()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(toolbar, activity.findViewById<View>(R.id.toolbar))
        assertEquals("Status Saver", activity.supportActionBar!!.title)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Statuses", "Saved photos", "Saved videos"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(3, MainTabbedActivity.mViewPager.adapter!!.count)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.cikisReklamLayout).visibility)

        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        assertEquals("How to use", dialog.titleView.text)
    }
}
