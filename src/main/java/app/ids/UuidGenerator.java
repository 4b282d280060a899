/*
 * Returns a fresh random UUID string on each call, in the standard 36-character hyphenated form.
 */
package app.ids;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class UuidGenerator implements UuidManager {
    @Override // app.ids.UuidManager
    public final String generateId() {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        return uuid;
    }
}
