package unnamed;

import java.lang.annotation.Annotation;

/**
 * Runtime instance of the SkipMarker annotation, so it can be added to annotation arrays without a
 * declaration site.
 */
public final class MarkerAnnotation implements SkipMarker {
    private static final SkipMarker INSTANCE = new MarkerAnnotation();

    /**
     * Returns the input unchanged if a SkipMarker is already present; otherwise a new array with
     * the marker first.
     */
    public static Annotation[] addMarker(final Annotation[] annotations) {
        if (AnnotationUtils.contains(annotations, SkipMarker.class)) {
            return annotations;
        }
        final Annotation[] annotationsWithSkipMarker = new Annotation[annotations.length + 1];
        annotationsWithSkipMarker[0] = INSTANCE;

        System.arraycopy(annotations, 0, annotationsWithSkipMarker, 1, annotations.length);
        return annotationsWithSkipMarker;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return SkipMarker.class;
    }

    @Override
    public boolean equals(final Object obj) {
        // Any SkipMarker is equal, since the annotation has no members.
        return obj instanceof SkipMarker;
    }

    @Override
    public String toString() {
        return "@" + SkipMarker.class.getName() + "()";
    }

    // annotation.hashCode is always 0.
    @Override
    public int hashCode() {
        return 0;
    }

}
