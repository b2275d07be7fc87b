/*
 * Interface for something that has a name and can report whether it is supported. FeatureFlag
 * implements it.
 */
package webkit.compat2;

public interface FeatureName {

    String getName();

    boolean isSupported();

}
