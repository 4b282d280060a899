/*
 * Tree node for a typed atom with a timestamp, holding leaf atoms and child containers in two
 * lists. Lookups scan a list in insertion order and return the first child whose type matches, or
 * null, and toString prints the type name with both lists.
 */
package ads;

import java.util.ArrayList;
import java.util.Arrays;

import strings.StringLengths;
import text.StringBuilders;

/**
 * Leaves and child containers are kept in separate raw lists; findLeaf and findContainer cast
 * their elements, so only LeafAtom and TreeNode instances may be added to each.
 */
public final class TreeNode extends Atom {
    public final long timestamp;
    public final ArrayList leaves;
    public final ArrayList containers;

    public TreeNode(int atom, long time) {
        super(atom);
        this.timestamp = time;
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    /**
     * With duplicate types, the earliest added leaf is returned; null when none match.
     */
    public final LeafAtom findLeaf(int atom) {
        int childCount = this.leaves.size();

        for (int i = 0; i < childCount; i++) {
            LeafAtom leaf = (LeafAtom) this.leaves.get(i);
            if (leaf.type == atom) {
                return leaf;
            }
        }

        return null;
    }

    /**
     * With duplicate types, the earliest added container is returned; null when none match.
     */
    public final TreeNode findContainer(int atom) {
        int childCount = this.containers.size();

        for (int i = 0; i < childCount; i++) {
            TreeNode container = (TreeNode) this.containers.get(i);
            if (container.type == atom) {
                return container;
            }
        }

        return null;
    }

    @Override
    public final String toString() {
        String container = Atom.typeName(type);
        String leaves = Arrays.toString(this.leaves.toArray());
        String containers = Arrays.toString(this.containers.toArray());
        // The 22 added to the three string lengths covers the literals " leaves: " (9 characters)
        // and " containers: " (13), so the builder is sized to the exact output.
        int capacity = StringLengths.addLength(containers, StringLengths.addLength(leaves, StringLengths.addLength(container, 22)));
        return StringBuilders.of(capacity, container, " leaves: ", leaves, " containers: ").append(containers)
                .toString();
    }
}
