/*
 * Stand-in for the dynamic-screen configuration service (POST /dynamic-configuration): it answers
 * the app's request with a zip of a configuration folder (stubs/configuration), whose files sit at
 * the root of the zip as the app unpacks them. A request without the JSON body the app sends
 * (placement keys and capabilities) is refused with 400. Register it with
 * LocalServer.handle(ConfigurationService.PATH, new ConfigurationService(folder)).
 */
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigurationService implements LocalServer.Handler {
    public static final String PATH = "/dynamic-configuration";

    private final File folder;

    public ConfigurationService(File folder) {
        this.folder = folder;
    }

    @Override
    public LocalServer.Response handle(LocalServer.Request request) throws IOException {
        try {
            JSONObject body = new JSONObject(request.text());
            body.getJSONObject("placement_key_to_requirements");
            body.getJSONArray("capabilities");
        } catch (JSONException e) {
            return new LocalServer.Response(400, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            File[] files = folder.listFiles(File::isFile);
            Arrays.sort(files);
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
        }
        return new LocalServer.Response(200, "application/zip", zip.toByteArray());
    }
}
