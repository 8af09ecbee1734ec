package com.ralsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static com.ralsato.TestSession.text;
import static com.ralsato.TestSession.idle;
import static com.ralsato.TestSession.waitFor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.ralsato.framework.model.Alarm;
import com.ralsato.framework.model.EditAlarm;
import com.ralsato.framework.model.EditMedicationBody;
import com.ralsato.framework.model.Medication;
import com.ralsato.framework.model.todo.Todo;
import com.ralsato.framework.model.todo.TodoDelete;
import com.ralsato.framework.model.todo.TodoReply;
import com.ralsato.framework.service.AlarmService;
import com.ralsato.framework.service.MedicationService;
import com.ralsato.framework.service.TodoService;
import com.ralsato.stub.server.Store;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.daily_planner_att.PlannerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/** The daily planner and its edit screens' rules, reached from the launcher through the map's drawer. */
@RunWith(RobolectricTestRunner.class)
public class PlannerTest {

    /**
     * Values for the type field of the device JSON; a kid watch shows alarms and school mode, a
     * senior watch alarms and reminders.
     */
    private static final int KID_WATCH = 1;
    private static final int SENIOR_WATCH = 2;
    /**
     * Counts sign-ins across the class, so every test's user name is new.
     */
    private static int users;

    private Store store;
    /**
     * Server ids of the devices passed to open(), in argument order; JUnit makes a new instance
     * per test, so it starts empty every time.
     */
    private final List<Integer> ids = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Before
    public void setUp() throws Exception {
        store = StubServer.start(StubServer.DEFAULT_PORT).store();
    }

    @Test
    public void homeListsTheOwnWatchesByNameAndShowsEachTypesTiles() throws Exception {
        // Three devices are stored, but the list shows two rows: the guest is left out, and the
        // rows come in name order even though the senior watch was added first.
        Activity planner = open(device("Zoe", SENIOR_WATCH, false), device("Ann", KID_WATCH, false), device("Guest", KID_WATCH, true));

        List<View> watches = rows(planner, R.id.deviceList, 2);
        assertEquals("Ann", text(watches.get(0), R.id.deviceName));
        assertEquals("Zoe", text(watches.get(1), R.id.deviceName));
        // The first is picked: a kid watch has alarms and school mode; tasks stay hidden.
        assertFalse(watches.get(0).findViewById(R.id.mask).isShown());
        assertTrue(planner.findViewById(R.id.alarmView).isShown());
        assertTrue(planner.findViewById(R.id.schoolModeView).isShown());
        assertFalse(planner.findViewById(R.id.remindersView).isShown());
        assertFalse(planner.findViewById(R.id.taskModeView).isShown());

        click(watches.get(1));
        // After the second watch is picked, the first row's mask shows, so the mask marks the
        // watches not picked.
        assertTrue(rows(planner, R.id.deviceList, 2).get(0).findViewById(R.id.mask).isShown());
        assertTrue(planner.findViewById(R.id.remindersView).isShown());
        assertFalse(planner.findViewById(R.id.schoolModeView).isShown());
        assertTrue(planner.findViewById(R.id.alarmView).isShown());
    }

