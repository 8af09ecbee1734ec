/*
 * Runs one two-party WebRTC audio or video call and tears it down again. initiateVideoStreaming
 * builds the PeerConnectionFactory, camera capturer and local tracks, then asks
 * VideoCallingService for call data: initVideoCall on the master side, initVideoCallAnswer on the
 * other. The response becomes ICE servers and a signed websocket endpoint for a SignalingChannel,
 * whose listener drives the SDP offer/answer exchange and ICE candidate trickling into localPeer.
 * When a remote stream arrives it is rendered into _remoteView, the call timer and audio manager
 * start, and at the end stats are collected and posted before release frees every native resource.
 * The static signalingChannel, localPeer, isOfferAnswerReceived and the signalingEvents queue are
 * the state these steps share.
 */
package com.ralsato.videocalling.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralsato.videocalling.VideoCallingSdk;
import com.ralsato.videocalling.api.CallIdRequest;
import com.ralsato.videocalling.api.IceServer;
import com.ralsato.videocalling.api.Peer;
import com.ralsato.videocalling.api.PeerAudioStruct;
import com.ralsato.videocalling.api.PeerVideoStruct;
import com.ralsato.videocalling.api.Peers;
import com.ralsato.videocalling.api.ReceiveCallRequest;
import com.ralsato.videocalling.api.VideoCallInfo;
import com.ralsato.videocalling.api.VideoCallingService;
import com.ralsato.videocalling.api.stats.LocalAudioStatInfo;
import com.ralsato.videocalling.api.stats.LocalVideoStatInfo;
import com.ralsato.videocalling.api.stats.RemoteAudioStatInfo;
import com.ralsato.videocalling.api.stats.RemoteVideoStatInfo;
import com.ralsato.videocalling.api.stats.SelectedPairInfo;
import com.ralsato.videocalling.api.stats.VideoCallSelectedPair;
import com.ralsato.videocalling.call.CallDuration;

import io.reactivex.disposables.CompositeDisposable;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.voiceengine.WebRtcAudioUtils;

import timber.log.Timber;

/**
 * Injected as a singleton, so the same instance serves call after call; release resets the
 * per-call flags so the next call starts clean. It also acts as the VideoCallActionsListener that
 * other code reaches through the static field below.
 */
@Singleton
public class VideoCallSession implements VideoCallActionsListener {

    /**
     * Points at the session that last ran initiateVideoStreaming, so code without an injected
     * reference can call timeoutRejectCall and the other listener methods.
     */
    public static VideoCallActionsListener videoCallActionsListener;

    private static final String CHANNEL_ID = "WebRtcDataChannel";
    /**
     * Both flags go to DefaultVideoEncoderFactory in initiateVideoStreaming, enabling the Intel
     * VP8 hardware encoder and H.264 High Profile where the device supports them.
     */
    private static final boolean ENABLE_INTEL_VP8_ENCODER = true;
    private static final boolean ENABLE_H264_HIGH_PROFILE = true;
    /**
     * Label of the local MediaStream; its id is passed as the stream id when each local track is
     * added to the peer, so the remote side sees audio and video as one stream.
     */
    private static final String LOCAL_MEDIA_STREAM_LABEL = "KvsLocalMediaStream";
    // Video
    private static final String VideoTrackID = "KvsVideoTrack";
    /**
     * Frame rate used by every startCapture call, together with the width and height below.
     */
    private static final int VIDEO_FPS = 12 ;
    private static final int VIDEO_SIZE_WIDTH = 176;
    private static final int VIDEO_SIZE_HEIGHT = 144;
    // Audio
    private static final String AudioTrackID = "KvsAudioTrack";
    /**
     * Receives the lifecycle events: start, ready, established, disconnected, closed, failed,
     * remote camera state and duration ticks. Most callers check it for null before use.
     */
    public VideoCallSessionListener _videoCallSessionListener;

    /**
     * Set by onCreate or onCreateForNonMaster, released and nulled in release.
     */
    protected SurfaceViewRenderer _localView;

    /**
     * addRemoteStreamToVideoView treats a null value here as a session already released and
     * reports a call error instead of rendering.
     */
    protected SurfaceViewRenderer _remoteView;
    private final List<Message> messageList = new ArrayList<>();
    /**
     * Created by onCreate, or by initiateVideoStreaming if still null. The codec factories and the
     * SurfaceTextureHelper also use it, and release frees it.
     */
    protected EglBase rootEglBase = null; // Shared between local and remote view

    /**
     * For the answering side this is first the call_id passed in; setUpAccess then overwrites it
     * with the server's value. createResponseToServer parses it with Integer.valueOf, so it must
     * be numeric by the time stats are sent.
     */
    public String callId = "";
    protected String callType="";
    /**
     * Client id issued by the server; it is appended to the viewer endpoint and sent as the sender
     * id in offers and, off the master side, in ICE messages.
     */
    String mClientId = null;
    private PeerConnectionFactory peerConnectionFactory;
    /**
     * The master creates it in initWsConnection before the channel opens, so an incoming offer has
     * a peer to land on. The other side creates it lazily in createSdpOffer.
     */
    private PeerConnection localPeer;
    private VideoCapturer videoCapturer;
    private VideoSource videoSource;
    private VideoTrack localVideoTrack;
    private VideoTrack remoteVideoTrack;
    private AudioTrack remoteAudioTrack;
    private AudioTrack localAudioTrack;
    private VideoCallingService videoCallingService;
    /**
     * Rebuilt from scratch on every setUpAccess call and handed to RTCConfiguration when the peer
     * connection is made.
     */
    private List<PeerConnection.IceServer> peerIceServers = new ArrayList<>();
    private String mRegion;
    private String mCredsUserId = "";
    private String mCredsUserKey = "";
    private String mCredsUserToken = "";
    private String mWssEndpoint;
    private String mHttpEndpoint;
    private String mChannelArn;
    /**
     * True for the caller. It picks the endpoint form, whether the peer is created early, whether
     * capture starts at once and whether ICE messages carry mClientId.
     */
    private boolean master;
    private String name;
    /**
     * Taken from the sender of a received offer and used as the recipient of the answer and of
     * outgoing ICE candidates; it stays null until an offer arrives.
     */
    private String recipientClientId;
    /**
     * True after onCreate because the front camera is chosen first; onFlipCamera toggles it on
     * each switch.
     */
    private boolean mirrored;
    private List<String> stunServerList;
    /**
     * Gate for remote ICE candidates: they can only be added once a remote description has been
     * set, so until this is true they are queued in signalingEvents. release resets it.
     */
    private boolean isOfferAnswerReceived;


