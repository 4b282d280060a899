/*
 * Single-method callback that receives a file; DynamicConfigUploader implements it.
 */
package dynamicconfig;

import java.io.File;

public interface ZipConsumer {
    void accept(File zipFile);
}
