/*
 * Builds a request that describes this app installation and device, then hands it to the network
 * downloader together with the file it was given. accept chooses a development or production
 * endpoint from baseConfig.isDevelopment. It fills headers from the application token, the
 * identifier and the device model, and turns the app manifest into a JSON body. Any exception
 * thrown along the way, checked or not, is rethrown unchanged through sneakyThrow. JsonArrayHelper
 * turns the manifest's string sets into JSON arrays for that body.
 */
package dynamicconfig;

import app.flow2.DoneCallback;
import app.identity.IdentifierProvider;
import app.network.PatchDownloader;
import kotlin.text.StringsKt;
import config.BaseConfig;
import sdk.version.AppStateManager;
import manifest.AppManifest;
import manifest.ConfigComponent;
import app.token.Endpoints;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public final class DynamicConfigUploader implements ZipConsumer {

    /**
     * Its only method is static, so callers such as accept reach it through the class name rather
     * than through this instance.
     */
    @NotNull public static final JsonArrayHelper jsonArrayHelper = new JsonArrayHelper();
    @NotNull public final BaseConfig baseConfig;

    @NotNull public final Endpoints applicationTokenManager;

    @NotNull public final IdentifierProvider applicationVersionManager;

    @NotNull public final DoneCallback mobileServicesDelegate;

    @NotNull public final ConfigComponent appManifestManager;

    @NotNull public final PatchDownloader networkManager;

    /**
     * Only stores the collaborators that accept uses later; no request is built and nothing is
     * sent at construction.
     */
    public DynamicConfigUploader(
            @NotNull final BaseConfig baseConfig,
            @NotNull final Endpoints applicationTokenManager,
            @NotNull final IdentifierProvider applicationVersionManager,
            @NotNull final DoneCallback mobileServicesDelegate,
            @NotNull final ConfigComponent appManifestManager,
            @NotNull final PatchDownloader networkManager,
            @NotNull final AppStateManager configStore
    ) {
        Intrinsics.checkNotNullParameter(baseConfig, "baseConfig");
        Intrinsics.checkNotNullParameter(applicationTokenManager, "applicationTokenManager");
        Intrinsics.checkNotNullParameter(applicationVersionManager, "applicationVersionManager");
        Intrinsics.checkNotNullParameter(mobileServicesDelegate, "mobileServicesDelegate");
        Intrinsics.checkNotNullParameter(appManifestManager, "appManifestManager");
        Intrinsics.checkNotNullParameter(networkManager, "networkManager");


        this.baseConfig = baseConfig;
        this.applicationTokenManager = applicationTokenManager;
        this.applicationVersionManager = applicationVersionManager;
        this.mobileServicesDelegate = mobileServicesDelegate;
        this.appManifestManager = appManifestManager;
        this.networkManager = networkManager;
        this.configStore = configStore;
    }

    @NotNull public final AppStateManager configStore;

    @Override
    public void accept(@NotNull File zipFile) {
        try {
            Intrinsics.checkNotNullParameter(zipFile, "zipFile");

            String url;

            AppManifest appManifest;
            JSONObject requirementsObject;

            // The flag is read on each call, so one instance follows baseConfig if the flag
            // changes between calls.
            if (baseConfig.isDevelopment) {
                url = "https://dev.api.config-service.example/dynamic-configuration";
            } else {
                url = "https://prod.api.config-service.example/dynamic-configuration";
            }

            HashMap<String, String> headers = new HashMap<>();
            {
                // The null check runs before the request is built, so a missing token stops accept
                // before any network call.
                String applicationToken = applicationTokenManager.getApplicationToken();
                Intrinsics.checkNotNullExpressionValue(applicationToken, "applicationTokenManager.applicationToken");

                headers.put("X-App-Token", applicationToken);

            }
            {
                String applicationVersion = applicationVersionManager.getIdentifier();
                Intrinsics.checkNotNullExpressionValue(applicationVersion, "applicationVersionManager.version");

                headers.put("X-App-Version", applicationVersion);

            }

            mobileServicesDelegate.onDone();
            int i = 1;

            if (i != 0) {
                if (i == 1) {
                    headers.put("X-Device-Type", "android");
                }
            } else {
                headers.put("X-Device-Type", "hms");
            }
            headers.put("X-Device-Family", "android");

            {
                // Build.MODEL can be null, so a fixed placeholder name is sent in that case rather
                // than leaving the header out.
                String myDeviceName = android.os.Build.MODEL;

                if (myDeviceName == null) {
                    myDeviceName = "no_android_device_name_because_null_build_dot_model";
                } else {
                    // A superscript two is mapped to a plain '2' before filtering, so it is kept
                    // rather than dropped by the ASCII filter below; the final false makes the
                    // match case-sensitive.
                    myDeviceName = StringsKt.replace(myDeviceName, "²", "2", false);
                    StringBuilder result = new StringBuilder();

                    char c;
                    for (int i2 = 0, i3 = myDeviceName.length(); i2 < i3; ++i2) {
                        c = myDeviceName.charAt(i2);

                        if ((Intrinsics.compare(c, 31) > 0 || c == '\t') && Intrinsics.compare(c, 127) < 0) {
                            result.append(c);
                        }
                    }

                    myDeviceName = result.toString();
                    Intrinsics.checkNotNullExpressionValue(myDeviceName, "result.toString()");

                }

                headers.put("X-Device-Name", myDeviceName);
            }

            configStore.getSdkVersion();

            headers.put("X-Sdk-Version", "3.01.21");

            appManifest = appManifestManager.getManifest();

            requirementsObject = new JSONObject();

            // Each placement key becomes a JSON array of its requirement strings, and the array
            // order follows the set's iteration order. An empty map gives an empty object.
            for (Map.Entry<String, Set<String>> entry: appManifest.placementKeyToRequirements.entrySet()) {
                requirementsObject.put(entry.getKey(), JsonArrayHelper.toJsonArray(entry.getValue()));
            }


            // The body copies manifest fields under snake_case names. org.json's put declares
            // JSONException, which is why the whole method body sits inside the try that feeds
            // sneakyThrow.
            JSONObject requestBody = new JSONObject();
            requestBody.put("app_version", appManifest.appVersionName);
            requestBody.put("ds_sdk_version", appManifest.dsSdkVersion);
            requestBody.put("installation_id", appManifest.installationId);
            requestBody.put("locale", appManifest.qualifierLocale);
            requestBody.put("qualifier_screen_size_category", appManifest.qualifierScreenSizeCategory);
            requestBody.put("placement_key_to_requirements", requirementsObject);
            requestBody.put("capabilities", JsonArrayHelper.toJsonArray(appManifest.capabilities));

            // The endpoint string goes through BaseConfig.url before it is passed, and zipFile is
            // passed on to the downloader unchanged together with the headers and body.
            networkManager.download(BaseConfig.url(url), headers, requestBody, zipFile);
        } catch (Throwable throwable) {
            // Writing throw satisfies the compiler that this branch ends. sneakyThrow itself
            // throws, so it never returns a value.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        // Generic types are erased at runtime, so this cast is never checked and the original
        // throwable propagates as it is.
        throw (E) throwable;
    }

    /**
     * toJsonArray copies each element in the set's iteration order. An empty set gives an empty
     * array, and because the input is a Set no value appears twice.
     */
    public static final class JsonArrayHelper {

        @NotNull public static JSONArray toJsonArray(final @NotNull Set<String> set) {
            JSONArray jsonArray = new JSONArray();

            for (String item : set) {
                jsonArray.put(item);
            }

            return jsonArray;
        }
    }

}
