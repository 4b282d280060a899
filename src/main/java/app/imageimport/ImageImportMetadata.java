/*
 * Immutable description of one image to import: the id it is stored under and the largest width
 * and height the saved image may have.
 */
package app.imageimport;

import java.util.Objects;

public final class ImageImportMetadata {

	public final String imageId;
	public final int maxWidth;
	public final int maxHeight;

	public ImageImportMetadata(String imageId, int maxWidth, int maxHeight) {
		// A null id fails here with NullPointerException, so every instance has an id.
		this.imageId = Objects.requireNonNull(imageId, "Object can not be null");
		// A negative bound turns into Integer.MAX_VALUE, so that axis is never scaled down. For
		// example, maxWidth -1 keeps the source width. Zero and positive values are kept as given.
		this.maxWidth = maxWidth >= 0 ? maxWidth : Integer.MAX_VALUE;
		this.maxHeight = maxHeight >= 0 ? maxHeight : Integer.MAX_VALUE;
	}

	@Override
	public String toString() {
		return "InputImageImportMetadata{" +
			   "inputImageId='" + imageId + '\'' +
			   ", imageMaxWidth=" + maxWidth +
			   ", imageMaxHeight=" + maxHeight +
			   '}';
	}
}
