/*
 * Binding adapters for the item layout: one loads a status thumbnail with Picasso, the other shows
 * a play button only for videos.
 */
package mirora.statussaver.ui.statuses

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.squareup.picasso.Picasso
import mirora.statussaver.database.Status

@BindingAdapter("statusImage")
fun ImageView.setStatusImage(item: Status) {

    item.let {
        if (item.filePath != null) {
            Log.d("###", "thumb path: ${item.thumbnail}")
            Picasso.get().load("file://${item.thumbnail}").into(this)
        }

    }
}

@BindingAdapter("playBtnVisible")
fun ImageView.setPlayBtnVisible(item: Status) {

    item.let {
        if (item.isVideo) {
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
    }
}
