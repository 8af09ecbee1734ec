/*
 * Holds recording status, output file path and start time; defaults mean idle.
 */
package com.ralsato.ui.message.chat

data class RecordingState(
    val isRecording: Boolean = false,
    val outputFilePath: String = "",
    val startTime: Long = 0L,
)
