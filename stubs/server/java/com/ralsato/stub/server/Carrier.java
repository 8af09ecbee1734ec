package com.ralsato.stub.server;

import java.util.HashMap;
import java.util.Map;

/**
 * What the carrier entitlement stand-in (CarrierRoutes) holds: the tokens it handed out, the
 * watch lines that ManageSubscription named, and the eSIM profiles that tests put in, waiting for
 * a watch's EID.
 */
public final class Carrier {

    /** A watch (companion) line, as the last ManageSubscription for its IMEI sent it. */
    public record Line(int id, String terminalId, String imei, String eid, String service,
                       String operationType, boolean activated) {}

    private int tokenCount;
    private int lineCount;
    private final Map<String, String> terminalOfToken = new HashMap<>();
    private final Map<String, Line> linesByImei = new HashMap<>();
    private final Map<String, String> smdpByEid = new HashMap<>();

    /** An eSIM profile ready for the watch with this EID, at this SM-DP+ address. */
    public synchronized void putProfile(String eid, String smdpAddress) {
        smdpByEid.put(eid, smdpAddress);
    }

    public synchronized String profile(String eid) {
        return smdpByEid.get(eid);
    }

    public synchronized Line line(String imei) {
        return linesByImei.get(imei);
    }

    public synchronized Line lineById(int id) {
        return linesByImei.values().stream().filter(l -> l.id() == id).findFirst().orElse(null);
    }

    public synchronized Line lineByEid(String eid) {
        return linesByImei.values().stream().filter(l -> eid.equals(l.eid())).findFirst().orElse(null);
    }

    synchronized String issueToken(String terminalId) {
        String token = "token-" + ++tokenCount;
        terminalOfToken.put(token, terminalId);
        return token;
    }

    synchronized boolean isTokenOf(String token, String terminalId) {
        return token != null && terminalId.equals(terminalOfToken.get(token));
    }

    /** Keeps the line as sent, under the id it already had; activated once a profile was handed out. */
    synchronized Line keepLine(String terminalId, String imei, String eid, String service,
                               String operationType, boolean activated) {
        Line old = linesByImei.get(imei);
        Line line = new Line(old != null ? old.id() : ++lineCount, terminalId, imei, eid, service,
                operationType, activated || (old != null && old.activated()));
        linesByImei.put(imei, line);
        return line;
    }
}
