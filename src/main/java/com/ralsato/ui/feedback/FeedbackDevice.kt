/*
 * One device row, where isSelected sets its checkbox and defaults to unselected.
 */
package com.ralsato.ui.feedback

data class FeedbackDevice(val id: Int, val name: String, val type: Int, val isSelected: Boolean = false)
