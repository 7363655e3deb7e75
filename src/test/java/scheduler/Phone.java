package scheduler;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator's Headless, in this JVM, and drives it as a user does: the
 * commands a screen carries are fired through commandAction, as the emulator does for a soft key.
 * What the SMS and alarm stand-ins and the emulator print is read back from standard output and
 * standard error.
 */
class Phone {

    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static boolean booted;

    static {
        System.setOut(tee(System.out));
        System.setErr(tee(System.err));
    }

    private static PrintStream tee(final PrintStream console) {
        return new PrintStream(new java.io.OutputStream() {
            public void write(int b) {
                synchronized (OUT) {
                    OUT.write(b);
                }
                console.write(b);
            }
        }, true);
    }

    /** Starts the MIDlet, on its own thread since its start can wait for the user. */
    static Scheduler start() {
        final MIDlet before = MIDletBridge.getCurrentMIDlet();
        new Thread(new Runnable() {
            public void run() {
                if (booted) {
                    ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
                } else {
                    booted = true;
                    Headless.main(new String[] {"--impl", "phone.AlarmRegistry",
                            "--appclassloader", "system", "scheduler.Scheduler"});
                }
            }
        }).start();
        // The MIDlet makes its Display first: the emulator makes one on first use, unguarded.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                MIDlet m = MIDletBridge.getCurrentMIDlet();
                return m instanceof Scheduler && m != before
                        && MIDletBridge.getMIDletAccess(m).getDisplayAccess() != null;
            }
        }, 10000);
        return (Scheduler) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts a new MIDlet on empty record stores, after the running one exits. */
    static Scheduler fresh() {
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        if (m instanceof Scheduler && running(m)) {
            ((Scheduler) m).exitMIDlet();
            gone(m);
        }
        if (booted) {
            MIDletBridge.getRecordStoreManager().deleteStores();
        }
        return start();
    }

    static boolean running(MIDlet m) {
        return MIDletBridge.getMIDletContext(m) != null;
    }

    /** Exits from the main list, as the user does once the MIDlet has started. */
    static void exit(Scheduler m) {
        shows(m, m.getLstMain());
        m.commandAction(m.getCmdMain_Exit(), m.getLstMain());
        gone(m);
    }

    private static void gone(final MIDlet m) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return MIDletBridge.getCurrentMIDlet() != m;
            }
        }, 5000);
    }

    static Displayable current(Scheduler m) {
        return Display.getDisplay(m).getCurrent();
    }

    /** Waits for the emulator to show d. */
    static void shows(final Scheduler m, final Displayable d) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return current(m) == d;
            }
        }, 5000);
    }

    static void press(Scheduler m, Command c, Displayable on) {
        m.commandAction(c, on);
    }

    static void select(Scheduler m, javax.microedition.lcdui.List list, int row, Command c) {
        list.setSelectedIndex(row, true);
        m.commandAction(c, list);
    }

    static void openMain(Scheduler m, String row) {
        javax.microedition.lcdui.List main = m.getLstMain();
        for (int i = 0; i < main.size(); i++) {
            if (main.getString(i).equals(row)) {
                select(m, main, i, m.getCmdMain_Ok());
                return;
            }
        }
        fail("no row " + row);
    }

    /** Sets the three settings from the main list and keeps them with Ok. */
    static void settings(Scheduler m, boolean... flags) {
        shows(m, m.getLstMain());
        openMain(m, "Settings");
        m.getChoiceGroup().setSelectedFlags(flags);
        press(m, m.getCmdSet_Ok(), m.getFrmSet());
    }

    /** Opens Settings from the main list and reads the three options it shows. */
    static boolean[] shownSettings(Scheduler m) {
        shows(m, m.getLstMain());
        openMain(m, "Settings");
        boolean[] flags = new boolean[3];
        m.getChoiceGroup().getSelectedFlags(flags);
        return flags;
    }

    static String[] rows(javax.microedition.lcdui.List list) {
        String[] rows = new String[list.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = list.getString(i);
        }
        return rows;
    }

    /**
     * The records of a store, in record id order. The store is left open: the emulator has one
     * handle for all openers, and closing it would close the MIDlet's.
     */
    static List<String> records(String store) throws Exception {
        List<String> all = new ArrayList<String>();
        RecordStore rs = RecordStore.openRecordStore(store, true);
        RecordEnumeration e = rs.enumerateRecords(null, null, false);
        java.util.TreeSet<Integer> ids = new java.util.TreeSet<Integer>();
        while (e.hasNextElement()) {
            ids.add(e.nextRecordId());
        }
        for (int id : ids) {
            all.add(new String(rs.getRecord(id)));
        }
        return all;
    }

    static void seed(String store, String record) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, true);
        rs.addRecord(record.getBytes(), 0, record.getBytes().length);
        rs.closeRecordStore();
    }

    /** The lines printed since mark, starting with prefix. */
    static List<String> printed(int mark, String prefix) {
        byte[] out;
        synchronized (OUT) {
            out = OUT.toByteArray();
        }
        String all = new String(out, mark, out.length - mark);
        List<String> lines = new ArrayList<String>();
        for (String line : all.split("\n")) {
            if (line.startsWith(prefix)) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    static int mark() {
        synchronized (OUT) {
            return OUT.size();
        }
    }

    static void waitUntil(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(50);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
