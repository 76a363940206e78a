/*
 * Fetches a page by URL, pulls media links and metadata out of its text, and downloads a thumbnail
 * and a main file into the video or photo directory. Control runs from
 * getVideoThumbnailAndVideoFile to downloadFilesIfNotExists, which checks for an existing file and
 * then starts two downloadFile calls. When a download completes, the tags are stored in
 * preferences under the file name and the matching fragment's list is reloaded. All of this works
 * through static state: progress bars on SavedVideosFragment and SavedPhotosFragment, plus the
 * directories, preferences, context and view pager on MainTabbedActivity, which must be
 * initialized before any call.
 */
package mirora.statussaver.z_old_converted.fragment

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.StringRequestListener
import com.google.gson.Gson
import mirora.statussaver.R
import mirora.statussaver.z_old_converted.Utils
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity
import mirora.statussaver.z_old_converted.model.MediaItemDetail
import mirora.statussaver.z_old_converted.model.VideoItem
import java.io.File

class DownloadManager {
    internal var username: String? = null

    /**
     * isBigFile chooses between the main file and the thumbnail for both the URL and the saved
     * name, while isVideo chooses the directory, so both files of one item land in the same
     * folder.
     */
    fun downloadFile(videoItem: VideoItem, isBigFile: Boolean) {
        var fileName: String? = ""
        if (isBigFile) fileName = videoItem.videoFileName else fileName = videoItem.thumbnailName

        val downloadDirectory: String
        if (videoItem.isVideo) downloadDirectory = MainTabbedActivity.videoDIR else downloadDirectory = MainTabbedActivity.photosDIR
        AndroidNetworking.download(if (isBigFile) videoItem.videoURL else videoItem.thumbnailURL, downloadDirectory, fileName).setTag("downloadTest").setPriority(Priority.IMMEDIATE).build().setDownloadProgressListener { bytesDownloaded, totalBytes ->
            val progress = (bytesDownloaded * 100 / totalBytes).toInt()
            Log.d("###", "progress %: $progress")
            // The progress value is a whole percentage, for example 250 of 1000 bytes gives 25. It
            // goes to the bar of the fragment that matches the item's kind, and that bar is made
            // visible on the first tick.
            if (videoItem.isVideo) {
                if (SavedVideosFragment.progressBar.getVisibility() != View.VISIBLE) {
                    SavedVideosFragment.progressBar.setVisibility(View.VISIBLE)
                }
                SavedVideosFragment.progressBar.setProgress(progress)
            } else {
                if (SavedPhotosFragment.progressBar!!.getVisibility() != View.VISIBLE) {
                    SavedPhotosFragment.progressBar!!.setVisibility(View.VISIBLE)
                }
                SavedPhotosFragment.progressBar!!.setProgress(progress)
            }
        }.startDownload(object : DownloadListener {
            // Only the main-file download stores the tags record, but every completed download,
            // thumbnails included, hides the bar and reloads the matching fragment's list.
            override fun onDownloadComplete() {
                hideProgressBars(videoItem.isVideo)
                if (isBigFile) {
                    if (videoItem.isVideo) {
                        saveToPrefsMediaObject(videoItem)
                        SavedVideosFragment.loadFilesFromStorage_file_by_file()
                    } else {
                        saveToPrefsMediaObject(videoItem)
                        SavedPhotosFragment.loadFilesFromStorage_file_by_file()
                    }
                }
                if (videoItem.isVideo) {
                    SavedVideosFragment.loadFilesFromStorage_file_by_file()
                } else {
                    SavedPhotosFragment.loadFilesFromStorage_file_by_file()
                }
            }

            // On failure the user gets a generic message and the bar is hidden. No retry is made,
            // and a partial file may remain on disk.
            override fun onError(error: ANError) {
                Log.d("###", "Download finished with error! : " + error.message)
                MainTabbedActivity.showSnackBarMessage("An error occured. Try again later.")
                hideProgressBars(videoItem.isVideo)
            }
        })


    }

    /**
     * The stored JSON holds only the tags and is keyed by the main file name, so a later save for
     * the same name overwrites it. commit() writes synchronously.
     */
    private fun saveToPrefsMediaObject(videoItem: VideoItem) {
        val mediaItemDetail = MediaItemDetail()
        mediaItemDetail.tags = videoItem.tags
        val jsonMediaObject = Gson().toJson(mediaItemDetail)
        MainTabbedActivity.prefs!!.edit().putString(videoItem.videoFileName, jsonMediaObject).commit()
    }

