/*
 * Decides when to show a rate-or-feedback dialog and keeps the user's answers in a private
 * SharedPreferences file. Public hooks (manual refresh, find device, askAgainForReview) update
 * stored counters or read stored flags, and call showAskReviewDialog when their condition holds.
 * The dialog's buttons open the Play Store or a feedback email, or set the not-now or never-ask
 * flags that later hooks check.
 */
package com.ralsato.util

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.widget.Button
import com.ralsato.R
import com.ralsato.ui.util.setIsVisible
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class PlayStoreReviewManager(private val activity: Activity) {

    /**
     * One preferences file backs every read and write below; its keys are the PREF_ constants in
     * the companion.
     */
    private val sharedPreferences = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    private fun markAsNeverAskAgain() {
        sharedPreferences.edit().putBoolean(PREF_NEVER_ASK, true).apply()
    }

    /**
     * Stores the time of the "Not now" choice together with the flag; nothing else writes this
     * timestamp, and askAgainForReview measures its wait from it.
     */
    private fun markAsNotNow() {
        sharedPreferences.edit()
            .putBoolean(PREF_NOT_NOW, true)
            .putLong(PREF_KEY_LAST_SHOWN, System.currentTimeMillis())
            .apply()
    }

    private fun wasNeverAskAgainSelected(): Boolean =
        sharedPreferences.getBoolean(PREF_NEVER_ASK, false)

    private fun wasNotNowSelected() = sharedPreferences.getBoolean(PREF_NOT_NOW, false)

    private fun getManualRefreshCount(): Int =
        sharedPreferences.getInt(PREF_MANUAL_REFRESH_COUNT, 0)

    private fun getFindDeviceCount(): Int =
        sharedPreferences.getInt(PREF_FIND_DEVICE_COUNT, 0)

    private fun getLastShown(): Long = sharedPreferences.getLong(PREF_KEY_LAST_SHOWN, 0L)

    /**
     * Read-then-write increment; apply() updates the in-memory preferences at once, so the getter
     * called right after sees the new value before the disk write ends.
     */
    private fun incrementManualRefreshCount() {
        sharedPreferences.edit().putInt(PREF_MANUAL_REFRESH_COUNT, getManualRefreshCount() + 1)
            .apply()
    }

    private fun incrementFindDeviceCount() {
        sharedPreferences.edit().putInt(PREF_FIND_DEVICE_COUNT, getFindDeviceCount() + 1)
            .apply()
    }

    /**
     * Re-offers the dialog only to users who chose "Not now" earlier; a zero timestamp means that
     * choice was never made. The wait is 90 × 24 × 60 × 60 × 1000 = 7,776,000,000 ms, which needs
     * ASK_AGAIN_AFTER_DAYS to be a Long so the product is computed as Long rather than wrapping as
     * Int.
     */
    fun askAgainForReview() {
        Timber.d("PlayStoreReviewManager: askAgainForReview()")
        if (wasNeverAskAgainSelected()) return
        val lastShown = getLastShown()
        if (lastShown == 0L) return
        if (wasNotNowSelected()) {
            val now = System.currentTimeMillis()
            if (now - lastShown > ASK_AGAIN_AFTER_DAYS * 24 * 60 * 60 * 1000) {
                showAskReviewDialog()
            }
        }
    }

    /**
     * Matches only when the count equals 5 exactly, so the dialog appears on the fifth refresh and
     * never on later ones.
     */
    fun onManualRefresh() {
        Timber.d("PlayStoreReviewManager: onManualRefresh()")
        incrementManualRefreshCount()
        val count = getManualRefreshCount()
        if (count == MANUAL_REFRESH_THRESHOLD) {
            showAskReviewDialog()
        }
    }

    /**
     * Same pattern at the third call, and only while neither "Not now" nor "Never ask again" has
     * been chosen.
     */
    fun onFindDevice() {
        Timber.d("PlayStoreReviewManager: onFindDevice()")
        incrementFindDeviceCount()
        val count = getFindDeviceCount()
        if (count == FIND_DEVICE_THRESHOLD && !wasNeverAskAgainSelected() && !wasNotNowSelected()) {
            showAskReviewDialog()
        }
    }

    private fun openPlayStoreReview() {
        val packageManager = activity.packageManager
        var packageName = ""
        try {
            val packageInfo = packageManager.getPackageInfo(activity.packageName, 0)
            packageName = packageInfo?.packageName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e("%s%s", "Error in openPlayStoreReview(): ", e.message)
        }
        if (packageName.isEmpty()) {
            Timber.e("openPlayStoreReview() failed. Package name not found.")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e("%s%s", "Error in openPlayStoreReview(): ", e.message)
            return
        }
        markAsNeverAskAgain()
    }

    /**
     * Unlike openPlayStoreReview, never-ask is stored even when starting the chooser fails,
     * because the catch only logs.
     */
    private fun openFeedbackEmail() {
        val packageManager = activity.packageManager
        var packageInfo: PackageInfo?
        try {
            packageInfo = packageManager.getPackageInfo(activity.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            packageInfo = null
        }

        // Make an information string about the app and the phone.
        val feedbackBody: String = "Manufacturer: ${Build.MANUFACTURER}" +
                "\nModel: ${Build.MODEL}" +
                "\nBuild ID: ${Build.DISPLAY}" +
                "\nSDK Version: ${Build.VERSION.SDK_INT}" +
                "\n\nPackage Name: ${packageInfo?.packageName ?: "Unknown"}" +
                "\nPackage Version Code: ${packageInfo?.versionCode ?: "Unknown"}" +
                "\nPackage Version Name: ${packageInfo?.versionName ?: "Unknown"}" +
                "\n\nTimezone Name: ${Calendar.getInstance().timeZone.displayName}" +
                "\nTimezone Offset: ${
                    SimpleDateFormat("Z", Locale.US)
                        .format(Calendar.getInstance().time)
                }" +
                "\n"

        // SENDTO with a bare mailto: URI limits the targets to email apps; recipient, subject and
        // device report travel as extras.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(activity.getString(R.string.app_rate_feedback_email_address))
        )
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            activity.getString(R.string.app_name) +
                    " - " +
                    activity.getString(R.string.app_rate_feedback_subject)
        )
        intent.putExtra(Intent.EXTRA_TEXT, feedbackBody)
        try {
            activity.startActivity(
                Intent.createChooser(
                    intent,
                    activity.getString(R.string.app_rate_feedback_send_email)
                )
            )
        } catch (e: Exception) {
            Timber.e("Error in sendEmailFeedback: " + e.message)
        }
        markAsNeverAskAgain()
    }

    /**
     * Built fresh on each call and not cancelable, so back presses or outside taps cannot close
     * it; every button runs its action, then dismisses. After "Not now" has been chosen, that
     * button is hidden and "Never ask again" shows instead, so a repeat showing sets never-ask
     * through every button except a failed store launch.
     */
    private fun showAskReviewDialog() {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_ask_review_play_store, null)
        val dialog = AlertDialog.Builder(activity)
            .setView(view)
            .setCancelable(false)
            .create()
        view.findViewById<Button>(R.id.rateButton).setOnClickListener {
            openPlayStoreReview()
            dialog.dismiss()
        }
        view.findViewById<Button>(R.id.feedbackButton).setOnClickListener {
            openFeedbackEmail()
            dialog.dismiss()
        }
        val notNowButton = view.findViewById<Button>(R.id.notNowButton)
        notNowButton.setIsVisible(!wasNotNowSelected())
        notNowButton.setOnClickListener {
            markAsNotNow()
            dialog.dismiss()
        }
        val neverAgainButton = view.findViewById<Button>(R.id.neverAgainButton)
        neverAgainButton.setIsVisible(wasNotNowSelected())
        neverAgainButton.setOnClickListener {
            markAsNeverAskAgain()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Counters are only ever increased, so each threshold is met at most once.
     */
    companion object {
        private const val MANUAL_REFRESH_THRESHOLD = 5
        private const val FIND_DEVICE_THRESHOLD = 3
        private const val ASK_AGAIN_AFTER_DAYS = 90L

        private const val PREF_NAME = "play_store_review"
        private const val PREF_MANUAL_REFRESH_COUNT = "manual_refresh_count"
        private const val PREF_FIND_DEVICE_COUNT = "find_device_count"
        private const val PREF_KEY_LAST_SHOWN = "last_shown"
        private const val PREF_NOT_NOW = "not_now"
        private const val PREF_NEVER_ASK = "never_ask"
    }
}
