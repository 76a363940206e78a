/*
 * A ListAdapter that diffs each submitted Status list with StatusDiffCallback and binds each row
 * through StatusListItemBinding. Every row's binding receives the single click listener given to
 * the constructor, so taps reach whoever created the adapter.
 */
package mirora.statussaver.ui.statuses

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import mirora.statussaver.database.Status
import mirora.statussaver.databinding.StatusListItemBinding

class StatusAdapter(val clickListener: StatusClickListener) :
    ListAdapter<Status, StatusAdapter.ViewHolder>(StatusDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var item = getItem(position)
        holder.bind(clickListener, item)
    }

    /**
     * The private constructor makes from() the only way to build a holder.
     */
    class ViewHolder private constructor(val binding: StatusListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            clickListener: StatusClickListener,
            item: Status
        ) {
            binding.status = item
            binding.clickListener = clickListener
            // Applies the new status immediately, so a recycled row does not briefly show its
            // previous item.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)

                // attachToRoot is false because RecyclerView adds the row view itself.
                val binding =
                    StatusListItemBinding.inflate(layoutInflater, parent, false)

                return ViewHolder(binding)
            }
        }
    }

}
