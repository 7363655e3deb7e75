/*
 * Tests what the Scheduler MIDlet keeps and registers when it exits: the three settings read back
 * after a restart, and the alarm it registers for its earliest outbox entry. Each test starts from
 * Phone.fresh, builds entries through OutboxTest.schedule, takes a mark on the captured output,
 * exits, and then matches the printed lines and record stores from that mark on. The alarm-start
 * tests wait up to 90 seconds for the emulator's alarm to start a new Scheduler instance that
 * sends the due messages and exits on its own. They then check whether that instance built a
 * splash screen, which should follow the first setting.
 */
package scheduler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class AlarmTest {

    /**
     * Exits m and starts a new instance, so the flags returned come from what the MIDlet stored
     * rather than from the screen of m.
     */
    private static boolean[] settingsAfterRestart(Scheduler m) {
        Phone.exit(m);
        return Phone.shownSettings(Phone.start());
    }

    @Test
    public void settingsSurviveExitWithAndWithoutEntries() throws Exception {
        Scheduler m = Phone.fresh();
        // The pattern differs from the default, which has the first option selected, so a restart
        // that loses the flags fails the check.
        Phone.settings(m, false, true, true);
        assertArrayEquals(new boolean[] {false, true, true}, settingsAfterRestart(m));

        // After the restart the running instance is a new object, so m is read again from the
        // bridge. Settings is still open from shownSettings, hence the Back press.
        m = (Scheduler) MIDletBridge.getCurrentMIDlet();
        Phone.press(m, m.getCmdSet_Back(), m.getFrmSet());
        Phone.settings(m, true, false, true);
        Phone.openMain(m, "Outbox");
        // The second round exits with an entry in the outbox, checking that the flags also survive
        // when there are stored entries.
        OutboxTest.schedule(m, OutboxTest.tomorrowAt(9, 0), "Hi", 0, "555");
        Phone.press(m, m.getCmdOB_Back(), m.getLstOutBox());
        assertArrayEquals(new boolean[] {true, false, true}, settingsAfterRestart(m));
    }

    @Test
    public void exitRegistersAlarmForEarliestEntry() throws Exception {
        Scheduler m = Phone.fresh();
        Phone.shows(m, m.getLstMain());
        Phone.openMain(m, "Outbox");
        // The earlier entry is scheduled second, so the alarm must follow the earliest date, not
        // the order in which entries were added.
        Date early = OutboxTest.tomorrowAt(9, 0);
        OutboxTest.schedule(m, OutboxTest.tomorrowAt(10, 0), "Later", 0, "555");
        OutboxTest.schedule(m, early, "Sooner", 0, "666");
        Phone.press(m, m.getCmdOB_Back(), m.getLstOutBox());
        // Only output printed after this mark is matched, so lines from earlier tests cannot
        // satisfy the checks.
        int mark = Phone.mark();
        Phone.exit(m);
        assertEquals(Arrays.asList("Alarm for scheduler.Scheduler at " + early), Phone.printed(mark, "Alarm for"));
        // The sch2AS store is expected to hold "AS" plus the alarm's date string, followed by the
        // three records listed.
        assertEquals(Arrays.asList("AS" + Scheduler.toDateStr(early), "SLN", "DLN", "SNY"), Phone.records("sch2AS"));
    }

    @Test
    public void alarmStartWithNotificationShowsSendingSendsAndExits() throws Exception {
        // With notification on, the instance the alarm started has a non-null splashScreen field.
        assertNotNull(splashOf(alarmStart(true)));
    }

    @Test
    public void alarmStartWithoutNotificationSendsAndExitsWithNoScreen() throws Exception {
        assertNull(splashOf(alarmStart(false)));
    }

    /**
     * Reads the private splashScreen field by reflection. The field is null when the instance
     * never built a splash screen.
     */
    private static Object splashOf(Scheduler m) throws Exception {
        Field splash = Scheduler.class.getDeclaredField("splashScreen");
        splash.setAccessible(true);
        return splash.get(m);
    }

    /**
     * Schedules a one-time and a daily entry for the next minute, exits, and waits for the
     * alarm to start the MIDlet, which sends both, registers the daily one's next date and exits.
     * Returns the MIDlet the alarm started.
     */
    private static Scheduler alarmStart(boolean notification) throws Exception {
        Scheduler m = Phone.fresh();
        Phone.settings(m, notification, false, false);
        Phone.openMain(m, "Outbox");
        // nextMinute leaves at least 15 seconds, so both entries are still in the future when
        // their schedules are confirmed.
        Date at = SendingTest.nextMinute();
        OutboxTest.schedule(m, at, "Once A", 0, "555");
        // Recurrence 1 is daily, so after sending, the next alarm is expected exactly 86400000 ms
        // later.
        OutboxTest.schedule(m, at, "Daily B", 1, "444");
        Phone.press(m, m.getCmdOB_Back(), m.getLstOutBox());
        int mark = Phone.mark();
        Phone.exit(m);
        // The alarm-started instance exits by itself, so its reference is captured while it runs.
        // gone(m) has already waited for m to stop being current, so the first Scheduler seen here
        // is the new one.
        final AtomicReference<MIDlet> alarmed = new AtomicReference<MIDlet>();
        Thread watch = new Thread() {
            public void run() {
                while (!(alarmed.get() instanceof Scheduler)) {
                    alarmed.set(MIDletBridge.getCurrentMIDlet());
                }
            }
        };
        // As a daemon thread, the watcher does not keep the JVM alive if no alarm ever starts an
        // instance.
        watch.setDaemon(true);
        watch.start();
        // sent sorts the lines, so the order in which the two messages went out does not matter.
        assertEquals(Arrays.asList("SMS to 444: Daily B", "SMS to 555: Once A"), SendingTest.sent(mark, 2, 90000));
        final MIDlet started = alarmed.get();
        // started != m proves the sending was done by a new instance, not by the one that exited.
        assertTrue(started instanceof Scheduler && started != m);
        // Waits for the alarm-started instance to exit on its own after sending.
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !Phone.running(started);
            }
        }, 5000);
        assertFalse(Phone.printed(mark, "").toString().contains("Error starting MIDlet"));
        List<String> alarms = Phone.printed(mark, "Alarm for");
        // Two alarm lines are expected: one for at when m exits, and one a day later, registered
        // after the daily entry was sent.
        assertEquals(Arrays.asList("Alarm for scheduler.Scheduler at " + at,
                "Alarm for scheduler.Scheduler at " + new Date(at.getTime() + 86400000L)), alarms);
        return (Scheduler) started;
    }
}
