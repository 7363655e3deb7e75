/*
 * Tests the Outbox screens: new schedules through the date, message, recipient and recurrence
 * screens, the checks on each step, and view, edit, delete and postpone. outbox() prepares a
 * MIDlet whose only group is Friends, which the store then names "G1". Each entry is expected as
 * one record: date string, recipients joined with ";", message and recurrence index, separated by
 * "´". The list shows entries in date order, while the store keeps records in the order they were
 * added. AlarmTest and SendingTest reuse schedule and tomorrowAt to create entries.
 */
package scheduler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.Test;

public class OutboxTest {

    private Scheduler m;

    @Before
    public void openOutbox() {
        // Sent log off, since these tests send nothing.
        m = outbox(false);
    }

    /** A new MIDlet, sent log on or off, with the group Friends (Ann 111, Bob 222), on its Outbox. */
    static Scheduler outbox(boolean sentLog) {
        Scheduler m = Phone.fresh();
        // The first setting is on and the second off; the third turns the sent log on or off.
        Phone.settings(m, true, false, sentLog);
        Phone.openMain(m, "Groups");
        GroupsTest.newGroup(m, "Friends", "Ann", "111", "Bob", "222");
        Phone.press(m, m.getCmdGrp_Back(), m.getLstGroups());
        Phone.openMain(m, "Outbox");
        Phone.shows(m, m.getLstOutBox());
        return m;
    }

    /**
     * The day after today at the given hour and minute, with zero seconds and milliseconds. The
     * date is therefore always in the future and matches toDateStr exactly, e.g. tomorrowAt(9, 30)
     * is tomorrow 09:30:00.000.
     */
    static Date tomorrowAt(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * New schedule through the screens. A recipient starting with "·" is a group, chosen by its
     * row in the group list.
     */
    static void schedule(Scheduler m, Date at, String text, int recurrence, String... to) {
        // The date form, then the message box, then the recipient list, then the recurrence list,
        // with each Next confirming one step.
        Phone.press(m, m.getCmdOB_New(), m.getLstOutBox());
        Phone.shows(m, m.getFrmOBDate());
        m.getDateField().setDate(at);
        Phone.press(m, m.getCmdOB_Next2(), m.getFrmOBDate());
        Phone.shows(m, m.getTxtOBMsg());
        m.getTxtOBMsg().setString(text);
        Phone.press(m, m.getCmdOB_Next3(), m.getTxtOBMsg());
        Phone.shows(m, m.getLstOBCont());
        for (String number : to) {
            if (number.startsWith("·")) {
                Phone.press(m, m.getCmdOB_AddGrp4(), m.getLstOBCont());
                // The group is chosen by its row in the group list, found by dropping the leading
                // "·" from the name.
                Phone.select(m, m.getLstOBGrp(), Arrays.asList(Phone.rows(m.getLstOBGrp()))
                        .indexOf(number.substring(1)), m.getCmdOB_Ok6());
            } else {
                Phone.press(m, m.getCmdOB_AddNo4(), m.getLstOBCont());
                m.getTxtOBPh().setString(number);
                Phone.press(m, m.getCmdOB_Ok5(), m.getTxtOBPh());
            }
        }
        Phone.press(m, m.getCmdOB_Done(), m.getLstOBCont());
        Phone.shows(m, m.getLstOBRec());
        // Recurrence rows, as used across the tests: 0 once, 1 daily, 2 weekly, 3 monthly.
        m.getLstOBRec().setSelectedIndex(recurrence, true);
        Phone.press(m, m.getCmdOBRec_Ok(), m.getLstOBRec());
        Phone.shows(m, m.getLstOutBox());
    }

    /**
     * Calls Displayable's non-public getCommands by reflection and checks whether the returned
     * Vector holds c, i.e. whether the screen carries that command.
     */
    private static boolean carries(Displayable d, javax.microedition.lcdui.Command c) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        return ((Vector) commands.invoke(d)).contains(c);
    }

