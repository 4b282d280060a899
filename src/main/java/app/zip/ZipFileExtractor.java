package app.zip;

import kotlin.io.FilesKt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts into a temporary sibling directory and swaps it in only after every entry is written.
 */
public final class ZipFileExtractor implements ZipExtractor {

    @Override
    public boolean extract(File zipFile, File targetDirectory) throws IOException {
        InputStream inputStream = new BufferedInputStream(new FileInputStream(zipFile));
        // Closing the zip stream also closes the buffered and file streams beneath it.
        ZipInputStream zis = new ZipInputStream(inputStream);
        try {
            return extractAtomically(zis, targetDirectory);
        } finally {
            zis.close();
        }
    }

    /**
     * Perform an atomic extraction of the zip file content.
     *
     * @param zipInputStream  Source zip stream.
     * @param targetDirectory Destination directory.
     * @return True if extracted successfully to targetDirectory. False otherwise.
     * @throws IOException If the extraction fails.
     */
    public boolean extractAtomically(ZipInputStream zipInputStream, File targetDirectory) throws IOException {
        // A sibling of the target, so renameTo stays on the same filesystem. For example, "assets"
        // becomes "assets_tmp_<uuid>". The random suffix keeps leftover or concurrent runs apart.
        File tmpTargetDir = new File(targetDirectory.getAbsoluteFile().getParentFile(), targetDirectory.getName() + "_tmp_" + UUID.randomUUID());
        try {
            extractEntries(zipInputStream, tmpTargetDir);
            // The old target is deleted before the rename, so if the rename then fails the old
            // content is gone and false is returned.
            if (targetDirectory.exists() && !FilesKt.deleteRecursively(targetDirectory)) {
                // Since the directory exists, we successfully extract to tmp but fail to delete the target directory.
                return false;
            }
            return tmpTargetDir.renameTo(targetDirectory);
        } finally {
            // Always runs. After a successful rename the temporary directory no longer exists, so
            // this only clears partial or failed extractions.
            FilesKt.deleteRecursively(tmpTargetDir);
        }
    }

    /**
     * @param zipInputStream  Source zip stream.
     * @param targetDirectory Destination directory.
     * @throws IOException If reading an entry or writing a file fails.
     */
    public void extractEntries(ZipInputStream zipInputStream, File targetDirectory) throws IOException {
        byte[] buffer = new byte[8192]; // 8kb buffer
        ZipEntry entry;
        while ((entry = zipInputStream.getNextEntry()) != null) {
            final File file = new File(targetDirectory, entry.getName());
            // Reject entries that would resolve outside the target directory.
            if (!file.getCanonicalPath().startsWith(targetDirectory.getCanonicalPath())) {
                throw new SecurityException("Security against Zip Path Traversal Vulnerability. | file.canonicalPath: "
                        + file.getCanonicalPath() + " | targetDirectory.canonicalPath: " + targetDirectory.getCanonicalPath());
            }
            // Entries may arrive without their directory entries, so a file's parent is created on
            // demand.
            File dir = entry.isDirectory() ? file : file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs())
                throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
            if (entry.isDirectory())
                continue;

            // An existing file is truncated, and a repeated entry name overwrites the earlier one.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                int count;
                // read returns -1 at the end of the current entry, not the whole archive, so this
                // copies exactly one entry.
                while ((count = zipInputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
            } finally {
                fos.close();
            }

        }
    }
}
