/*
 * Robolectric tests drive MainActivity through its views and adapter: search, opening a surah,
 * stepping between surahs and back to the list, the insight toast, infographic loading and the
 * Compose SurahItem. Each test builds its own activity on first use. Every view lookup first
 * advances the main looper by a simulated second, so work posted by the previous action has run
 * before anything is read.
 */
package com.jallavio.quranai

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView
import java.net.Socket
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so its views exist and are laid
     * out when first read.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * idleFor moves Robolectric's simulated clock forward and runs every main-looper task that
     * falls due, including delayed posts; no real time passes.
     */
    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Gives null when the id is not in the current layout, which the navigation tests use to tell
     * the list from the detail screen.
     */
    private fun <T : View> view(id: Int): T? = idle().let { activity.findViewById(id) }
    private val list get() = view<RecyclerView>(R.id.rv_surah_list)!!
    /**
     * Only rows that are laid out have a holder, so this cast fails for a row scrolled off screen;
     * open() scrolls first for that reason.
     */
    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position) as SurahAdapter.SurahViewHolder
    private fun rowName(position: Int) = row(position).tvName.text.toString()
    private fun name() = view<TextView>(R.id.tv_surah_name)!!.text.toString()
    private fun click(id: Int) = view<View>(id)!!.performClick()
    private fun back() = idle().let { activity.onBackPressedDispatcher.onBackPressed() }
    private fun open(position: Int) {
        // Scrolling then idling lays the row out, e.g. position 113 for the last surah, before its
        // holder is looked up.
        list.scrollToPosition(position)
        idle()
        row(position).container.performClick()
    }
    private fun visible(id: Int) = view<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun showsTheSurahList() {
        assertEquals(114, list.adapter!!.itemCount)
        assertEquals("1", row(0).tvNumber.text.toString())
        assertEquals("Al-Fatihah", rowName(0))
    }

    @Test
    fun searchFiltersByNameAndClearingRestoresAll() {
        // The query is upper case yet still matches "Al-Baqarah", so the filter ignores case; the
        // list getter idles before the count is read.
        view<EditText>(R.id.et_search)!!.setText("BAQ")
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Al-Baqarah", rowName(0))
        view<EditText>(R.id.et_search)!!.setText("")
        assertEquals(114, list.adapter!!.itemCount)
    }

    @Test
    fun tappingARowOpensItsDetail() {
        open(2)
        assertEquals("Ali 'Imran", name())
    }

    @Test
    fun previousAndNextStepThroughTheSurahsAndBackReturnsToTheList() {
        open(0)
        // The first surah has no previous one, and below, the last (113) has no next.
        assertFalse(view<View>(R.id.btn_prev)!!.isEnabled)
        click(R.id.btn_next)
        assertEquals("Al-Baqarah", name())
        click(R.id.btn_prev)
        assertEquals("Al-Fatihah", name())
        click(R.id.btn_next)
        click(R.id.btn_next)
        // At index 2 after the steps 0, 1, 0, 1, 2, back returns to the list rather than to the
        // previous surah.
        back()
        assertNull(view(R.id.btn_home))
        open(113)
        assertEquals("An-Nas", name())
        assertFalse(view<View>(R.id.btn_next)!!.isEnabled)
    }

    @Test
    fun homeReturnsToTheList() {
        open(0)
        click(R.id.btn_home)
        assertNull(view(R.id.btn_home))
        assertNotNull(list)
    }

    @Test
    fun aiInsightShowsAToast() {
        open(1)
        click(R.id.btn_ai_insight)
        assertEquals("AI Insights for Al-Baqarah coming soon!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun infographicShowsAnErrorWithoutItsHostAndLoadsWithIt() {
        open(0)
        awaitLoad()
        assertTrue(visible(R.id.tv_error))
        // Runs the single-file server in a separate JVM taken from java.home, so it needs no build
        // step.
        val host = ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/InfographicServer.java").start()
        try {
            // Polls up to 200 times, 100 ms apart, about 20 seconds in all, and stops at the first
            // accepted connection; if the server never comes up, the assertions below fail
            // instead.
            for (i in 1..200) if (runCatching { Socket("localhost", 8080).close() }.isSuccess) break else Thread.sleep(100)
            // Going home and reopening makes the detail load the image again instead of keeping
            // the earlier error.
            click(R.id.btn_home)
            open(0)
            awaitLoad()
            assertFalse(visible(R.id.tv_error))
            assertNotNull(view<PhotoView>(R.id.iv_infographic)!!.drawable)
        } finally {
            // Kills the server so port 8080 is free for the next run.
            host.destroy()
        }
    }

    private fun awaitLoad() {
        // Sleeps in real time so background loading can finish, up to 200 × 50 ms; each visible()
        // call also idles the looper.
        for (i in 1..200) if (visible(R.id.progress_bar)) Thread.sleep(50) else break
        assertFalse(visible(R.id.progress_bar))
    }

    @Test
    fun updateDataReplacesTheListAndClearsTheFilter() {
        val adapter = list.adapter as SurahAdapter
        // The filter is set to "Nas" first to show that updateData drops it: all three new surahs
        // are listed, the third being "Ali 'Imran".
        adapter.filter("Nas")
        adapter.updateData(surahList.take(3))
        assertEquals(3, adapter.itemCount)
        assertEquals("Ali 'Imran", rowName(2))
    }

    @Test
    fun surahItemShowsNumberAndNameAndCallsOnClick() {
        var clicked = false
        activity.setContent { SurahItem(surahList[0]) { clicked = true } }
        idle()
        // Searches the view tree depth first for the Compose host, whose semantics tree holds the
        // composable's nodes.
        fun root(v: View): RootForTest? = v as? RootForTest ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull(::root)
        // With the merged tree, the clickable item carries its children's texts; single() also
        // checks that exactly one clickable node exists.
        val item = root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
            .single { SemanticsActions.OnClick in it.config }
        assertEquals(listOf("1", "Al-Fatihah"), item.config[SemanticsProperties.Text].map { it.text })
        // Calling the semantics action runs the onClick lambda directly, without a touch event.
        item.config[SemanticsActions.OnClick].action!!()
        assertTrue(clicked)
    }
}
