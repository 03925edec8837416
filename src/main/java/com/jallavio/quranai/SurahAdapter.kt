/*
 * Binds Surah rows for a RecyclerView while keeping two lists: the full source and the subset
 * currently shown. Binding and item count read only the subset. filter and updateData replace it
 * and then redraw everything with notifyDataSetChanged. Taps report the bound Surah through the
 * constructor callback.
 */
package com.jallavio.quranai

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SurahAdapter(
    private var surahs: List<Surah>,
    private val onSurahClick: (Surah) -> Unit,
) : RecyclerView.Adapter<SurahAdapter.SurahViewHolder>() {

    /**
     * This starts as the same list as surahs, so nothing is filtered out until filter runs.
     */
    private var filteredSurahs = surahs

    class SurahViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: View = view.findViewById(R.id.container_surah)
        val tvNumber: TextView = view.findViewById(R.id.tv_surah_number)
        val tvName: TextView = view.findViewById(R.id.tv_surah_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurahViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_surah, parent, false)
        return SurahViewHolder(view)
    }

    override fun onBindViewHolder(holder: SurahViewHolder, position: Int) {
        val surah = filteredSurahs[position]
        holder.tvNumber.text = surah.number.toString()
        holder.tvName.text = surah.name
        // The listener is reset on every bind, so a recycled row reports the surah now at its
        // position.
        holder.container.setOnClickListener { onSurahClick(surah) }
    }

    override fun getItemCount(): Int = filteredSurahs.size

    /**
     * The match is a case-insensitive substring of the name, so "ba" matches "Al-Baqarah". An
     * empty query restores the full list, and spaces are not trimmed.
     */
    fun filter(query: String) {
        filteredSurahs = if (query.isEmpty()) {
            surahs
        } else {
            surahs.filter { it.name.contains(query, ignoreCase = true) }
        }
        notifyDataSetChanged()
    }

    /**
     * Replacing the data also drops any active query, because the new list is shown unfiltered.
     */
    fun updateData(newList: List<Surah>) {
        surahs = newList
        filteredSurahs = newList
        notifyDataSetChanged()
    }
}
