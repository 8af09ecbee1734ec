/*
 * Tests LeaderboardService and AlarmService against a StubServer planner and health store. Before
 * each test a fresh user is signed in, with a System.nanoTime suffix so accounts do not collide.
 * The steps test seeds readings straight into the store, while the alarm test adds, lists and
 * edits entirely through the service. await pumps the main looper until the first item or an error
 * arrives, and turns an error into an AssertionError.
 */
package com.ralsato.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralsato.RalsaToApplication;
import com.ralsato.TestSession;
import com.ralsato.framework.model.Alarm;
import com.ralsato.framework.model.EditAlarm;
import com.ralsato.framework.model.leaderboard.DateRange;
import com.ralsato.framework.model.leaderboard.StepsCounterDaily;
import com.ralsato.stub.server.PlannerHealthStore;
import com.ralsato.stub.server.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class PlannerHealthServicesTest {

    private static PlannerHealthStore store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = StubServer.start(StubServer.DEFAULT_PORT).store().plannerHealth();
    }

    @Before
    public void signIn() throws Exception {
        // The nanoTime suffix gives each test its own account while the server keeps running
        // across tests.
        TestSession.signIn("planner" + System.nanoTime());
    }

    @Test
    public void stepsAreThoseOfTheWatchOnTheDaysAskedBothIncluded() {
        // Watch 41 gets readings on days before, inside and after the range asked below; two days
        // inside it have none.
        for (String day : List.of("2026-03-01", "2026-03-02", "2026-03-05", "2026-03-06")) {
            store.putReading(41, PlannerHealthStore.STEPS, day, Map.of("day", day, "totalStep", 1000));
        }
        // A reading for watch 42 inside the range must not show up in watch 41's result.
        store.putReading(42, PlannerHealthStore.STEPS, "2026-03-03", Map.of("day", "2026-03-03", "totalStep", 5));
        LeaderboardService leaderboard = RalsaToApplication.getServiceComponent().getLeaderboardService();

        // Both ends of the range are included, so only watch 41's readings on its first and last
        // day remain; the ones outside the range and the one for watch 42 are dropped.
        StepsCounterDaily steps = await(leaderboard.getStepsCounterDaily(41, new DateRange("2026-03-02", "2026-03-05"))).getData();

        assertEquals(List.of("2026-03-02", "2026-03-05"), steps.getStepcount().stream().map(StepsCounterDaily.StepCount::getDay).toList());
    }

    @Test
    public void anAlarmIsListedUnderTheIdsOfItsWatchesAndAnEditKeepsItsId() {
        AlarmService alarms = RalsaToApplication.getServiceComponent().getAlarmService();
        EditAlarm added = new EditAlarm();
        added.setType(4);
        added.setName("School");
        // The alarm is tied to device 7, the id alarmOf searches by later.
        added.setDevices(List.of(7));
        added.setWeekDays(List.of(true, true, true, true, true, false, false));
        added.setSchoolMode(true);
        added.setEnabled(true);
        await(alarms.addAlarm(added));

        Alarm alarm = alarmOf(alarms, 7);
        // The edit reuses the listed alarm's id and weekdays; the test then expects the same id
        // back, with school mode kept and the alarm disabled.
        await(alarms.editAlarm(new EditAlarm(alarm.getId(), 4, "School", "", false, 0, 0, alarm.getWeekDays(), List.of(7), true, false)));

        Alarm edited = alarmOf(alarms, 7);
        assertEquals(alarm.getId(), edited.getId());
        assertTrue(edited.isSchoolMode());
        assertFalse(edited.isEnabled());
    }

    private static Alarm alarmOf(AlarmService alarms, int deviceId) {
        // Lists all alarms and takes the first whose devices include deviceId; orElseThrow fails
        // the test if none does.
        return await(alarms.getAlarmsAll()).getAlarmList().getAlarms().stream()
                .filter(alarm -> alarm.getDevices().stream().anyMatch(device -> device.getId() == deviceId))
                .findFirst().orElseThrow();
    }

    /** The first item, once the main looper has delivered it. */
    private static <T> T await(Observable<T> source) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        source.subscribe(result::set, error::set);
        // Up to 200 rounds; the looper is idled before each 20 ms sleep, and an interrupt becomes
        // an AssertionError because this await declares no checked exception.
        for (int i = 0; i < 200 && result.get() == null && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        // Null if the rounds run out before any item arrives.
        return result.get();
    }
}
