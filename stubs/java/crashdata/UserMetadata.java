/*
 * Stand-in for Crashlytics' UserMetadata: the user id, marked while it is not yet written, and the
 * background worker that writes it.
 */
package crashdata;

import java.util.concurrent.atomic.AtomicMarkableReference;

import k6.f_2;

/**
 * Holds only the user id, without Crashlytics' custom keys.
 */
public final class UserMetadata {
    public final AtomicMarkableReference<String> userId = new AtomicMarkableReference<>(null, false);
    public final f_2 backgroundWorker;
    /** The user id as last written by MetadataWriteTask. */
    public volatile String writtenUserId;

    public UserMetadata(f_2 backgroundWorker) {
        this.backgroundWorker = backgroundWorker;
    }
}
