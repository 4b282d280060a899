package app.io;

import ads.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class AtomicStreamWriter implements StreamFileWriter {

    public static final AtomicStreamWriter defaultInstance = new AtomicStreamWriter();
    public static final AtomicStreamWriter secondaryInstance = new AtomicStreamWriter();


    public int parseOrientation(String givenOrientation) {
        // Switches on hashCode, and equals guards each case against collisions; any other value,
        // different case included, throws.
        switch (givenOrientation.hashCode()) {
            case 1430647483:
                if (givenOrientation.equals("landscape")) {
                    return 1;
                }
                break;
            case 3029889:
                if (givenOrientation.equals("both")) {
                    return 3;
                }
                break;
            case 729267099:
                if (givenOrientation.equals("portrait")) {
                    return 2;
                }
                break;
        }
        throw new IllegalStateException(StringUtils.concat("Unknown orientation value: ", givenOrientation));
    }


    public static final boolean isMutatingMethod(String method) {
        Intrinsics.checkNotNullParameter(method, "method");
        // Every method other than GET and HEAD, such as POST or PUT, counts as mutating.
        return !Intrinsics.areEqual(method, "GET") && !Intrinsics.areEqual(method, "HEAD");
    }


    /**
     * Maps 0..6 to 1..7; anything else, 7 and negatives included, gives 0. So 6 gives 7 and 7
     * gives 0.
     */
    public static int shiftIndex(int i2) {
        switch (i2) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

    @Override
    public boolean writeToFile(InputStream inputStream, File targetFile) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        Intrinsics.checkNotNullParameter(targetFile, "targetFile");
        // The absolute path ensures a bare file name still has a parent directory.
        File parentDir = targetFile.getAbsoluteFile().getParentFile();
        Intrinsics.checkNotNull(parentDir);

        // The random suffix stops concurrent writes to the same target from sharing one temp file.
        String tempFileName = targetFile.getName() + "_tmp_" + UUID.randomUUID();
        File tempFile = new File(parentDir, tempFileName);

        try {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            if (!tempFile.createNewFile()) {
                return false;
            }

            byte[] buffer = new byte[4096];

            FileOutputStream outputStream = new FileOutputStream(tempFile);
            while (true) {
                int count =  inputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                outputStream.write(buffer, 0, count);
            }

            outputStream.flush();
            outputStream.close();

            // The old target is removed first because File.renameTo may not overwrite an existing
            // file; if it can't be deleted, it stays and false is returned.
            if (targetFile.exists()) {
                if (!targetFile.delete()) {
                    return false;
                }
            }

            // Between the delete and the rename the target does not exist, so readers can briefly
            // find no file.
            return tempFile.renameTo(targetFile);
        } finally {
            // Runs on every path; after a successful rename nothing remains under the temp name,
            // so this deletes nothing.
            tempFile.delete();
        }
    }

}
