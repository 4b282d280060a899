/*
 * Opens the system content picker for one image, with no layout of its own, and hands the outcome
 * to an ImageImportController taken from the app graph. onCreate parses import metadata (an id
 * plus a maximum width and height) from a JSON string extra, fails fast if it is missing or
 * malformed, and launches the picker. onActivityResult either grants read access to the returned
 * URI and starts the import, or cancels it, and then finishes. The nested callback lets the import
 * revoke that grant later.
 */
package com.ralvalor.android.sdk.dynamic_screen.internal.input_image_import_activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.appcompat.app.AppCompatActivity;

import app.dynamic.screen.AppGraph;

import app.imageimport.ImageImportController;

import app.imageimport.ImageImportMetadata;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public class InputImageImportActivity extends AppCompatActivity
{
  public static final int DEFAULT_VALUE = 0;
  /**
   * Set in onCreate before the picker starts and read in onActivityResult. After recreation,
   * onCreate parses it again from the same intent.
   */
  public ImageImportMetadata importMetadata;

  public static final class ImageImportCallback implements app.imageimport.ImageImportCallback
  {
    @NonNull
    public final Context context;
    @NonNull
    public final Uri uri;

    public ImageImportCallback(@NonNull Context context, @NonNull Uri uri)
    {
      this.context = context;
      this.uri = uri;
    }

    @Override
    public void removeUriPermission()
    {
      // Undoes the read grant made in onActivityResult, on the same application context and URI.
      context.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ImageImportMetadata metadata = null;
    Intent intent = getIntent();
    Bundle extras;
    String jsonString;
    JSONObject jsonObject;
    // A missing intent, missing extras or a missing key leaves metadata null, which ends in the
    // "Cannot parse" exception below.
    if (intent != null && (extras = intent.getExtras()) != null && extras.containsKey("INPUT_IMAGE_IMPORT_METADATA")) {
      jsonString = extras.getString("INPUT_IMAGE_IMPORT_METADATA");
      try {
        // Malformed JSON becomes null and reaches that same exception, whereas valid JSON that
        // lacks id or either integer throws an IllegalStateException wrapping the JSONException.
        jsonObject = new JSONObject(jsonString);
      } catch (JSONException e) {
        jsonObject = null;
      }
      if (jsonObject != null) {
        try {
          metadata = new ImageImportMetadata(jsonObject.getString("id"), jsonObject.getInt("image_max_width"), jsonObject.getInt("image_max_height"));
        } catch (JSONException e2) {
          throw new IllegalStateException(e2);
        }
      }
    }
    if (metadata == null) {
      throw new IllegalStateException("Cannot parse the InputImageImportMetadata");
    }
    importMetadata = metadata;
    Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
    imageIntent.addCategory(Intent.CATEGORY_OPENABLE);
    imageIntent.setType("image/*");
    // The picker is launched only on first creation. After a recreation the saved state is
    // non-null and the pending result is still delivered, so launching again would open a second
    // picker.
    if (savedInstanceState == null) {
      // onActivityResult accepts only this request code, 8765, as a real pick.
      startActivityForResult(imageIntent, 8765);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    final int picked;
    super.onActivityResult(requestCode, resultCode, intent);
    // AppGraph.graph must be initialised before a result arrives; checkNotNull throws otherwise.
    AppGraph appGraph = AppGraph.graph;
    Intrinsics.checkNotNull(appGraph);
    ImageImportController imageImportController = (ImageImportController) appGraph.sessions.getValue();
    // Only RESULT_OK for this activity's own request code counts as a pick; any other code or
    // result becomes a cancel.
    picked = (requestCode != 8765) ? 0 : ((resultCode == RESULT_OK) ? 1 : 0);
    Uri data;
    // A pick with no data URI is also treated as a cancel.
    if (picked != 0 && intent != null && (data = intent.getData()) != null) {
      String packageName = getPackageName();
      final Context applicationContext = getApplicationContext();
      // The flag grants read access to the picked URI, so the import can still open it after this
      // activity finishes.
      applicationContext.grantUriPermission(packageName, data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // The callback keeps the application context and the URI, so the controller can revoke the
      // grant when it is done.
      imageImportController.importImage(importMetadata, data, new ImageImportCallback(applicationContext, data));
    } else {
      imageImportController.cancelImport(importMetadata);
    }
    // Both branches finish, so the activity never stays in the back stack after one result.
    finish();
  }
}
