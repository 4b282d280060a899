/*
 * A single callback with no arguments, carrying no Uri or result.
 */
package app.imageimport;

/** Told when an import has ended, so the read permission on the picked Uri can be given back. */
public interface ImageImportCallback {

	void removeUriPermission();
}
