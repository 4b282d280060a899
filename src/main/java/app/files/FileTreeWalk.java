/*
 * Walks a file tree as a Sequence of File objects, beginning at the start file. Each iterator
 * keeps a stack of per-node states, and each state's step() hands out one File per call, returning
 * null once it has nothing left. A regular start file gets a state that yields just itself. A
 * directory gets either a top-down state, which yields the directory before its children, or a
 * bottom-up state, which yields the children before the directory; the direction field picks
 * which.
 */
package app.files;

import androidx.fragment.app.q0;

import ads.ParamChecks;

import kotlin.jvm.internal.Intrinsics;
import app.lang.NoWhenBranchMatchedException;
import app.sequences.Sequence;
import app.util.StatefulIterator;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * A fresh FileTreeIterator is built on every iterator() call, so several walks over the same tree
 * do not share progress.
 */
public final class FileTreeWalk implements Sequence<File> {

    public final File start;

    /**
     * The constructor always stores 2 here; directoryState() turns it into the choice between the
     * two directory states.
     */
    public final int direction;

    /**
     * Set to Integer.MAX_VALUE by the constructor.
     */
    public final int maxDepth;

    /**
     * Base for the per-node walk states: root is the node the state covers, and step() is called
     * repeatedly until it returns null.
     */
    public abstract static class FileTreeState {

        public final File root;

        public FileTreeState(File file) {
            Intrinsics.checkNotNullParameter(file, "root");
            this.root = file;
        }

        /**
         * Returns the next File this state yields, or null when it is exhausted.
         */
        public abstract File step();
    }

    public abstract static class DirectoryState extends FileTreeState {
        public DirectoryState(File file) {
            super(file);
        }
    }

    /**
     * Holds the walk's progress. The stack holds one state per node being walked, and the
     * constructor pushes the state for the start file.
     */
    public final class FileTreeIterator extends StatefulIterator<File> {

        public final FileTreeWalk walk = FileTreeWalk.this;

        public final ArrayDeque<FileTreeState> stack = new ArrayDeque<>();

        /**
         * Maps the value q0.c returns for the walk's direction to a state: 0 gives top-down and 1
         * gives bottom-up; any other value throws NoWhenBranchMatchedException.
         */
        public final DirectoryState directoryState(File file) {
            int ordinal = q0.c(FileTreeWalk.this.direction);
            if (ordinal == 0) {
                return new TopDownDirectoryState(file);
            }
            if (ordinal == 1) {
                return new BottomUpDirectoryState(file);
            }
            throw new NoWhenBranchMatchedException();
        }

        /**
         * Yields the directory's children in listFiles() order and then the directory itself. For
         * a directory holding a and b, successive calls return a, b, the directory, then null.
         */
        public final class BottomUpDirectoryState extends DirectoryState {

            public boolean rootVisited;

            /**
             * Null until the first step(), and it stays null when listing failed.
             */
            public File[] fileList;

            public int fileIndex;

            /**
             * Set when listFiles() returned null, so the listing is not attempted again on later
             * steps.
             */
            public boolean failed;

            public BottomUpDirectoryState(File file) {
                super(file);
            }

            @Override
            public final File step() {
                // The listing is done lazily on the first call, not in the constructor.
                if (!this.failed && this.fileList == null) {
                    FileTreeWalk.this.getClass();
                    File[] listFiles = root.listFiles();
                    this.fileList = listFiles;
                    if (listFiles == null) {
                        FileTreeWalk.this.getClass();
                        this.failed = true;
                    }
                }
                File[] fileArr = this.fileList;
                if (fileArr != null) {
                    int index = this.fileIndex;
                    Intrinsics.checkNotNull(fileArr);
                    if (index < fileArr.length) {
                        File[] fileArr2 = this.fileList;
                        Intrinsics.checkNotNull(fileArr2);
                        File file = fileArr2[this.fileIndex];
                        this.fileIndex++;
                        return file;
                    }
                }
                // All children are handed out, or listing failed. The root is returned once, and
                // every later call returns null.
                if (this.rootVisited) {
                    FileTreeWalk.this.getClass();
                    return null;
                }
                this.rootVisited = true;
                return root;
            }
        }

        /**
         * State for a plain file: the first step() returns the file and every later call returns
         * null.
         */
        public final class FileState extends FileTreeState {

            public boolean visited;

            public FileState(File file) {
                super(file);
            }

            @Override
            public final File step() {
                if (this.visited) {
                    return null;
                }
                this.visited = true;
                return root;
            }
        }

        /**
         * Yields the directory itself first and then its children. For a directory holding a and
         * b, successive calls return the directory, a, b, then null.
         */
        public final class TopDownDirectoryState extends DirectoryState {

            public boolean rootVisited;

            public File[] fileList;

            public int fileIndex;

            public TopDownDirectoryState(File file) {
                super(file);
            }

            @Override
            public final File step() {
                if (!this.rootVisited) {
                    FileTreeWalk.this.getClass();
                    this.rootVisited = true;
                    return root;
                }
                // Once the index has passed the last child, the state is exhausted.
                File[] fileArr = this.fileList;
                if (fileArr != null) {
                    int index = this.fileIndex;
                    Intrinsics.checkNotNull(fileArr);
                    if (index >= fileArr.length) {
                        FileTreeWalk.this.getClass();
                        return null;
                    }
                }
                // The directory is listed only after the root has been handed out. A null or empty
                // listing ends the state at once, without yielding children.
                if (this.fileList == null) {
                    File[] listFiles = root.listFiles();
                    this.fileList = listFiles;
                    if (listFiles == null) {
                        FileTreeWalk.this.getClass();
                    }
                    File[] fileArr2 = this.fileList;
                    if (fileArr2 == null) {
                        FileTreeWalk.this.getClass();
                        return null;
                    }
                    Intrinsics.checkNotNull(fileArr2);
                    if (fileArr2.length == 0) {
                        FileTreeWalk.this.getClass();
                        return null;
                    }
                }
                File[] fileArr3 = this.fileList;
                Intrinsics.checkNotNull(fileArr3);
                File file = fileArr3[this.fileIndex];
                this.fileIndex++;
                return file;
            }
        }

        /**
         * Chooses the first state from the start file's type: a directory state for a directory,
         * and a FileState for a regular file.
         */
        public FileTreeIterator() {
            File file = FileTreeWalk.this.start;
            if (file.isDirectory()) {
                this.stack.push(directoryState(file));
                return;
            }
            if (file.isFile()) {
                this.stack.push(new FileState(file));
            } else {
                // Neither a file nor a directory: there is nothing to iterate
                this.state = 3;
            }
        }
    }

    /**
     * Every walk built here uses direction 2 and an unlimited depth.
     */
    public FileTreeWalk(File file) {
        ParamChecks.checkParameter(2, "direction");
        this.start = file;
        this.direction = 2;
        this.maxDepth = Integer.MAX_VALUE;
    }

    @Override
    public final Iterator<File> iterator() {
        return new FileTreeIterator();
    }
}
