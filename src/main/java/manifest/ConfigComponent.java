/*
 * Single accessor for the app manifest; implementations decide what they return.
 */
package manifest;

/** Gives the manifest sent to the configuration service and checked against the stored configuration. */
public interface ConfigComponent {
    AppManifest getManifest();
}
