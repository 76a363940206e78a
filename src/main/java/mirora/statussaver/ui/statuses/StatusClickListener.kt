/*
 * Wraps a lambda so layouts can call onClick with the tapped status.
 */
package mirora.statussaver.ui.statuses

import mirora.statussaver.database.Status

class StatusClickListener(val clickListener: (status: Status) -> Unit) {
    fun onClick(status: Status) = clickListener(status)
}
