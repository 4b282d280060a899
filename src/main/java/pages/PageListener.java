/*
 * Defines notifications for a page being added or removed, each carrying a Page value made of a
 * page id, its container id and a set of capability strings. Page behaves as a value: equality,
 * hashing and the text form all use exactly those three fields.
 */
package pages;


import hashing.HashCodes;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public interface PageListener {
    public static final class Page {
        public final String pageUuid;
        public final String pageContainerUuid;
        public final Set<String> pageCapabilities;

        /**
         * All three arguments must be non-null. The set is stored by reference, so changing it
         * afterwards changes this Page's equality and hash.
         */
        public Page(String pageUuid, String pageContainerUuid, Set<String> pageCapabilities) {
            Intrinsics.checkNotNullParameter(pageUuid, "pageUuid");
            Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
            Intrinsics.checkNotNullParameter(pageCapabilities, "pageCapabilities");
            this.pageUuid = pageUuid;
            this.pageContainerUuid = pageContainerUuid;
            this.pageCapabilities = pageCapabilities;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Page)) {
                return false;
            }
            Page page = (Page) obj;
            if (!Intrinsics.areEqual((Object) this.pageUuid, (Object) page.pageUuid)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.pageContainerUuid, (Object) page.pageContainerUuid)) {
                return false;
            }
            // Sets compare by content, so the same capabilities held in a different set type or
            // order still match.
            if (!Intrinsics.areEqual(this.pageCapabilities, page.pageCapabilities)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // The hash draws on all three fields that equals compares; the set's part depends only
            // on its elements, so element order does not affect it.
            return this.pageCapabilities.hashCode() + HashCodes.combine(this.pageContainerUuid, this.pageUuid.hashCode() * 31, 31);
        }

        public final String toString() {
            // Produces text such as Page(pageUuid=a, pageContainerUuid=b, pageCapabilities=[x]).
            StringBuilder builder = new StringBuilder("Page(pageUuid=");
            builder.append(this.pageUuid);
            builder.append(", pageContainerUuid=");
            builder.append(this.pageContainerUuid);
            builder.append(", pageCapabilities=");
            builder.append(this.pageCapabilities);
            builder.append(')');
            return builder.toString();
        }
    }

    void onPageAdded(Page page);

    void onPageRemoved(Page page);
}
