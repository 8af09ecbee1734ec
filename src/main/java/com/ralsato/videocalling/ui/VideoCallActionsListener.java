/*
 * Declares three call actions: rejecting a call on timeout for a device, which takes a getStats
 * flag and a disposable to hold its request, and closing the call screen or the incoming-call
 * screen.
 */
package com.ralsato.videocalling.ui;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

/** Call actions that come from outside the call screens (VideoCallSession.videoCallActionsListener). */
public interface VideoCallActionsListener {
    void timeoutRejectCall(String deviceId, Context context, boolean getStats, CompositeDisposable disposable);

    void finishCallView();

    void finishIncomingCallView();
}
