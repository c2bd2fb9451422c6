package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

@o90
@q90
public interface Combiner<E> {
    @CanIgnoreReturnValue
    E combine(E data);
}
