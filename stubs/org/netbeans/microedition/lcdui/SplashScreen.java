/*
 * Stand-in for the NetBeans MIDP components' SplashScreen, which no registry serves. Written from
 * the MIDlet's calls alone: a canvas that paints its text and, when its timeout runs out, hands
 * DISMISS_COMMAND to its command listener. A timeout of 0 keeps it until dismissed.
 */
package org.netbeans.microedition.lcdui;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class SplashScreen extends Canvas {

    public static final Command DISMISS_COMMAND = new Command("Dismiss", Command.OK, 0);

    private final Display display;
    private CommandListener listener;
    private String text;
    private int timeout;
    private boolean allowTimeoutInterrupt = true;
    private Timer timer;

    public SplashScreen(Display display) {
        this.display = display;
    }

    public void setCommandListener(CommandListener listener) {
        super.setCommandListener(listener);
        this.listener = listener;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setAllowTimeoutInterrupt(boolean allow) {
        this.allowTimeoutInterrupt = allow;
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (text != null) {
            g.setColor(0x000000);
            g.drawString(text, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
        }
    }

    protected synchronized void showNotify() {
        if (timeout > 0) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    dismiss();
                }
            }, timeout);
        }
    }

    protected synchronized void hideNotify() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    protected void keyPressed(int keyCode) {
        if (allowTimeoutInterrupt) {
            dismiss();
        }
    }

    private void dismiss() {
        hideNotify();
        display.callSerially(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.commandAction(DISMISS_COMMAND, SplashScreen.this);
                }
            }
        });
    }
}
