/*
 * Defines the callbacks a distant asset loader raises when a load starts, succeeds or fails. Each
 * callback carries the URL, page container UUID, display attempt id and a LoaderInfo naming the
 * loader implementation. Success and failure also carry the elapsed time, and failure adds a JSON
 * details object.
 */
package app.analytics.loader;

import org.json.JSONObject;

import java.util.Objects;

public interface DistantAssetEventListener {
    void onDistantAssetLoadingFailed(String url, String pageContainerUuid, String displayAttemptId, JSONObject details, long elapsedTime, LoaderInfo loaderInfo);

    void onDistantAssetLoadingStarted(String url, String pageContainerUuid, String displayAttemptId, LoaderInfo loaderInfo);

    void onDistantAssetLoadingSucceeded(String url, String pageContainerUuid, String displayAttemptId, long elapsedTime, LoaderInfo loaderInfo);

    /**
     * Value pair of a loader implementation name and version. equals compares both fields
     * null-safely, and hashCode combines them as the name hash times 31 plus the version hash.
     */
    public final class LoaderInfo {
        public final String name;
        public final String version;

        @Override
        public String toString() {
            return "LoaderInfo(name=" + name + ", version=" + version + ')';
        }

        public LoaderInfo(String name, String version) {
            this.name = name;
            this.version = version;
        }

        @Override
        public boolean equals(Object obj) {
            boolean equal = true;
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LoaderInfo)) {
                return false;
            }
            LoaderInfo other = (LoaderInfo) obj;
            if (!Objects.equals(this.name, other.name)) {
                return false;
            }
            if (!Objects.equals(this.version, other.version)) {
                equal = false;
            }
            return equal;
        }

        @Override
        public int hashCode() {
            return (this.name.hashCode() * 31) + this.version.hashCode();
        }
    }
}
