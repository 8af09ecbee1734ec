package com.ralsato.stub.server;

import static com.ralsato.stub.server.StubServer.error;
import static com.ralsato.stub.server.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralsato.stub.server.StubServer.Call;
import com.ralsato.stub.server.StubServer.Reply;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The daily planner's alarms, medications and tasks, and the health center's goals and readings. */
final class PlannerHealthRoutes {

    private static final String ALARMS = "alarms";
    private static final String MEDICATIONS = "medications";
    private static final String TODOS = "todos";
    private static final String GOALS = "goals";

    private interface UserHandler {
        Reply handle(Call call, String user) throws IOException;
    }

    private PlannerHealthRoutes() {
    }

    static void register(StubServer server) {
        PlannerHealthStore store = server.store().plannerHealth();

        route(server, "GET", "/v2/alarm", (call, user) -> ok(Map.of("alarms", store.list(user, ALARMS))));
        route(server, "POST", "/v2/alarm", (call, user) -> ok(putAlarm(store, user, store.nextId(), call)));
        route(server, "PUT", "/v2/alarm/{id}", (call, user) -> {
            int id = Integer.parseInt(call.param("id"));
            return store.get(user, ALARMS, id) == null ? error(404, "No alarm " + id) : ok(putAlarm(store, user, id, call));
        });
        route(server, "DELETE", "/v2/alarm/{id}", (call, user) ->
                store.remove(user, ALARMS, Integer.parseInt(call.param("id"))) == null ? error(404, "No such alarm") : ok(null));

        route(server, "GET", "/v2/medication/{deviceId}", (call, user) -> ok(store.list(user, MEDICATIONS).stream()
                .filter(m -> m.get("deviceId").getAsString().equals(call.param("deviceId"))).toList()));
        route(server, "POST", "/v2/medication", (call, user) ->
                ok(putMedication(store, user, store.nextId(), now(), call.body(JsonObject.class))));
        route(server, "PUT", "/v2/medication/{deviceId}/{id}", (call, user) -> {
            JsonObject old = medication(store, user, call);
            return old == null ? error(404, "No such medication")
                    : ok(putMedication(store, user, old.get("id").getAsInt(), old.get("created").getAsString(), call.body(JsonObject.class)));
        });
        route(server, "DELETE", "/v2/medication/{deviceId}/{id}", (call, user) -> {
            JsonObject old = medication(store, user, call);
            if (old == null) {
                return error(404, "No such medication");
            }
            store.remove(user, MEDICATIONS, old.get("id").getAsInt());
            return ok(null);
        });

        route(server, "GET", "/v2/todo", (call, user) -> {
            Map<Integer, JsonArray> byDevice = new TreeMap<>();
            for (JsonObject todo : store.list(user, TODOS)) {
                for (JsonElement device : todo.getAsJsonArray("deviceids")) {
                    byDevice.computeIfAbsent(device.getAsInt(), d -> new JsonArray()).add(todo);
                }
            }
            return ok(Map.of("devices", byDevice.entrySet().stream().map(e -> Map.of("id", e.getKey(), "todos", e.getValue())).toList()));
        });
        route(server, "POST", "/v2/todo", (call, user) -> ok(putTodo(store, user, store.nextId(), now(), call.body(JsonObject.class))));
        route(server, "PUT", "/v2/todo/{id}", (call, user) -> {
            int id = Integer.parseInt(call.param("id"));
            JsonObject old = store.get(user, TODOS, id);
            return old == null ? error(404, "No task " + id) : ok(putTodo(store, user, id, old.get("created").getAsString(), call.body(JsonObject.class)));
        });
        // Takes the task off one watch; a task on no watch is gone.
        route(server, "DELETE", "/v2/todo", (call, user) -> {
            JsonObject body = call.body(JsonObject.class);
            int id = body.get("todoId").getAsInt();
            JsonObject todo = store.get(user, TODOS, id);
            if (todo == null || !todo.getAsJsonArray("deviceids").remove(body.get("deviceId"))) {
                return error(404, "No task " + id + " on device " + body.get("deviceId"));
            }
            if (todo.getAsJsonArray("deviceids").isEmpty()) {
                store.remove(user, TODOS, id);
            }
            return ok(null);
        });

        route(server, "GET", "/v2/leaderboard/{deviceId}/goals", (call, user) -> {
            JsonObject goals = store.get(user, GOALS, Integer.parseInt(call.param("deviceId")));
            return ok(goals == null ? List.of() : List.of(goals));
        });
        route(server, "PUT", "/v2/leaderboard/{deviceId}/goals", (call, user) -> {
            JsonObject goals = call.body(JsonObject.class);
            store.put(user, GOALS, Integer.parseInt(call.param("deviceId")), goals);
            return ok(goals);
        });
        readings(server, store, "steps", PlannerHealthStore.STEPS, "stepcount");
        readings(server, store, "steps/details", PlannerHealthStore.STEP_DETAILS, "stepcount");
        readings(server, store, "heart-rate", PlannerHealthStore.HEART_RATE, "results");
        readings(server, store, "heart-rate/average", PlannerHealthStore.HEART_RATE_AVERAGE, null);
        readings(server, store, "spo2", PlannerHealthStore.SPO2, "results");
        readings(server, store, "sleep", PlannerHealthStore.SLEEP, "results");
        route(server, "POST", "/v2/leaderboard/{deviceId}/sync", (call, user) -> {
            store.requestSync(Integer.parseInt(call.param("deviceId")));
            return ok(null);
        });
    }

