package mirora.statussaver

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.PicassoProvider
import mirora.statussaver.ui.photos.PhotosFragment
import mirora.statussaver.ui.statuses.StatusAdapter
import mirora.statussaver.ui.statuses.StatusesFragment
import mirora.statussaver.ui.videos.VideosFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app in its host (README: "Start"): the statuses in the folder named by -Dstatuses go
 * into the statuses folder of the app's external storage, Robolectric creates the application and
 * the launcher from the manifest, the user grants storage access, and what the launcher shows is
 * printed. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val source = File(System.getProperty("statuses").orEmpty())
        require(source.isDirectory) { "name a folder of statuses: -Dstatuses=/path/to/folder" }
        val statuses = File(StatusSaverApplication.STATUSES_DIR).apply { mkdirs() }
        source.listFiles()!!.filter { it.isFile }.forEach { it.copyTo(File(statuses, it.name), true) }
        Robolectric.setupContentProvider(PicassoProvider::class.java)

        val activity = AppHost.launch().get()
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val tabs = listOf(StatusesFragment::class.java, PhotosFragment::class.java, VideosFragment::class.java)
            .map { AppHost.fragment(activity, it) }
        AppHost.idle { (tabs[0] as StatusesFragment).viewModel.statuses.value != null && tabs.all { (AppHost.list(it).visibility == View.VISIBLE) != (instructions(it).visibility == View.VISIBLE) } }

        println("== ${activity.supportActionBar!!.title}")
        (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing }?.let {
            println("dialog: ${it.titleView.text}: ${it.contentView!!.text} [${it.getActionButton(DialogAction.POSITIVE).text}] [${it.getActionButton(DialogAction.NEGATIVE).text}]")
        }
        val tabLayout = activity.findViewById<TabLayout>(R.id.tabs)
        tabs.forEachIndexed { index, tab ->
            println("tab ${tabLayout.getTabAt(index)!!.text}:")
            val items = (AppHost.list(tab).adapter as StatusAdapter).currentList
            if (instructions(tab).visibility == View.VISIBLE) println("  ${instructions(tab).text}")
            items.forEach { println("  ${if (it.isVideo) "video" else "photo"} ${it.filePath} (thumbnail ${it.thumbnail}${if (File(it.thumbnail).exists()) "" else ", missing"})") }
        }
    }

    private fun instructions(tab: Fragment) = tab.view!!.findViewById<TextView>(R.id.instructions_text_view)
}
