/*
 * Scans the statuses directory on a background IO dispatcher, builds a Status with a thumbnail
 * path for each file, and publishes the list through statuses while the progress and swipe-refresh
 * flags are toggled on the main thread. A missing thumbnail is created on demand: a video gets a
 * frame from ThumbnailUtils and a photo is re-encoded as JPEG at quality 40. A second routine
 * imports saved photos and videos into the database and then writes a version code to preferences.
 * Every coroutine runs in uiScope, which onCleared cancels, and the one-shot LiveData events are
 * reset by the UI through the matching done or navigated methods.
 */
package mirora.statussaver.ui.statuses

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import mirora.statussaver.StatusSaverApplication.Companion.PHOTOS_DIR
import mirora.statussaver.StatusSaverApplication.Companion.PREFIX_THUMB
import mirora.statussaver.StatusSaverApplication.Companion.STATUSES_DIR
import mirora.statussaver.StatusSaverApplication.Companion.VIDEOS_DIR
import mirora.statussaver.StatusSaverApplication.Companion.generateThumbName
import mirora.statussaver.database.Status
import mirora.statussaver.database.StatusDatabaseDAO
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity.Companion.prefs
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel that loads WhatsApp statuses and their thumbnails.
 */
class StatusesViewModel(val database: StatusDatabaseDAO, application : Application) : AndroidViewModel(application) {

    // Create a Coroutine scope using a job to be able to cancel when needed
    private var viewModelJob = Job()

    /**
     * Runs on Main so LiveData values can be assigned directly; file and database work switches to
     * IO through withContext, and cancelling viewModelJob stops every coroutine launched here.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    private var lastStatus = MutableLiveData<Status?>()

    val photos: LiveData<List<Status>> = database.getAllPhotos()

    val videos: LiveData<List<Status>> = database.getAllVideos()

    val statusesInDB: LiveData<List<Status>> = database.getAllStatuses()

    /**
     * Filled only by the directory scan, not by the DAO, so it stays unset until the first scan
     * finishes.
     */
    val statuses = MutableLiveData<List<Status>>()
    private var _showSwipeRefreshEvent = MutableLiveData<Boolean>()
    private var _showProgressBarEvent = MutableLiveData<Boolean>()


    val showSwipeRefreshEvent: LiveData<Boolean>
        get() = _showSwipeRefreshEvent
    fun doneShowingSwipeRefreshEvent() {
        _showSwipeRefreshEvent.value = false
    }


    /**
     * Starts a scan as soon as the view model is created, so the progress flags are already true
     * when the UI starts observing.
     */
    init {
        getAllStatusesFromWhatsApp()
    }

    /**
     * All statuses are built before any insert, so an exception while building one means nothing
     * is inserted and the version code is not written.
     */
    fun makeInsertsBeforeBuild17() {
        uiScope.launch {
            val statusesList = arrayListOf<Status>()

            //using IO dispatcher for file system and DB operations
            withContext(Dispatchers.IO) {
                // listFiles() returns null for a missing directory; orEmpty() turns that into no
                // files instead of a crash. Thumbnails kept beside the saved files are skipped.
                for (photo in File(PHOTOS_DIR).listFiles().orEmpty().filterNot { it.name.startsWith(PREFIX_THUMB) }) {
                    statusesList.add(makeStatusData(photo))
                }

                for (video in File(VIDEOS_DIR).listFiles().orEmpty().filterNot { it.name.startsWith(PREFIX_THUMB) }) {
                    statusesList.add(makeStatusData(video))
                }

                for (status in statusesList) {
                    database.insert(status)
                }
                // When prefs is null, the safe calls skip the write without failing.
                prefs?.edit()?.putInt("version_code", 26)?.apply()
            }
        }
    }