    @Test
    public void newScheduleIsStoredAndListedInDateOrder() throws Exception {
        Date late = tomorrowAt(18, 5);
        Date early = tomorrowAt(9, 30);
        // The later entry is added first. The list puts the earlier one on top, while the store
        // keeps the order of adding. A newline in the message shows as a space in the list row,
        // and the group Friends is stored as G1 after the number 555.
        schedule(m, late, "Evening\nnote", 1, "555", "·Friends");
        schedule(m, early, "Morning", 0, "777");
        String lateStr = Scheduler.toDateStr(late);
        String earlyStr = Scheduler.toDateStr(early);
        assertArrayEquals(new String[] {earlyStr + "\nMorning", lateStr + "\nEvening note"},
                Phone.rows(m.getLstOutBox()));
        assertEquals(Arrays.asList(lateStr + "´555;G1´Evening\nnote´1", earlyStr + "´777´Morning´0"),
                Phone.records("sch2OutBox"));
    }

    @Test
    public void newScheduleRefusesPastTimeBlankMessageAndNoRecipient() throws Exception {
        Phone.press(m, m.getCmdOB_New(), m.getLstOutBox());
        // A date one minute in the past gives the "Bad Date" alert.
        m.getDateField().setDate(new Date(System.currentTimeMillis() - 60000));
        Phone.press(m, m.getCmdOB_Next2(), m.getFrmOBDate());
        assertEquals("Bad Date", ((Alert) Phone.current(m)).getTitle());

        m.getDateField().setDate(tomorrowAt(9, 0));
        Phone.press(m, m.getCmdOB_Next2(), m.getFrmOBDate());
        Phone.shows(m, m.getTxtOBMsg());
        // Next with an empty message gives the "Blank!" alert.
        Phone.press(m, m.getCmdOB_Next3(), m.getTxtOBMsg());
        assertEquals("Blank!", ((Alert) Phone.current(m)).getTitle());

        m.getTxtOBMsg().setString("Hi");
        Phone.press(m, m.getCmdOB_Next3(), m.getTxtOBMsg());
        Phone.shows(m, m.getLstOBCont());
        // Done with no recipients stays on the recipient list, and nothing is stored.
        Phone.press(m, m.getCmdOB_Done(), m.getLstOBCont());
        Phone.shows(m, m.getLstOBCont());
        assertTrue(Phone.records("sch2OutBox").isEmpty());
    }

    @Test
    public void viewShowsEntryAndOffersPostponeOnlyWhenRecurring() throws Exception {
        Date at = tomorrowAt(9, 30);
        schedule(m, at, "Weekly", 2, "555", "·Friends");
        schedule(m, tomorrowAt(10, 0), "One off", 0, "777");
        Phone.select(m, m.getLstOutBox(), 0, m.getCmdOB_View());
        Phone.shows(m, m.getFrmOBView());
        // The view text is expected to give the message, the full Date.toString time, the
        // recurrence name and each recipient, with the group shown by its name.
        assertEquals("Send : \nWeekly\n\nAt : \n" + at + "\n\nRecurrence : Every Week\n\nTo : \n555\nFriends\n",
                m.getStrOBView().getText());
        // Postpone is offered on the weekly entry (row 0); the one-time entry in row 1 must not
        // carry it.
        assertTrue(carries(m.getFrmOBView(), m.getCmdOB_Postpone1()));
        Phone.press(m, m.getCmdOB_Back1(), m.getFrmOBView());
        Phone.select(m, m.getLstOutBox(), 1, m.getCmdOB_View());
        assertFalse(carries(m.getFrmOBView(), m.getCmdOB_Postpone1()));
    }

