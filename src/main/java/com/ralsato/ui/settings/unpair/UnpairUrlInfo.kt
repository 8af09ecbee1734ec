/*
 * Pairs a web page URL with the decoded data to post to it.
 */
package com.ralsato.ui.settings.unpair

data class UnpairUrlInfo(
    val url: String,
    val postData: String
)
