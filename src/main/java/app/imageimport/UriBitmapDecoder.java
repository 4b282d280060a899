/*
 * Android implementation of the decoder that ImageImporter relies on. It runs import tasks on a
 * given Handler and shows toasts in the app context. It opens the import activity with the
 * metadata passed as a JSON string extra, and decodes content Uris into bitmaps. All
 * context-dependent calls use the context from AppGraph.getContext().
 */
package app.imageimport;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ralvalor.android.sdk.dynamic_screen.internal.input_image_import_activity.InputImageImportActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.dynamic.screen.AppGraph;

public final class UriBitmapDecoder implements ImageImporter.BitmapDecoder {

	public final Handler handler;

	public UriBitmapDecoder(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void decodeBitmap(Runnable runnable) {
		// The task runs on whatever thread the handler's looper belongs to, so decoding and saving
		// happen there.
		handler.post(runnable);
	}

	@Override
	public void testDisplayToast(String string) {
		// Uses the application-wide context from AppGraph, not an activity, so toasts can be shown
		// from any caller.
		Toast.makeText(AppGraph.getContext(), string, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void openImportScreen(ImageImportMetadata metadata) {
		JSONObject json;
		try {
			// The keys are id, image_max_width and image_max_height. A negative bound from the
			// caller arrives here as Integer.MAX_VALUE, because ImageImportMetadata has already
			// converted it.
			json = new JSONObject();
			json.put("id", metadata.imageId);
			json.put("image_max_width", metadata.maxWidth);
			json.put("image_max_height", metadata.maxHeight);
		} catch (JSONException e) {
			// JSON failures become an unchecked IllegalStateException, so callers do not handle
			// JSONException.
			throw new IllegalStateException("Failed to convert to json", e);
		}
		String metadataJson = json.toString();
		Context context = AppGraph.getContext();
		Intent intent = new Intent(context, InputImageImportActivity.class);
		// The activity receives the metadata as a single JSON string under the
		// INPUT_IMAGE_IMPORT_METADATA extra.
		intent.putExtra("INPUT_IMAGE_IMPORT_METADATA", metadataJson);
		// Starting an activity from a non-activity context needs a new task.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public Bitmap decodeUri(Uri uri) throws IOException {
		final Context context = AppGraph.getContext();
		final int sdkVersion = Build.VERSION.SDK_INT;
		final ContentResolver contentResolver = context.getContentResolver();

		// API levels above P (28) decode through ImageDecoder from a content resolver source.
		if (sdkVersion > Build.VERSION_CODES.P) {
			return ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, uri));
		}

		// P and earlier fall back to MediaStore.Images.Media.getBitmap with the same content
		// resolver.
		return MediaStore.Images.Media.getBitmap(contentResolver, uri);
	}
}
