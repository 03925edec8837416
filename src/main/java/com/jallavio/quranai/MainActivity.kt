package com.jallavio.quranai

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the window draws behind the system bars from the first
        // frame.
        enableEdgeToEdge()

        setContent {
            MainScreen()
        }
    }
}
