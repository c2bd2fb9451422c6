package unnamed;

@gh2
public interface Marker {}
