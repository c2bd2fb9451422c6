/*
 * Annotation with one required string value and no declared retention or target.
 */
package unnamed;

public @interface Label {
   String value();
}
