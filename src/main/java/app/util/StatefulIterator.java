package app.util;

import androidx.fragment.app.q0;

import app.files.FileTreeWalk;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Base class for stateful iterators. The next element is computed by walking the file tree.
 *
 * @param <T> the type of values returned by the iterator.
 */
public abstract class StatefulIterator<T> implements Iterator<T> {

    /** The next element in the iteration. */
    public T nextValue;

    /**
     * Starts not ready, so the first hasNext() computes an element.
     */
    public int state = STATE_NOT_READY;

    /** Iteration states. */
    private static final int STATE_READY = 1;

    private static final int STATE_NOT_READY = 2;

    private static final int STATE_DONE = 3;

    private static final int STATE_FAILED = 4;

    @Override
    public final boolean hasNext() {
        int state = this.state;
        boolean result = false;
        // Once failed the iterator stays failed; hasNext() throws instead of retrying.
        if (!(state != STATE_FAILED)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        int ordinal = q0.c(state);
        if (ordinal != 0) {
            if (ordinal != 2) {
                // Marked failed before computing, so an exception during the walk leaves the
                // iterator unusable rather than half-advanced. Only FileTreeIterator subclasses
                // work; others throw ClassCastException on the cast below.
                this.state = STATE_FAILED;
                // Computes the next file of the walk, descending into directories up to the maximum depth
                FileTreeWalk.FileTreeIterator walkIterator = (FileTreeWalk.FileTreeIterator) this;
                File file;
                while (true) {
                    // Depth-first: the stack top is the directory being walked; an exhausted one
                    // is popped and its parent resumes.
                    FileTreeWalk.FileTreeState top = walkIterator.stack.peek();
                    if (top == null) {
                        file = null;
                        break;
                    }
                    file = top.step();
                    if (file == null) {
                        walkIterator.stack.pop();
                        continue;
                    }
                    // Stops on a directory's own root, on a non-directory, or once the stack
                    // reaches maxDepth; otherwise descends. With maxDepth 1, a subdirectory is
                    // returned but not entered.
                    if (Intrinsics.areEqual(file, top.root) || !file.isDirectory() || walkIterator.stack.size() >= walkIterator.walk.maxDepth) {
                        break;
                    }
                    walkIterator.stack.push(walkIterator.directoryState(file));
                }
                if (file != null) {
                    walkIterator.nextValue = file;
                    walkIterator.state = STATE_READY;
                } else {
                    walkIterator.state = STATE_DONE;
                }
                if (this.state == STATE_READY) {
                    return true;
                }
                return result;
            }
            return result;
        }
        return true;
    }

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Back to not ready so the next hasNext() computes a fresh element instead of returning
        // this one again.
        state = STATE_NOT_READY;
        return nextValue;

    }

    @Override
    public final void remove() {
        // Read-only: elements can never be removed through this iterator.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
