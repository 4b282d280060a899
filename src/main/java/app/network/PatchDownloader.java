package app.network;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches a patch into a file and reports success as a boolean.
 */
public interface PatchDownloader {

  /**
   * Whether a download can be tried right now.
   */
  boolean isAvailable();

  /**
   * @param url URL to send the request to.
   * @param headers A map of header name to value.
   * @param body JSONObject to send as a body of the POST request.
   * @param destinationFile The {@link File} to write the downloaded data to.
   * @return {@code true} if the data was written to the file, else {@code false}.
   */
  boolean download(String url, Map<String, String> headers, JSONObject body, File destinationFile);
}
