package unnamed;

/** Whether the member stands where counting works: with the check on, only a position that is OK. */
public class DistanceChecker {
    /**
     * With checkDistance false, every result passes whatever its status.
     */
    public boolean isDistanceOk(PoseResult result, boolean checkDistance) {
        return !checkDistance || result.status == PoseStatus.OK;
    }
}
