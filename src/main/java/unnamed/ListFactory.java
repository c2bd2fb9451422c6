package unnamed;

import java.util.ArrayDeque;

@Metadata(bv = {1, 0, 3}, d1 = "", d2 = {"Ljava/util/ArrayDeque;", "", "invoke", "()Ljava/util/ArrayDeque;", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class ListFactory extends LambdaBase<ArrayDeque<String>> implements NullaryAction<ArrayDeque<String>> {
  public static final ListFactory INSTANCE = new ListFactory();
  
  @Override
  @NonNull2
  public final ArrayDeque<String> invoke() {
    return new ArrayDeque<String>(81);
  }
  
  public ListFactory() {
    super(0);
  }
}
