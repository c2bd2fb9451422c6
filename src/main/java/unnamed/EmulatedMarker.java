package unnamed;

@GwtCompatible(emulated = true)
public abstract class EmulatedMarker {}
