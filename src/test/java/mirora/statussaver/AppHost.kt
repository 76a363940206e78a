package mirora.statussaver

import android.Manifest
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.squareup.picasso.PicassoProvider
import mirora.statussaver.database.StatusDatabase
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
        if (grantStorage) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** A real PNG, or for a video name a file that the decoder is told has one frame. */
    fun putStatus(name: String, dir: File = statusesDir): File {
        val file = File(dir, name)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        if (name.endsWith(".mp4")) {
            ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(file.absolutePath), 0L, bitmap)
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

    fun <T : AppCompatActivity> started(activity: AppCompatActivity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(activity).nextStartedActivity
        check(intent.component?.className == type.name) { "started $intent" }
        return Robolectric.buildActivity(type, intent).setup().also { idle() }
    }

    val environmentState: String get() = Environment.getExternalStorageState()
}
