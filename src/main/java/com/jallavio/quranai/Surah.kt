package com.jallavio.quranai

/**
 * Equality and hashCode cover number, name and URL together.
 */
data class Surah(
    val number: Int,
    val name: String,
    val infographicUrl: String // URL of the surah's infographic image
)
