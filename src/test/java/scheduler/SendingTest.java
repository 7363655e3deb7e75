/*
 * Tests the sending of due outbox entries, both while the MIDlet runs and when it starts with
 * overdue records. Each number and each group member is expected to get one SMS, printed as "SMS
 * to <number>: <text>". One-time entries are removed, daily ones move on one day, a refused number
 * is retried, and late entries are first confirmed through the "Message Pending" box. sent() waits
 * on the captured output from a mark and sorts what it finds, so the order of sending does not
 * matter.
 */
package scheduler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class SendingTest {

    /** The next whole minute at least 15 seconds ahead, as the date field takes it. */
    static Date nextMinute() {
        // Adding 15 seconds before the minute and then zeroing seconds gives a time from just over
        // 15 to 75 seconds ahead. For example 10:00:44.999 becomes 10:01:00 (15.001 s ahead), and
        // 10:00:45 becomes 10:02:00 (75 s ahead).
        Calendar c = Calendar.getInstance();
        c.add(Calendar.SECOND, 15);
        c.add(Calendar.MINUTE, 1);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Waits until n messages went out since mark, then a little longer for any extra ones. */
    static List<String> sent(final int mark, final int n, long millis) throws Exception {
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Phone.printed(mark, "SMS to").size() >= n;
            }
        }, millis);
        // The extra two seconds let any duplicate sends show up, so the exact list check catches
        // them.
        Thread.sleep(2000);
        List<String> sms = Phone.printed(mark, "SMS to");
        Collections.sort(sms);
        return sms;
    }

    @Test
    public void scheduledMessageGoesOutOnceToEveryNumberAndMember() throws Exception {
        // Sent log on, so Sent Items records each number.
        Scheduler m = OutboxTest.outbox(true);
        int mark = Phone.mark();
        OutboxTest.schedule(m, nextMinute(), "Hello", 0, "555", "·Friends");
        assertEquals(Arrays.asList("SMS to 111: Hello", "SMS to 222: Hello", "SMS to 555: Hello"),
                sent(mark, 3, 90000));
        // After sending, the one-time entry is gone from both the store and the list.
        assertTrue(Phone.records("sch2OutBox").isEmpty());
        assertEquals(0, m.getLstOutBox().size());
        Phone.press(m, m.getCmdOB_Back(), m.getLstOutBox());
        Phone.openMain(m, "Sent Items");
        String log = m.getStrSent().getText();
        assertTrue(log, log.contains("Sent to - 555") && log.contains("Sent to - 111")
                && log.contains("Sent to - 222"));
        Phone.press(m, m.getCmdSent_Clear(), m.getFrmSent());
        Phone.press(m, m.getCmdSent_Back(), m.getFrmSent());
        Phone.openMain(m, "Outbox");
        mark = Phone.mark();
        // A second entry due in five seconds checks that sending still works after the first
        // batch. Sent Items was cleared, so the 666 line must come from this send.
        OutboxTest.schedule(m, new Date(System.currentTimeMillis() + 5000), "Again", 0, "666");
        assertEquals(Arrays.asList("SMS to 666: Again"), sent(mark, 1, 15000));
        Phone.press(m, m.getCmdOB_Back(), m.getLstOutBox());
        Phone.openMain(m, "Sent Items");
        assertTrue(m.getStrSent().getText().contains("Sent to - 666"));
    }

    @Test
    public void twoEntriesDueTogetherGoOutOnceEachAndRecurringMovesOn() throws Exception {
        Scheduler m = OutboxTest.outbox(false);
        int mark = Phone.mark();
        Date at = nextMinute();
        OutboxTest.schedule(m, at, "Daily R", 1, "444");
        OutboxTest.schedule(m, at, "Once O", 0, "555");
        assertEquals(Arrays.asList("SMS to 444: Daily R", "SMS to 555: Once O"), sent(mark, 2, 90000));
        // The daily entry moves exactly 24 hours ahead; the one-time entry sent with it is
        // removed.
        String tomorrow = Scheduler.toDateStr(new Date(at.getTime() + 86400000L));
        assertEquals(Arrays.asList(tomorrow + "´444´Daily R´1"), Phone.records("sch2OutBox"));
        assertArrayEquals(new String[] {tomorrow + "\nDaily R"}, Phone.rows(m.getLstOutBox()));
    }

    @Test
    public void refusedNumberIsTriedFiveTimesAndOthersStillGoOut() throws Exception {
        Scheduler m = Phone.fresh();
        Phone.settings(m, true, false, true);
        Phone.exit(m);
        // Both records are due now. "12a" is a number that is refused, and G9 names no stored
        // group, so only 555 is expected to receive an SMS.
        Phone.seed("sch2OutBox", Scheduler.toDateStr(new Date()) + "´12a;555´Hi´0");
        Phone.seed("sch2OutBox", Scheduler.toDateStr(new Date()) + "´G9´No group´0");
        int mark = Phone.mark();
        m = Phone.start();
        assertEquals(Arrays.asList("SMS to 555: Hi"), sent(mark, 1, 5000));
        // The refused number is tried five times, seen as five lines starting "conn : ".
        assertEquals(5, Phone.printed(mark, "conn : ").size());
        Phone.shows(m, m.getLstMain());
        Phone.openMain(m, "Sent Items");
        String log = m.getStrSent().getText();
        assertTrue(log, log.contains("Failed - 12a") && log.contains("Sent to - 555"));
        assertTrue(Phone.records("sch2OutBox").isEmpty());
    }

    @Test
    public void lateEntriesAskFirstYesSendsNoDropsOrMovesOn() throws Exception {
        Phone.exit(Phone.fresh());
        long now = System.currentTimeMillis();
        // Four entries overdue by 40, 30, 25 and 20 minutes are seeded in that order, and their
        // prompts are answered in the same order.
        Date yesDaily = new Date(now - 40 * 60000);
        Phone.seed("sch2OutBox", Scheduler.toDateStr(yesDaily) + "´333´Yes daily´1");
        Phone.seed("sch2OutBox", Scheduler.toDateStr(new Date(now - 30 * 60000)) + "´111´Yes one´0");
        Phone.seed("sch2OutBox", Scheduler.toDateStr(new Date(now - 25 * 60000)) + "´222´No one´0");
        Date noDaily = new Date(now - 20 * 60000);
        Phone.seed("sch2OutBox", Scheduler.toDateStr(noDaily) + "´444´No daily´1");
        int mark = Phone.mark();
        Scheduler m = Phone.start();
        answer(m, "Yes daily", m.getCmdAlrtYes());
        answer(m, "Yes one", m.getCmdAlrtYes());
        answer(m, "No one", m.getCmdAlrtNo());
        answer(m, "No daily", m.getCmdAlrtNo());
        Phone.shows(m, m.getLstMain());
        // Only the Yes answers send. Both daily entries move one day ahead whatever the answer,
        // and the one-time No entry is dropped.
        assertEquals(Arrays.asList("SMS to 111: Yes one", "SMS to 333: Yes daily"), sent(mark, 2, 5000));
        assertEquals(Arrays.asList(
                Scheduler.toDateStr(new Date(yesDaily.getTime() + 86400000L)) + "´333´Yes daily´1",
                Scheduler.toDateStr(new Date(noDaily.getTime() + 86400000L)) + "´444´No daily´1"),
                Phone.records("sch2OutBox"));
    }

    /** Answers the prompt for message with its soft key once the emulator shows it. */
    private static void answer(final Scheduler m, final String message, Command c) throws Exception {
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // String.valueOf turns a null getString into "null", so the contains check does
                // not throw.
                return Phone.current(m) == m.getFrmAlertBox()
                        && String.valueOf(m.getFrmAlertBox().getString()).contains(message);
            }
        }, 5000);
        assertEquals("Message Pending", m.getFrmAlertBox().getTitle());
        // The sender waits for the answer instead of spinning.
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until every thread whose stack mentions MsgBoxT is in WAITING state. The
                // answer then arrives while the sender is blocked on it, and a thread that is
                // still running fails the wait.
                for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                    if (Arrays.toString(t.getValue()).contains("MsgBoxT")
                            && t.getKey().getState() != Thread.State.WAITING) {
                        return false;
                    }
                }
                return true;
            }
        }, 2000);
        // Presses Yes or No on the prompt, which lets the sender go on.
        Phone.press(m, c, m.getFrmAlertBox());
    }
}
