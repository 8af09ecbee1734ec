/*
 * Holds two lists of label-value pairs for a chart: visible and empty.
 */
package com.ralsato.ui.healthcenter

data class ChartData<T>(
    val visibleData: List<Pair<String, T>> = listOf(),
    val emptyData: List<Pair<String, T>> = listOf()
)
