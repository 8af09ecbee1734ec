// Stands in for the mobile operator's (AT&T's) entitlement server, which can't be had here: GSMA
// TS.43 with the ODSA companion-device app "ap2006", called by AttService for the add-device and
// unpair screens, and the operator's web sheet that its answers point to.
// One URL takes every call, as on a TS.43 server: a GET with query parameters. Without an
// operation it hands out a token (a counter; the real server first authenticates the phone's
// SIM); with one it needs a token handed to the same terminal_id. Answers are wap-provisioningdoc
// XML whose values are self-closing <parm name=".." value=".."/> elements, the only shape that
// ui/util/XmlParseUtils reads. It keeps the watch lines that ManageSubscription names; the eSIM
// profile waiting for a watch's EID is what a test puts in store().carrier().
package com.ralsato.stub.server;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class CarrierRoutes {

    private static final String XML = "text/vnd.wap.connectivity-xml";
    /** 13 characters: the app drops them from SubscriptionServiceUserData and decodes the rest. */
    private static final String USER_DATA_KEY = "service_data=";

    private CarrierRoutes() {}

    static void register(StubServer server) {
        Carrier carrier = server.store().carrier();
        server.route("GET", "/carrier/entitlement", call -> entitlement(carrier, call));
        server.route("POST", "/carrier/websheet", call -> websheet(carrier, call));
    }

    private static StubServer.Reply entitlement(Carrier carrier, StubServer.Call call) {
        Map<String, String> q = form(call.exchange().getRequestURI().getRawQuery());
        String terminal = q.get("terminal_id");
        String operation = q.get("operation");
        if (terminal == null || q.get("app") == null) {
            return StubServer.error(400, "terminal_id and app are required");
        }
        StringBuilder doc = new StringBuilder("<?xml version=\"1.0\"?>\n<wap-provisioningdoc version=\"1.1\">\n");
        if (operation == null) {
            open(doc, "TOKEN");
            parm(doc, "token", carrier.issueToken(terminal));
            return xml(close(doc));
        }
        if (!carrier.isTokenOf(q.get("token"), terminal)) {
            return StubServer.error(403, "Unknown token for this terminal");
        }
        open(doc, "APPLICATION");
        parm(doc, "AppID", q.get("app"));
        switch (operation) {
            // Every CheckEligibility succeeds here, whatever terminal or watch asks, unlike a real
            // entitlement server, which decides eligibility for each subscriber.
            case "CheckEligibility" -> parm(doc, "OperationResult", "1");
            case "ManageSubscription" -> manageSubscription(carrier, call, q, doc);
            case "AcquireConfiguration" -> acquireConfiguration(carrier, q, doc);
            default -> parm(doc, "OperationResult", "101"); // invalid operation
        }
        return xml(close(doc));
    }

    /** Keeps the line; subscribing a watch whose EID has a profile waiting downloads it, else the web sheet. */
    private static void manageSubscription(Carrier carrier, StubServer.Call call, Map<String, String> q,
                                           StringBuilder doc) {
        String imei = q.get("companion_terminal_id");
        String type = q.get("operation_type");
        if (imei == null || type == null) {
            parm(doc, "OperationResult", "102"); // invalid parameter
            return;
        }
        boolean subscribe = "0".equals(type);
        if (!subscribe && carrier.line(imei) == null) {
            parm(doc, "OperationResult", "100"); // no line to change
            return;
        }
        String eid = q.get("companion_terminal_eid");
        String smdp = subscribe ? carrier.profile(eid) : null;
        Carrier.Line line = carrier.keepLine(q.get("terminal_id"), imei, eid,
                q.get("companion_terminal_service"), type, smdp != null);
        parm(doc, "OperationResult", "1");
        if (smdp != null) {
            parm(doc, "SubscriptionResult", "2"); // download the profile
            parm(doc, "ProfileSmdpAddress", smdp);
        } else {
            String host = call.exchange().getRequestHeaders().getFirst("Host");
            String data = "line=" + line.id();
            parm(doc, "SubscriptionResult", "1"); // continue to the web sheet
            parm(doc, "SubscriptionServiceURL", "http://" + host + "/carrier/websheet");
            parm(doc, "SubscriptionServiceUserData",
                    USER_DATA_KEY + Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static void acquireConfiguration(Carrier carrier, Map<String, String> q, StringBuilder doc) {
        String eid = q.get("companion_terminal_eid");
        Carrier.Line line = eid == null ? null : carrier.lineByEid(eid);
        parm(doc, "OperationResult", "1");
        if (line != null) {
            open(doc, "CompanionConfigurations");
            open(doc, "CompanionConfiguration");
            parm(doc, "CompanionTerminalId", line.imei());
            parm(doc, "CompanionTerminalEid", line.eid());
            parm(doc, "CompanionDeviceService", line.service());
            parm(doc, "ServiceStatus", line.activated() ? "1" : "2"); // activated, or activating
            close(close(doc));
        }
    }

    /** The web sheet the app posts the decoded user data to; its buttons call the app's JS bridge. */
    private static StubServer.Reply websheet(Carrier carrier, StubServer.Call call) throws IOException {
        String id = form(new String(call.exchange().getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .get("line");
        Carrier.Line line = id == null || !id.matches("\\d+") ? null : carrier.lineById(Integer.parseInt(id));
        if (line == null) {
            return StubServer.error(404, "No such line");
        }
        // Done hands the app the SM-DP+ address of an eSIM profile waiting for the watch's EID.
        String smdp = line.eid() == null ? null : carrier.profile(line.eid());
        String ready = smdp == null ? "" : "ODSAServiceFlow.profileReadyWithDefaultSmdp('" + escape(smdp) + "', '');";
        String html = "<html><body><p>Watch " + escape(line.imei()) + ", " + escape(line.service()) + "</p>"
                + "<button onclick=\"" + ready + "ODSAServiceFlow.finishFlow()\">Done</button>"
                + "<button onclick=\"ODSAServiceFlow.dismissFlow()\">Cancel</button></body></html>";
        return StubServer.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                values.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void open(StringBuilder doc, String type) {
        doc.append("<characteristic type=\"").append(type).append("\">\n");
    }

    private static StringBuilder close(StringBuilder doc) {
        return doc.append("</characteristic>\n");
    }

    /** Leaves out a parameter without a value. */
    private static void parm(StringBuilder doc, String name, String value) {
        if (value != null) {
            doc.append("<parm name=\"").append(name).append("\" value=\"").append(escape(value)).append("\"/>\n");
        }
    }

    private static StubServer.Reply xml(StringBuilder doc) {
        doc.append("</wap-provisioningdoc>\n");
        return StubServer.raw(XML, doc.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
