/*
 * Lists the saved videos in MainTabbedActivity.videoDIR as VideoItem entries, creating any missing
 * PNG thumbnail and deleting leftover files. The list, progress bars and instructions text live in
 * the companion object, so the scan runs without a fragment instance. The scan works only once
 * onViewCreated has found the views and set feedsList; before that it returns at once.
 * Swipe-to-refresh and the first layout pass both rerun the scan through loadRecyclerViewData, and
 * onResume drops an entry flagged as deleted.
 */
package mirora.statussaver.z_old_converted.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.gms.ads.AdView
import com.mehmetd.admoblibrary.AdmobHelper

import mirora.statussaver.R
import mirora.statussaver.StatusSaverApplication
import mirora.statussaver.ui.viewer.video.VideoViewActivity
import mirora.statussaver.z_old_converted.Utils
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity
import mirora.statussaver.z_old_converted.model.VideoItem

import java.io.File

class SavedVideosFragment : Fragment(), androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in setSwipeRefresh during onCreateView, so it is ready before onViewCreated or any
     * refresh callback uses it.
     */
    internal lateinit var mSwipeRefreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the scan below, which writes to the lateinit views found here.
        findViews(view)
        /*set recycler view, data structures and load ads and storage if needed*/
        feedsList = ArrayList<VideoItem>()

        setRecyclerView()
        setRecyclerViewAdapter()
        val mAdView = view.findViewById<AdView>(R.id.downloaded_adView)
        AdmobHelper.loadNewAd(mAdView, true, StatusSaverApplication.showAds)

        // The plain progress bar stays hidden, and the scan hides the infinite one when it
        // finishes.
        progressBar.visibility = View.GONE
        loadFilesFromStorage_file_by_file()
    }

    private fun setRecyclerViewAdapter() {
    }

    private fun setRecyclerView() {
        val layoutManager = GridLayoutManager(MainTabbedActivity.context, 2)
    }


    private fun findViews(view: View) {
        instructionsTextView = view.findViewById(R.id.instructions_text_view)
        progressBar = view.findViewById(R.id.progress_bar)
        progressBarInfinite = view.findViewById(R.id.progress_bar_infinite)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }


    /**
     * Opens the viewer with only the path string as the EXTRA_VIDEO_PATH extra.
     */
    private fun showVideoViewActivity(videoPath: String, imageView: ImageView) {
        val intent = Intent(activity, VideoViewActivity::class.java)
        intent.putExtra(MainTabbedActivity.EXTRA_VIDEO_PATH, videoPath)
        startActivity(intent)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        val rootView = inflater.inflate(R.layout.content_main, container, false)
        setSwipeRefresh(rootView)

        return rootView
    }

    private fun setSwipeRefresh(rootView: View) {
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container)
        mSwipeRefreshLayout.setOnRefreshListener(this)
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark)

        // post defers the first load until after the current call, so feedsList and the companion
        // views set in onViewCreated exist by then.
        mSwipeRefreshLayout.post {
            mSwipeRefreshLayout.isRefreshing = true
            loadRecyclerViewData()
        }
    }

    /**
     * The scan runs on the calling thread, so the refresh spinner is cleared only after every file
     * has been handled.
     */
    private fun loadRecyclerViewData() {
        mSwipeRefreshLayout.isRefreshing = true
        loadFilesFromStorage_file_by_file()



        mSwipeRefreshLayout.isRefreshing = false
    }


    override fun onResume() {
        super.onResume()

        // Removes the entry at showedItemPositionInRecyclerView, which must then be a valid index;
        // -1 would make removeAt throw.
        if (itemDeleted) {
            itemDeleted = false
            feedsList!!.removeAt(showedItemPositionInRecyclerView)
        }
        // Resets to -1 on every resume so an old position cannot be reused later.
        showedItemPositionInRecyclerView = -1


    }

    override fun onRefresh() {
        loadRecyclerViewData()
    }


    companion object {
        var username: String? = null
        lateinit var progressBar: ProgressBar
        lateinit var progressBarInfinite: ProgressBar
        lateinit var instructionsTextView: TextView
        /**
         * Null until onViewCreated runs, and the scan does nothing while it is null.
         */
        var feedsList: MutableList<VideoItem>? = null
        var itemDeleted = false
        /**
         * -1 marks that no item position is recorded.
         */
        var showedItemPositionInRecyclerView = -1
        val PREFS_VIDEO_ITEMS = "videos"
        internal lateinit var rootView: View


        /**
         * Maps the text after the last dot to a MIME type, for example "/dir/clip.mp4" gives "mp4"
         * and then "video/mp4". It returns null for an extension MimeTypeMap does not know.
         */
        fun getMimeType(url: String): String? {
            var type: String? = null
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
            return type
        }

        fun loadFilesFromStorage_file_by_file() {//video


            if (feedsList == null)
                return
            // Cleared first so that repeated refreshes do not add duplicate entries.
            feedsList!!.clear()
            Log.d("###", "Dir: " + MainTabbedActivity.videoDIR)
            val videoFolder = File(MainTabbedActivity.videoDIR)
            val fileList = videoFolder.listFiles()
            // listFiles returns null when the folder is missing or cannot be read, and the list
            // then stays empty.
            if (fileList == null) return
            (0..fileList.size-1).forEach {
                val file = fileList.get(it)
                val filePath: String = file.absolutePath


                val type = getMimeType(filePath)
                if (type != null && type.startsWith("video") && !file.name.startsWith(SavedPhotosFragment.PREFIX_THUMB)) {
                    val videoItem = VideoItem()
                    videoItem.videoFileName = file.name
                    // Drops the last four characters, which assumes a dot and a three-letter
                    // extension: "clip.mp4" becomes PREFIX_THUMB + "clip" + ".png".
                    videoItem.thumbnailName = SavedPhotosFragment.PREFIX_THUMB + videoItem.videoFileName!!.substring(0, videoItem.videoFileName!!.length - 4) + ".png"
                    videoItem.isVideo = true


                    val thumbnailPath = MainTabbedActivity.videoDIR + "/" + videoItem.thumbnailName
                    val thumbNailFile = File(thumbnailPath)

                    // A thumbnail is made only when none exists, so later scans reuse the saved
                    // PNG.
                    if (!thumbNailFile.exists()) {
                        var bmp: Bitmap? = ThumbnailUtils.createVideoThumbnail(file.absolutePath, MediaStore.Images.Thumbnails.MINI_KIND)

                        // When no frame can be taken, only a toast is shown and the item is still
                        // listed, with no thumbnail file.
                        if (bmp == null) {
                            if (MainTabbedActivity.context != null)
                                Toast.makeText(MainTabbedActivity.context, "an error occured for creating thumbnails", Toast.LENGTH_SHORT).show()

                        } else {
                            Utils.saveThumbnailToVideosDirecotry(bmp, videoItem.thumbnailName!!)
                        }
                    }
                    // Each item is added at the front, so the list is in reverse of the listFiles
                    // order.
                    feedsList!!.add(0, videoItem)
                } else {
                    // any other file is treated as a thumbnail and removed when no matching video is left
                    val mp4Name = MainTabbedActivity.videoDIR + "/" + file.name.replace("png", "mp4").replace(SavedPhotosFragment.PREFIX_THUMB, "")
                    // Maps a thumbnail name back to its video, so PREFIX_THUMB + "clip.png"
                    // becomes "clip.mp4". Every "png" in the name is replaced, not just the
                    // extension.
                    val mp4File = File(mp4Name)

                    val mp4NameStatus = MainTabbedActivity.statusesDIR + "/" + file.name.replace("png", "mp4").replace(SavedPhotosFragment.PREFIX_THUMB, "")
                    val mp4FileStatus = File(mp4NameStatus)

                    // The file is kept while a matching video exists in either the saved folder or
                    // the statuses folder.
                    if (!mp4File.exists() && !mp4FileStatus.exists()) {
                        file.delete()
                    }
                }

            }

            // The instructions show only when no video was found.
            if (feedsList!!.size > 0) {
                instructionsTextView.visibility = View.INVISIBLE
            } else
                instructionsTextView.visibility = View.VISIBLE



            progressBarInfinite.visibility = View.INVISIBLE
        }


    }

}