    @Test
    public void editStartsFromStoredValuesAndRewritesInPlace() throws Exception {
        Date at = tomorrowAt(9, 30);
        schedule(m, at, "Daily", 1, "555", "·Friends");
        Phone.select(m, m.getLstOutBox(), 0, m.getCmdOB_Edit());
        Phone.shows(m, m.getFrmOBDate());
        // Compared through toDateStr, the form in which dates are stored.
        assertEquals(Scheduler.toDateStr(at), Scheduler.toDateStr(m.getDateField().getDate()));
        Date moved = tomorrowAt(11, 15);
        m.getDateField().setDate(moved);
        Phone.press(m, m.getCmdOB_Next2(), m.getFrmOBDate());
        assertEquals("Daily", m.getTxtOBMsg().getString());
        m.getTxtOBMsg().setString("Changed");
        Phone.press(m, m.getCmdOB_Next3(), m.getTxtOBMsg());
        assertArrayEquals(new String[] {"555", "·Friends"}, Phone.rows(m.getLstOBCont()));
        // Removing row 0 (555) leaves only the group, so the record becomes "G1".
        Phone.select(m, m.getLstOBCont(), 0, m.getCmdOB_Remove4());
        Phone.press(m, m.getCmdOB_Done(), m.getLstOBCont());
        // The recurrence list starts on the stored value 1 before it is changed to monthly.
        assertEquals(1, m.getLstOBRec().getSelectedIndex());
        m.getLstOBRec().setSelectedIndex(3, true);
        Phone.press(m, m.getCmdOBRec_Ok(), m.getLstOBRec());
        Phone.shows(m, m.getLstOutBox());
        // The single record is rewritten in place with the new date, recipients, message and
        // recurrence.
        assertEquals(Arrays.asList(Scheduler.toDateStr(moved) + "´G1´Changed´3"), Phone.records("sch2OutBox"));
        assertArrayEquals(new String[] {Scheduler.toDateStr(moved) + "\nChanged"}, Phone.rows(m.getLstOutBox()));
    }

    @Test
    public void deleteRemovesFromListAndStore() throws Exception {
        schedule(m, tomorrowAt(9, 30), "First", 0, "555");
        schedule(m, tomorrowAt(10, 30), "Second", 0, "666");
        Phone.select(m, m.getLstOutBox(), 0, m.getCmdOB_Del());
        assertArrayEquals(new String[] {Scheduler.toDateStr(tomorrowAt(10, 30)) + "\nSecond"},
                Phone.rows(m.getLstOutBox()));
        assertEquals(Arrays.asList(Scheduler.toDateStr(tomorrowAt(10, 30)) + "´666´Second´0"),
                Phone.records("sch2OutBox"));
    }

    @Test
    public void postponeMovesRecurringEntryByItsPeriod() throws Exception {
        Date at = tomorrowAt(9, 30);
        schedule(m, at, "Weekly", 2, "555");
        schedule(m, tomorrowAt(12, 0), "Monthly", 3, "666");
        Phone.select(m, m.getLstOutBox(), 0, m.getCmdOB_View());
        // Postponing the weekly entry adds 7 days. Its record stays first in the store, but the
        // list now places it after Monthly, whose date is tomorrow at 12:00. Monthly is then row
        // 0, and postponing it adds one calendar month.
        Phone.press(m, m.getCmdOB_Postpone1(), m.getFrmOBView());
        Phone.shows(m, m.getLstOutBox());
        Calendar c = Calendar.getInstance();
        c.setTime(at);
        c.add(Calendar.DATE, 7);
        String week = Scheduler.toDateStr(c.getTime());
        assertEquals(week + "´555´Weekly´2", Phone.records("sch2OutBox").get(0));
        assertEquals(week + "\nWeekly", Phone.rows(m.getLstOutBox())[1]);

        Phone.select(m, m.getLstOutBox(), 0, m.getCmdOB_View());
        Phone.press(m, m.getCmdOB_Postpone1(), m.getFrmOBView());
        c.setTime(tomorrowAt(12, 0));
        c.add(Calendar.MONTH, 1);
        assertEquals(Scheduler.toDateStr(c.getTime()) + "´666´Monthly´3", Phone.records("sch2OutBox").get(1));
    }
}
