/*
 * Shows the view model's photos list in a two-column grid, reusing the shared statuses layout. A
 * StatusesViewModel built from the status database DAO supplies the photos LiveData, which is fed
 * into a StatusAdapter. Item taps go back to the view model, and its navigateToViewer event
 * launches the viewer. Every observer is tied to the view lifecycle owner, so updates stop when
 * the view is destroyed.
 */
package mirora.statussaver.ui.photos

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
import mirora.statussaver.R
import mirora.statussaver.database.StatusDatabase
import mirora.statussaver.databinding.StatusesFragmentBinding
import mirora.statussaver.ui.statuses.StatusAdapter
import mirora.statussaver.ui.statuses.StatusClickListener
import mirora.statussaver.ui.statuses.StatusesFragment
import mirora.statussaver.ui.statuses.StatusesViewModel
import mirora.statussaver.ui.statuses.StatusesViewModelFactory

class PhotosFragment : Fragment() {

    companion object {
        fun newInstance() = PhotosFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binder = DataBindingUtil.inflate<StatusesFragmentBinding>(
            inflater,
            R.layout.statuses_fragment, container, false
        )

        // requireNotNull throws IllegalArgumentException if the fragment is not attached to an
        // activity when the view is created.
        val application = requireNotNull(this.activity).application

        val dataSource = StatusDatabase.getInstance(application).statusDatabaseDAO
        var viewModelFactory = StatusesViewModelFactory(dataSource, application)
        // Scoped to this fragment, so the same view model is returned after a configuration
        // change; the factory is only used to create the first one.
        val statusesViewModel =
            ViewModelProviders.of(this, viewModelFactory)
                .get(StatusesViewModel::class.java)

        binder.swipeContainer.isEnabled = false

        binder.viewModel = statusesViewModel

        val statusAdapter =
            StatusAdapter(StatusClickListener { status -> statusesViewModel.onStatusClick(status) })
        val gridLayoutManager = GridLayoutManager(context, 2)
        binder.myRecyclerView.layoutManager = gridLayoutManager
        binder.myRecyclerView.adapter = statusAdapter
        // Scroll back to the top when new statuses are inserted
        statusAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Fires only when the diff from submitList reports inserted rows, so removals or
            // content changes alone do not scroll.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binder.myRecyclerView.smoothScrollToPosition(0)

            }
        })

        statusesViewModel.photos.observe(viewLifecycleOwner, Observer {
            Log.d("###", "Saved Photos degisti: yeni adet: ${it?.size}")
            // Expects a non-null list; a null emission throws here.
            statusAdapter.submitList(it!!)

            // The progress bar is only hidden once a non-empty list arrives; an empty list leaves
            // it as it was.
            if (it.size != 0) {
                binder.myRecyclerView.visibility = View.VISIBLE
                binder.instructionsTextView.visibility = View.INVISIBLE
                binder.progressBarInfinite.visibility = View.INVISIBLE

            } else {
                binder.myRecyclerView.visibility = View.INVISIBLE
                binder.instructionsTextView.visibility = View.VISIBLE
            }

        })

        statusesViewModel.navigateToViewer.observe(viewLifecycleOwner, Observer { status ->
            status?.let {
                // Runs only for a non-null status, and onViewerNavigated is called right after
                // launching so the view model can reset the event.
                StatusesFragment.showPhotoActivity(this, it.filePath, status.statusId)
                statusesViewModel.onViewerNavigated()
            }
        })

        // Needed so LiveData expressions inside the layout update the views.
        binder.lifecycleOwner = viewLifecycleOwner
        return binder.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

}
