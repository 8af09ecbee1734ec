/*
 * Drives the health center screen end to end under Robolectric against a stub server. Each test
 * signs in a fresh user with one watch, seeds readings into the server's health store keyed by
 * device id, reading kind and ISO day, then walks from the map's drawer to the health center and
 * checks summary texts, chart entries, axis labels and the goal editor. The helpers read the first
 * device through ids.get(0), so signInWith must run before any reading is put or the screen is
 * opened. waitFor polls until the screen's asynchronous loads land before anything is asserted.
 */
package com.ralsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralsato.TestSession.text;
import static com.ralsato.TestSession.idle;
import static com.ralsato.TestSession.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.ralsato.stub.server.PlannerHealthStore;
import com.ralsato.stub.server.Store;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.healthcenter.HealthCenterActivity;
import com.ralsato.ui.map.MapActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The health center, reached from the map's drawer with a signed-in user and watches. */
@RunWith(RobolectricTestRunner.class)
public class HealthCenterTest {

    /**
     * Passed as the device's "type" property; the tests show heartRateView visible with this type
     * and hidden with the other.
     */
    private static final int KID_WATCH = 1;
    private static final int SENIOR_WATCH = 2;
    /**
     * Static, so it keeps counting across every test in the class; with System.nanoTime it keeps
     * each sign-in name distinct.
     */
    private static int users;

    /**
     * All seeded days, week positions and month lengths below are derived from this one date.
     */
    private final LocalDate today = LocalDate.now();
    private Store store;
    /**
     * Device ids in the order signInWith created them; openHealthCenter waits until the device
     * list shows this many rows.
     */
    private final List<Integer> ids = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Before
    public void setUp() throws Exception {
        // The store comes from start's return value, so each test seeds the store of the running
        // server.
        store = StubServer.start(StubServer.DEFAULT_PORT).store();
    }

