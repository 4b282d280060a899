/*
 * Pairs a failure type with a message. The only constructor sets OnBoardingFailed and the field is
 * final, so every FlowError built here has that type.
 */
package app.flow2;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class FlowError {

    public enum FailureType {
        SynchronizationPatchManifestExtraction,

        CustomScreenFailed,

        OnBoardingFailed
    }

    @NonNull
    public final FailureType type;
    @NonNull
    public final String message;

    public FlowError(@NonNull String message) {
        this.type = FailureType.OnBoardingFailed;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FlowError)) {
            return false;
        }
        var data = (FlowError) other;
        return type == data.type &&
                Objects.equals(message, data.message);
    }

    @Override
    public int hashCode() {
        // Multiplies the type hash by 31 and adds the message hash. The enum hash is
        // identity-based, so the value can differ between runs even though it stays consistent
        // with equals.
        return type.hashCode() * 31 + message.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "Error(type=" + type +
                ", message=" + message +
                ')';
    }
}
