/*
 * Static helpers that send a call's server requests and put each subscription into the caller's
 * CompositeDisposable, so clearing it drops any request still in flight. Failures are only logged.
 */
package com.ralsato.videocalling.ui;

import com.ralsato.videocalling.api.Peers;
import com.ralsato.videocalling.api.SendCallStatsRequest;
import com.ralsato.videocalling.api.VideoCallingService;

import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

/** The server calls that several call screens share. */
public final class VideoCallUtils {
    private VideoCallUtils() {
    }

    /** Ends the call on the server with the reason "reject"; onSent runs once the server has it. */
    public static void declineVideoCall(String callId, VideoCallingService service, CompositeDisposable disposable,
                                        VideoCallSession.OnCallReasonSent onSent) {
        // onSent runs only on success; a failed decline is only logged and the callback never
        // fires.
        disposable.add(service.declineVideoCall(callId).subscribe(response -> onSent.onSent(),
                throwable -> Timber.d(throwable, "Ending call %s failed", callId)));
    }

    public static void sendCallStats(int callId, int durationSeconds, Peers peers, VideoCallingService service,
                                     CompositeDisposable disposable) {
        // Seconds become milliseconds in long arithmetic, so 75 seconds becomes 75000 and a large
        // duration can't overflow int.
        disposable.add(service.sendCallStats(new SendCallStatsRequest(callId, durationSeconds * 1000L, peers))
                .subscribe(response -> Timber.d("Call stats sent"), throwable -> Timber.d(throwable, "Call stats not sent")));
    }
}
