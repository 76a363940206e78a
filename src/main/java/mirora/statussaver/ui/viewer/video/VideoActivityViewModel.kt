/*
 * ViewModel for a single video status: it loads a Status row by id, saves it by copying its file
 * into VIDEOS_DIR and inserting a row, or deletes its file, thumbnail, row and gallery entry. Each
 * action launches on a Main-bound scope and moves disk and database work to Dispatchers.IO before
 * publishing results through LiveData. The snackbar, back, share and finish events are one-shot:
 * the observer must call the matching done method after handling one, or it fires again when the
 * observer re-subscribes.
 */
package mirora.statussaver.ui.viewer.video

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import mirora.statussaver.R
import mirora.statussaver.StatusSaverApplication
import mirora.statussaver.database.Status
import mirora.statussaver.database.StatusDatabase
import mirora.statussaver.database.StatusDatabaseDAO
import mirora.statussaver.z_old_converted.Utils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoActivityViewModel(
        val database: StatusDatabaseDAO, application: Application)
    : AndroidViewModel(application){
    /**
     * Cancelled in onCleared, which cancels every coroutine launched on uiScope, so no result is
     * posted after the screen is gone.
     */
    private var viewModelJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    private var _showSnackbarEvent = MutableLiveData<Boolean>()

    val showSnackbarEvent: LiveData<Boolean>
        get() = _showSnackbarEvent

    fun doneShowingSnackbar() {
        _showSnackbarEvent.value = false
    }

    /**
     * Resource id of the message for the next snackbar. It is set before showSnackbarEvent turns
     * true, so observers should read it when that event fires; it stays app_name until an action
     * sets it.
     */
    var snackbarMessage = R.string.app_name

    private val _status = MutableLiveData<Status>()

    val status: LiveData<Status>
        get() = _status

    private var _onBackEvent = MutableLiveData<Boolean>()

    val onBackEvent: LiveData<Boolean>
        get() = _onBackEvent

    fun doneOnBack() {
        _onBackEvent.value = false
    }

    private var _onShareEvent = MutableLiveData<Status>()

    val onShareEvent: LiveData<Status>
        get() = _onShareEvent

    fun doneOnShare() {
        // Reset to null rather than false because this event carries the Status to share.
        _onShareEvent.value = null
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    fun onLoadStatus(statusId: Long){
        uiScope.launch {
            // The lookup runs on IO, and the value is assigned back on Main; it is null when no
            // row matches the id.
            _status.value = loadAStatus(statusId)

        }
    }

    suspend fun loadAStatus(statusId: Long): Status?{
        return withContext(Dispatchers.IO){
            database.get(statusId)
        }
    }

    /**
     * Returns null for a null status or when the copy throws IOException. On success it changes
     * the passed object's filePath to the copy's absolute path (VIDEOS_DIR plus the parsed file
     * name), overwriting any file already there.
     */
    private suspend fun copyFileToStorage(status: Status?): Status? {
        return if(status != null) {
            withContext(Dispatchers.IO){
                val mediaFile = File(status.filePath)
                val fileName = Utils.parseFileName(status.filePath)
                val newPath = StatusSaverApplication.VIDEOS_DIR + fileName

                val newFile = File(newPath)

                try {
                    mediaFile.copyTo(newFile, overwrite = true)
                    // After copying, point the status at the copied file
                    status.filePath = newFile.absolutePath

                    return@withContext status
                } catch (e: IOException) {
                    return@withContext null

                }
            }
        }else
            null
    }

    private var _finishEvent = MutableLiveData<Boolean>()
    val finishEvent: LiveData<Boolean>
        get() = _finishEvent

    fun doneFinish() {
        _finishEvent.value = false
    }

    fun onDelete(status: Status) {
        uiScope.launch {
            // The error message is set first and replaced only on success, so a failed delete
            // still shows a snackbar; finishEvent fires in both cases.
            snackbarMessage = R.string.error_delete
            if(deleteAStatus(status)){
                snackbarMessage = R.string.delete_success
            }
            _showSnackbarEvent.value = true
            _finishEvent.value = true
        }
    }

    private suspend fun deleteAStatus(status: Status): Boolean {

        return withContext(Dispatchers.IO) {
            var result = false
            // The thumbnail is deleted only after the file itself is; a thumbnail that is already
            // gone or can't be deleted doesn't keep the row or the gallery entry.
            if (File(status.filePath).delete()) {
                File(status.thumbnail).delete()
                database.delete(status.statusId)

                // If we have deleted from App storage then delete from gallery
                Utils.deleteMediaFromGallery(status.filePath, status.isVideo, getApplication())

                result = true
            }
            result
        }
    }

    fun onSave(status: Status) {
        uiScope.launch {
            snackbarMessage = R.string.error_storage

            // saveToDb receives the same object whose filePath copyFileToStorage just changed, so
            // the inserted row points at the copy.
            if(copyFileToStorage(status) != null){
                saveToDb(status)
                snackbarMessage = R.string.copy_success
            }
            _showSnackbarEvent.value = true
        }
    }

    fun onBack() {
        uiScope.launch {
            _onBackEvent.value = true
        }
    }

    fun onShare(status: Status) {
        uiScope.launch {
            _onShareEvent.value = status
        }

    }

    private suspend fun saveToDb(status: Status) {
        withContext(Dispatchers.IO){
            // Uses the StatusDatabase singleton's DAO rather than the injected database.
            StatusDatabase.getInstance(getApplication())
                    .statusDatabaseDAO.insert(status)
        }
    }

    private suspend fun deleteFromDb(status: Status){
        withContext(Dispatchers.IO){
            StatusDatabase.getInstance(getApplication())
                    .statusDatabaseDAO.delete(status)

        }
    }
}
