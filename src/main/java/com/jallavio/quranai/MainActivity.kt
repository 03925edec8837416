/*
 * The activity hosts a two-destination Compose navigation graph: a searchable list of surahs and a
 * detail page for one surah, which the route identifies by its number. Both screens embed inflated
 * XML layouts through AndroidView instead of drawing with Compose. A tap in the list passes a
 * Surah up to QuranApp, which turns its number into a route. The detail destination then looks
 * that number up again in the shared surahList and wires previous/next/home buttons plus a Coil
 * image load into a zoomable PhotoView.
 */
package com.jallavio.quranai

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn behind the system bars, so each screen applies the Scaffold's
        // innerPadding to keep its views clear of them.
        enableEdgeToEdge()

        setContent {
            QuranApp()
        }
    }
}

@Composable
fun QuranApp(){
    val navController = rememberNavController()
    // Routes are plain strings, and "surahList" is shown first with an empty back stack beneath
    // it.
    NavHost(navController, startDestination = "surahList") {
        composable("surahList") {
            SurahListScreen(onSurahClick = { surah ->
                navController.navigate("surahDetail/${surah.number}")
            })
        }
        composable(
            "surahDetail/{surahNumber}",
            arguments = listOf(navArgument("surahNumber") { type = NavType.IntType })
        ) { backStackEntry ->
            val surahNumber = backStackEntry.arguments?.getInt("surahNumber") ?: 1
            val surah = surahList.find { it.number == surahNumber }
            // If the number is not in surahList, this destination composes nothing and the screen
            // stays blank.
            if (surah != null) {
                SurahDetailScreen(
                    surah = surah,
                    onBack = { navController.popBackStack() },
                    onNavigate = { nextSurahNumber ->
                        navController.navigate("surahDetail/$nextSurahNumber") {
                            // Popping back to the list before pushing keeps the stack at list plus
                            // one detail page, however many prev/next hops are made, so back
                            // always returns to the list; saveState = false discards the popped
                            // pages' state.
                            popUpTo("surahList") { saveState = false }
                            // Navigating to the route already on top reuses that entry instead of
                            // stacking a duplicate.
                            launchSingleTop = true
                        }
                    }
                )
            }
        }
    }
}

@Composable
fun SurahListScreen(onSurahClick: (Surah) -> Unit){
    // The factory runs when the view is first created, so the adapter, the listener and the
    // captured onSurahClick all come from that first composition; inflating with a null parent
    // drops the XML root's layout params and leaves sizing to the modifier.
    Scaffold { innerPadding->
        AndroidView(
            factory = { context ->
                LayoutInflater.from(context).inflate(R.layout.layout_home, null).apply {
                    val recyclerView = findViewById<RecyclerView>(R.id.rv_surah_list)
                    val searchView = findViewById<EditText>(R.id.et_search)
                    
                    // Initialize adapter with click handler
                    val adapter = SurahAdapter(surahList) { surah ->
                        onSurahClick(surah)
                    }
                    
                    recyclerView.layoutManager = LinearLayoutManager(context)
                    recyclerView.adapter = adapter
                    
                    // Only afterTextChanged acts: each edit passes the whole current text to
                    // filter, so typing narrows the list and clearing the field restores it.
                    searchView.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable?) {
                            adapter.filter(s.toString())
                        }
                    })
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        )
    }
}

/**
 * A Compose row showing the number in a fixed 40dp box, followed by the name; the whole row,
 * padding included, takes the click.
 */
@Composable
fun SurahItem(surah: Surah, onClick: () -> Unit){
    Row(
        modifier=Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        Box(
            modifier = Modifier.size(40.dp),
            contentAlignment = Alignment.Center
        ){
            Text(surah.number.toString(),fontWeight = FontWeight.Bold,style = MaterialTheme.typography.bodyLarge)
        }
        Column(
            modifier=Modifier.padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(surah.name,fontWeight = FontWeight.Bold,style = MaterialTheme.typography.titleMedium)
        }
    }
}

