package unnamed;

import java.util.concurrent.TimeUnit;

public final class ForwardingTimeout extends Timeout {
  private Timeout delegate;

  // 恢复delegate原来的超时时间和deadline
  public void applyToDelegate() {
    // Must follow setDelegate, whose captured values are restored here.
    this.delegate.timeout(originalTimeout, TimeUnit.NANOSECONDS);
    if (hasDeadline) {
      this.delegate.deadlineNanoTime(originalDeadline);
    } else {
      this.delegate.clearDeadline();
    }
  }

  private long originalDeadline;
  private long originalTimeout;
  private boolean hasDeadline;

  public void setDelegate(Timeout delegate) {
    this.delegate = delegate;
    hasDeadline = delegate.hasDeadline();
    // -1 is only a filler. It is read only when hasDeadline is true.
    originalDeadline = hasDeadline ? delegate.deadlineNanoTime() : -1;
    originalTimeout = delegate.timeoutNanos();
    // 设置超时时间
    delegate.timeout(
        minTimeout(originalTimeout, timeoutNanos()), TimeUnit.NANOSECONDS);
    // 为delegate设置新的t deadline
    if (hasDeadline && hasDeadline()) {
      // The delegate keeps whichever of the two deadlines comes earlier.
      delegate.deadlineNanoTime(Math.min(deadlineNanoTime(), originalDeadline));
    } else if (hasDeadline()) {
      delegate.deadlineNanoTime(deadlineNanoTime());
    }
  }
}
