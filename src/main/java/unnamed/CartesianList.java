package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
* A {@link List} implementation for generating cartesian products of a series of axes (each an
* arbitrary list). It attempts to save memory by generating each result element on the fly when
* requested.
*
*/
@GwtCompatible()
public final
class CartesianList<E> extends AbstractList<List<E>> implements RandomAccess {
  private final transient ImmutableList<List<E>> axes;
  private final transient int[] strides;

  /**
   * Constructs a cartesian product from a list of lists.
   */
  public CartesianList(ImmutableList<List<E>> axes) {
    this.axes = axes;

    // strides[i] is the product of the sizes of axes i to the end, with strides[n] = 1. Sizes
    // [2,3,4] give strides [24,12,4,1], and strides[0] is the product size.
    int[] strides = new int[axes.size() + 1];
    strides[axes.size()] = 1;
    try {
      for (int i = axes.size() - 1; i >= 0; i--) {
        // Overflow of int throws here and is reported as an illegal argument.
        strides[i] = IntMath.checkedMultiply(strides[i + 1], axes.get(i).size());
      }
    } catch (ArithmeticException e) {
      throw new IllegalArgumentException(
          "Cartesian product too large; must have size at most Integer.MAX_VALUE");
    }

    this.strides = strides;
  }

  /**
   * Copies every list into an immutable axis; an empty input list yields an empty product.
   */
  public static <E> List<List<E>> create(List<? extends List<? extends E>> lists) {
    ImmutableList.Builder<List<E>> axesBuilder = new ImmutableList.Builder<>(lists.size());
    for (List<? extends E> list : lists) {
      List<E> copy = ImmutableList.copyOf(list);
      // One empty axis makes the whole product empty. Zero axes give one element, the empty list.
      if (copy.isEmpty()) {
        return ImmutableList.of();
      }
      axesBuilder.add(copy);
    }
    return new CartesianList<>(axesBuilder.build());
  }

  private int axisIndex(int flatIndex, int axis) {
    // For index 17 with sizes [2,3,4]: (17/12)%2=1, (17/4)%3=1, (17/1)%4=1. That is (1,1,1), and
    // 1*12 + 1*4 + 1 = 17.
    return (flatIndex / strides[axis + 1]) % axes.get(axis).size();
  }

  @Override
  public int indexOf(@NullableDecl Object o) {
    if (!(o instanceof List)) {
      return -1;
    }

    List<?> list = (List<?>) o;
    if (list.size() != axes.size()) {
      return -1;
    }

    ListIterator<?> itr = list.listIterator();
    int index = 0;
    while (itr.hasNext()) {
      int axisIndex = itr.nextIndex();
      // Each axis gives its first match, so duplicates within an axis resolve to the lowest index.
      int elemIndex = axes.get(axisIndex).indexOf(itr.next());
      if (elemIndex == -1) {
        return -1;
      }
      index += elemIndex * strides[axisIndex + 1];
    }

    return index;
  }

  @Override
  public boolean contains(@NullableDecl Object o) {
    return indexOf(o) != -1;
  }

  @Override
  public ImmutableList<E> get(final int index) {
    Preconditions.checkElementIndex(index, size());

    // The tuple is computed on each get instead of being stored, which is why it reports a partial
    // view.
    return new ImmutableList<E>() {
      @Override
      public E get(int axis) {
        Preconditions.checkElementIndex(axis, size());
        int axisIndex = axisIndex(index, axis);
        return axes.get(axis).get(axisIndex);
      }

      @Override
      public int size() {
        return axes.size();
      }

      @Override
      public boolean isPartialView() {
        return true;
      }
    };
  }

  @Override
  public int size() {
    return strides[0];
  }
}
