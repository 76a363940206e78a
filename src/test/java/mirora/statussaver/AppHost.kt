package mirora.statussaver

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
import mirora.statussaver.database.Status
import mirora.statussaver.database.StatusDatabase
import mirora.statussaver.database.StatusDatabaseDAO
import mirora.statussaver.ui.statuses.StatusAdapter
import mirora.statussaver.ui.statuses.StatusesFragment
import mirora.statussaver.ui.viewer.photo.PhotoViewActivityv2
import mirora.statussaver.ui.viewer.video.VideoViewActivity
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread

/**
 * What Robolectric, as the app's host, does not do by itself: one external storage for the whole
 * run (the app keeps its folders in statics made once per process), a fresh database for each test,
 * the content provider that it registers but does not create, the storage permission as the user
 * grants it, and the video frames that a device's decoder would give.
 */
object AppHost {
    val external: File get() = File(StatusSaverApplication.FULL_PATH_APP_FOLDER).parentFile!!
    val statusesDir: File get() = File(external, "WhatsApp/Media/.Statuses")

    fun prepare(grantStorage: Boolean = true) {
        external.deleteRecursively()
        external.mkdirs()
        ShadowEnvironment.setExternalStorageDirectory(external.toPath())
        StatusSaverApplication.createFolders()
        statusesDir.mkdirs()
        StatusDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        if (grantStorage) app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        else app.denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** A real PNG, or for a video name a file that the decoder is told has one frame. */
    fun putStatus(name: String, dir: File = statusesDir): File {
        val file = File(dir, name)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        if (name.endsWith(".mp4")) {
            val source = DataSource.toDataSource(file.absolutePath)
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "40")
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "30")
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "0")
            ShadowMediaMetadataRetriever.addFrame(source, 0L, bitmap)
        }
        return file
    }

    fun launch(): ActivityController<MainTabbedActivity> =
        Robolectric.buildActivity(MainTabbedActivity::class.java).setup().also { idle() }

    /** Runs the main looper until [done] holds, letting the app's IO coroutines finish meanwhile. */
    fun idle(done: () -> Boolean = { true }) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
        throw AssertionError("the app did not get there in 10 s")
    }

    /** Starts the launcher with these statuses and waits until its statuses tab lists them all. */
    fun launchWithStatuses(vararg names: String): Pair<MainTabbedActivity, RecyclerView> {
        names.forEach { putStatus(it) }
        val activity = launch().get()
        val list = list(fragment(activity, StatusesFragment::class.java))
        idle { list.adapter!!.itemCount == names.size }
        return activity to list
    }

    /** Taps status [name] and returns the viewer that opens. */
    fun openStatus(activity: Activity, list: RecyclerView, name: String): AppCompatActivity {
        tapItem(list, name)
        return openedViewer(activity)
    }

    /** The viewer that [from] started, created as Android would. */
    fun openedViewer(from: Activity): AppCompatActivity {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<AppCompatActivity>
        val viewer = Robolectric.buildActivity(type, intent).setup().get()
        // A saved item's row loads in the background, as a user's first tap would wait for.
        val id = intent.getLongExtra(StatusSaverApplication.EXTRA_STATUS_ID, -1)
        idle { id == -1L || id == (viewer as? PhotoViewActivityv2)?.binding?.status?.statusId ?: (viewer as VideoViewActivity).binding.status?.statusId }
        return viewer
    }

    fun <T : Fragment> fragment(activity: FragmentActivity, type: Class<T>): T =
        activity.supportFragmentManager.fragments.filterIsInstance(type).single()

    fun list(fragment: Fragment): RecyclerView = fragment.view!!.findViewById(R.id.my_recycler_view)

    /** Taps the item of a laid-out list that shows the file [name]. */
    fun tapItem(list: RecyclerView, name: String) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        val position = (list.adapter as StatusAdapter).currentList.indexOfFirst { File(it.filePath).name == name }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.photo_button).performClick()
        idle()
    }

    /** Every text that a view of the activity shows, snackbars included. */
    fun texts(activity: Activity): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown) found += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return found
    }

    val dao: StatusDatabaseDAO get() = StatusDatabase.getInstance(RuntimeEnvironment.getApplication()).statusDatabaseDAO

    /** The saved rows, read off the main thread as Room wants. */
    fun saved(): List<Status> {
        var rows = emptyList<Status>()
        thread { rows = dao.getLastStatus()?.let { last -> (1..last.statusId).mapNotNull { dao.get(it) } } ?: emptyList() }.join()
        return rows
    }
}