/**
 * Previous and next are found by position in surahList, not by number ± 1. The page is rebuilt
 * from the surah passed in, and onNavigate hands the neighbour's number back to the nav graph.
 */
@Composable
fun SurahDetailScreen(surah: Surah, onBack: () -> Unit, onNavigate: (Int) -> Unit){
    val currentIndex = surahList.indexOfFirst { it.number == surah.number }
    val prevSurah = if (currentIndex > 0) surahList[currentIndex - 1] else null
    // The >= 0 guard matters when the surah is not found: with index -1, prev is already null, and
    // without the guard next would become surahList[0]. At the last index, next is null.
    val nextSurah = if (currentIndex >= 0 && currentIndex < surahList.size - 1) surahList[currentIndex + 1] else null

    // All binding happens in update, which runs after inflation; each run reassigns the listeners,
    // so only the latest closures stay attached.
    Scaffold{ innerPadding ->
        AndroidView(
            factory = { context ->
                LayoutInflater.from(context).inflate(R.layout.layout_surah_detail, null)
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            update = { view ->
                val tvSurahName: TextView = view.findViewById(R.id.tv_surah_name)
                val btnPrev: Button = view.findViewById(R.id.btn_prev)
                val btnNext: Button = view.findViewById(R.id.btn_next)
                val btnHome: ImageButton = view.findViewById(R.id.btn_home)
                val btnAiInsight: ImageButton = view.findViewById(R.id.btn_ai_insight)
                val ivInfographic: PhotoView = view.findViewById(R.id.iv_infographic)
                val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
                val tvError: TextView = view.findViewById(R.id.tv_error)
                
                // Config PhotoView
                ivInfographic.maximumScale = 10f
                ivInfographic.mediumScale = 5f
                
                tvSurahName.text = surah.name
                
                btnHome.setOnClickListener { onBack() }
                
                btnAiInsight.setOnClickListener { 
                    // This button only shows a short toast naming the surah.
                    Toast.makeText(view.context, "AI Insights for ${surah.name} coming soon!", Toast.LENGTH_SHORT).show()
                }
                
                btnPrev.isEnabled = prevSurah != null
                btnPrev.setOnClickListener { 
                    // The disabled state already blocks clicks when there is no neighbour; the
                    // check is still needed because prevSurah is nullable.
                    if (prevSurah != null) {
                        onNavigate(prevSurah.number)
                    }
                }
                
                btnNext.isEnabled = nextSurah != null
                btnNext.setOnClickListener { 
                    if (nextSurah != null) {
                        onNavigate(nextSurah.number)
                    }
                }
                
                // Load Image
                progressBar.visibility = android.view.View.VISIBLE
                tvError.visibility = android.view.View.GONE
                
                val loader = coil.Coil.imageLoader(ivInfographic.context)
                val request = coil.request.ImageRequest.Builder(ivInfographic.context)
                    .data(surah.infographicUrl)
                    .target(ivInfographic)
                    .listener(object : coil.request.ImageRequest.Listener {
                        // Nothing is done on start, because the spinner was already made visible
                        // before enqueueing.
                        override fun onStart(request: coil.request.ImageRequest) {}
                        // Coil puts the image into the PhotoView through target(), so success only
                        // has to hide the spinner.
                        override fun onSuccess(request: coil.request.ImageRequest, result: coil.request.SuccessResult) {
                            progressBar.visibility = android.view.View.GONE
                        }
                        // On failure the spinner is replaced by the error text; the PhotoView is
                        // not touched here.
                        override fun onError(request: coil.request.ImageRequest, result: coil.request.ErrorResult) {
                            progressBar.visibility = android.view.View.GONE
                            tvError.visibility = android.view.View.VISIBLE
                        }
                        // Cancellation changes no views, so the spinner stays as it was.
                        override fun onCancel(request: coil.request.ImageRequest) {}
                    })
                    .build()
                loader.enqueue(request)
            }
        )
    }
}