    /**
     * Remembers the requested mute state even before audioManager exists; it is applied when the
     * audio manager starts in addRemoteStreamToVideoView.
     */
    private boolean isMicrophoneMute = false;
    /**
     * Obtained from VideoCallingSdk only once remote video is attached; release stops it on the
     * main thread.
     */
    private AppRTCAudioManager audioManager = null;


    /**
     * Snapshot of the last stats report, stats id to its string form, which manipulateStats
     * searches for the selected ICE candidates.
     */
    private HashMap<String, String> statsEntries;
    /**
     * The parsed report objects below are filled by getAndSendVideoCallStats and manipulateStats
     * and read by createResponseToServer.
     */
    private RemoteVideoStatInfo remoteVideoStatInfo;
    private RemoteAudioStatInfo remoteAudioStatInfo;
    private LocalVideoStatInfo localVideoStatInfo;
    private LocalAudioStatInfo localAudioStatInfo;
    private VideoCallSelectedPair videoCallSelectedPair;
    private SelectedPairInfo selectedLocalPairInfo;
    private SelectedPairInfo selectedRemotePairInfo;
    private AudioManagerIncomingCall audioManagerIncomingCall;
    private Context context;
    private int originalAudioMode;
    private boolean originalSpeakerphoneOn;
    private long peerUserId;
    /**
     * Static and volatile, so the observer callbacks and the signaling listener threads see the
     * current channel. It is replaced in initWsConnection and nulled in release.
     */
    private static volatile SignalingChannel signalingChannel;
    private static VideoCallSession callSession;
    /**
     * Observer given to createPeerConnection; it forwards ICE connection state to the listener,
     * remote streams to the views and locally gathered candidates to signaling.
     */
    private final KinesisVideoPeerConnection _KinesisVideoPeerConnection = new KinesisVideoPeerConnection() {
        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            // Only DISCONNECTED and CLOSED reach _videoCallSessionListener; FAILED and the other
            // states are only logged.
            switch (iceConnectionState) {
                case NEW: Timber.d("ConnectionState: NEW"); break;
                case CHECKING: Timber.d("ConnectionState: CHECKING"); break;
                case CONNECTED: Timber.d("ConnectionState: CONNECTED");
                    break;
                case DISCONNECTED: Timber.d("ConnectionState: DISCONNECTED");
                    if (_videoCallSessionListener != null) _videoCallSessionListener.onConnectionDisconnected();
                    break;
                case COMPLETED: Timber.d("ConnectionState: COMPLETED"); break;
                case CLOSED: Timber.d("ConnectionState: CLOSED");
                    if (_videoCallSessionListener != null) _videoCallSessionListener.onConnectionClosed();
                    break;
                case FAILED: Timber.d("ConnectionState: FAILED"); break;
            }
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
            super.onAddStream(mediaStream);
            Timber.d("Adding remote video stream (and audio) to the view");
            addRemoteStreamToVideoView(mediaStream);
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            super.onIceCandidate(iceCandidate);
            // Any failure here, such as signalingChannel being null after release, is logged and
            // that candidate is simply not sent.
            try {
                Message message = createIceCandidateMessage(iceCandidate);
                Timber.d( "Sending IceCandidate to remote peer " + iceCandidate.toString());
                signalingChannel.sendIceCandidate(message);
            }
            catch (Throwable t)
            {
                Timber.d( "Exception ic condidate" + t);
            }
        }

    };
    /**
     * Remote ICE candidates that arrived before any offer or answer. They are replayed in arrival
     * order once the remote description is set, then the list is replaced with an empty one.
     */
    private List<SignalingEvent> signalingEvents = new ArrayList<>();
    /**
     * Each tick forwards the elapsed seconds, cast to int, to the listener. The timer starts when
     * remote video is attached and stops in onCallError and release.
     */
    public CallDuration callDuration = new CallDuration(durationInSeconds -> {
        if (_videoCallSessionListener != null) {
            _videoCallSessionListener.onCallDurationUpdated((int) durationInSeconds);
        }
    });

    /**
     * Besides storing the dependencies, this turns on WebRTC's own echo canceller, noise
     * suppressor and gain control and sets a 48000 Hz default sample rate. These are static
     * WebRtcAudioUtils settings, so they take effect for audio devices created afterwards.
     */
    @Inject
    public VideoCallSession(VideoCallingService videoCallingService, AudioManagerIncomingCall audioManagerIncomingCall,
                            Context context) {
        this.videoCallingService = videoCallingService;
        this.audioManagerIncomingCall = audioManagerIncomingCall;
        this.context = context;
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
        WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);
        WebRtcAudioUtils.setWebRtcBasedAutomaticGainControl(true);
        WebRtcAudioUtils.setDefaultSampleRateHz(48000);
    }

    /**
     * Returns the resulting video state and does nothing, returning false, when no local track
     * exists. Capture is started or stopped before the track is toggled. The result becomes active
     * only if setEnabled reports a change; for example, an enabled track with active=false ends up
     * returning false. The remote peer is told the new state either way, and an
     * InterruptedException from stopCapture propagates to the caller.
     */
    public boolean setCameraState(boolean active) throws InterruptedException {
        boolean videoState = localVideoTrack != null && localVideoTrack.enabled();
        if (localVideoTrack != null) {
            if (active) {
                videoCapturer.startCapture(VIDEO_SIZE_WIDTH, VIDEO_SIZE_HEIGHT, VIDEO_FPS);
            } else {
                videoCapturer.stopCapture();
            }
            if (localVideoTrack.setEnabled(active)) {
                videoState = active;
            }
            // Send the state of our camera to remote peer
            if (VideoCallSession.signalingChannel != null) {
                VideoCallSession.signalingChannel.sendCameraStateChange(active);
            }
        }
        return videoState;
    }

    /**
     * Creates a fresh EglBase and initialises both renderers on it, with the local preview
     * mirrored. Run it before initiateVideoStreaming: that method keeps this EglBase for its codec
     * factories, and the master path adds _localView as a sink straight away.
     */
    public void onCreate(SurfaceViewRenderer localView, SurfaceViewRenderer remoteView) {
        this._localView = localView;
        this._remoteView = remoteView;
        Timber.d("remote view = " + _remoteView);
        rootEglBase = EglBase.create();
        _localView.init(rootEglBase.getEglBaseContext(), null);
        _localView.setEnableHardwareScaler(true);
        _localView.setMirror(true);
        mirrored = true;
        _remoteView.init(rootEglBase.getEglBaseContext(), null);
    }

    /**
     * Same view setup as onCreate, but it reuses the existing rootEglBase instead of creating one,
     * so it relies on initiateVideoStreaming or onCreate having run first.
     */
    public void onCreateForNonMaster(SurfaceViewRenderer localView, SurfaceViewRenderer remoteView) {
        this._localView = localView;
        this._remoteView = remoteView;
        Timber.d("remote view = " + _remoteView);
        _localView.init(rootEglBase.getEglBaseContext(), null);
        _localView.setEnableHardwareScaler(true);
        _localView.setMirror(true);
        mirrored = true;
        _remoteView.init(rootEglBase.getEglBaseContext(), null);
    }

    /**
     * For the non-master side, this attaches the local preview and starts capture only for video
     * calls, then sends the offer; this side is the offerer, and createSdpOffer creates the peer
     * connection if needed.
     */
    public void createVideoAudioForNonMaster(boolean isVideo) {
        if (localVideoTrack != null && isVideo) {
            localVideoTrack.addSink(_localView);
            videoCapturer.startCapture(VIDEO_SIZE_WIDTH, VIDEO_SIZE_HEIGHT, VIDEO_FPS);
        }
        createSdpOffer();
    }

    /**
     * The call is video only when callType equals "video". The factory, capturer and both local
     * tracks are always built, but the video track stays disabled for other types. The matching
     * server request then yields VideoCallInfo. On success with usable credentials
     * initWsConnection opens signaling. An unsuccessful response, null data or a stream error goes
     * to onCallError, while setUpAccess returning false ends the flow silently.
     */
    public void initiateVideoStreaming(boolean master, String callerName, String friendId, String call_id, String callType,
                                       CompositeDisposable disposable) {
        boolean enableVideo = "video".equals(callType);
        this.master = master;
        videoCallActionsListener  = this;
        // An empty or null caller name falls back to a fixed placeholder.
        this.name = !TextUtils.isEmpty(callerName) ? callerName : "Caller name";
        if (rootEglBase == null) rootEglBase = EglBase.create();
        // Initialize PeerConnectionFactory globals
        PeerConnectionFactory.initialize(PeerConnectionFactory
                .InitializationOptions.builder(context).createInitializationOptions());

        // Fill the PeerConnectionFactory.Builder with video codec factories
        DefaultVideoEncoderFactory encoderFactory = new  DefaultVideoEncoderFactory(
                rootEglBase.getEglBaseContext(), ENABLE_INTEL_VP8_ENCODER, ENABLE_H264_HIGH_PROFILE);
        // Encoder and decoder share the EglBase context so hardware codecs can work on the same GL
        // textures as the renderers.
        DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext());


        PeerConnectionFactory.Builder builder = PeerConnectionFactory.builder()
                .setVideoDecoderFactory(decoderFactory)
                .setVideoEncoderFactory(encoderFactory);
        peerConnectionFactory = builder.createPeerConnectionFactory();
        // createVideoCaptureAndSource must come first: it sets localVideoTrack, which is
        // dereferenced on the next line.
        createVideoCaptureAndSource(context, enableVideo);
        localVideoTrack.setEnabled(enableVideo);

        // Create AudioSource and AudioTrack
        AudioSource audioSource = peerConnectionFactory.createAudioSource(new MediaConstraints());
        localAudioTrack = peerConnectionFactory.createAudioTrack(AudioTrackID, audioSource);
        localAudioTrack.setEnabled(true);

        // Create Signaling Channel and Peer Connection
        if (peerConnectionFactory != null) {
            if (master) {
                // friendId is parsed with Integer.parseInt before the request is built, so a
                // non-numeric id throws here, synchronously, rather than reaching onCallError.
                disposable.add(videoCallingService.initVideoCall(Integer.parseInt(friendId), callType).subscribe(data -> {
                    if (data.isSuccessful() && data.getData() != null) {
                        if (setUpAccess(data.getData())) {
                            initWsConnection(context, disposable);
                        }
                    } else {
                        onCallError(context);
                    }
                }, throwable -> {
                    onCallError(context);
                }));
            } else {
                // Stored before the request so the answer request can carry the id and type.
                callId = call_id;
                this.callType = callType;
                disposable.add(videoCallingService.initVideoCallAnswer(new ReceiveCallRequest(callId,
                        callType))
                        .subscribe(data -> {
                            if (data.isSuccessful() && data.getData() != null) {
                                if (setUpAccess(data.getData())) {
                                    initWsConnection(context, disposable);
                                }
                            } else {
                                onCallError(context);
                            }
                        }, throwable -> {
                            onCallError(context);
                        }));
            }
        }
    }

    /**
     * Order matters: timer and ringing stop first, the toast shows, release frees everything, and
     * only then is the listener told of the disconnect. Unlike most paths, this one calls the
     * listener without a null check.
     */
    private void onCallError(Context context) {
        callDuration.stop();
        Timber.d("start call %s", false);
        finishRinging();
        Timber.d("release ringing");
        Toast.makeText(context, "Video Call Error", Toast.LENGTH_LONG).show();
        finishCalling();
        _videoCallSessionListener.onConnectionDisconnected();
    }

    /**
     * Only logs the device change; device selection is left to the audio manager.
     */
    private void onAudioManagerDevicesChanged(
            final AppRTCAudioManager.AudioDevice device, final Set<AppRTCAudioManager.AudioDevice> availableDevices) {
        Timber.d("onAudioManagerDevicesChanged: " + availableDevices + ", "
                + "selected: " + device);
    }

    /**
     * Copies call and credential data into fields and rebuilds peerIceServers. Each STUN URL
     * becomes its own server without credentials. Each TURN entry joins its URI list into one
     * string: getUris() printing as "[turn:a, turn:b]" becomes "turn:a, turn:b" once the brackets
     * are stripped. getIceServerList is iterated directly, so it must not be null. Success depends
     * only on the access key id being non-null.
     */
    private boolean setUpAccess(VideoCallInfo videoCallInfo) {
        mRegion = videoCallInfo.getRegion();
        mChannelArn = videoCallInfo.getChannelArn();
        mWssEndpoint = videoCallInfo.getEndPointWss();
        mHttpEndpoint = videoCallInfo.getEndPointHttps();
        mCredsUserId = videoCallInfo.getAccessKeyId();
        mCredsUserKey = videoCallInfo.getSecretAccessKey();
        mCredsUserToken = videoCallInfo.getSessionToken();
        mClientId = videoCallInfo.getClientId();
        stunServerList = videoCallInfo.getStunServerList();
        peerIceServers = new ArrayList<>();
        callId = videoCallInfo.getCallId();
        if (stunServerList != null && stunServerList.size() > 0) {
            for (String stunServer: stunServerList) {
                PeerConnection.IceServer ice = PeerConnection.IceServer.builder(stunServer).createIceServer();
                peerIceServers.add(ice);
            }
        }
        for (IceServer turnServer : videoCallInfo.getIceServerList()) {
            PeerConnection.IceServer ice1 =  PeerConnection.IceServer.builder(turnServer.getUris().toString()
                            .replace("[","")
                            .replace("]",""))
                    .setUsername(turnServer.getUsername())
                    .setPassword(turnServer.getPassword()).createIceServer();
            peerIceServers.add(ice1);
        }
        Timber.d("\n>>>IceServer\n");
        for (PeerConnection.IceServer turnServer : peerIceServers) {
            Timber.d( "IceServer = " + turnServer.urls);
        }
        Timber.d("\n<<<IceServer\n");
        return mCredsUserId != null;
    }

    /**
     * Notifies onConnectionStart, then signs the websocket URL with the temporary credentials via
     * AwsV4Signer. The master uses only the channel ARN query; the other side also adds its client
     * id. The master additionally reports the call start to the server and creates its peer
     * connection now. Finally the channel is opened and checked: onStreamReady if open, otherwise
     * onConnectionFailed. A null signed URI fails on toString and takes the same failure path.
     */
    private void initWsConnection(Context context, CompositeDisposable compositeDisposable) {
        if (_videoCallSessionListener != null) {
            _videoCallSessionListener.onConnectionStart(callId);
        }
        // Sign the signaling endpoint for master or viewer role
        URI signedEndpointUri;
        if (master) {
            String channelEndpoint = mWssEndpoint + "?X-Amz-ChannelARN=" + mChannelArn;
            Timber.d("masterEndpoint: " + channelEndpoint);
            signedEndpointUri = AwsV4Signer.sign(URI.create(channelEndpoint),
                    mCredsUserId, mCredsUserKey, mCredsUserToken,
                    URI.create(mWssEndpoint), mRegion);
        } else {
            String viewerEndpoint = mWssEndpoint + "?X-Amz-ChannelARN=" + mChannelArn + "&X-Amz-ClientId=" + mClientId;
            Timber.d("viewerEndpoint: " + viewerEndpoint);
            signedEndpointUri = AwsV4Signer.sign(URI.create(viewerEndpoint),
                    mCredsUserId, mCredsUserKey, mCredsUserToken,
                    URI.create(mWssEndpoint), mRegion);
        }
        Timber.d("signedEndpointUri host: " + (signedEndpointUri != null ? signedEndpointUri.getHost() : null));
        if (master) {
            compositeDisposable.add(videoCallingService.startVideoCall(new CallIdRequest(callId))
                    .subscribe(data -> {
                        if (data.isSuccessful()) {
                            Timber.d("start call %s", true);
                        } else {
                            onCallError(context);
                        }
                    }, throwable -> {
                        onCallError(context);
                    }));
            localPeer = createLocalPeerConnection();
        }
        // Every handler that touches shared state synchronizes on this listener instance, so
        // offer, answer and candidate handling never interleave. That keeps the check of
        // isOfferAnswerReceived and the queue drain consistent with each other.
        SignalingListener signalingListener = new SignalingListener() {
            @Override
            public void onSdpOffer(final SignalingEvent offerEvent) {
                synchronized (this) {
                    Timber.d("Received SDP Offer: Setting Remote Description ");
                    String sdpString = SignalingEvent.parseOfferEvent(offerEvent);
                    localPeer.setRemoteDescription(new KinesisVideoSdpObserver(),
                            new SessionDescription(SessionDescription.Type.OFFER,sdpString));
                    recipientClientId = offerEvent.getSenderClientId();
                    Timber.d("Received SDP offer: Creating answer");
                    createSdpAnswer();
                    isOfferAnswerReceived = true;
                    if (signalingEvents.size()>0) {
                        for (SignalingEvent event: signalingEvents) {
                            sendingIceCandidatesViaQueue(event);
                        }
                        signalingEvents = new ArrayList<>();
                    }
                }
            }

            @Override
            public void onSdpAnswer(final SignalingEvent answerEvent) {
                synchronized (this) {
                    Timber.d("SDP answer received from signaling");
                    String sdp = SignalingEvent.parseSdpEvent(answerEvent);
                    SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER,sdp);
                    localPeer.setRemoteDescription(new KinesisVideoSdpObserver(), sessionDescription);
                    isOfferAnswerReceived = true;
                    if (signalingEvents.size()>0) {
                        for (SignalingEvent event: signalingEvents) {
                            sendingIceCandidatesViaQueue(event);
                        }
                        signalingEvents = new ArrayList<>();
                    }
                }
            }

            @Override
            public void onIceCandidate(SignalingEvent message) {
                synchronized (this) {
                    byte[] decodedBytes = Base64.decode(message.getMessagePayload(), 0);
                    String iceCandidate = new String(decodedBytes, StandardCharsets.UTF_8);
                    if (isOfferAnswerReceived) {
                        Timber.d("Received IceCandidate from remote ");
                        IceCandidate iceCandidate1 = SignalingEvent.parseIceCandidate(message);
                        if (iceCandidate1 != null) {
                            boolean success = localPeer.addIceCandidate(iceCandidate1);
                            Timber.d("Added ice candidate " + iceCandidate1 + " " + (success? "Successfully" : "Failed"));
                        } else {
                            Timber.d("Invalid Ice candidate");
                        }
                    } else {
                        Timber.d("Received IceCandidate from remote and put it in queue");
                        signalingEvents.add(message);
                    }
                }
            }

            @Override
            public void onError(SignalingEvent errorMessage) {
                Timber.d( "Received error message " + errorMessage);
            }

            @Override
            public void onException(Throwable e) {
                Timber.d( "Signaling client returned exception! " + e);
            }
            @Override
            public void onRemoteCameraStateChange(SignalingEvent signalingEvent) {
                Timber.d("onRemoteCameraStateChange");
                synchronized (this) {
                    boolean isRemoteVideoPlaying = SignalingEvent.parseCameraStateEvent(signalingEvent);
                    if (_videoCallSessionListener != null) {
                        _videoCallSessionListener.onRemoteCameraStateChange(isRemoteVideoPlaying);

                    }
                }
            }

            @Override
            public void onClose() {
                if (_videoCallSessionListener != null) {
                    _videoCallSessionListener.onConnectionClosed();

                }
            }
        };

        try {
            // Each call constructs a new channel with its own fixed pool of 10 threads.
            // isValidSignalingChannel then checks that the socket is actually open.
            signalingChannel = new SignalingChannel(signedEndpointUri.toString(), signalingListener, Executors.newFixedThreadPool(10));
            Timber.d("WebSocketSignalingService connection: " + (isValidSignalingChannel()? "Successful" : "Failed"));
            if (!isValidSignalingChannel()) {
                throw new Exception("Error in connecting to signaling service!");
            }
            if (_videoCallSessionListener != null) {
                _videoCallSessionListener.onStreamReady();
            }
        } catch (Exception e) {
            Timber.d("Exception signaling channel" + e);
            if (_videoCallSessionListener != null) {
                _videoCallSessionListener.onConnectionFailed();
            }
        }
    }

    /**
     * Replays one queued candidate exactly as the live onIceCandidate path does; unparsable
     * candidates are logged and skipped.
     */
    private void sendingIceCandidatesViaQueue(SignalingEvent message) {
        Timber.d( "Received IceCandidate from remote via queue ");
        IceCandidate iceCandidate1 = SignalingEvent.parseIceCandidate(message);
        if (iceCandidate1 != null) {
            boolean success = localPeer.addIceCandidate(iceCandidate1);
            Timber.d("Added ice candidate " + iceCandidate1 + " " + (success? "Successfully" : "Failed"));
        } else {
            Timber.d("Invalid Ice candidate");
        }
    }

    /**
     * Does nothing without a peer. getStats is asynchronous, so everything after it runs in the
     * callback. Each report is stored as a string and matched by key: a substring for the four RTP
     * streams, the exact id "RTCTransport_0_1" for the transport. The transport report holds the
     * selected candidate pair used by manipulateStats. Any exception along the chain, including in
     * sending, is caught and logged, so no stats are sent for that call.
     */
    public void getAndSendVideoCallStats(CompositeDisposable compositeDisposable) {
        if (localPeer != null) {
            localPeer.getStats(statsReport -> {
                try {
                    Set<Map.Entry<String, RTCStats>> statsMapsSet = statsReport.getStatsMap().entrySet();
                    statsEntries = new HashMap<>();
                    for (Map.Entry<String, RTCStats> entry : statsMapsSet) {
                        statsEntries.put(entry.getKey(), entry.getValue().toString());
                        if (entry.getKey().contains("RTCInboundRTPVideoStream")) {
                            Timber.d("RTCInboundRTPVideoStream");
                            remoteVideoStatInfo = new Gson().fromJson(entry.getValue().toString(), RemoteVideoStatInfo.class);
                        }
                        if (entry.getKey().contains("RTCInboundRTPAudioStream")) {
                            Timber.d("RTCInboundRTPAudioStream");
                            remoteAudioStatInfo = new Gson().fromJson(entry.getValue().toString(), RemoteAudioStatInfo.class);
                        }
                        if (entry.getKey().contains("RTCOutboundRTPVideoStream")) {
                            Timber.d("RTCOutboundRTPVideoStream");
                            localVideoStatInfo = new Gson().fromJson(entry.getValue().toString(), LocalVideoStatInfo.class);
                        }
                        if (entry.getKey().contains("RTCOutboundRTPAudioStream")) {
                            Timber.d("RTCOutboundRTPAudioStream");
                            localAudioStatInfo = new Gson().fromJson(entry.getValue().toString(), LocalAudioStatInfo.class);
                        }
                        if (entry.getKey().equalsIgnoreCase("RTCTransport_0_1")) {
                            Timber.d("RTCTransport_0_1");
                            videoCallSelectedPair = new Gson().fromJson(entry.getValue().toString(), VideoCallSelectedPair.class);
                        }
                        Timber.d("Call stats end of call: " + entry.getKey() + " ," + entry.getValue());
                    }
                    manipulateStats(compositeDisposable);
                } catch (Exception e) {
                    Timber.d("exception when get stats" + e.getMessage());
                }
            });
        }
    }

    /**
     * Each resource is freed in its own try block so one failure does not stop the rest. Signaling
     * is disconnected first so no further messages reach a peer being disposed. The peer
     * connection goes before the capturer, sources, tracks and renderers it feeds. The call flag
     * and candidate queue are reset at the end so this singleton can host the next call.
     */
    public void release() {
        try {
            if (signalingChannel != null) {
                signalingChannel.disconnect();
                signalingChannel = null;
            }
        } catch (Exception e) {
            Timber.d("Exception in disconnecting signaling channel " + e);
        }

        try {
            if (localPeer != null) {
                localPeer.dispose();
                localPeer = null;
            }
        } catch (Exception e) {
            Timber.d("Exception in disposing local peer " + e);
        }

        try {
            if (videoCapturer != null) {
                try {
                    videoCapturer.stopCapture();
                } catch (InterruptedException e) {
                    Timber.d("Failed to stop webrtc video capture. " + e);
                }
                videoCapturer = null;
            }
        } catch (Exception e) {
            Timber.d("Exception in disposing video capturer " + e);
        }

        try {
            if (rootEglBase != null) {
                rootEglBase.release();
                rootEglBase = null;
            }
        } catch (Exception e) {
            Timber.d("Exception in disposing rootEglBase " + e);
        }

        try {
            if (audioManager != null) {
                // The audio manager is stopped on the main thread. The null check is repeated
                // inside because the posted block runs later and audioManager may have changed by
                // then.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (audioManager != null) {
                        audioManager.stop();
                        audioManager = null;
                    }
                });
            }
        } catch (Exception e) {
            Timber.d("Exception in disposing audioManager " + e);
        }


        try {
            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }
        } catch (Exception e) {
            Timber.d("Exception in disposing videoSource " + e);
        }

        try {
            if (localAudioTrack != null) {
                localAudioTrack.dispose();
                localAudioTrack = null;
            }
        } catch (Exception e) {
            Timber.d("Exception in disposing localAudioTrack " + e);
        }

        try {
            if (remoteAudioTrack != null) {
                remoteAudioTrack.dispose();
                remoteAudioTrack = null;
            }
        } catch (Exception e) {
            Timber.d("Exception in disposing remoteAudioTrack " + e);
        }

        try {
            if (remoteVideoTrack != null) {
                remoteVideoTrack.dispose();
                remoteVideoTrack = null;
            }
        } catch (Exception e) {
            Timber.d("Exception in disposing remoteVideoTrack " + e);
        }

        try {
            if (_remoteView != null) {
                _remoteView.release();
                _remoteView = null;
                Timber.d("remote view become null");
            }
        } catch (Exception e) {
            Timber.d("Exception in disposing _remoteView " + e);
        }
        try {
            if (localVideoTrack != null) {
                localVideoTrack.dispose();
                localVideoTrack = null;
            }
        } catch (Exception e) {
            Timber.d("Exception in disposing localVideoTrack " + e);
        }
        try {
            if (_localView != null) {
                _localView.release();
                _localView = null;
            }
        } catch (Exception e) {
            Timber.d("Exception in disposing _localView " + e);
        }
        callDuration.stop();
        isOfferAnswerReceived = false;
        signalingEvents = new ArrayList<>();
    }

    /**
     * Maps both outcomes to a boolean: the response's success flag, or false on any stream error.
     */
    public void declineCall(String call_id,CompositeDisposable compositeDisposable, OnDeclineCallback cb) {
        compositeDisposable.add(videoCallingService.declineVideoCall(call_id)
                .subscribe(data -> {
                            cb.onDeclined(data.isSuccessful());
                        }, throwable -> {
                            cb.onDeclined(false);
                        }
                ));
    }

    /**
     * The selected pair id, minus its prefix, holds the local and remote candidate ids joined by
     * "_". For example, "RTCIceCandidatePair_abc_xyz" gives local "abc" and remote "xyz", looked
     * up as "RTCIceCandidate_abc" and "RTCIceCandidate_xyz", ignoring case. When an id contains
     * "/", every "/" is removed from the report string before JSON parsing. An id without "_"
     * throws on index 1, which the caller's catch logs.
     */
    private void manipulateStats(CompositeDisposable disposable) {
        String selectedPairId = videoCallSelectedPair.selectedCandidatePairId
                .replace("RTCIceCandidatePair_", "");
        String pairFirst = selectedPairId.split("_")[0];
        String pairSecond = selectedPairId.split("_")[1];
        // Find the local and remote IceCandidate of the selected pair
        for (Map.Entry<String, String> entry : statsEntries.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("RTCIceCandidate_" + pairFirst)) {
                Timber.d( "first pair " + pairFirst);
                Timber.d( "first pair info " + entry.getValue());
                String parsedPairString = entry.getValue();
                if (pairFirst.contains("/")) {
                    parsedPairString = parsedPairString.replace("/", "");
                }
                selectedLocalPairInfo = new Gson().fromJson(parsedPairString, SelectedPairInfo.class);
                Timber.d("RTCIceCandidate_ first pair");
            }
            if (entry.getKey().equalsIgnoreCase("RTCIceCandidate_" + pairSecond)) {
                Timber.d( "second pair "+pairSecond);
                Timber.d( "second pair info " + entry.getValue());
                String parsedPairString = entry.getValue();
                if (pairSecond.contains("/")) {
                    parsedPairString = parsedPairString.replace("/", "");
                }
                selectedRemotePairInfo = new Gson().fromJson(parsedPairString, SelectedPairInfo.class);
                Timber.d("RTCIceCandidate_ second pair");
            }
        }
        createResponseToServer(disposable);
    }

    /**
     * Builds the local (sent) and remote (received) side of the report. Fields a side cannot
     * measure are passed as 0: loss on the sending side, retransmissions on the receiving side,
     * dropped frames locally. Video quality is the average QP, qpSum over frames. For example,
     * qpSum 300 over 100 frames gives "3.00", and zero frames gives "0.00". String.format uses the
     * default locale, so the decimal separator can vary. The elapsed seconds and the numeric
     * callId go along with the peers.
     */
    private void createResponseToServer(CompositeDisposable disposable) {
        PeerAudioStruct localAudioStruct = new PeerAudioStruct(localAudioStatInfo.packetsSent,
                0, localAudioStatInfo.retransmittedPacketsSent,
                localAudioStatInfo.bytesSent, localAudioStatInfo.retransmittedBytesSent);
        float vqCallLocal = 0;
        if (localVideoStatInfo.framesEncoded.intValue() != 0) {
            vqCallLocal = (float) localVideoStatInfo.qpSum.intValue() / localVideoStatInfo.framesEncoded.intValue();
        }
        PeerVideoStruct localVideoStruct = new PeerVideoStruct(String.format("%.2f", vqCallLocal),
                localVideoStatInfo.packetsSend, 0, localVideoStatInfo.retransmittedPacketsSent,
                localVideoStatInfo.bytesSent, localVideoStatInfo.retransmittedBytesSent,
                localVideoStatInfo.frameRate,0);
        Peer localPeerResponse = new Peer(selectedLocalPairInfo.ip, selectedLocalPairInfo.port,
                selectedLocalPairInfo.protocol, selectedLocalPairInfo.candidateType, localVideoStruct,
                localAudioStruct);
        PeerAudioStruct remoteAudioStruct = new PeerAudioStruct(remoteAudioStatInfo.packetsReceived,
                remoteAudioStatInfo.packetslost, 0, remoteAudioStatInfo.bytesReceived, 0);
        float vqCallRemote = 0;
        if (remoteVideoStatInfo.framesDecoded.intValue() != 0) {
            vqCallRemote = (float) remoteVideoStatInfo.qpSum.intValue() / remoteVideoStatInfo.framesDecoded.intValue();
        }
        PeerVideoStruct remoteVideoStruct = new PeerVideoStruct(String.format("%.2f",vqCallRemote),
                remoteVideoStatInfo.packetsReceived, remoteVideoStatInfo.packetslost, 0,
                remoteVideoStatInfo.bytesReceived, 0,
                remoteVideoStatInfo.frameRate, remoteVideoStatInfo.framesDropped);
        Peer remotePeerResponse = new Peer(selectedRemotePairInfo.ip, selectedRemotePairInfo.port,
                selectedRemotePairInfo.protocol, selectedRemotePairInfo.candidateType, remoteVideoStruct,
                remoteAudioStruct);
        Peers peers = new Peers(localPeerResponse, remotePeerResponse);
        VideoCallUtils.sendCallStats(Integer.valueOf(callId), (int) callDuration.getElapsedTimeSeconds(), peers,
                videoCallingService, disposable);
    }

    /**
     * Camera1Enumerator(false) delivers byte-buffer frames rather than textures. The capturer
     * feeds videoSource through its CapturerObserver, and the helper thread is named after the
     * current thread. Only the master starts capture here, and only for video; the other side
     * starts it in createVideoAudioForNonMaster.
     */
    private void createVideoCaptureAndSource(Context context, boolean enableVideo) {
        videoCapturer = createVideoCapturer(new Camera1Enumerator(false));

        // Create VideoSource and VideoTrack
        videoSource = peerConnectionFactory.createVideoSource(false);
        SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create(
                Thread.currentThread().getName(), rootEglBase.getEglBaseContext());
        videoCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
        localVideoTrack = peerConnectionFactory.createVideoTrack(VideoTrackID, videoSource);
        if (master) {
            if (enableVideo) {
                localVideoTrack.addSink(_localView);
                videoCapturer.startCapture(VIDEO_SIZE_WIDTH, VIDEO_SIZE_HEIGHT, VIDEO_FPS);
            }
        }
    }

    /**
     * Returns the first front-facing camera that yields a capturer, or null when there is none;
     * back cameras are never tried.
     */
    private VideoCapturer createVideoCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();
        Timber.d( "found %d camera(s) ", deviceNames.length);
        // First, try to find front facing camera
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Timber.d( "Camera %s selected. ", deviceName);
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        return null;
    }

    /**
     * Open means the websocket handshake succeeded, not merely that the channel object exists.
     */
    private boolean isValidSignalingChannel() {
        return (signalingChannel != null && signalingChannel.isOpen());
    }

    /**
     * MAXBUNDLE and required RTCP mux put all media on one transport. Continual gathering keeps
     * producing candidates after the first round, and TCP candidates are allowed. Unified Plan is
     * why tracks are added one by one with addTrack rather than as a whole stream. Video is added
     * before audio, and a track that the stream refuses is logged and left out.
     */
    private PeerConnection createLocalPeerConnection() {
        PeerConnection.RTCConfiguration configuration =
                new PeerConnection.RTCConfiguration(peerIceServers);
        configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        configuration.keyType = PeerConnection.KeyType.ECDSA;
        configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
        PeerConnection peer = peerConnectionFactory.createPeerConnection(configuration, _KinesisVideoPeerConnection);
        MediaStream localStream = peerConnectionFactory.createLocalMediaStream(LOCAL_MEDIA_STREAM_LABEL);
        if (!localStream.addTrack(localVideoTrack)) {
            Timber.d( "Add video track failed");
        } else {
            peer.addTrack(localStream.videoTracks.get(0), Collections.singletonList(localStream.getId()));
        }
        if (!localStream.addTrack(localAudioTrack)) {
            Timber.d("Add audio track failed");
        } else {
            if (localStream.audioTracks.size()>0) {
                peer.addTrack(localStream.audioTracks.get(0), Collections.singletonList(localStream.getId()));
                Timber.d("Sending audio track ");
            }
        }
        return peer;
    }

    /**
     * Builds the candidate JSON by hand, such as {"candidate":"…","sdpMid":"0","sdpMLineIndex":0},
     * then Base64-encodes it URL-safe with no padding and no line breaks. The master sends an
     * empty sender id; the other side sends mClientId. The recipient is recipientClientId, null
     * until an offer has been received.
     */
    private Message createIceCandidateMessage(IceCandidate iceCandidate) {
        final String sdpMid = iceCandidate.sdpMid;
        final int sdpMLineIndex = iceCandidate.sdpMLineIndex;
        final StringBuilder iceCandidateInString = new StringBuilder()
                .append("{")
                .append("\"candidate\":\"")
                .append(iceCandidate.sdp)
                .append("\",\"sdpMid\":\"")
                .append(sdpMid)
                .append("\",\"sdpMLineIndex\":")
                .append(sdpMLineIndex)
                .append("}");
        String clientId = "";
        if (!master) {
            clientId = mClientId;
        }
        return new Message("ICE_CANDIDATE", recipientClientId, clientId,
                new String(Base64.encode(iceCandidateInString.toString().getBytes(),
                        Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP)));
    }



    /**
     * Asks to receive both audio and video and requests an ICE restart. The peer is created if
     * absent. On success the local description is set and the offer sent; if the channel is not
     * open, the listener gets onConnectionFailed instead.
     */
    public void createSdpOffer() {
        MediaConstraints sdpMediaConstraints = new MediaConstraints();
        sdpMediaConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        sdpMediaConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        sdpMediaConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("IceRestart", "true"));
        if (localPeer == null) localPeer = createLocalPeerConnection();
        localPeer.createOffer(new KinesisVideoSdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                localPeer.setLocalDescription(new KinesisVideoSdpObserver(),
                        sessionDescription);
                Message message = Message.createOfferMessage(sessionDescription, mClientId);

                if (isValidSignalingChannel()) {
                    signalingChannel.sendSdpOffer(message);
                } else {
                    if (_videoCallSessionListener != null) {
                        _videoCallSessionListener.onConnectionFailed();
                    }
                }

            }
        }, sdpMediaConstraints);
    }

    /**
     * Only an ICE restart is requested, since the media direction follows the received offer. The
     * answer goes to recipientClientId, the sender of that offer.
     */
    private void createSdpAnswer() {
        MediaConstraints sdpMediaConstraints = new MediaConstraints();
        sdpMediaConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("IceRestart", "true"));
        localPeer.createAnswer(new KinesisVideoSdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                Timber.d( "Creating answer : success");
                super.onCreateSuccess(sessionDescription);
                localPeer.setLocalDescription(new KinesisVideoSdpObserver(),
                        sessionDescription);
                Message message = Message.createAnswerMessage(sessionDescription, master, recipientClientId);
                signalingChannel.sendSdpAnswer(message);
            }
        }, sdpMediaConstraints);

    }

    /**
     * Takes the first video and first audio track, either of which may be null. Audio is enabled
     * at once. Attaching video, and everything that depends on it, is posted to the main thread:
     * renderer sink, call timer, onConnectionEstablished, and the audio manager with the
     * remembered mute state. The timer starts only when a listener is set. A released _remoteView
     * at that moment is treated as a call error.
     */
    private void addRemoteStreamToVideoView(MediaStream mediaStream) {
        remoteVideoTrack = (mediaStream.videoTracks != null && !mediaStream.videoTracks.isEmpty())
                ? mediaStream.videoTracks.get(0) : null;
        remoteAudioTrack = (mediaStream.audioTracks != null && !mediaStream.audioTracks.isEmpty())
                ? mediaStream.audioTracks.get(0) : null;
        if (remoteAudioTrack != null) {
            remoteAudioTrack.setEnabled(true);
            Timber.d( "remoteAudioTrack received: State= " + remoteAudioTrack.state().name());
        }
        if (remoteVideoTrack != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (_remoteView != null) {
                    try {
                        Timber.d( "remoteVideoTrackId=" + remoteVideoTrack.id() + " videoTrackState=" + remoteVideoTrack.state());
                        if (_videoCallSessionListener != null) {
                            callDuration.start();
                            _videoCallSessionListener.onConnectionEstablished(callId);
                        }
                        remoteVideoTrack.addSink(_remoteView);
                        audioManager = VideoCallingSdk.Companion.get().appRTCAudioManager();
                        Timber.d("Starting the audio manager...");
                        audioManager.start(this::onAudioManagerDevicesChanged);
                        audioManager.setMicrophoneMute(isMicrophoneMute);
                    } catch (Exception e) {
                        Timber.d(e, "Error in setting remote video view!");
                    }
                } else {
                    onCallError(context);
                }
            });
        } else {
            Timber.d("Error in setting remote track");
        }
    }

    /**
     * Only camera capturers can switch. mirrored is toggled on each switch on the assumption that
     * the cameras alternate between front and back, which keeps the front camera preview mirrored.
     */
    public void onFlipCamera() {
        if (videoCapturer instanceof CameraVideoCapturer) {
            CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) videoCapturer;
            cameraVideoCapturer.switchCamera(null);
            mirrored = !mirrored;
            _localView.setMirror(mirrored);
        }
    }

    /**
     * Reports the mirror state tracked by onFlipCamera, not a query of the camera itself.
     */
    public boolean isFrontCameraUsed() {
        return  mirrored;
    }

    /**
     * Stores the state first so a mute requested before the audio manager exists is applied once
     * it starts.
     */
    public void onMuteUnmute(boolean b) {
        isMicrophoneMute = b;
        if (audioManager != null) {
            audioManager.setMicrophoneMute(b);
        }
    }

    /**
     * Returns false whenever there is no audio manager, even if mute was requested through
     * onMuteUnmute.
     */
    public boolean isMicrophoneMuted() {
        return audioManager != null && audioManager.isMicrophoneMuted();
    }

    @Override
    public void timeoutRejectCall(String deviceId, Context context, boolean getStats, CompositeDisposable disposable) {
        finishRinging();
        Timber.d("release ringing");
        if (getStats) {
            Timber.d("get stats");
            getAndSendVideoCallStats(disposable);
        }
        finishCalling();
    }

    /**
     * Called with true only when the decline request succeeded; errors report false.
     */
    public interface OnDeclineCallback {
        void onDeclined(boolean success);
    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void finishCallView() {

    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void finishIncomingCallView() {

    }

    /**
     * Truncates the elapsed time to whole seconds.
     */
    public int getCallDuration() {
        return (int) callDuration.getElapsedTimeSeconds();
    }
    public interface OnCallReasonSent {
        void onSent();
    }

    /**
     * Wraps release with log lines marking the start and end of teardown.
     */
    private void finishCalling() {
        Timber.d("before release session");
        release();
        Timber.d("session released");
    }

    /**
     * Stops the incoming-call ringtone, vibration and timeout held by audioManagerIncomingCall.
     */
    private void finishRinging() {
        audioManagerIncomingCall.releaseMediaPlayer();
        audioManagerIncomingCall.releaseVibration();
        audioManagerIncomingCall.cancelTimeout();
        Timber.d("release ringing");
    }
}
