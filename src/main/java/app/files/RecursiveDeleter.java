/*
 * Deletes a file or a whole directory tree by walking it with FileTreeWalk and deleting each File
 * the walk yields. It reports whether everything is gone.
 */
package app.files;

import app.collection.CollectionArrays;

import java.io.File;

public class RecursiveDeleter extends CollectionArrays {
    public static final boolean deleteRecursively(File file) {
        FileTreeWalk walk = new FileTreeWalk(file);
        FileTreeWalk.FileTreeIterator fileTreeIterator = walk.new FileTreeIterator();
        boolean allDeleted = true;
        while (fileTreeIterator.hasNext()) {
            File current = (File) fileTreeIterator.next();
            // A failed delete counts only if the file still exists afterwards, so an entry that
            // had already vanished does not turn the result false.
            if (!current.delete() && current.exists()) {
                allDeleted = false;
            }
        }
        return allDeleted;
    }
}