    /** Whose data a call reads and writes: the signed-in account's id; null when signed out. */
    static String user(Call call) {
        Accounts.Account account = call.store().accounts().signedIn(call.exchange().getRequestHeaders().getFirst("Authorization"));
        return account == null ? null : String.valueOf(account.id);
    }

    private static void route(StubServer server, String method, String path, UserHandler handler) {
        server.route(method, path, call -> {
            String user = user(call);
            return user == null ? error(401, "Not signed in") : handler.handle(call, user);
        });
    }

    /** A watch's readings of the days startDate..stopDate, as a list or, with a key, inside an object. */
    private static void readings(StubServer server, PlannerHealthStore store, String path, String kind, String key) {
        route(server, "GET", "/v2/leaderboard/{deviceId}/" + path, (call, user) -> {
            String from = query(call, "startDate");
            String to = query(call, "stopDate");
            try {
                if (LocalDate.parse(from).isAfter(LocalDate.parse(to))) {
                    return error(400, "startDate is after stopDate");
                }
            } catch (RuntimeException e) {
                return error(400, "startDate and stopDate must be yyyy-MM-dd");
            }
            List<Object> days = store.readings(Integer.parseInt(call.param("deviceId")), kind, from, to);
            return ok(key == null ? days : Map.of(key, days));
        });
    }

    private static String query(Call call, String name) {
        String query = call.exchange().getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    /** Lists the alarm with the ids of its watches as objects, as the app reads them. */
    private static JsonObject putAlarm(PlannerHealthStore store, String user, int id, Call call) throws IOException {
        JsonObject alarm = call.body(JsonObject.class);
        JsonArray devices = new JsonArray();
        if (alarm.get("devices") instanceof JsonArray ids) {
            for (JsonElement deviceId : ids) {
                JsonObject device = new JsonObject();
                device.add("id", deviceId);
                devices.add(device);
            }
        }
        alarm.add("devices", devices);
        alarm.addProperty("id", id);
        store.put(user, ALARMS, id, alarm);
        return alarm;
    }

    /** The medication of the path's device and id, or null. */
    private static JsonObject medication(PlannerHealthStore store, String user, Call call) {
        JsonObject medication = store.get(user, MEDICATIONS, Integer.parseInt(call.param("id")));
        return medication != null && medication.get("deviceId").getAsString().equals(call.param("deviceId")) ? medication : null;
    }

    /** Lists the medication under the names the app reads. */
    private static JsonObject putMedication(PlannerHealthStore store, String user, int id, String created, JsonObject body) {
        body.add("medicationName", body.remove("medName"));
        body.add("note", body.remove("notes"));
        body.addProperty("id", id);
        body.addProperty("created", created);
        store.put(user, MEDICATIONS, id, body);
        return body;
    }

    private static JsonObject putTodo(PlannerHealthStore store, String user, int id, String created, JsonObject todo) {
        todo.addProperty("id", id);
        todo.addProperty("created", created);
        store.put(user, TODOS, id, todo);
        return todo;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }
}
