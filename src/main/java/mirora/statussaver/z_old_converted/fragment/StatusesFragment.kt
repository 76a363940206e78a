/*
 * Shows status files from a fixed directory in a two-column grid that can be refreshed by swiping,
 * and opens photo or video viewers by path. onCreateView inflates the layout, wires the swipe
 * listener and posts the first load. onViewCreated then finds the views, creates the list and sets
 * the grid layout before that posted load runs. The list, RecyclerView, progress bars and
 * instructions text live in the companion object, so every instance shares them. The loader
 * dereferences them with !!, so it needs onViewCreated to have run first.
 */
package mirora.statussaver.z_old_converted.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.ads.AdView
import com.mehmetd.admoblibrary.AdmobHelper

import mirora.statussaver.R
import mirora.statussaver.StatusSaverApplication
import mirora.statussaver.ui.viewer.photo.PhotoViewActivityv2
import mirora.statussaver.ui.viewer.video.VideoViewActivity
import mirora.statussaver.z_old_converted.Utils
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity
import mirora.statussaver.z_old_converted.helper.GridSpacingItemDecoration
import mirora.statussaver.z_old_converted.model.VideoItem

import java.io.File

/**
 * Implements OnRefreshListener so that a swipe gesture calls onRefresh.
 */
class StatusesFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var rootView: View? = null
    /**
     * Used for both the grid's column count and the spacing decoration, so the spacing stays
     * consistent with the number of columns.
     */
    private val gridSpanCount = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters here: setRecyclerView dereferences mRecyclerView, which is assigned in
        // findViews, and the posted load clears feedsList, so both must be set first.
        findViews(view)
        feedsList = ArrayList()
        setRecyclerView()
        setRecyclerViewAdapter()

        // ADMOB
        val adView = view.findViewById<AdView>(R.id.downloaded_adView)
        // Whether an ad is actually shown depends on the application-wide showAds flag.
        AdmobHelper.loadNewAd(adView, true, StatusSaverApplication.showAds)
    }

    private fun showProgressBar() {
        // The companion progress bar is null until findViews has run.
        if (progressBar != null) {
            progressBar!!.visibility = View.VISIBLE
        }
    }

    private fun hideProgressBar() {
        if (progressBar != null) {
            // INVISIBLE keeps the bar's layout space, whereas GONE would collapse it.
            progressBar!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Replaces the LinearLayoutManager set in findViews with a two-column grid, using the same span
     * count for the spacing decoration.
     */
    private fun setRecyclerView() {
        val mLayoutManager = GridLayoutManager(MainTabbedActivity.context, gridSpanCount)
        mRecyclerView!!.layoutManager = mLayoutManager
        // activity!! throws if the fragment is not attached; the spacing is converted from dp to
        // pixels for this device.
        mRecyclerView!!.addItemDecoration(GridSpacingItemDecoration(gridSpanCount, Utils.dpToPx(MainTabbedActivity.SPACING_GRID, activity!!), true))
    }

    private fun findViews(view: View) {
        instructionsTextView = view.findViewById(R.id.instructions_text_view)

        mRecyclerView = view.findViewById(R.id.my_recycler_view)
        mRecyclerView!!.layoutManager = LinearLayoutManager(activity)

        progressBar = view.findViewById(R.id.progress_bar)
        progressBarInfinite = view.findViewById(R.id.progress_bar_infinite)
    }

    private fun showPhotoViewActivity(photoPath: String, imageView: ImageView) {
        val intent = Intent(activity, PhotoViewActivityv2::class.java)
        // The path travels under a key defined in SavedPhotosFragment, so the photo viewer reads
        // the same key whichever screen launched it.
        intent.putExtra(SavedPhotosFragment.EXTRA_PHOTO_PATH, photoPath)
        startActivity(intent)
    }

    private fun showVideoViewActivity(videoPath: String, imageView: ImageView) {
        val intent = Intent(activity, VideoViewActivity::class.java)
        intent.putExtra(MainTabbedActivity.EXTRA_VIDEO_PATH, videoPath)
        startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.content_main, container, false)
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container)
        // Swipe gestures are routed to this fragment's onRefresh.
        mSwipeRefreshLayout!!.setOnRefreshListener(this)

        mSwipeRefreshLayout!!.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark)

        // load the content once the layout is attached
        mSwipeRefreshLayout!!.post(object : Runnable {
            override fun run() {
                // post defers this until the layout is attached, which is after onViewCreated has
                // set up the views and the list.
                mSwipeRefreshLayout!!.isRefreshing = true
                // reload content
                loadRecyclerViewData()
            }
        })

        return view
    }

    /**
     * The load runs synchronously on the calling thread, so the refresh indicator is switched on
     * and off within this one call.
     */
    private fun loadRecyclerViewData() {
        // showing refresh animation
        mSwipeRefreshLayout!!.isRefreshing = true

        loadFilesFromStorage_file_by_file()

        // stopping swipe refresh
        mSwipeRefreshLayout!!.isRefreshing = false
    }

    override fun onRefresh() {
        loadRecyclerViewData()
    }

    private fun setRecyclerViewAdapter() {
    }

    /**
     * These fields are static, so all instances share them and they keep their view references
     * after the view is gone.
     */
    companion object {
        val PREFS_VIDEO_ITEMS = "videos"
        var username: String? = null

        private var feedsList: MutableList<VideoItem>? = null
        private var mRecyclerView: RecyclerView? = null

        private var progressBar: ProgressBar? = null
        private var progressBarInfinite: ProgressBar? = null
        private var instructionsTextView: TextView? = null

        /**
         * For example, "x/clip.mp4" gives the extension "mp4", which is then looked up in the
         * platform table. The result is null when the extension is missing or unknown.
         */
        fun getMimeType(url: String): String? {
            var type: String? = null
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            if (extension != null) {
                val mime = MimeTypeMap.getSingleton()
                type = mime.getMimeTypeFromExtension(extension)
            }
            return type
        }

        fun loadFilesFromStorage() {
            feedsList!!.clear()
        }

        fun loadFilesFromStorage_file_by_file() {
            // Readability is only logged here and does not stop the load.
            if (Utils.isExternalStorageReadable) {
                Log.d("###", "External Storage is READABLE!")
            }

            progressBarInfinite!!.visibility = View.VISIBLE

            feedsList!!.clear()

            Log.d("###", "Dir: " + MainTabbedActivity.statusesDIR)
            val directory = File(MainTabbedActivity.statusesDIR)
            // listFiles returns null if the path is missing, is not a directory, or cannot be
            // read.
            val files = directory.listFiles()
            if (files == null) {
                // On that early return only the infinite spinner is hidden, and the instructions
                // text keeps its previous visibility.
                if (progressBarInfinite != null) {
                    progressBarInfinite!!.visibility = View.GONE
                }
                return
            }

            // The instructions are hidden only when progressBar exists, yet the text view is still
            // dereferenced with !!.
            if (progressBar != null) {
                instructionsTextView!!.visibility = View.GONE
                progressBar!!.visibility = View.VISIBLE
            }

            for (file in files) {
            }

            // An empty list shows the instructions; one or more items hides them but keeps their
            // space.
            if (feedsList!!.size > 0) {
                instructionsTextView!!.visibility = View.INVISIBLE
            } else {
                instructionsTextView!!.visibility = View.VISIBLE
            }

            progressBar?.visibility = View.INVISIBLE
            progressBarInfinite!!.visibility = View.INVISIBLE
        }
    }
}
