package unnamed;

import com.google.common.annotations.GwtCompatible;

/** Indicates whether an endpoint of some range is contained in the range itself ("closed") or not
 * ("open"). If a range is unbounded on a side, it is neither open nor closed on that side; the
 * bound simply does not exist.
 *
 */
@GwtCompatible
public enum BoundType {
  /**
   * The endpoint value <i>is not</i> considered part of the set ("exclusive").
   */
  OPEN(false),

  /**
   * The endpoint value <i>is</i> considered part of the set ("inclusive").
   */
  CLOSED(true);

  /**
   * OPEN is false and CLOSED is true; forBoolean and flip depend on this pairing.
   */
  public final boolean inclusive;

  BoundType(boolean inclusive) {
    this.inclusive = inclusive;
  }

  /**
   * Returns the bound type corresponding to a boolean value for inclusivity.
   */
  public static BoundType forBoolean(boolean inclusive) {
    // Always returns one of the two shared constants, so results can be compared with ==.
    return inclusive ? CLOSED : OPEN;
  }

  /**
   * Returns the boundary type with the opposite boundedness as {@code this}.
   */
  public BoundType flip() {
    // Maps OPEN to CLOSED and back; an unbounded side has no BoundType to flip.
    return forBoolean(!inclusive);
  }
}
