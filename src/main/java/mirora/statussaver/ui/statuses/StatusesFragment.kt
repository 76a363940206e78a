/*
 * Shows the view model's statuses in a two-column grid and opens a photo or video viewer when one
 * is tapped. The fragment builds a StatusesViewModel through StatusesViewModelFactory over the
 * status database DAO, then binds it to the data-bound layout. The list flows from the statuses
 * LiveData into StatusAdapter, and each tap goes back through onStatusClick. The view model
 * answers a tap through navigateToViewer, which the companion helpers turn into a viewer launch. A
 * swipe calls getAllStatusesFromWhatsApp, and the spinner follows showSwipeRefreshEvent.
 */
package mirora.statussaver.ui.statuses

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import mirora.statussaver.R
import mirora.statussaver.StatusSaverApplication
import mirora.statussaver.database.StatusDatabase
import mirora.statussaver.databinding.StatusesFragmentBinding
import mirora.statussaver.ui.viewer.photo.PhotoViewActivityv2
import mirora.statussaver.ui.viewer.video.VideoViewActivity
import mirora.statussaver.z_old_converted.activity.MainTabbedActivity
import mirora.statussaver.z_old_converted.fragment.SavedPhotosFragment

class StatusesFragment : Fragment() {

    companion object {
        fun newInstance() = StatusesFragment()

        //please use this function to show photo viewer activity.
        fun showPhotoActivity(fragment: Fragment, photoPath: String, statusId: Long = -1) {
            val intent = Intent(fragment.activity, PhotoViewActivityv2::class.java)
            intent.putExtra(SavedPhotosFragment.EXTRA_PHOTO_PATH, photoPath)
            intent.putExtra(StatusSaverApplication.EXTRA_STATUS_ID, statusId)
            fragment.startActivity(intent)
        }

        //please use this function to show video viewer activity.
        fun showVideoActivity(fragment: Fragment, videoPath: String, statusId: Long = -1) {
            val intent = Intent(fragment.activity, VideoViewActivity::class.java)
            intent.putExtra(SavedPhotosFragment.EXTRA_PHOTO_PATH, videoPath)
            intent.putExtra(StatusSaverApplication.EXTRA_STATUS_ID, statusId)
            fragment.startActivity(intent)
        }

        fun setSwipeToRefresh(
            fragment: Fragment,
            viewModel: StatusesViewModel,
            binding: StatusesFragmentBinding
        ) {
            binding.swipeContainer.setOnRefreshListener {
                // A swipe reloads statuses only when the given fragment is a StatusesFragment, so
                // for other fragments the listener does nothing.
                if (fragment is StatusesFragment) {
                    viewModel.getAllStatusesFromWhatsApp()
                }
            }
            // Configure the refreshing colors
            binding.swipeContainer.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark
            )
        }

    }

    /**
     * Assigned in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: StatusesViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val binding: StatusesFragmentBinding = DataBindingUtil.inflate(
            inflater, R.layout.statuses_fragment, container, false
        )

        // requireNotNull throws IllegalArgumentException if the fragment is not attached to an
        // activity.
        val application = requireNotNull(this.activity).application

        val dataSource = StatusDatabase.getInstance(application).statusDatabaseDAO

        val viewModelFactory = StatusesViewModelFactory(dataSource, application)

        // The view model is scoped to this fragment, and the factory is used only when no instance
        // exists yet.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(StatusesViewModel::class.java)

        setSwipeToRefresh(this, viewModel, binding)

        binding.viewModel = viewModel

        val adapter = StatusAdapter(StatusClickListener {
            viewModel.onStatusClick(it)
        })

        val manager = GridLayoutManager(context, 2)

        binding.myRecyclerView.layoutManager = manager

        binding.myRecyclerView.adapter = adapter

        // An empty list hides the grid and shows the instructions text instead.
        viewModel.statuses.observe(viewLifecycleOwner, Observer { statuses ->
            Log.d("###", "Statuses degisti: yeni adet: ${statuses?.size}")
            adapter.submitList(statuses!!)
            if (statuses.size != 0) {
                binding.myRecyclerView.visibility = View.VISIBLE
                binding.instructionsTextView.visibility = View.INVISIBLE
            } else {
                binding.myRecyclerView.visibility = View.INVISIBLE
                binding.instructionsTextView.visibility = View.VISIBLE
            }
        })

        // A true event is acknowledged through doneShowingSwipeRefreshEvent before the spinner
        // shows, and false stops the spinner.
        viewModel.showSwipeRefreshEvent.observe(viewLifecycleOwner, Observer {
            if (it) {
                viewModel.doneShowingSwipeRefreshEvent()
                binding.swipeContainer.isRefreshing = true
            } else {
                binding.swipeContainer.isRefreshing = false
            }
        })

        // A null value means no pending navigation, so it is ignored.
        viewModel.navigateToViewer.observe(viewLifecycleOwner, Observer { status ->
            status?.let {
                if (status.isVideo)
                    showVideoActivity(this, status.filePath)
                else
                    showPhotoActivity(this, status.filePath)

                // Tells the view model the launch was handled after each viewer start.
                viewModel.onViewerNavigated()
            }
        })

        // Lets binding expressions that read LiveData update while the view lifecycle is active.
        binding.setLifecycleOwner(viewLifecycleOwner)

        // Must run after viewModel is assigned above, because it calls into the view model.
        newReleaseWorks()

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    private fun newReleaseWorks() {
        // A missing preferences store counts as version 0, so the migration runs; it stores
        // version_code 26 when done, so it runs once.
        if ((MainTabbedActivity.prefs?.getInt("version_code", 0) ?: 0) < 26) {//check if this is first install of this version?
            Log.d("###", "old photos and videos copying to db structure!!!")
            viewModel.makeInsertsBeforeBuild17()
        }
    }

}
