package jp.co.cymefen.view.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import jp.co.cymefen.view.activity.ScreenSteps.all
import org.robolectric.Shadows.shadowOf

/**
 * Lets a screen's lists load: the app's clients answer on their own threads and post back to the
 * main thread, and Braze's content cards, which some lists wait for, give up after 10 s of it.
 */
internal fun idleLists() = repeat(8) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    Thread.sleep(200)
}

/** The laid-out list in the screen whose adapter is of [adapter]'s type. */
internal fun View.listWith(adapter: Class<*>): RecyclerView =
    all().filterIsInstance<RecyclerView>().first { adapter.isInstance(it.adapter) && it.isShown }

/** Each position scrolled into view in turn: the texts of the rows laid out with a nonzero size. */
internal fun RecyclerView.laidOutRowTexts(): List<String> = (0 until adapter!!.itemCount).flatMap { position ->
    scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    val row = findViewHolderForAdapterPosition(position)?.itemView
    if (row == null || row.width == 0 || row.height == 0) emptyList()
    else row.all().filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }.toList()
}

/** The laid-out row that shows [text], each row scrolled into view in turn until it is found. */
internal fun RecyclerView.laidOutRowWithText(text: String): View = (0 until adapter!!.itemCount).asSequence().map { laidOutRow(it) }
    .first { row -> row.all().any { it is TextView && it.text.toString() == text } }

/** The laid-out row of [position], scrolled into view. */
internal fun RecyclerView.laidOutRow(position: Int): View {
    scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    return findViewHolderForAdapterPosition(position)!!.itemView
}
