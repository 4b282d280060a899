/*
 * Imports an image picked by the user into a file named after the image id, then reports the path
 * or a failure. importImage wraps the request in an ImportTask and hands it to the decoder, which
 * runs it on its own thread. The task decodes the Uri, scales the bitmap to fit the metadata's
 * bounds, writes it as WEBP into the output directory, and posts a success or failure runnable to
 * the scheduler. That runnable shows a toast, stores the path or null in the InputStore under the
 * image id, and tells the callback to remove its Uri permission. The decoder both schedules the
 * background work and does the decoding, so both steps depend on the one implementation passed in.
 */
package app.imageimport;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import app.thread.Dispatcher;
import input.store.InputStore;

public final class ImageImporter implements ImageImportController {

	/**
	 * Receives the outcome for each image id: the saved file's absolute path on success, null on
	 * failure or cancellation.
	 */
	public final InputStore resultCallback;
	public final BitmapDecoder decoder;
	/**
	 * Thread on which results are delivered; every outcome of ImportTask is posted here rather
	 * than run on the decoding thread.
	 */
	public final Dispatcher scheduler;
	public final File outputDir;

	public ImageImporter(File outputDir,
	                     @NonNull InputStore resultCallback,
	                     @NonNull Dispatcher scheduler,
	                     BitmapDecoder decoder) {
		this.outputDir = outputDir;
		this.resultCallback = Objects.requireNonNull(resultCallback, "Object can not be null");
		this.scheduler = Objects.requireNonNull(scheduler, "Object can not be null");
		this.decoder = decoder;
	}

	@Override
	public void openImportScreen(@NonNull ImageImportMetadata metadata) {
		decoder.openImportScreen(metadata);
	}

	@Override
	public void cancelImport(@NonNull ImageImportMetadata metadata) {
		// Cancelling stores null for the image id, the same value a failed import stores.
		resultCallback.setImage(metadata.imageId, null);
	}

	@Override
	public void importImage(@NonNull ImageImportMetadata metadata,
	                        @NonNull Uri uri,
	                        @NonNull ImageImportCallback callback) {
		// Returns at once; decoding, saving and the result delivery all happen later through the
		// decoder and the scheduler.
		decoder.decodeBitmap(new ImportTask(this, metadata, uri, callback));
	}

	public interface BitmapDecoder {
		/** Runs the given task on the decoder's handler. */
		void decodeBitmap(Runnable runnable);
		void openImportScreen(ImageImportMetadata metadata);
		void testDisplayToast(String string);
		Bitmap decodeUri(Uri uri) throws IOException;
	}

	/**
	 * One import request, carrying everything the background step and the posted result step need.
	 */
	private static final class ImportTask implements Runnable {

		private final ImageImporter importer;
		private final ImageImportMetadata metadata;
		private final Uri uri;
		private final ImageImportCallback callback;

		private ImportTask(ImageImporter importer, ImageImportMetadata metadata, Uri uri, ImageImportCallback callback) {
			this.importer = importer;
			this.metadata = metadata;
			this.uri = uri;
			this.callback = callback;
		}

		@Override
		public void run() {
			File result = null;
			try {
				// Only OutOfMemoryError is caught here; it is logged and leaves result null, which
				// turns into the failure path.
				result = decodeAndSave(importer, metadata, uri);
			} catch (OutOfMemoryError error) {
				importer.logError(error);
			}

			Runnable runnable;
			if (result == null) {
				runnable = new ImportFailureRunnable(this);
			} else {
				runnable = new ImportSuccessRunnable(this, result);
			}

			// Exactly one runnable is posted per task. On success the file path is stored, and on
			// any null result the image id is set to null.
			importer.scheduler.post(runnable);
		}

		private static final class ImportSuccessRunnable implements Runnable {

			private final ImportTask task;
			private final File file;

			private ImportSuccessRunnable(ImportTask task, File file) {
				this.task = task;
				this.file = file;
			}

