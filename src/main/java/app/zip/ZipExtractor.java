/*
 * Unpacks a zip file into a directory, reporting success as a boolean.
 */
package app.zip;

import java.io.File;
import java.io.IOException;

public interface ZipExtractor {
    boolean extract(File zipFile, File targetDirectory) throws IOException;
}
