/*
 * Base of every track event: the tick is fixed when the event is built and read back by getTick,
 * and each subclass supplies its own wire bytes.
 */
package midievents;

/**
 * An event at a tick of its track; subclasses give the bytes written after the delta time.
 */
public abstract class TimedEvent {
    private final long tick;

    protected TimedEvent(long tick) {
        this.tick = tick;
    }

    public long getTick() {
        return tick;
    }

    /**
     * The event as written in a track chunk, status byte first, without the delta time.
     */
    public abstract byte[] toBytes();
}