    @Test
    public void alarmsOfTheWatchAreListedByTimeAndSwitchOnAndOff() throws Exception {
        Activity planner = open(device("Ann", KID_WATCH, false), device("Ben", KID_WATCH, false));
        int ann = ids.get(0);
        // 8 × 3600 = 28,800 seconds, shown as 08:00AM; the first of the seven day flags is Monday
        // and the seventh Sunday, so this alarm reads "Mon, Sun".
        await(alarms().addAlarm(alarm("Late", 8 * 3600, ann, true, false, false, false, false, false, true, false)));
        // 7 × 3600 + 1800 = 27,000 seconds, shown as 07:30AM; though added after the other, it is
        // listed first, so rows follow the time.
        await(alarms().addAlarm(alarm("Early", 7 * 3600 + 1800, ann, true, true, true, true, true, true, true, false)));
        // Its eighth flag is true; it shows only in the school-mode list, where its end of 15 ×
        // 3600 = 54,000 seconds reads 03:00PM.
        await(alarms().addAlarm(alarm("School", 9 * 3600, ann, true, true, true, true, true, false, false, true)));
        // An alarm of the other watch, which keeps the picked watch's list at two rows.
        await(alarms().addAlarm(alarm("Ben's", 6 * 3600, ids.get(1), true, true, true, true, true, true, true, false)));

        click(planner, R.id.alarmView);
        List<View> rows = rows(planner, R.id.alarmsList, 2);
        assertEquals("Early", text(rows.get(0), R.id.alarmTitle));
        assertEquals("07:30AM - every day", text(rows.get(0), R.id.alarmDescription));
        assertEquals("Late", text(rows.get(1), R.id.alarmTitle));
        assertEquals("08:00AM - Mon, Sun", text(rows.get(1), R.id.alarmDescription));

        // Switching the second row off must reach the server for that alarm alone.
        click(rows.get(1).findViewById(R.id.alarmSwitch));
        waitFor(() -> !find(allAlarms(), "Late").isEnabled());
        assertTrue(find(allAlarms(), "Early").isEnabled());

        // Back leaves the alarm list for the tiles, where school mode can be tapped.
        planner.onBackPressed();
        idle();
        click(planner, R.id.schoolModeView);
        rows = rows(planner, R.id.alarmsList, 1);
        assertEquals("School", text(rows.get(0), R.id.alarmTitle));
        assertEquals("09:00AM / 03:00PM - Mon, Tue, Wed, Thu, Fri", text(rows.get(0), R.id.alarmDescription));
    }

    @Test
    public void anAlarmIsAddedEditedAndDeleted() throws Exception {
        Activity planner = open(device("Ann", KID_WATCH, false));
        click(planner, R.id.alarmView);
        click(planner, R.id.addButton);
        // The day selector is ready once it has its seven cells.
        waitFor(() -> weekDays(planner).getChildCount() == 7);
        type(planner, R.id.alarmNameEditText, "Wake up");
        ((TimePicker) planner.findViewById(R.id.startTimePicker)).setHour(6);
        ((TimePicker) planner.findViewById(R.id.startTimePicker)).setMinute(45);
        idle();
        // Cell 0 is Monday, so the stored flags are true and then six false.
        click(weekDays(planner).getChildAt(0));
        click(planner, R.id.saveButton);

        waitFor(() -> allAlarms().size() == 1);
        Alarm added = allAlarms().get(0);
        assertEquals("Wake up", added.getName());
        // Type 4, the same type that alarm() gives to alarms made by the tests.
        assertEquals(4, added.getType());
        // 6 × 3600 + 45 × 60 = 24,300 seconds.
        assertEquals(6 * 3600 + 45 * 60, added.getTime());
        assertEquals(Arrays.asList(true, false, false, false, false, false, false), added.getWeekDays());
        assertEquals(ids.get(0), added.getDevices().get(0).getId());
        assertTrue(added.isEnabled());
        assertFalse(added.isSchoolMode());

        click(rows(planner, R.id.alarmsList, 1).get(0).findViewById(R.id.container));
        waitFor(() -> "Wake up".equals(text(planner, R.id.alarmNameEditText)));
        type(planner, R.id.alarmNameEditText, "Get up");
        // Cell 6 adds Sunday; the time is kept as it was.
        click(weekDays(planner).getChildAt(6));
        click(planner, R.id.saveButton);
        waitFor(() -> "Get up".equals(allAlarms().get(0).getName()));
        assertEquals(Arrays.asList(true, false, false, false, false, false, true), allAlarms().get(0).getWeekDays());
        assertEquals(6 * 3600 + 45 * 60, allAlarms().get(0).getTime());

        click(rows(planner, R.id.alarmsList, 1).get(0).findViewById(R.id.container));
        waitFor(() -> "Get up".equals(text(planner, R.id.alarmNameEditText)));
        click(planner, R.id.secondaryButton);
        // The secondary button asks for confirmation; the dialog's positive button deletes the
        // alarm.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        waitFor(() -> allAlarms().isEmpty());
        assertTrue(planner.findViewById(R.id.alarmsList).isShown());
    }