			@Override
			public void run() {
				task.importer.decoder.testDisplayToast("Import succeeded");
				task
					.importer
					.resultCallback
					.setImage(task.metadata.imageId, file.getAbsolutePath());
				// The Uri permission is removed only after the result has been stored. The failure
				// runnable does the same, so it is released on both paths.
				task.callback.removeUriPermission();
			}
		}

		private static final class ImportFailureRunnable implements Runnable {

			private final ImportTask task;

			private ImportFailureRunnable(ImportTask task) {
				this.task = task;
			}

			@Override
			public void run() {
				task.importer.decoder.testDisplayToast("Failed to import image");
				task
					.importer
					.resultCallback
					.setImage(task.metadata.imageId, null);
				task.callback.removeUriPermission();
			}
		}
	}

	/**
	 * Runs on the decoder's thread inside ImportTask.run and returns the written file, or null
	 * when decoding fails or the file cannot be opened.
	 */
	public static File decodeAndSave(ImageImporter importer, final ImageImportMetadata metadata,
	                                 final Uri uri) {
		// Creates the output directory and any missing parents on first use; the result of mkdirs
		// is not checked.
		if (!importer.outputDir.exists()) {
			importer.outputDir.mkdirs();
		}

		// The file name is the image id, so importing the same id again targets the same file.
		File file = new File(importer.outputDir, metadata.imageId);

		Bitmap bitmap;
		try {
			// Any IOException from decoding is logged with the Uri and target path, and null is
			// returned before any file is touched.
			bitmap = importer.decoder.decodeUri(uri);
		} catch (IOException error) {
			String message = "Fail to decode bitmap."
			                 + " Uri: "
			                 + uri
			                 + "."
			                 + " Output path:"
			                 + file.getAbsolutePath();
			Log.e("SolleVik", "ImageImport failed: " + message, error);
			return null;
		}

		if (bitmap == null) {
			Log.e("SolleVik", "ImageImport failed: decoder returned no bitmap. Uri: " + uri);
			return null;
		}

		// An existing file for this id is deleted only after a bitmap has been decoded, so a
		// failed decode leaves the old file in place.
		if (file.exists()) {
			file.delete();
		}

		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(file);
			int srcWidth = bitmap.getWidth();
			int srcHeight = bitmap.getHeight();
			int dstWidth = metadata.maxWidth;
			int dstHeight = metadata.maxHeight;
			int width = srcWidth;
			int height = srcHeight;
			// Example with bounds 1000x1000 and a 4000x3000 source: height becomes 3000*1000/4000
			// = 750 and width 1000; 750 fits, so the result is 1000x750. Integer division
			// truncates.
			if (width > dstWidth) {
				height = srcHeight * dstWidth / srcWidth;
				width = dstWidth;
			}
			// The width is recomputed from the source size, not from the already scaled one.
			if (height > dstHeight) {
				// Example with bounds 1000x1000 and a 3000x4000 source: the first step gives
				// 1000x1333. Since 1333 > 1000, width becomes 3000*1000/4000 = 750 and height
				// 1000, giving 750x1000.
				width = srcWidth * dstHeight / srcHeight;
				height = dstHeight;
			}
			// Scaling uses no filtering, and the scaled bitmap is written as WEBP at quality 90
			// straight into the file stream.
			Bitmap.createScaledBitmap(bitmap, width, height, false)
			      .compress(Bitmap.CompressFormat.WEBP, 90, outputStream);
		} catch (FileNotFoundException error) {
			importer.logError(error);
			return null;
		} finally {
			// The stream is closed on every path. A failure to close is only logged, and the file
			// is still returned.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException error) {
					importer.logError(error);
				}
			}
		}

		return file;
	}

	/**
	 * Shared logging for import errors, used by the task, the save step and the close path.
	 */
	public void logError(Throwable tr) {
		Log.e("SolleVik", "ImageImport failed", tr);
	}
}
