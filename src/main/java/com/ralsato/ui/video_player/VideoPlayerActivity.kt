/*
 * Plays one video whose URL arrives as an intent extra, in a screen with a back button. onCreate
 * finishes at once when the extra is absent; otherwise it builds an ExoPlayer whose HTTP requests
 * carry a bearer token from the application's session manager, then loads and starts the video.
 * The player is created only in setupPlayer, so onDestroy releases it only when that step ran.
 */
package com.ralsato.ui.video_player

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import com.ralsato.RalsaToApplication
import com.ralsato.R

class VideoPlayerActivity : AppCompatActivity() {

    /**
     * Read once when the activity object is constructed; the token itself is read later, each time
     * a data source is made.
     */
    private val sessionManager = RalsaToApplication.getApplication().sessionManager

    private lateinit var player: ExoPlayer

    companion object {
        const val EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_player)

        val videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL)
        // Finishing here skips setupPlayer, leaving player uninitialized, which is why onDestroy
        // checks isInitialized.
        if (videoUrl == null) {
            finish()
            return
        }

        setupBackButton()
        setupPlayer(videoUrl = videoUrl)
    }

    private fun setupBackButton() {
        val backButton = findViewById<View>(R.id.backButton)
        backButton.setOnClickListener {
            finish()
        }
    }

    private fun setupPlayer(videoUrl: String) {
        val httpDataSourceFactory = DefaultHttpDataSource.Factory().apply {
            // Lets redirects move between http and https instead of failing.
            setAllowCrossProtocolRedirects(true)
        }
        // Every data source sends the current session's access token
        val videoDataSourceFactory = DataSource.Factory {
            val dataSource = httpDataSourceFactory.createDataSource()
            dataSource.setRequestProperty("Authorization", "Bearer ${sessionManager.current().accessToken}")
            dataSource
        }

        player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(DefaultMediaSourceFactory(videoDataSourceFactory))
            .build()

        val playerView = findViewById<PlayerView>(R.id.playerView)
        playerView.player = player

        val mediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
        player.setMediaItem(mediaItem)

        // prepare starts loading the media; play makes playback begin as soon as enough is
        // buffered.
        player.prepare()
        player.play()
    }

    override fun onDestroy() {
        super.onDestroy()

        if (::player.isInitialized) {
            player.release()
        }
    }
}
