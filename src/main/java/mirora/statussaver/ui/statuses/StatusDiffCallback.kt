package mirora.statussaver.ui.statuses

import androidx.recyclerview.widget.DiffUtil
import mirora.statussaver.database.Status

class StatusDiffCallback : DiffUtil.ItemCallback<Status>() {
    override fun areItemsTheSame(oldItem: Status, newItem: Status): Boolean {

        // Statuses not yet saved have no id, so compare them by file path
        if (oldItem.statusId == 0L && newItem.statusId == 0L)
            // A saved and an unsaved status have different ids, so they never count as the same
            // item.
            return oldItem.filePath == newItem.filePath
        else
            return oldItem.statusId == newItem.statusId
    }

    /**
     * Uses Status.equals, so any differing field rebinds the row.
     */
    override fun areContentsTheSame(oldItem: Status, newItem: Status): Boolean {
        return oldItem == newItem
    }

}
