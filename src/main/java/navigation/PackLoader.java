/*
 * Contract for turning a pack manifest file into a PageContainerModel.
 */
package navigation;

import java.io.File;

import model.PageContainerModel;

public interface PackLoader {
    PageContainerModel load(File updatedFile);
}
