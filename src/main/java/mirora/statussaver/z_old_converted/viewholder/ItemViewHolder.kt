/*
 * Looks up a list row's thumbnail, play-button image and parent layout once, when the holder is
 * built, so later code reuses the stored views.
 */
package mirora.statussaver.z_old_converted.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import mirora.statussaver.R

class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * These fields are non-null, so a row layout lacking any of these ids fails here at
     * construction.
     */
    var imageView: ImageView = view.findViewById(R.id.thumbnail)
    var playButtonImage: ImageView = view.findViewById(R.id.playButtonImage)
    var parentButton: RelativeLayout = view.findViewById(R.id.parent_button)
}
