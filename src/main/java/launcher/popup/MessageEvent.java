/*
 * Immutable event object that receivers route by comparing getAction. The one-argument constructor
 * gives value false and a delay of 0.
 */
package launcher.popup;

/**
 * An EventBus message between screens, named by its action string (for example
 * "action_change_darkmode"), with an optional flag and a delay in milliseconds.
 */
public class MessageEvent {
    private final String action;
    private final boolean value;
    private final int delay;

    public MessageEvent(String action) {
        this(action, false, 0);
    }

    public MessageEvent(String action, boolean value, int delay) {
        this.action = action;
        this.value = value;
        this.delay = delay;
    }

    public String getAction() {
        return action;
    }

    public boolean isValue() {
        return value;
    }

    public int getDelay() {
        return delay;
    }
}