    @Test
    public void summaryShowsTheWatchReadingsAndSyncAsksTheWatchThenReloads() throws Exception {
        signInWith(SENIOR_WATCH);
        // Server total 2500, watch count 3000: the summary's today field must show 3000 while the
        // month field shows 2500.
        steps(today, 2500, 3000);
        health().putReading(ids.get(0), PlannerHealthStore.HEART_RATE, day(today),
                Map.of("heartRates", List.of(hourly("08:00", 70), hourly("09:00", 76))));
        health().putReading(ids.get(0), PlannerHealthStore.SPO2, day(today),
                Map.of("day", day(today), "spo2", List.of(hourly("08:00", 96), hourly("09:00", 98))));
        health().putReading(ids.get(0), PlannerHealthStore.SLEEP, day(today), Map.of("date", day(today), "totalSleep", 452));
        Activity health = openHealthCenter();

        // The four fields fill independently, so all of them are awaited before asserting.
        waitFor(() -> text(health, R.id.todayStepCount).equals("3000") && !text(health, R.id.sleep).isEmpty()
                && !text(health, R.id.heartRate).isEmpty() && !text(health, R.id.bloodOxygen).isEmpty());
        // Today is the watch's own count; the week and the month add up the server's.
        assertEquals("2500", text(health, R.id.monthStepCount));
        // Readings are 70 at 08:00 and 76 at 09:00; the summary shows the latest one, not a mean.
        assertEquals("76 bpm", text(health, R.id.heartRate));
        assertEquals("98%", text(health, R.id.bloodOxygen));
        // 452 minutes is 7 × 60 + 32.
        assertEquals("7 h 32 min", text(health, R.id.sleep));
        assertTrue(health.findViewById(R.id.heartRateView).isShown());
        assertFalse(health.findViewById(R.id.goalView).isShown());

        // Replaces the computation scheduler with a virtual clock so the reload that follows a
        // sync can be advanced at once instead of waiting in real time.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            ((Toolbar) health.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.refreshButton, 0);
            // The stub server records the sync request against the device id.
            waitFor(() -> health().syncRequests().contains(ids.get(0)));
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(notice.isShowing());
            // The watch answers with today's new count; the summary reads it after its wait.
            steps(today, 2500, 4200);
            waitFor(() -> {
                // Each poll moves the virtual clock 15 seconds, so the reload's wait elapses after
                // enough polls without knowing its exact length.
                clock.advanceTimeBy(15, TimeUnit.SECONDS);
                return text(health, R.id.todayStepCount).equals("4200");
            });
        } finally {
            // In finally so later tests get the real computation scheduler even when an assertion
            // fails.
            RxJavaPlugins.reset();
        }
    }

    // The charts and their days

    @Test
    public void stepChartsShowTodayByHourAndTheWeekAndMonthDayByDay() throws Exception {
        signInWith(SENIOR_WATCH);
        // Two intervals ending 00:20 and 00:50: 300 + 200 = 500 steps and 10 + 5 = 15 calories,
        // both in the midnight bar.
        health().putReading(ids.get(0), PlannerHealthStore.STEP_DETAILS, day(today), Map.of("stepDetails", List.of(
                Map.of("to", "00:20", "step", 300, "dist", 200.0, "cal", 10),
                Map.of("to", "00:50", "step", 200, "dist", 100.0, "cal", 5))));
        // The server total 4000 feeds the week and month bars; the watch count 4100 feeds only the
        // summary.
        steps(today, 4000, 4100);
        Activity health = openHealthCenter();
        waitFor(() -> text(health, R.id.todayStepCount).equals("4100"));

        click(health, R.id.stepCountView);
        waitFor(() -> chart(health, R.id.stepsBarChart).getData() != null);
        // Today: one bar an hour from midnight; both readings fall in the first hour.
        assertEquals(500f, values(health, R.id.stepsBarChart, 0).get(0).getY(), 0);
        // Hour bars are labelled from midnight, so bar 0 reads 12:00am.
        assertEquals("12:00am", labels(health, R.id.stepsBarChart)[0]);
        assertEquals(15f, values(health, R.id.calorieBarChart, 0).get(0).getY(), 0);

        // Week: Monday to Sunday on the axis, days up to today drawn, a day without steps is 0.
        click(health, R.id.weekButton);
        // ISO numbering, Monday 1 to Sunday 7: on a Wednesday this is 3, so three entries are
        // drawn with today at index 2 and indexes 0 and 1 at zero.
        int weekDay = today.getDayOfWeek().getValue();
        waitFor(() -> labels(health, R.id.stepsBarChart).length == 7);
        // The narrow name of this week's Monday in the default locale, matching how the axis
        // labels are expected to be built.
        assertEquals(narrow(today.with(java.time.DayOfWeek.MONDAY)), labels(health, R.id.stepsBarChart)[0]);
        List<Entry> week = values(health, R.id.stepsBarChart, 0);
        assertEquals(weekDay, week.size());
        assertEquals(4000f, week.get(weekDay - 1).getY(), 0);
        for (int i = 0; i < weekDay - 1; i++) {
            assertEquals(0f, week.get(i).getY(), 0);
        }

        // Month: the 1st to the month's last day on the axis, days up to today drawn.
        click(health, R.id.monthButton);
        waitFor(() -> labels(health, R.id.stepsBarChart).length == today.lengthOfMonth());
        String[] monthLabels = labels(health, R.id.stepsBarChart);
        assertEquals("1", monthLabels[0]);
        assertEquals(String.valueOf(today.lengthOfMonth()), monthLabels[monthLabels.length - 1]);
        List<Entry> month = values(health, R.id.stepsBarChart, 0);
        // On the 17th, for example, 17 entries are drawn and today's is at index 16.
        assertEquals(today.getDayOfMonth(), month.size());
        assertEquals(4000f, month.get(today.getDayOfMonth() - 1).getY(), 0);
        // The steps helper stores 4000 as the distance too; dividing by 1609.344, the metres in a
        // mile, gives about 2.49 for today's bar.
        assertEquals(4000 / 1609.344f, values(health, R.id.distanceBarChart, 0).get(today.getDayOfMonth() - 1).getY(), 0.01);
    }

    @Test
    public void heartRateChartShowsTodaysReadingsAndTheDailyAverages() throws Exception {
        signInWith(SENIOR_WATCH);
        health().putReading(ids.get(0), PlannerHealthStore.HEART_RATE, day(today),
                Map.of("heartRates", List.of(hourly("08:00", 70), hourly("09:00", 76))));
        // The month chart draws this stored daily average, while the day chart draws the hourly
        // readings.
        health().putReading(ids.get(0), PlannerHealthStore.HEART_RATE_AVERAGE, day(today), Map.of("day", day(today), "average", 73));
        Activity health = openHealthCenter();
        waitFor(() -> text(health, R.id.heartRate).equals("76 bpm"));

        click(health, R.id.heartRateView);
        waitFor(() -> chart(health, R.id.heartChart).getData() != null);
        // Index 1 is the second hourly reading, 76 at 09:00.
        assertEquals("09:00", labels(health, R.id.heartChart)[1]);
        assertEquals(76f, values(health, R.id.heartChart, 0).get(1).getY(), 0);

        click(health, R.id.monthButton);
        waitFor(() -> labels(health, R.id.heartChart).length == today.lengthOfMonth());
        assertEquals(73f, values(health, R.id.heartChart, 0).get(today.getDayOfMonth() - 1).getY(), 0);
    }

    @Test
    public void bloodOxygenChartShowsTodaysReadingsAndTheDailyAverages() throws Exception {
        signInWith(SENIOR_WATCH);
        health().putReading(ids.get(0), PlannerHealthStore.SPO2, day(today),
                Map.of("day", day(today), "spo2", List.of(hourly("08:00", 96), hourly("09:00", 98))));
        Activity health = openHealthCenter();
        waitFor(() -> text(health, R.id.bloodOxygen).equals("98%"));

        click(health, R.id.oxygenView);
        waitFor(() -> chart(health, R.id.spo2Chart).getData() != null);
        assertEquals(96f, values(health, R.id.spo2Chart, 0).get(0).getY(), 0);

        click(health, R.id.weekButton);
        waitFor(() -> labels(health, R.id.spo2Chart).length == 7);
        int weekDay = today.getDayOfWeek().getValue();
        assertEquals(weekDay, values(health, R.id.spo2Chart, 0).size());
        // No daily average is seeded here, so today's week value 97 is the mean of the hourly
        // readings 96 and 98.
        assertEquals(97f, values(health, R.id.spo2Chart, 0).get(weekDay - 1).getY(), 0);
    }

    @Test
    public void sleepOfTheNightBeforeShowsItsPhasesAcrossTheBedToWakeWindow() throws Exception {
        signInWith(SENIOR_WATCH);
        // Bed and wake times live in the device's settings under "sleepMonitor"; they set the
        // window the phase rows span.
        JsonObject sleepMonitor = new JsonObject();
        sleepMonitor.addProperty("bedTime", "22:00");
        sleepMonitor.addProperty("wakeUpTime", "06:00");
        store.devices().settings(ids.get(0)).add("sleepMonitor", sleepMonitor);
        // The sleep is dated yesterday, so the view opens on a day without it and must step back
        // once.
        LocalDate night = today.minusDays(1);
        String d = day(night);
        // Deep 125 minutes reads "2 hr 5 min" and light 240 reads "4 hr"; the one deep span runs
        // 01:00 to 02:30.
        health().putReading(ids.get(0), PlannerHealthStore.SLEEP, d, Map.of("date", d, "totalSleep", 450,
                "awake", 30, "lightSleep", 240, "deepSleep", 125, "remSleep", 55,
                "sleepDetails", List.of(Map.of("deepSleepDetails", List.of(Map.of("startTime", d + " 01:00", "endTime", d + " 02:30"))))));
        Activity health = openHealthCenter();
        waitFor(() -> !text(health, R.id.sleep).isEmpty());

        click(health, R.id.sleepView);
        waitFor(() -> text(health, R.id.bedTime).equals("10:00 PM"));
        assertEquals("06:00 AM", text(health, R.id.wakeUpTime));
        // On the current day there is no later day, so the forward button is hidden until the view
        // steps back.
        assertFalse(health.findViewById(R.id.nextDateButton).isShown());

        click(health, R.id.backDateButton);
        waitFor(() -> text(health, R.id.sleepDeepTime).equals("2 hr 5 min"));
        assertEquals(night.format(DateTimeFormatter.ofPattern("EEE, MMMM d")), text(health, R.id.date));
        assertEquals("4 hr", text(health, R.id.sleepLightTime));
        assertTrue(health.findViewById(R.id.nextDateButton).isShown());
        // 22:00 to 06:00: deep sleep from 01:00 to 02:30 is 3/8 to 4.5/8 of the row.
        LinearLayout deep = health.findViewById(R.id.deepLinearLayout);
        // Three children: the gap before the span, the span, and the gap after it.
        assertEquals(3, deep.getChildCount());
        // The window is 8 hours; 22:00 to 01:00 is 3 hours, 3 / 8 = 0.375, and the 1.5 hour span
        // is 1.5 / 8 = 0.1875.
        assertEquals(0.375f, ((LinearLayout.LayoutParams) deep.getChildAt(0).getLayoutParams()).weight, 1e-4);
        assertEquals(0.1875f, ((LinearLayout.LayoutParams) deep.getChildAt(1).getLayoutParams()).weight, 1e-4);
    }

    @Test
    public void sleepWithoutBedAndWakeUpTimesShowsDashes() throws Exception {
        signInWith(SENIOR_WATCH);
        // No sleepMonitor setting is added, and the reading is dated today so no back step is
        // needed; deep 60 minutes reads "1 hr".
        health().putReading(ids.get(0), PlannerHealthStore.SLEEP, day(today), Map.of("date", day(today), "deepSleep", 60,
                "sleepDetails", List.of(Map.of("deepSleepDetails", List.of(Map.of("startTime", day(today) + " 01:00", "endTime", day(today) + " 02:00"))))));
        Activity health = openHealthCenter();
        waitFor(() -> !text(health, R.id.sleep).isEmpty());

        click(health, R.id.sleepView);
        waitFor(() -> text(health, R.id.sleepDeepTime).equals("1 hr"));
        assertEquals("--:--", text(health, R.id.bedTime));
        assertEquals("--:--", text(health, R.id.wakeUpTime));
        // With no bed-to-wake window there is nothing to scale against, so no segments are drawn
        // even though a deep span exists.
        assertEquals(0, ((LinearLayout) health.findViewById(R.id.deepLinearLayout)).getChildCount());
    }

    @Test
    public void aNewDailyStepGoalIsSavedAndShownOnTheSummary() throws Exception {
        signInWith(KID_WATCH);
        Activity health = openHealthCenter();
        // A watch with no goal set shows 0.
        waitFor(() -> text(health, R.id.stepGoal).equals("0 steps a day"));
        assertFalse(health.findViewById(R.id.heartRateView).isShown());

        click(health, R.id.editGoalButton);
        EditText goal = health.findViewById(R.id.stepGoalEditText);
        // 50 shows the notice and keeps save disabled, while 12000 enables it.
        goal.setText("50");
        idle();
        assertTrue(health.findViewById(R.id.stepGoalNotice).isShown());
        assertFalse(health.findViewById(R.id.saveButton).isEnabled());
        goal.setText("12000");
        idle();
        assertTrue(health.findViewById(R.id.saveButton).isEnabled());
        click(health, R.id.saveButton);

        // The view is looked up again and null-checked while the screen updates after saving; the
        // goal comes back with a grouping comma.
        waitFor(() -> health.findViewById(R.id.stepGoal) != null && text(health, R.id.stepGoal).equals("12,000 steps a day"));
    }

    // Help

    private PlannerHealthStore health() {
        return store.plannerHealth();
    }

    /** A new user with one watch of the type, reporting its position. */
    private void signInWith(int type) throws Exception {
        // The counter plus nanoTime keeps names apart within one run and across runs against the
        // same server.
        String name = "health" + (++users) + "x" + System.nanoTime();
        int id = TestSession.signIn(name);
        JsonObject device = new JsonObject();
        device.addProperty("firstName", "Ann");
        device.addProperty("type", type);
        device.addProperty("initialized", true);
        device.addProperty("guest", false);
        // Devices are filed under the user's id as a string; the returned id keys every reading
        // and setting.
        int deviceId = store.devices().add(String.valueOf(id), device);
        // A position from ten minutes ago gives the watch a reported location before the map
        // opens.
        store.devices().report(deviceId, 40.0, -75.0, Instant.now().minusSeconds(600), 1);
        ids.add(deviceId);
    }

    /** The day's totals as the watch reports them: the server's count and the watch's own. */
    private void steps(LocalDate date, int total, int onWatch) {
        // Distance is given the same number as the step total and calories a fixed 100; only
        // totalStepOnWatch differs from the server's count.
        health().putReading(ids.get(0), PlannerHealthStore.STEPS, day(date), Map.of("day", day(date), "totalStep", total,
                "totalDistance", total, "totalCalories", 100, "totalStepOnWatch", onWatch));
    }

    private static Map<String, Object> hourly(String hour, int value) {
        return Map.of("hour", hour, "value", value);
    }

    /**
     * ISO form such as 2024-03-05, the key readings are stored under.
     */
    private static String day(LocalDate date) {
        return date.toString();
    }

    private static String narrow(LocalDate date) {
        return date.getDayOfWeek().getDisplayName(TextStyle.NARROW, Locale.getDefault());
    }

    /** From the launcher to the map, then the drawer's health center item. */
    private Activity openHealthCenter() throws Exception {
        // The app's launch is expected to end on the map, whose drawer leads on to the health
        // center.
        Activity map = StartTest.launch();
        assertTrue(map instanceof MapActivity);
        NavigationView drawer = map.findViewById(R.id.navigation_view);
        // The drawer item is awaited because it is only visible once the signed-in state has
        // loaded.
        waitFor(() -> drawer.getMenu().findItem(R.id.navigation_item_leaderboard).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.navigation_item_leaderboard, 0);
        // Robolectric records the started intent instead of opening the screen, so it is read back
        // and the activity is built from it with setup.
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(HealthCenterActivity.class.getName(), next.getComponent().getClassName());
        Activity health = Robolectric.buildActivity(HealthCenterActivity.class, next).setup().get();
        // Waits until the device list holds every signed-in watch, so the readings for the
        // selected one have a device to load against.
        waitFor(() -> {
            RecyclerView devices = health.findViewById(R.id.deviceList);
            return devices != null && devices.getAdapter() != null && devices.getAdapter().getItemCount() == ids.size();
        });
        return health;
    }

    @SuppressWarnings("unchecked")
    private static BarLineChartBase<com.github.mikephil.charting.data.ChartData<?>> chart(Activity activity, int id) {
        // Cast so getData exposes the data sets that values reads by index.
        return (BarLineChartBase<com.github.mikephil.charting.data.ChartData<?>>) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static List<Entry> values(Activity activity, int id, int set) {
        // set is the data set's index within the chart; every test reads set 0.
        return (List<Entry>) chart(activity, id).getData().getDataSetByIndex(set).getValues();
    }

    private static String[] labels(Activity activity, int id) {
        IndexAxisValueFormatter formatter = (IndexAxisValueFormatter) chart(activity, id).getXAxis().getValueFormatter();
        // An empty array when no index formatter is set yet, so length checks inside waitFor keep
        // polling instead of throwing.
        return formatter == null ? new String[0] : formatter.getValues();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails on a hidden view rather than clicking something the user could not reach; idle
        // follows so the click's effects run before the next check.
        assertTrue(view.isShown());
        view.performClick();
        idle();
    }
}
