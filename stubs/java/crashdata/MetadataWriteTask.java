/*
 * Stand-in for Crashlytics' user-data write task: writes the user id when it is marked as changed
 * and clears the mark.
 */
package crashdata;

public final class MetadataWriteTask implements Runnable {
    private final UserMetadata metadata;

    public MetadataWriteTask(UserMetadata metadata, int kind) {
        this.metadata = metadata;
    }

    @Override
    public void run() {
        synchronized (metadata.userId) {
            if (!metadata.userId.isMarked()) {
                return;
            }
            String userId = metadata.userId.getReference();
            metadata.userId.set(userId, false);
            // Memory only, while Crashlytics writes the id to a session file.
            metadata.writtenUserId = userId;
        }
    }
}
