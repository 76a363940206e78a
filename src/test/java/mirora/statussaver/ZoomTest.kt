/*
 * Drives the photo viewer's zoom view with synthetic finger events on a 200x100 bitmap shown in a
 * 400x400 view, then reads where its image matrix puts the photo. shown maps the bitmap's bounds
 * through that matrix, and assertShown checks each edge to within half a pixel. pinch strings
 * touch events into a two-finger gesture around the centre. The gestures run in order on one view,
 * so each starts from the zoom the last one left.
 */
package mirora.statussaver

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import mirora.statussaver.z_old_converted.ZoomFunctionality
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The photo viewer's zoom: fitted at first, 4x at most, and panned only within the photo. */
@RunWith(RobolectricTestRunner::class)
class ZoomTest {
    /**
     * Shared down time. touch adds each event's offset to it, so the timings below are relative to
     * one base.
     */
    private val start = SystemClock.uptimeMillis()

    private fun photoView(): ZoomFunctionality {
        val view = ZoomFunctionality(RuntimeEnvironment.getApplication())
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888))
        view.setMaxZoom(4f)
        // Fitting 200x100 into 400x400 scales it by 2 to 400x200, centred between y 100 and 300,
        // which is the first rectangle the test expects.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 400)
        return view
    }

    private fun shown(view: ZoomFunctionality) = RectF(0f, 0f, 200f, 100f).also { Matrix(view.imageMatrix).mapRect(it) }

    private fun assertShown(expected: RectF, view: ZoomFunctionality) {
        val rect = shown(view)
        listOf(expected.left to rect.left, expected.top to rect.top, expected.right to rect.right, expected.bottom to rect.bottom)
            .forEach { (want, was) -> assertEquals("$rect", want, was, 0.5f) }
    }

    private fun touch(view: View, time: Long, action: Int, vararg points: Pair<Float, Float>) {
        val properties = Array(points.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].first; y = points[it].second; pressure = 1f; size = 1f } }
        val event = MotionEvent.obtain(start, start + time, action, points.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        view.onTouchEvent(event)
        event.recycle()
    }

    private fun pinch(view: View, time: Long, from: Float, to: Float) {
        touch(view, time, MotionEvent.ACTION_DOWN, 200f - from to 200f)
        touch(view, time + 10, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200f - from to 200f, 200f + from to 200f)
        for (step in 1..10) {
            // The fingers sit half either side of x 200. Going from 150 to 1500, the gap grows
            // from 300 to 3000 in ten even steps, a tenfold spread.
            val half = from + (to - from) * step / 10
            touch(view, time + 10 + step * 10, MotionEvent.ACTION_MOVE, 200f - half to 200f, 200f + half to 200f)
        }
        touch(view, time + 200, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200f - to to 200f, 200f + to to 200f)
        touch(view, time + 210, MotionEvent.ACTION_UP, 200f - to to 200f)
    }

    @Test
    fun pinchAndDoubleTapZoomNoFurtherThanMaxAndPanStaysOnThePhoto() {
        val view = photoView()
        assertShown(RectF(0f, 100f, 400f, 300f), view)

        pinch(view, 0, 150f, 1500f)
        // Tenfold is asked for, but the width stops at 1600, four times the fitted 400.
        assertEquals(1600f, shown(view).width(), 1f)

        pinch(view, 1000, 1500f, 150f)
        // Pinching back tenfold is expected to stop at the fitted size.
        assertShown(RectF(0f, 100f, 400f, 300f), view)

        touch(view, 2000, MotionEvent.ACTION_DOWN, 100f to 200f)
        touch(view, 2050, MotionEvent.ACTION_UP, 100f to 200f)
        touch(view, 2150, MotionEvent.ACTION_DOWN, 100f to 200f)
        touch(view, 2200, MotionEvent.ACTION_UP, 100f to 200f)
        // Two quick taps make a double tap, expected to double the fitted 400 to 800.
        assertEquals(800f, shown(view).width(), 1f)

        touch(view, 3000, MotionEvent.ACTION_DOWN, 200f to 200f)
        touch(view, 3050, MotionEvent.ACTION_MOVE, 350f to 350f)
        touch(view, 3100, MotionEvent.ACTION_MOVE, 1000f to 1000f)
        touch(view, 3150, MotionEvent.ACTION_UP, 1000f to 1000f)
        // The 800 px drag is expected to stop once the photo's left edge meets the view's; the
        // 400-high photo fills the height, so its top stays at 0.
        assertShown(RectF(0f, 0f, 800f, 400f), view)
    }
}