    /**
     * The type comes from the file extension: "clip.mp4" gives "video/mp4", so isVideo is true and
     * the thumbnail path lies under VIDEOS_DIR; an unknown extension gives "", and the file is
     * handled as a photo.
     */
    suspend fun makeStatusData(file: File): Status {
        val mimeType = getMimeType(file.absolutePath) ?: ""

        val status = Status(0L, "", mimeType.startsWith("video"), file.absolutePath)

        //if the thumbnail is missing we need to re-create it
        status.thumbnail = if (status.isVideo) VIDEOS_DIR + generateThumbName(status.filePath)
                            else PHOTOS_DIR + generateThumbName(status.filePath)
        if (!File(status.thumbnail).exists()) {
            if (status.isVideo) createThumbnailForVideo(status)
            else createThumbnailForPhoto(status)
        }

        // If thumbnail creation produced no file, a photo shows its own full file instead, while a
        // video keeps the missing path.
        if (!File(status.thumbnail).exists()) {
            if (!status.isVideo) {
                status.thumbnail = status.filePath
            }
        }

        return status
    }


    fun getAllStatusesFromWhatsApp() {
        uiScope.launch {
            _showProgressBarEvent.value = true
            _showSwipeRefreshEvent.value = true

            val statusesList = arrayListOf<Status>()

            //using IO dispatcher for file system operations
            withContext(Dispatchers.IO) {

                // A missing or unreadable directory gives null, which leaves the list empty, so
                // statuses still gets an empty list and both flags are cleared.
                val listFiles = File(STATUSES_DIR).listFiles() ?: return@withContext

                listFiles.forEach {
                    statusesList.add(makeStatusData(it))
                }
            }

            // Back on Main after withContext, so setting values here is allowed.
            statuses.value = statusesList
            _showProgressBarEvent.value = false
            _showSwipeRefreshEvent.value = false
        }
    }

    suspend fun createThumbnailForVideo(status: Status) {
        val thumbnail: Bitmap?
        if (!File(status.thumbnail).exists()) {
            // Returns null when no frame can be read, and the let then writes nothing.
            thumbnail = ThumbnailUtils.createVideoThumbnail(status.filePath, MediaStore.Video.Thumbnails.MINI_KIND)
            thumbnail?.let { FileOutputStream(VIDEOS_DIR + "/" + File(status.thumbnail).name).use { out -> it.compress(Bitmap.CompressFormat.JPEG, 40, out) } }
        }
    }

    /**
     * The first decode reads only the dimensions, and the full bitmap is then cropped to those
     * same dimensions, so a 1080x1920 photo stays 1080x1920; only the JPEG quality shrinks it. A
     * failed decode gives a null thumbnail and nothing is saved.
     */
    suspend fun createThumbnailForPhoto(status: Status) {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(status.filePath, options)
        val thumbHeight = options.outHeight
        val thumbWidth = options.outWidth

        val thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(status.filePath), thumbWidth, thumbHeight)

        if (thumbnail != null) {
            saveThumbnailToDirecotry(thumbnail, status)
        }
    }


    /**
     * An IOException while opening or writing is only printed, leaving no file, which
     * makeStatusData then handles with its fallback.
     */
    fun saveThumbnailToDirecotry(thumbnail: Bitmap, status: Status) {
        try {
            FileOutputStream(status.thumbnail).use { thumbnail.compress(Bitmap.CompressFormat.JPEG, 40, it) }
        } catch(e: IOException) {
            e.printStackTrace()
        }
    }

    val showProgressBarEvent: LiveData<Boolean>
        get() = _showProgressBarEvent
    fun doneShowingProgressBarEvent() {
        _showProgressBarEvent.value = false
    }

    private var _showSnackbarEvent = MutableLiveData<Boolean>()
    val showSnackBarEvent: LiveData<Boolean>
        get() = _showSnackbarEvent
    fun doneShowingSnackbar() {
        _showSnackbarEvent.value = false
    }

    private val _navigateToViewer = MutableLiveData<Status?>()
    fun onStatusClick(status: Status) {
        _navigateToViewer.value = status
    }

    val navigateToViewer: MutableLiveData<Status?>
        get() = _navigateToViewer
    /**
     * Clearing the value stops a re-observing screen from navigating to the same status a second
     * time.
     */
    fun onViewerNavigated() {
        _navigateToViewer.value = null
    }

    /**
     * Returns null when the extension has no known MIME type.
     */
    fun getMimeType(url: String): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }


    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