    @Test
    public void aSchoolModePeriodKeepsItsEndTime() throws Exception {
        Activity planner = open(device("Ann", KID_WATCH, false));
        click(planner, R.id.schoolModeView);
        click(planner, R.id.addButton);
        waitFor(() -> weekDays(planner).getChildCount() == 7);
        // The end time picker shows in the school-mode form.
        assertTrue(planner.findViewById(R.id.endTimePicker).isShown());
        type(planner, R.id.alarmNameEditText, "Class");
        ((TimePicker) planner.findViewById(R.id.startTimePicker)).setHour(8);
        idle();
        ((TimePicker) planner.findViewById(R.id.endTimePicker)).setHour(12);
        idle();
        // Cell 2 picks Wednesday, since cells run from Monday.
        click(weekDays(planner).getChildAt(2));
        click(planner, R.id.saveButton);

        waitFor(() -> allAlarms().size() == 1);
        assertTrue(allAlarms().get(0).isSchoolMode());
        assertEquals(8 * 3600, allAlarms().get(0).getTime());
        // 12 × 3600 = 43,200 seconds, the end time set above and stored alongside the start.
        assertEquals(12 * 3600, allAlarms().get(0).getEndTime());
    }

    @Test
    public void alarmSaveNeedsANameAndADayAndWorksAgainAfterAnError() throws Exception {
        Activity planner = open(device("Ann", KID_WATCH, false));
        await(alarms().addAlarm(alarm("Gone", 3600, ids.get(0), true, false, false, false, false, false, false, false)));
        click(planner, R.id.alarmView);
        click(planner, R.id.addButton);
        waitFor(() -> weekDays(planner).getChildCount() == 7);
        type(planner, R.id.alarmNameEditText, "Nap");
        // A name alone leaves Save off; picking a day turns it on, and clearing the name turns it
        // off again.
        assertFalse(planner.findViewById(R.id.saveButton).isEnabled());
        click(weekDays(planner).getChildAt(3));
        assertTrue(planner.findViewById(R.id.saveButton).isEnabled());
        type(planner, R.id.alarmNameEditText, "");
        assertFalse(planner.findViewById(R.id.saveButton).isEnabled());

        planner.onBackPressed();
        idle();
        click(rows(planner, R.id.alarmsList, 1).get(0).findViewById(R.id.container));
        waitFor(() -> "Gone".equals(text(planner, R.id.alarmNameEditText)));
        // The alarm is deleted on the server while its form is open, so the update fails; the form
        // shows the error toast and Save stays usable.
        await(alarms().deleteAlarm(allAlarms().get(0).getId()));
        click(planner, R.id.saveButton);
        waitFor(() -> planner.getString(R.string.daily_planner_error_alarm_update).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(planner.findViewById(R.id.saveButton).isEnabled());
    }

    @Test
    public void remindersListAndWeekCalendarShowTheWatchsAlertsAndMedications() throws Exception {
        Activity planner = open(device("Zoe", SENIOR_WATCH, false));
        int zoe = ids.get(0);
        String today = LocalDate.now().toString();
        // A made-up alarm with no days becomes a dated alert through type 6 and today's date; 14 ×
        // 3600 + 1800 = 52,200 seconds reads 2:30PM.
        EditAlarm alert = alarm("Doctor", 14 * 3600 + 1800, zoe, false, false, false, false, false, false, false, false);
        alert.setType(6);
        alert.setDate(today);
        await(alarms().addAlarm(alert));
        await(medications().addMedication(new EditMedicationBody(zoe, "Aspirin", "1 pill", "With water", Arrays.asList("08:00", "20:00"), Arrays.asList(1, 2, 3, 4, 5, 6, 7), 2, 0)));
        await(medications().addMedication(new EditMedicationBody(zoe, "Iron", "2 pills", "", Arrays.asList("09:00"), Arrays.asList(1, 3), 2, 0)));

        click(planner, R.id.remindersView);
        List<View> alerts = rows(planner, R.id.alertList, 1);
        assertEquals("Doctor", text(alerts.get(0), R.id.title));
        // The alert row shows the time, then the date as MM/dd/yyyy.
        assertEquals("2:30PM | " + LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), text(alerts.get(0), R.id.subtitle));
        // Both medications are listed; the Monday and Wednesday one is the second row.
        List<View> pills = rows(planner, R.id.pillList, 2);
        assertEquals("Aspirin", text(pills.get(0), R.id.title));
        // Medication days are ISO numbers: 1 and 3 are Monday and Wednesday.
        assertEquals("1 dose: Mon, Wed", text(pills.get(1), R.id.subtitle));
        assertFalse(planner.findViewById(R.id.emptyAlertText).isShown());

        click(planner, R.id.calendarButton);
        waitFor(() -> planner.findViewById(R.id.month) != null && ((RecyclerView) planner.findViewById(R.id.dateList)).getChildCount() == 7);
        // The header names the month of the week's Monday: on a Wednesday the 2nd, that Monday
        // lies two days back in the previous month, whose name shows.
        assertEquals(LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1).format(DateTimeFormatter.ofPattern("MMMM")), text(planner, R.id.month));
        List<View> day = rows(planner, R.id.alertList, 1);
        assertEquals("Doctor", text(day.get(0), R.id.title));
        assertEquals("2:30PM", text(day.get(0), R.id.subtitle));

