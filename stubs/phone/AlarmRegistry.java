/*
 * Stand-in for the phone's alarm behind PushRegistry.registerAlarm, which MicroEmulator lacks.
 * Plugged in with MicroEmulator's "--impl phone.AlarmRegistry". It keeps one alarm, says on
 * standard output for which MIDlet and time it is set, and when the time comes while the MIDlet
 * is not running (it was exited and the emulator is still open), starts the MIDlet again.
 * Connection push is not offered.
 */
package phone;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.ConnectionNotFoundException;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.Implementation;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.PushRegistryDelegate;

public class AlarmRegistry implements ImplementationInitialization, Implementation, PushRegistryDelegate {

    /**
     * The start comes this long after the alarm, so that the MIDlet sees its own alarm minute
     * as just past.
     */
    private static final long START_DELAY = 2000;

    private final Timer timer = new Timer(true);
    private TimerTask alarm;
    private long alarmTime;
    private boolean running;

    public void registerImplementation(Map parameters) {
        ImplFactory.register(PushRegistryDelegate.class, this);
    }

    public synchronized void notifyMIDletStart() {
        running = true;
    }

    public synchronized void notifyMIDletDestroyed() {
        running = false;
    }

    public synchronized long registerAlarm(String midlet, long time) {
        long previous = alarmTime;
        if (alarm != null) {
            alarm.cancel();
        }
        alarmTime = time;
        alarm = new TimerTask() {
            public void run() {
                fire();
            }
        };
        timer.schedule(alarm, new Date(time + START_DELAY));
        System.out.println("Alarm for " + midlet + " at " + new Date(time));
        return previous;
    }

    private void fire() {
        synchronized (this) {
            alarm = null;
            alarmTime = 0;
            if (running) {
                return;
            }
        }
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    }

    public void registerConnection(String connection, String midlet, String filter)
            throws ConnectionNotFoundException {
        throw new ConnectionNotFoundException("No connection push on this phone");
    }

    public boolean unregisterConnection(String connection) {
        return false;
    }

    public String[] listConnections(boolean available) {
        return new String[0];
    }

    public String getMIDlet(String connection) {
        return null;
    }

    public String getFilter(String connection) {
        return null;
    }
}
