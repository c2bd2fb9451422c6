package unnamed;

@PlatformCompatible(emulated = true)
public abstract class CollectionHelper<E> {
   /**
    * The private constructor blocks subclassing and instances from outside this class.
    */
   private CollectionHelper() {
   }
}
