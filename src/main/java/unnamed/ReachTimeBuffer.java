/*
 * Keeps a sliding window of recent string results, reports whether a full window is entirely
 * "pointPass", and picks the most common entry. addEntity appends to a lazily built deque and
 * drops the oldest entry once the size reaches the capacity constant. When entries arrive only
 * through addEntity, the deque therefore holds at most 80 entries afterwards. isPass and
 * getMostFrequent only read the deque.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import com.cylebex.supportlibrary.log.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Metadata(bv = {1, 0, 3}, d1 = "", d2 = {"Leb;", "", "", "h", "()Z", "", "entity", "Lef1;", "a", "(Ljava/lang/String;)V", "b", "()Ljava/lang/String;", "f", "isFull2", "g", "isPass", "e", "isFull", "Ljava/util/ArrayDeque;", "Lvc1;", "c", "()Ljava/util/ArrayDeque;", "list", "", "d", "()I", "size", "<init>", "()V", "viandroid_release"}, k = 1, mv = {1, 4, 2})
public final class ReachTimeBuffer {
  @NotNull
  private final Lazy list$delegate = LazyKt.lazy(ListFactory.INSTANCE);
  
  @NotNull
  public static final String REACH_TIME_STOP = "1";
  
  @NotNull
  public static final String REACH_TIME_OK = "0";
  
  @NotNull
  public static final String TAG = "ReachTimeBuffer";
  
  @NotNull
  public static final String PLANK_FEED_BACK = "手臂和背挺直";
  
  // Window limit: reaching 81 entries triggers an immediate trim back to 80.
  public static final int COUNT_RESULT_CAPACITY = 81;
  
  @NotNull
  public static final Companion Companion = new Companion(null);
  
  public final int getSize() {
    return getList().size();
  }
  
  // Exact equality, so this is true only briefly inside addEntity, before the trim.
  private final boolean isFull() {
    return getSize() == COUNT_RESULT_CAPACITY;
  }
  
  // True at 80 or 81 entries, which for a buffer fed by addEntity means the window has reached its
  // steady size.
  private final boolean isAlmostFull() {
    return isFull() || getSize() == COUNT_RESULT_CAPACITY - 1;
  }
  
  // True when every buffered entry is "pointPass".
  private final boolean isAllPointPass() {
    Iterable<String> iterable = getList();
    // Gathers the entries that differ from "pointPass"; only emptiness matters, so an empty deque
    // also counts as all-pass.
    Collection<String> collection = new ArrayList();
    for (String str : iterable) {
      if (!Intrinsics.areEqual(str, "pointPass"))
        collection.add(str); 
    } 
    return collection.isEmpty();
  }
  
  // Appends, then trims: with 80 entries the add makes 81, isFull fires and the oldest is removed.
  // A null entity makes ArrayDeque.add throw NullPointerException.
  public final void addEntity(@NotNull String entity) {
    getList().add(entity);
    Log.verbose("ReachTimeBuffer", "entity:" + entity);
    if (isFull())
      getList().pollFirst(); 
  }
  
  // Returns the most frequent entry; the plank feedback wins whenever it is present.
  @NotNull
  public final String getMostFrequent() {
    int max = 0;
    String result = "";
    if (getList().isEmpty())
      return result; 
    // LinkedHashMap keeps keys in first-seen order, and that order decides ties below.
    Map<String, List<String>> map = new LinkedHashMap<>();
    for (String str : getList()) {
      List<String> group = map.get(str);
      if (group == null) {
        group = new ArrayList<>();
        map.put(str, group);
      } 
      group.add(str);
    } 
    if (map.containsKey(PLANK_FEED_BACK))
      return PLANK_FEED_BACK; 
    System.out.println(map);
    for (Map.Entry<String, List<String>> entry : map.entrySet()) {
      String key = entry.getKey();
      List<String> value = entry.getValue();
      // Strict greater-than keeps the earliest-seen key on ties; for A,B,B,A both count 2 and A is
      // returned.
      if (value.size() > max) {
        max = value.size();
        result = key;
      } 
    } 
    return result;
  }
  
  @NotNull
  public final ArrayDeque<String> getList() {
    // The first call runs ListFactory.invoke through the lazy delegate.
    return (ArrayDeque)this.list$delegate.getValue();
  }
  
  public final boolean isPass() {
    // A window short of 80 entries never passes, whatever its contents.
    if (!isAlmostFull()) {
      Log.verbose("errorDetails5", "isFull:" + isAlmostFull());
      return false;
    }
    return isAllPointPass();
  }
  
  @Metadata(bv = {1, 0, 3}, d1 = "", d2 = {"eb$a", "", "", "COUNT_RESULT_CAPACITY", "I", "", "PLANK_FEED_BACK", "Ljava/lang/String;", "REACH_TIME_OK", "REACH_TIME_STOP", "TAG", "<init>", "()V", "viandroid_release"}, k = 1, mv = {1, 4, 2})
  public static final class Companion {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
