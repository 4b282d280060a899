/*
 * Contract for importing an image: open the import screen, record a cancellation, or import from a
 * Uri and report back through a callback.
 */
package app.imageimport;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface ImageImportController {

	void openImportScreen(@NonNull ImageImportMetadata metadata);

	void cancelImport(@NonNull ImageImportMetadata metadata);

	void importImage(@NonNull ImageImportMetadata metadata,
	                 @NonNull Uri uri,
	                 @NonNull ImageImportCallback callback);
}
