/*
 * Holds app-wide paths, counters and settings in a companion object, and sets the app up when the
 * process starts. onCreate stores the application context, starts the OneSignal and MobileAds
 * SDKs, then creates the storage folders, parent first, so saved photos and videos have a place to
 * go.
 */
package mirora.statussaver

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.google.android.material.snackbar.Snackbar
import com.onesignal.OneSignal
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity
import java.io.File

class StatusSaverApplication : MultiDexApplication() {
    companion object {
        var showAds = true
            private set
        val isAVD = false
        lateinit var context: Context

        var momentCountForAds = 0

        var moment_count_for_interstial_ads_threshold = 3

        var showedInterstitialCount = 0


        var prefs: SharedPreferences? = null

        val EXTRA_PHOTO_PATH = "photo_path"

        val PREFIX_THUMB = ".__thumb___"

        val EXTRA_STATUS_ID = "statudId"

        internal val APP_FOLDER = "/StatusSaver"

        val FULL_PATH_APP_FOLDER = Environment.getExternalStorageDirectory().absolutePath + APP_FOLDER

        /**
         * Recomputed on every read, unlike the folder paths below, which are fixed when the
         * companion is first initialised.
         */
        val STATUSES_DIR: String
            get() {
                return if (isAVD) {
                    Environment.getExternalStorageDirectory().absolutePath + "/Statuses"
                } else {
                    Environment.getExternalStorageDirectory().absolutePath + "/WhatsApp/Media/.Statuses"
                }
            }
        val VIDEOS_DIR = Environment.getExternalStorageDirectory().absolutePath + APP_FOLDER + "/videos/"
        val PHOTOS_DIR = Environment.getExternalStorageDirectory().absolutePath + APP_FOLDER + "/photos/"

        var isFirstOpen = true

        val KEY_RATE_DIALOG_SHOWN = "key_rate_dialog_shown"
        val KEY_APP_EXIT_COUNT = "key_app_exit_count"

        /**
         * mkdir creates only the last path segment, so the parent must already exist; an existing
         * folder is left as it is.
         */
        fun createFolder(folder: String) {
            val dir = File(folder)

            if (!dir.exists()) {
                dir.mkdir()
            }
        }

        /**
         * The app folder comes first because PHOTOS_DIR and VIDEOS_DIR sit inside it and
         * createFolder does not create parents.
         */
        fun createFolders() {
            createFolder(FULL_PATH_APP_FOLDER)
            createFolder(PHOTOS_DIR)
            createFolder(VIDEOS_DIR)
        }

        /**
         * Keeps only the base name and always adds .png, so "/x/clip.mp4" gives PREFIX_THUMB +
         * "clip.png"; "clip.jpg" would map to the same name.
         */
        fun generateThumbName(filePath: String): String {
            val fileName = File(filePath).nameWithoutExtension

            return PREFIX_THUMB + fileName + ".png"
        }

        /**
         * Anchors the snackbar to MainTabbedActivity.fab, so it relies on that view being
         * available; the "Action" button has no listener.
         */
        fun showSnackBarMessage(message: String) {

            Snackbar.make(MainTabbedActivity.fab, message, Snackbar.LENGTH_LONG).setAction(
                "Action",
                null
            ).show()
        }
    }

    override fun onCreate() {
        super.onCreate()

        context = applicationContext

        OneSignal.startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init()

        MobileAds.initialize(this) {}


        createFolders()
    }
}
