package oracle.dmt.dataminer.core.utils;

/**
 * DebugTimer is a timer utility for use in debugging scenarios.
 * Where generally profiling tools are not available or
 * not required for simple tasks
 *
 */
public class DebugTimer {

    private long startTime;
    private long elapsedTime;
    private boolean started;

    /**
     * Throws while running; after stop the timer still counts as running, so a second start needs
     * reset first.
     */
    public DebugTimer start() {
        if (started) {
            throw new IllegalStateException("Timer is already running");
        }
        startTime = System.currentTimeMillis();
        started = true;
        return this;
    }

    /**
     * Leaves the timer running, so repeated stop calls all measure from the same startTime.
     */
    public DebugTimer stop() {
        if (!started) {
            throw new IllegalStateException("Timer must be started first");
        }
        elapsedTime = System.currentTimeMillis() - startTime;
        return this;
    }

    public DebugTimer reset() {
        started = false;
        startTime = 0L;
        elapsedTime = 0L;
        return this;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }


}
