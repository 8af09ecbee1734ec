// Stand-in for org.webrtc.PeerConnection (Google's WebRTC for Android: native, not served on Maven
// Central). No media flows. It writes its local tracks into its SDP as "m=" and "a=msid:" lines and
// reads the remote tracks from the remote SDP. Once both descriptions are set (offer and answer
// exchanged) it reports its host candidate (a real UDP port on the loopback address), connects and
// hands the observer the remote stream. getStats reports each track and the candidate pair in use, with
// media counters at 0. Observer calls run on the factory's signalling thread.
package org.webrtc;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PeerConnection {

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum BundlePolicy { MAXBUNDLE }

    public enum SdpSemantics { UNIFIED_PLAN }

    public enum ContinualGatheringPolicy { GATHER_CONTINUALLY }

    public enum KeyType { ECDSA }

    public enum RtcpMuxPolicy { REQUIRE }

    public enum TcpCandidatePolicy { ENABLED }

    /**
     * Only three of WebRTC's callbacks; WebRTC's Observer also reports signalling, gathering,
     * renegotiation and data-channel events, among others.
     */
    public interface Observer {
        void onIceConnectionChange(IceConnectionState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final String url;
            private String username = "";
            private String password = "";

            private Builder(String url) {
                this.url = url;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(List.of(url), username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        /**
         * These start null here, while WebRTC's RTCConfiguration constructor gives every option a
         * default.
         */
        public BundlePolicy bundlePolicy;
        public SdpSemantics sdpSemantics;
        public ContinualGatheringPolicy continualGatheringPolicy;
        public KeyType keyType;
        public RtcpMuxPolicy rtcpMuxPolicy;
        public TcpCandidatePolicy tcpCandidatePolicy;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private record Sent(MediaStreamTrack track, String streamId) {}

    private final Observer observer;
    private final List<Sent> sent = new ArrayList<>();
    private final List<String[]> remoteCandidates = new ArrayList<>();
    private SessionDescription local;
    private SessionDescription remote;
    private MediaStream remoteStream;
    private DatagramSocket socket;
    private IceConnectionState state = IceConnectionState.NEW;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public synchronized void addTrack(MediaStreamTrack track, List<String> streamIds) {
        // Only the first stream id is kept, and an empty list throws here; WebRTC's accepts any
        // number of ids, including none, and returns an RtpSender.
        sent.add(new Sent(track, streamIds.get(0)));
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // The constraints are ignored here and in createAnswer.
        PeerConnectionFactory.SIGNALING_THREAD.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp())));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        PeerConnectionFactory.SIGNALING_THREAD.execute(() -> {
            if (remote == null) {
                sdpObserver.onCreateFailure("No remote offer");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp()));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        PeerConnectionFactory.SIGNALING_THREAD.execute(() -> {
            synchronized (this) {
                // Any description is accepted and onSetFailure is never called here; WebRTC's
                // rejects SDP it cannot apply.
                local = description;
            }
            sdpObserver.onSetSuccess();
            gather();
            connectIfReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        PeerConnectionFactory.SIGNALING_THREAD.execute(() -> {
            synchronized (this) {
                remote = description;
                remoteStream = remoteStream(description.description);
            }
            sdpObserver.onSetSuccess();
            connectIfReady();
        });
    }

    /** Keeps a remote "candidate:<foundation> <component> <protocol> <priority> <ip> <port> typ <type>" line. */
    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        String[] fields = candidate.sdp.replaceFirst("^a=", "").split(" ");
        if (state == IceConnectionState.CLOSED || fields.length < 8 || !fields[0].startsWith("candidate:")) {
            return false;
        }
        remoteCandidates.add(fields);
        return true;
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        RTCStatsReport report = report();
        PeerConnectionFactory.SIGNALING_THREAD.execute(() -> callback.onStatsDelivered(report));
    }

    public synchronized void dispose() {
        state = IceConnectionState.CLOSED;
        if (socket != null) {
            socket.close();
        }
    }

    private synchronized String sdp() {
        StringBuilder sdp = new StringBuilder("v=0\r\ns=-\r\n");
        for (Sent s : sent) {
            sdp.append(s.track() instanceof VideoTrack ? "m=video 9 UDP/TLS/RTP/SAVPF 96\r\n" : "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n")
                    .append("a=msid:").append(s.streamId()).append(' ').append(s.track().id()).append("\r\n");
        }
        return sdp.toString();
    }

    private static MediaStream remoteStream(String sdp) {
        MediaStream stream = null;
        String kind = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                kind = line.substring(2, line.indexOf(' '));
            } else if (line.startsWith("a=msid:")) {
                String[] ids = line.substring("a=msid:".length()).split(" ");
                stream = stream == null ? new MediaStream(ids[0]) : stream;
                if ("video".equals(kind)) {
                    stream.addTrack(new VideoTrack(ids[1]));
                } else {
                    stream.addTrack(new AudioTrack(ids[1]));
                }
            }
        }
        return stream;
    }

    private void gather() {
        IceCandidate candidate;
        synchronized (this) {
            if (socket != null || state == IceConnectionState.CLOSED) {
                return;
            }
            try {
                // Only one loopback host candidate is made, and the ICE servers are never used;
                // WebRTC's gathers on the device's interfaces and through STUN and TURN servers.
                socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            } catch (SocketException e) {
                return;
            }
            candidate = new IceCandidate("0", 0, "candidate:" + hashCode() + " 1 udp 2122260223 "
                    + socket.getLocalAddress().getHostAddress() + " " + socket.getLocalPort() + " typ host");
        }
        observer.onIceCandidate(candidate);
    }

    private void connectIfReady() {
        MediaStream stream;
        synchronized (this) {
            // The connection comes up as soon as both descriptions are set, with none of the
            // connectivity checks WebRTC's ICE runs.
            if (local == null || remote == null || state != IceConnectionState.NEW) {
                return;
            }
            state = IceConnectionState.CONNECTED;
            stream = remoteStream;
        }
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        if (stream != null) {
            observer.onAddStream(stream);
        }
    }

    private synchronized RTCStatsReport report() {
        // Only RTP and candidate entries are made; WebRTC's report also holds codec, certificate
        // and peer-connection entries, among others.
        Map<String, RTCStats> stats = new LinkedHashMap<>();
        long now = System.currentTimeMillis() * 1000;
        int ssrc = 1;
        for (Sent s : sent) {
            boolean video = s.track() instanceof VideoTrack;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("kind", video ? "video" : "audio");
            m.put("trackIdentifier", s.track().id());
            m.put("packetsSent", 0);
            m.put("retransmittedPacketsSent", 0);
            m.put("bytesSent", 0);
            m.put("retransmittedBytesSent", 0);
            if (video) {
                m.put("framesEncoded", 0);
                m.put("qpSum", 0);
                m.put("framesPerSecond", 0);
            }
            put(stats, now, "outbound-rtp", "RTCOutboundRTP" + (video ? "Video" : "Audio") + "Stream_" + ssrc++, m);
        }
        if (remoteStream != null) {
            List<MediaStreamTrack> received = new ArrayList<>(remoteStream.videoTracks);
            received.addAll(remoteStream.audioTracks);
            for (MediaStreamTrack track : received) {
                boolean video = track instanceof VideoTrack;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("kind", video ? "video" : "audio");
                m.put("trackIdentifier", track.id());
                m.put("packetsReceived", 0);
                m.put("packetsLost", 0);
                m.put("bytesReceived", 0);
                if (video) {
                    m.put("framesDecoded", 0);
                    m.put("qpSum", 0);
                    m.put("framesPerSecond", 0);
                    m.put("framesDropped", 0);
                }
                put(stats, now, "inbound-rtp", "RTCInboundRTP" + (video ? "Video" : "Audio") + "Stream_" + ssrc++, m);
            }
        }
        if (state == IceConnectionState.CONNECTED && socket != null && !remoteCandidates.isEmpty()) {
            String[] theirs = remoteCandidates.get(0);
            String localId = "L" + socket.getLocalPort();
            String remoteId = "R" + theirs[0].substring("candidate:".length());
            // No candidate-pair entry carries this id here, while WebRTC's report holds one for
            // the selected pair.
            put(stats, now, "transport", "RTCTransport_0_1", Map.of("selectedCandidatePairId", "RTCIceCandidatePair_" + localId + "_" + remoteId));
            put(stats, now, "local-candidate", "RTCIceCandidate_" + localId, candidate(socket.getLocalAddress().getHostAddress(), socket.getLocalPort(), "udp", "host"));
            put(stats, now, "remote-candidate", "RTCIceCandidate_" + remoteId, candidate(theirs[4], Integer.parseInt(theirs[5]), theirs[2], theirs[7]));
        }
        return new RTCStatsReport(stats);
    }

    private static Map<String, Object> candidate(String ip, int port, String protocol, String type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ip", ip);
        m.put("port", port);
        m.put("protocol", protocol);
        m.put("candidateType", type);
        return m;
    }

    private static void put(Map<String, RTCStats> stats, long now, String type, String id, Map<String, Object> members) {
        stats.put(id, new RTCStats(now, type, id, members));
    }
}