    /**
     * Records the URL and activity in the companion object, shows the video bar, and fetches the
     * page as a string for parsing.
     */
    fun getVideoThumbnailAndVideoFile(url: String, mActivity: FragmentActivity) {
        copied_clipboard_text = url
        activity = mActivity
        if (SavedVideosFragment.progressBar != null) SavedVideosFragment.progressBar.setVisibility(View.VISIBLE)

        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsString(object : StringRequestListener {
                    override fun onResponse(response: String) {
                        val thumbnailURL = Utils.parseThumbnailURL(response)
                        val videoURL = Utils.parseVideoURL(response)
                        val videoTitle = Utils.parseTitle(response)
                        val videoDescription = Utils.parseDescription(response)
                        val tags = Utils.parseTags(response)
                        val mVideoItem = VideoItem()
                        mVideoItem.thumbnailURL = thumbnailURL
                        mVideoItem.videoURL = videoURL
                        mVideoItem.title = videoTitle
                        mVideoItem.description = videoDescription
                        mVideoItem.tags = tags
                        mVideoItem.videoFileName = Utils.parseFileName(videoURL!!)
                        // thumbnail name is the video file name with its 4-char extension replaced by ".jpg"
                        mVideoItem.thumbnailName = mVideoItem.videoFileName!!.substring(0, mVideoItem.videoFileName!!.length - 4) + ".jpg"
                        downloadFilesIfNotExists(mVideoItem)
                    }

                    // A failed page fetch hides only the video bar, whatever kind the item is.
                    override fun onError(anError: ANError) {
                        Log.e("###", " => ERROR :$anError")
                        SavedVideosFragment.progressBar.setVisibility(View.INVISIBLE)
                    }
                })
    }

    /**
     * The bar is shown first, so each early return below must hide it again. A null video URL and
     * an empty file name each stop the flow with their own message.
     */
    fun downloadFilesIfNotExists(videoItem: VideoItem) {
        showProgressBars(videoItem.isVideo)
        if (videoItem.videoURL == null) {
            val NoVideoMSG = MainTabbedActivity.context.getString(R.string.not_video_link)
            MainTabbedActivity.showSnackBarMessage(NoVideoMSG)
            hideProgressBars(videoItem.isVideo)
            return
        }
        val fileName: String?
        if (videoItem.videoFileName!!.length > 0) {
            fileName = videoItem.videoFileName
        } else {
            val error_msg = MainTabbedActivity.context.getString(R.string.error_message_io_exception)
            MainTabbedActivity.showSnackBarMessage(error_msg)
            hideProgressBars(videoItem.isVideo)
            return
        }
        // Only the main file's path is checked. A missing thumbnail does not trigger a new
        // download when the main file is already there.
        val videofile: File
        if (videoItem.isVideo) {
            videofile = File(MainTabbedActivity.videoDIR + "/" + fileName)
        } else {
            videofile = File(MainTabbedActivity.photosDIR + "/" + fileName)
        }

        if (videofile.exists()) {
            //exists

            Log.d("###", "exists: " + videofile.absolutePath)
            hideProgressBars(videoItem.isVideo)

            if (videoItem.isVideo) {
                val msg = MainTabbedActivity.context.getString(R.string.allready_downloaded_video)
                MainTabbedActivity.showSnackBarMessage(msg)
            } else {
                val msg = MainTabbedActivity.context.getString(R.string.allready_downloaded_photo)
                MainTabbedActivity.showSnackBarMessage(msg)
            }
            return
        } else {
            //not exists
            Log.i(MainTabbedActivity.TAG, fileName!!)
            MainTabbedActivity.showSnackBarMessage("Download is starting.")
            // Video items move the pager from page 0 to page 1, and photo items move it from page
            // 1 to page 0. Any other page is left as it is.
            if (videoItem.isVideo) {
                if (MainTabbedActivity.mViewPager.currentItem == 0) {
                    MainTabbedActivity.mViewPager.currentItem = 1
                }
            } else {
                if (MainTabbedActivity.mViewPager.currentItem == 1) {
                    MainTabbedActivity.mViewPager.currentItem = 0
                }
            }
            // The thumbnail request is started before the main file. Both are started back to back
            // without waiting, and each completion callback runs separately.
            downloadFile(videoItem, false)
            downloadFile(videoItem, true)
        }
    }

    companion object {

        /**
         * Both fields are lateinit, so reading either before getVideoThumbnailAndVideoFile has run
         * throws UninitializedPropertyAccessException.
         */
        lateinit var activity: FragmentActivity
        lateinit var copied_clipboard_text: String

        /**
         * INVISIBLE hides the bar but keeps its layout space, so the fragment's layout does not
         * shift when progress starts or stops.
         */
        fun hideProgressBars(isVideo: Boolean) {
            if (isVideo) {
                SavedVideosFragment.progressBar.setVisibility(View.INVISIBLE)
            } else {
                SavedPhotosFragment.progressBar!!.setVisibility(View.INVISIBLE)
            }
        }

        fun showProgressBars(isVideo: Boolean) {
            if (isVideo) {
                SavedVideosFragment.progressBar.setVisibility(View.VISIBLE)
            } else {
                SavedPhotosFragment.progressBar!!.setVisibility(View.VISIBLE)
            }
        }
    }
}
