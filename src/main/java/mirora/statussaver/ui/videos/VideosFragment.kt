/*
 * Shows saved video statuses in a two-column grid, reusing the shared statuses layout and view
 * model. Creation builds the view model from the status database DAO and connects a list adapter
 * whose clicks go to the view model. It then observes two LiveData streams: the video list, which
 * switches between the grid and the empty-state text, and a navigation target, which opens the
 * video viewer and then reports back to the view model.
 */
package mirora.statussaver.ui.videos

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
import androidx.recyclerview.widget.RecyclerView

import mirora.statussaver.database.StatusDatabase
import mirora.statussaver.databinding.StatusesFragmentBinding
import mirora.statussaver.R
import mirora.statussaver.ui.statuses.StatusAdapter
import mirora.statussaver.ui.statuses.StatusClickListener
import mirora.statussaver.ui.statuses.StatusesFragment
import mirora.statussaver.ui.statuses.StatusesViewModel
import mirora.statussaver.ui.statuses.StatusesViewModelFactory

/**
 * A simple [Fragment] subclass.
 * Use the [VideosFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class VideosFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: StatusesFragmentBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.statuses_fragment, container, false
        )

        // The fragment must be attached to an activity at this point; requireNotNull throws
        // IllegalArgumentException otherwise.
        val application = requireNotNull(this.activity).application

        val dataSource = StatusDatabase.getInstance(application).statusDatabaseDAO
        val viewModelFactory = StatusesViewModelFactory(dataSource, application)
        // The view model is kept in this fragment's own store, so it outlives configuration
        // changes of this fragment.
        val statusesViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(StatusesViewModel::class.java)

        // The shared layout wraps the grid in a swipe container; turning it off disables
        // pull-to-refresh on this screen.
        binding.swipeContainer.isEnabled = false

        binding.viewModel = statusesViewModel

        val adapter = StatusAdapter(StatusClickListener {
            statusesViewModel.onStatusClick(it)
        })

        val numberOfColumns=2

        val gridLayoutManager = GridLayoutManager(context, numberOfColumns)
        binding.myRecyclerView.layoutManager = gridLayoutManager
        binding.myRecyclerView.adapter = adapter

        // After any insertion the grid scrolls back to position 0, wherever the inserted range
        // landed.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(
                positionStart: Int,
                itemCount: Int
            ) {
                binding.myRecyclerView.smoothScrollToPosition(0)
            }
        })

        statusesViewModel.videos.observe(viewLifecycleOwner, Observer {
            Log.d("###", "Saved Videos degisti: yeni adet: ${it?.size}")

            // submitList diffs against the current list. The branch below then picks the visible
            // views: with 3 videos the grid shows and the progress bar hides, while with 0 the
            // instructions show and the progress bar keeps whatever visibility it had.
            adapter.submitList(it!!)

            if (it.size != 0) {
                binding.myRecyclerView.visibility = View.VISIBLE
                binding.instructionsTextView.visibility = View.INVISIBLE
                binding.progressBarInfinite.visibility = View.INVISIBLE
            } else {
                binding.myRecyclerView.visibility = View.INVISIBLE
                binding.instructionsTextView.visibility = View.VISIBLE
            }
        })



        // A non-null status comes from a tile click and null emissions are ignored; once the
        // viewer is opened, onViewerNavigated is called on the view model.
        statusesViewModel.navigateToViewer.observe(viewLifecycleOwner, Observer { status ->
            status?.let {
                StatusesFragment.showVideoActivity(this, status.filePath, status.statusId)

                statusesViewModel.onViewerNavigated()
            }
        })

        // Lets layout expressions bound to the view model's LiveData update along with the view
        // lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    companion object {
        fun newInstance() =
            VideosFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
}
