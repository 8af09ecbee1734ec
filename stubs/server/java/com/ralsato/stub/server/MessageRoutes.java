package com.ralsato.stub.server;

import static com.ralsato.stub.server.StubServer.error;
import static com.ralsato.stub.server.StubServer.ok;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Chats, their files, preset messages, the message center's count and in-app announcements. */
final class MessageRoutes {

    private static final List<String> KINDS = List.of("device", "user", "group");

    /** A handler that knows the signed-in caller. */
    private interface UserHandler {
        StubServer.Reply handle(StubServer.Call call, int userId) throws IOException;
    }

    private MessageRoutes() {}

    static void register(StubServer server) {
        Messages store = server.store().messages();
        server.route("GET", "/v2/chat", signedIn(server, (call, me) -> ok(store.chats(me))));
        server.route("GET", "/v2/chat/{kind}/{id}/messages", signedIn(server, (call, me) -> {
            String kind = call.param("kind");
            int id = Integer.parseInt(call.param("id"));
            if (!KINDS.contains(kind) || kind.equals("group") && !store.hasGroup(id)) {
                return error(404, "No such chat");
            }
            return ok(store.messages(me, kind, id));
        }));
        server.route("POST", "/v2/chat/{kind}/{id}/messages", signedIn(server, (call, me) -> {
            String kind = call.param("kind");
            int id = Integer.parseInt(call.param("id"));
            Messages.Message sent = call.body(Messages.Message.class);
            if (!KINDS.contains(kind) || kind.equals("group") && !store.hasGroup(id)) {
                return error(404, "No such chat");
            }
            if (sent == null || sent.data() == null) {
                return error(400, "A message needs data");
            }
            return ok(store.post(me, 1, kind, id, sent.messageType(), sent.data()));
        }));
        server.route("POST", "/v2/chat/groups", signedIn(server, (call, me) -> {
            Messages.Group group = call.body(Messages.Group.class);
            return ok(store.saveGroup(null, me, group.name(), group.participants()));
        }));
        server.route("PUT", "/v2/chat/groups/{id}", signedIn(server, (call, me) -> {
            Messages.Group group = call.body(Messages.Group.class);
            Messages.Group saved = store.saveGroup(Integer.parseInt(call.param("id")), me, group.name(), group.participants());
            return saved == null ? error(404, "No such group") : ok(saved);
        }));
        server.route("DELETE", "/v2/chat/groups/{id}", signedIn(server, (call, me) ->
                store.deleteGroup(Integer.parseInt(call.param("id"))) ? ok(null) : error(404, "No such group")));
        server.route("POST", "/v2/chat/upload/{kind}", signedIn(server, (call, me) -> {
            String type = call.exchange().getRequestHeaders().getFirst("Content-Type");
            int id = store.upload(type != null ? type : "application/octet-stream", call.exchange().getRequestBody().readAllBytes());
            return ok("http://" + call.exchange().getRequestHeaders().getFirst("Host") + "/v2/chat/files/" + id);
        }));
        server.route("GET", "/v2/chat/files/{id}", signedIn(server, (call, me) -> {
            Messages.Upload upload = store.download(Integer.parseInt(call.param("id")), me);
            return upload == null ? error(404, "No such file") : StubServer.raw(upload.contentType(), upload.bytes());
        }));
        server.route("GET", "/v2/events/new/count", signedIn(server, (call, me) -> ok(store.newEventsCount(me))));
        server.route("GET", "/v2/devices/{id}/preset-messages", call ->
                ok(Map.of("messages", store.presets(Integer.parseInt(call.param("id"))))));
        server.route("POST", "/v2/devices/{id}/preset-messages", call ->
                ok(store.addPreset(Integer.parseInt(call.param("id")), call.body(Messages.PresetMessage.class).message())));
        server.route("PUT", "/v2/devices/{id}/preset-messages/{index}", call -> {
            Messages.PresetMessage edited = store.editPreset(Integer.parseInt(call.param("id")), Integer.parseInt(call.param("index")),
                    call.body(Messages.PresetMessage.class).message());
            return edited == null ? error(404, "No such preset message") : ok(edited);
        });
        server.route("DELETE", "/v2/devices/{id}/preset-messages/{index}", call ->
                store.deletePreset(Integer.parseInt(call.param("id")), Integer.parseInt(call.param("index")))
                        ? ok(null) : error(404, "No such preset message"));
        server.route("GET", "/notifications/latest", call -> ok(store.appNotifications()));
    }

    private static StubServer.Handler signedIn(StubServer server, UserHandler handler) {
        return call -> {
            Integer userId = userId(server, call);
            return userId == null ? error(401, "Not signed in") : handler.handle(call, userId);
        };
    }

    /** The caller's user id, or null without a session. */
    private static Integer userId(StubServer server, StubServer.Call call) {
        Accounts.Account account = server.store().accounts().signedIn(call.exchange().getRequestHeaders().getFirst("Authorization"));
        return account == null ? null : account.id;
    }
}
