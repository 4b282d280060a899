/*
 * Contract for copying a stream into a file, returning whether it succeeded.
 */
package app.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface StreamFileWriter {

    boolean writeToFile(InputStream inputStream, File targetFile) throws IOException;

}
