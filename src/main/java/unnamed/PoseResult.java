package unnamed;

/** A position check: its status and prompt, the points seen, and the step it reached of its total. */
public class PoseResult {
    /**
     * Status and message are not final, so they can be changed after the check.
     */
    public PoseStatus status;
    public String message;
    public final int efficientCount;
    public final int step;
    public final int total;
    public final Object extra;

    public PoseResult(PoseStatus status, String message, int efficientCount, int step, int total, Object extra) {
        this.status = status;
        this.message = message;
        this.efficientCount = efficientCount;
        this.step = step;
        this.total = total;
        this.extra = extra;
    }
}
