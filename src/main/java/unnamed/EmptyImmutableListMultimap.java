package unnamed;

@p90(
        serializable = true
)
public class EmptyImmutableListMultimap extends yg0<Object, Object> {
    /**
     * One shared empty instance. readResolve keeps deserialization from creating copies.
     */
    public static final EmptyImmutableListMultimap INSTANCE = new EmptyImmutableListMultimap();
    private static final long serialVersionUID = 0L;

    private EmptyImmutableListMultimap() {
        super(og0.of(), 0, null);
    }

    private Object readResolve() {
        return INSTANCE;
    }
}
