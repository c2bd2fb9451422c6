/*
 * Lazy initializer for ReachTimeBuffer's deque: a zero-argument function whose invoke builds an
 * empty ArrayDeque of strings, sized by the buffer's capacity constant.
 */
package unnamed;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayDeque;

@Metadata(bv = {1, 0, 3}, d1 = "", d2 = {"Ljava/util/ArrayDeque;", "", "invoke", "()Ljava/util/ArrayDeque;", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class ListFactory extends Lambda<ArrayDeque<String>> implements Function0<ArrayDeque<String>> {
  public static final ListFactory INSTANCE = new ListFactory();
  
  @Override
  @NotNull
  public final ArrayDeque<String> invoke() {
    // Each call returns a new deque, and the capacity only presizes it without limiting later
    // additions.
    return new ArrayDeque<String>(ReachTimeBuffer.COUNT_RESULT_CAPACITY);
  }
  
  public ListFactory() {
    super(0);
  }
}
