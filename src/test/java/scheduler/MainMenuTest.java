/*
 * Tests the main menu: the splash then the six-row main list with icons, Help/About and Exit;
 * Settings kept only on Ok; and the Sent Items and Debug Log screens, which show the sch2Sent and
 * sch2Log records, and whose Clear empties both the screen and the store.
 */
package scheduler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class MainMenuTest {

    @Test
    public void startsOnSplashThenMainList() {
        Scheduler m = Phone.fresh();
        // The splash screen is shown first, then the main list.
        Phone.shows(m, m.getSplashScreen());
        Phone.shows(m, m.getLstMain());
        assertEquals("SMS Scheduler 2", m.getLstMain().getTitle());
        assertArrayEquals(new String[] {"Outbox", "Groups", "Sent Items", "Debug Log", "Settings",
                "Help/About"}, Phone.rows(m.getLstMain()));
        // Each of the six rows must carry an icon.
        for (int i = 0; i < 6; i++) {
            assertNotNull(m.getLstMain().getImage(i));
        }
        Phone.openMain(m, "Help/About");
        Phone.shows(m, m.getFrmHlpAbt());
        assertTrue(m.getStrHlpAbt().getText().startsWith("SMSscheduler v2.0"));
        Phone.press(m, m.getCmdHlpAbtOk(), m.getFrmHlpAbt());
        Phone.shows(m, m.getLstMain());
        Phone.exit(m);
        assertFalse(Phone.running(m));
    }

    @Test
    public void settingsKeepTheChoiceOnOkOnly() {
        Scheduler m = Phone.fresh();
        Phone.shows(m, m.getLstMain());
        Phone.openMain(m, "Settings");
        Phone.shows(m, m.getFrmSet());
        // A new store shows three options, with the first one selected.
        assertEquals(3, m.getChoiceGroup().size());
        assertTrue(m.getChoiceGroup().isSelected(0));
        Phone.press(m, m.getCmdSet_Back(), m.getFrmSet());
        Phone.settings(m, false, true, true);

        Phone.openMain(m, "Settings");
        // Changing the flags and leaving with Back must discard them; the flags stored earlier
        // with Ok remain.
        m.getChoiceGroup().setSelectedFlags(new boolean[] {true, false, false});
        Phone.press(m, m.getCmdSet_Back(), m.getFrmSet());
        assertArrayEquals(new boolean[] {false, true, true}, Phone.shownSettings(m));
    }

    @Test
    public void logsShowTheirStoresAndClearEmptiesThem() throws Exception {
        // Seeding happens after a fresh instance has exited, so the stores are empty and no
        // instance is running. The new start then reads exactly the two seeded records.
        Phone.exit(Phone.fresh());
        Phone.seed("sch2Sent", "Sent to - 555");
        Phone.seed("sch2Log", "debug line");
        Scheduler m = Phone.start();
        Phone.shows(m, m.getLstMain());
        checkLog(m, "Sent Items", m.getFrmSent(), m.getStrSent(), "Sent to - 555", "sch2Sent");
        checkLog(m, "Debug Log", m.getFrmLog(), m.getStrLog(), "debug line", "sch2Log");
    }

    private void checkLog(Scheduler m, String row, Form form, StringItem text, String line,
            String store) throws Exception {
        Phone.openMain(m, row);
        Phone.shows(m, form);
        assertTrue(text.getText().contains(line));
        // Chooses the Clear command belonging to whichever log form is being checked; the same
        // choice picks Back below.
        Phone.press(m, form == m.getFrmSent() ? m.getCmdSent_Clear() : m.getCmdLog_Clear(), form);
        assertEquals("", text.getText());
        assertTrue(Phone.records(store).isEmpty());
        Phone.press(m, form == m.getFrmSent() ? m.getCmdSent_Back() : m.getCmdLog_Back(), form);
        Phone.shows(m, m.getLstMain());
    }
}