        click(planner, R.id.pillButton);
        waitFor(() -> ((RecyclerView) planner.findViewById(R.id.alertList)).getChildCount() >= 1
                && "Aspirin".equals(text(((RecyclerView) planner.findViewById(R.id.alertList)).getChildAt(0), R.id.title)));
        // Its two scheduled times give "2 doses", each shown in 12-hour form.
        assertEquals("2 doses: 8:00AM, 8:00PM", text(((RecyclerView) planner.findViewById(R.id.alertList)).getChildAt(0), R.id.subtitle));
        click(((RecyclerView) planner.findViewById(R.id.alertList)).getChildAt(0));
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Aspirin", ((TextView) detail.findViewById(R.id.pillNameTextView)).getText().toString());
        assertEquals("With water", ((TextView) detail.findViewById(R.id.pillNotesTextView)).getText().toString());

        // A week on, the medications of two weeks still show; the alert of today does not.
        detail.dismiss();
        click(planner, R.id.nextWeekButton);
        // The weekday value minus one is the same weekday's cell: a Thursday, value 4, is cell 3.
        click(((RecyclerView) planner.findViewById(R.id.dateList)).getChildAt(LocalDate.now().getDayOfWeek().getValue() - 1));
        waitFor(() -> ((RecyclerView) planner.findViewById(R.id.alertList)).getChildCount() >= 1);
        click(planner, R.id.alertButton);
        waitFor(() -> ((RecyclerView) planner.findViewById(R.id.alertList)).getChildCount() == 0
                && ((TextView) planner.findViewById(R.id.addButton)).getText().toString().equals(planner.getString(R.string.daily_planner_add_alert)));
    }

    @Test
    public void anAlertIsAddedEditedAndDeletedAndSaveNeedsNameDateAndTime() throws Exception {
        Activity planner = open(device("Zoe", SENIOR_WATCH, false));
        click(planner, R.id.remindersView);
        click(planner, R.id.addButton);
        // Add offers a choice dialog; this item picks a new alert and not a medication.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_new_alert));
        type(planner, R.id.nameEditText, "Dentist");
        assertFalse(planner.findViewById(R.id.saveButton).isEnabled());
        LocalDate day = LocalDate.now().plusDays(3);
        click(planner, R.id.dateEditText);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, hence getMonthValue() minus one.
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(day.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), text(planner, R.id.dateEditText));
        assertFalse(planner.findViewById(R.id.saveButton).isEnabled());
        // 15:10 shows as "3:10 PM"; with name, date and time all set, Save turns on.
        pickTime(planner, R.id.timeEditText, 15, 10);
        assertEquals("3:10 PM", text(planner, R.id.timeEditText));
        assertTrue(planner.findViewById(R.id.saveButton).isEnabled());
        click(planner, R.id.saveButton);

        waitFor(() -> allAlarms().size() == 1);
        Alarm added = allAlarms().get(0);
        assertEquals(6, added.getType());
        assertEquals("Dentist", added.getName());
        // The date is stored as an ISO day although the form shows MM/dd/yyyy.
        assertEquals(day.toString(), added.getDate());
        // 15 × 3600 + 10 × 60 = 54,600 seconds.
        assertEquals(15 * 3600 + 10 * 60, added.getTime());
        assertEquals(ids.get(0), added.getDevices().get(0).getId());

        click(rows(planner, R.id.alertList, 1).get(0));
        waitFor(() -> "Dentist".equals(text(planner, R.id.nameEditText)));
        type(planner, R.id.nameEditText, "Dentist at 3");
        click(planner, R.id.saveButton);
        waitFor(() -> "Dentist at 3".equals(allAlarms().get(0).getName()));
        // Renaming keeps the stored date.
        assertEquals(day.toString(), allAlarms().get(0).getDate());

        click(rows(planner, R.id.alertList, 1).get(0));
        waitFor(() -> "Dentist at 3".equals(text(planner, R.id.nameEditText)));
        click(planner, R.id.secondaryButton);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        waitFor(() -> allAlarms().isEmpty());
        waitFor(() -> planner.findViewById(R.id.emptyAlertText) != null && planner.findViewById(R.id.emptyAlertText).isShown());
    }

    @Test
    public void aMedicationIsAddedEditedAndDeleted() throws Exception {
        Activity planner = open(device("Zoe", SENIOR_WATCH, false));
        int zoe = ids.get(0);
        click(planner, R.id.remindersView);
        click(planner, R.id.addButton);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_new_pill));
        waitFor(() -> weekDays(planner).getChildCount() == 7);
        type(planner, R.id.nameEditText, "Vitamin D");
        type(planner, R.id.dosageEditText, "1 drop");
        pickTime(planner, R.id.addScheduledTimeButton, 20, 0);
        pickTime(planner, R.id.addScheduledTimeButton, 7, 30);
        // 20:00 is picked twice, yet two rows show, sorted as 7:30 AM and 8:00 PM; the repeat is
        // dropped.
        pickTime(planner, R.id.addScheduledTimeButton, 20, 0);
        List<View> times = rows(planner, R.id.scheduledTimesRecyclerView, 2);
        assertEquals("7:30 AM", text(times.get(0), R.id.time));
        assertEquals("8:00 PM", text(times.get(1), R.id.time));
        type(planner, R.id.noteEditText, "After breakfast");
        type(planner, R.id.durationEditText, "4");
        // Cells 0 and 6 are Monday and Sunday, stored as ISO days 1 and 7.
        click(weekDays(planner).getChildAt(0));
        click(weekDays(planner).getChildAt(6));
        click(planner, R.id.saveButton);

        waitFor(() -> meds(zoe).size() == 1);
        Medication added = meds(zoe).get(0);
        assertEquals("Vitamin D", added.getMedicationName());
        assertEquals("1 drop", added.getDosage());
        assertEquals("After breakfast", added.getNote());
        assertEquals(Arrays.asList("07:30", "20:00"), added.getScheduleTime());
        assertEquals(Arrays.asList(1, 7), added.getWeekDays());
        assertEquals(4, added.getNbWeeks());

        click(rows(planner, R.id.pillList, 1).get(0));
        waitFor(() -> "Vitamin D".equals(text(planner, R.id.nameEditText)) && ((RecyclerView) planner.findViewById(R.id.scheduledTimesRecyclerView)).getChildCount() == 2);
        // Removing the first row drops 07:30, leaving only "20:00".
        click(((RecyclerView) planner.findViewById(R.id.scheduledTimesRecyclerView)).getChildAt(0).findViewById(R.id.removeButton));
        type(planner, R.id.durationEditText, "6");
        click(planner, R.id.saveButton);
        waitFor(() -> meds(zoe).get(0).getNbWeeks() == 6);
        assertEquals(Arrays.asList("20:00"), meds(zoe).get(0).getScheduleTime());
        assertEquals(Arrays.asList(1, 7), meds(zoe).get(0).getWeekDays());

        click(rows(planner, R.id.pillList, 1).get(0));
        waitFor(() -> "Vitamin D".equals(text(planner, R.id.nameEditText)));
        click(planner, R.id.secondaryButton);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        waitFor(() -> meds(zoe).isEmpty());
    }

    @Test
    public void medicationSaveNeedsAWholeNumberOfWeeksAndWorksAgainAfterAnError() throws Exception {
        Activity planner = open(device("Zoe", SENIOR_WATCH, false));
        int zoe = ids.get(0);
        await(medications().addMedication(new EditMedicationBody(zoe, "Iron", "2 pills", "", Arrays.asList("09:00"), Arrays.asList(1), 2, 0)));
        click(planner, R.id.remindersView);
        click(rows(planner, R.id.pillList, 1).get(0));
        waitFor(() -> "Iron".equals(text(planner, R.id.nameEditText)));
        assertTrue(planner.findViewById(R.id.saveButton).isEnabled());
        // Weeks that are not a number leave Save off rather than failing on it.
        type(planner, R.id.durationEditText, "2 weeks");
        assertFalse(planner.findViewById(R.id.saveButton).isEnabled());
        type(planner, R.id.durationEditText, "");
        assertFalse(planner.findViewById(R.id.saveButton).isEnabled());
        type(planner, R.id.durationEditText, "3");
        assertTrue(planner.findViewById(R.id.saveButton).isEnabled());
        type(planner, R.id.dosageEditText, "");
        assertFalse(planner.findViewById(R.id.saveButton).isEnabled());
        type(planner, R.id.dosageEditText, "1 pill");

        // Deleting the medication on the server makes the next save fail.
        await(medications().deleteMedication(zoe, meds(zoe).get(0).getId()));
        click(planner, R.id.saveButton);
        waitFor(() -> planner.getString(R.string.daily_planner_error_medication_update).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(planner.findViewById(R.id.saveButton).isEnabled());
    }

    @Test
    public void tasksOfTheWatchSwitchOnAndOffAndNoTasksIsAnEmptyList() throws Exception {
        Activity planner = open(device("Ann", KID_WATCH, false), device("Ben", KID_WATCH, false));
        Todo todo = new Todo();
        todo.setTitle("Homework");
        todo.setStartTime("17:15");
        todo.setDaysOfWeekAsArray(Arrays.asList(1, 2));
        todo.setDeviceids(Arrays.asList(ids.get(1)));
        todo.setReminder(true);
        await(todos().addTodo(todo));

        // The tile is hidden for every watch type, as the code has it; its tap still opens the list.
        click(planner, R.id.taskModeView);
        waitFor(() -> planner.findViewById(R.id.emptyTaskView) != null && planner.findViewById(R.id.emptyTaskView).isShown());

        planner.onBackPressed();
        idle();
        click(rows(planner, R.id.deviceList, 2).get(1));
        click(planner, R.id.taskModeView);
        List<View> rows = rows(planner, R.id.taskList, 1);
        assertEquals("Homework", text(rows.get(0), R.id.taskTitle));
        // "17:15" shows as 05:15 PM, and days 1 and 2 as Mon, Tue.
        assertEquals("05:15 PM - Mon, Tue", text(rows.get(0), R.id.taskDescription));
        assertTrue(rows.get(0).findViewById(R.id.recurringTaskIcon).isShown());
        assertFalse(planner.findViewById(R.id.emptyTaskView).isShown());
        assertTrue(((SwitchCompat) rows.get(0).findViewById(R.id.taskSwitch)).isChecked());

        // Turning the switch off must clear the reminder on the server.
        click(rows.get(0).findViewById(R.id.taskSwitch));
        waitFor(() -> !tasks(ids.get(1)).get(0).getReminder());
    }

    @Test
    public void aTaskIsAddedEditedAndDeletedWithItsAfternoonTime() throws Exception {
        Activity planner = open(device("Ann", KID_WATCH, false));
        int ann = ids.get(0);
        click(planner, R.id.taskModeView);
        click(planner, R.id.addButton);
        waitFor(() -> weekDays(planner) != null && weekDays(planner).getAdapter() != null);
        type(planner, R.id.taskNameEditText, "Piano");
        assertFalse(planner.findViewById(R.id.saveButton).isEnabled());
        // The form keeps 24-hour time: 13:30 stays "13:30" there, while the list shows 01:30 PM.
        pickTime(planner, R.id.taskStartTimeEditText, 13, 30);
        assertEquals("13:30", text(planner, R.id.taskStartTimeEditText));
        assertTrue(planner.findViewById(R.id.saveButton).isEnabled());
        // The repeat switch brings up the seven day cells; cell 4 is Friday, stored as day 5.
        click(planner, R.id.repeatSwitch);
        waitFor(() -> weekDays(planner).getChildCount() == 7);
        click(weekDays(planner).getChildAt(4));
        click(planner, R.id.saveButton);

        waitFor(() -> tasks(ann).size() == 1);
        Todo added = tasks(ann).get(0);
        assertEquals("Piano", added.getTitle());
        // The afternoon stays the afternoon.
        assertEquals("13:30", added.getStartTime());
        assertEquals(Arrays.asList(5), added.getDaysOfWeekAsArray());
        assertTrue(added.getReminder());
        List<View> rows = rows(planner, R.id.taskList, 1);
        assertEquals("01:30 PM - Fri", text(rows.get(0), R.id.taskDescription));

        click(rows.get(0).findViewById(R.id.container));
        waitFor(() -> "Piano".equals(text(planner, R.id.taskNameEditText)));
        type(planner, R.id.taskNameEditText, "Piano lesson");
        // Turning repeat off again when editing saves the task with no days.
        click(planner, R.id.repeatSwitch);
        click(planner, R.id.saveButton);
        waitFor(() -> "Piano lesson".equals(tasks(ann).get(0).getTitle()));
        assertTrue(tasks(ann).get(0).getDaysOfWeekAsArray().isEmpty());

        click(rows(planner, R.id.taskList, 1).get(0).findViewById(R.id.container));
        waitFor(() -> "Piano lesson".equals(text(planner, R.id.taskNameEditText)));
        click(planner, R.id.secondaryButton);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        waitFor(() -> tasks(ann).isEmpty());
        waitFor(() -> planner.findViewById(R.id.emptyTaskView) != null && planner.findViewById(R.id.emptyTaskView).isShown());
    }

    @Test
    public void taskSaveWorksAgainAfterAnError() throws Exception {
        Activity planner = open(device("Ann", KID_WATCH, false));
        int ann = ids.get(0);
        Todo todo = new Todo();
        todo.setTitle("Read");
        todo.setStartTime("19:00");
        todo.setDeviceids(Arrays.asList(ann));
        await(todos().addTodo(todo));
        click(planner, R.id.taskModeView);
        click(rows(planner, R.id.taskList, 1).get(0).findViewById(R.id.container));
        waitFor(() -> "Read".equals(text(planner, R.id.taskNameEditText)));
        type(planner, R.id.taskNameEditText, "");
        assertFalse(planner.findViewById(R.id.saveButton).isEnabled());
        type(planner, R.id.taskNameEditText, "Read a book");

        Todo stored = tasks(ann).get(0);
        TodoDelete delete = new TodoDelete();
        delete.setTodoId(stored.getId());
        delete.setDeviceId(ann);
        await(todos().deleteTodo(delete));
        click(planner, R.id.saveButton);
        waitFor(() -> planner.getString(R.string.daily_planner_error_task_update).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(planner.findViewById(R.id.saveButton).isEnabled());
    }

    // Help

    private static JsonObject device(String name, int type, boolean guest) {
        // Device JSON without a last name; the planner lists the first name alone.
        JsonObject device = new JsonObject();
        device.addProperty("firstName", name);
        device.addProperty("type", type);
        device.addProperty("initialized", true);
        device.addProperty("locationPermission", true);
        device.addProperty("guest", guest);
        device.addProperty("batteryLevel", 76);
        return device;
    }

    /** A new user with the devices, the app started from its launcher and the planner opened from the map's drawer. */
    private Activity open(JsonObject... devices) throws Exception {
        // The counter and the nanosecond clock make the user name new for every test.
        String name = "planner" + (++users) + "x" + System.nanoTime();
        int id = TestSession.signIn(name);
        for (JsonObject device : devices) {
            ids.add(store.devices().add(String.valueOf(id), device));
        }
        Activity map = StartTest.launch();
        // The app's device list counts every stored device, the guest included, which is why it
        // must match devices.length.
        waitFor(() -> RalsaToApplication.getServiceComponent().getDeviceService().getDeviceList().size() == devices.length);
        NavigationView navigation = map.findViewById(R.id.navigation_view);
        assertTrue(navigation.getMenu().findItem(R.id.navigation_item_daily_planner).isVisible());
        navigation.getMenu().performIdentifierAction(R.id.navigation_item_daily_planner, 0);
        idle();
        // The drawer only records the started intent, so the planner is built here from it.
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(PlannerActivity.class.getName(), intent.getComponent().getClassName());
        Activity planner = Robolectric.buildActivity(PlannerActivity.class, intent).setup().get();
        // The tiles do nothing until the watch list has come and the first watch is picked.
        waitFor(() -> {
            RecyclerView watches = planner.findViewById(R.id.deviceList);
            return watches != null && watches.getChildCount() > 0;
        });
        return planner;
    }

    /**
     * Builds an alarm of type 4 for one device. The varargs must hold at least eight flags, else
     * indexing throws. The first seven are Monday to Sunday, and the eighth is the flag that puts
     * the alarm in the school-mode list. The end time is always 15 × 3600.
     */
    private static EditAlarm alarm(String name, long time, int deviceId, boolean... days) {
        List<Boolean> weekDays = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            weekDays.add(days[i]);
        }
        EditAlarm alarm = new EditAlarm(0, 4, name, "", true, time, 15 * 3600, weekDays, Arrays.asList(deviceId), days[7], false);
        // Clears the id set through the constructor, so the add carries none.
        alarm.setId(null);
        return alarm;
    }

    private static AlarmService alarms() {
        return RalsaToApplication.getServiceComponent().getAlarmService();
    }

    private static MedicationService medications() {
        return RalsaToApplication.getServiceComponent().getMedicationService();
    }

    private static TodoService todos() {
        return RalsaToApplication.getServiceComponent().getTodoService();
    }

    /**
     * All alarms of the user, across every watch; tests find theirs by name or by count.
     */
    private static List<Alarm> allAlarms() {
        return await(alarms().getAlarmsAll()).getAlarmList().getAlarms();
    }

    private static Alarm find(List<Alarm> alarms, String name) {
        for (Alarm alarm : alarms) {
            if (alarm.getName().equals(name)) {
                return alarm;
            }
        }
        // fail throws, so the return after it only satisfies the compiler.
        fail("No alarm " + name);
        return null;
    }

    private static List<Medication> meds(int deviceId) {
        return await(medications().getMedications(deviceId));
    }

    private static List<Todo> tasks(int deviceId) {
        for (TodoReply.DeviceTodos device : await(todos().get()).todoReply.getData().getDevices()) {
            if (device.getId() == deviceId) {
                return device.getTodos();
            }
        }
        return new ArrayList<>();
    }

    /** What the service gives, delivered on the main thread as the screens get it. */
    private static <T> T await(Observable<T> observable) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Only the last value emitted is kept; waitFor returns once a value or an error has
        // arrived.
        observable.subscribe(result::set, error::set);
        waitFor(() -> result.get() != null || error.get() != null);
        if (error.get() != null) {
            // The service's error becomes the failure's cause.
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    private static RecyclerView weekDays(Activity activity) {
        return activity.findViewById(R.id.weekDaysSelectorList);
    }

    /** The list's rows once it shows count of them. */
    private static List<View> rows(Activity activity, int id, int count) {
        // Waits for exactly count attached rows, then copies them in screen order.
        waitFor(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getChildCount() == count);
        RecyclerView list = activity.findViewById(id);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idles so the work the text change queued has run before the caller checks Save.
        idle();
    }

    /** Taps the view that opens a time picker and sets the time in it. */
    private static void pickTime(Activity activity, int id, int hour, int minute) {
        click(activity, id);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the time in the picker the tap opened, then confirms it with the positive button.
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the view once the screen shows it (a tile's screen comes in a fragment transaction). */
    private static void click(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null);
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        // Idles after the click so its queued results are on screen before the next step.
        view.performClick();
        idle();
    }
}
