/*
 * Stand-in for the WMA (JSR 120) Message interface, which neither MicroEmulator nor a registry
 * serves: the MIDlet calls none of its own members.
 */
package javax.wireless.messaging;

public interface Message {
}
