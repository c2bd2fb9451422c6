package unnamed;

@bd1(d1 = "kotlin/ExceptionsKt__ExceptionsKt", k = 4, mv = {1, 5, 1}, xi = 1)
public final class gc1 extends hc1 {
    // The private constructor keeps this class from being instantiated.
    private gc1() {}
}
