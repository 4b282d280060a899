/*
 * Value holders for the parsed configuration. The model owns a navigation pack of graphs and a map
 * of page containers, and each container is either a single page or a horizontal set of pages.
 * Every constructor stores the maps, lists and sets it is given as they are, without copying, so a
 * caller that later changes one of them changes the model too. Lookups are plain map gets.
 */
package model;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.state.LoadState;

/**
 * The parsed dynamic configuration: the navigation pack (placement key to navigation graph) and the
 * page containers by id.
 */
public final class PageContainerModel {

    public final String id;
    public final Map<String, String> extraKeys;
    public final NavigationPack navigationPack;
    public final Map<String, PageContainer> pageContainers;

    public PageContainerModel(String id, Map<String, String> extraKeys, NavigationPack navigationPack, Map<String, PageContainer> pageContainers) {
        this.id = id;
        this.extraKeys = extraKeys;
        this.navigationPack = navigationPack;
        this.pageContainers = pageContainers;
    }

    public PageContainer getPageContainer(String pageContainerId) {
        // This is a plain map lookup: an id with no container gives null, which callers must
        // handle.
        return pageContainers.get(pageContainerId);
    }

    public static final class NavigationPack {
        public final String id;
        /**
         * Nothing here checks that a map key equals the id of the graph stored under it.
         */
        public final Map<String, NavigationGraph> graphs;

        public NavigationPack(String id, Map<String, NavigationGraph> graphs) {
            this.id = id;
            this.graphs = graphs;
        }
    }

    public static final class NavigationGraph {
        public final String id;
        /**
         * Kept as a bare string; nothing here checks that pageContainers holds a container with
         * this id.
         */
        public final String rootPageContainerId;
        public final List<String> requirements;
        public final List<String> capabilities;
        public final Map<String, String> targets;

        public NavigationGraph(String id, String rootPageContainerId, List<String> requirements, List<String> capabilities, Map<String, String> targets) {
            this.id = id;
            this.rootPageContainerId = rootPageContainerId;
            this.requirements = requirements;
            this.capabilities = capabilities;
            this.targets = targets;
        }
    }

    /**
     * The constructor is package-private, so only classes in package model can extend this class,
     * and every container shares id, orientation, skus and editorVersion.
     */
    public abstract static class PageContainer {
        public final String id;
        public final int orientation;
        public final Set<String> skus;
        public final String editorVersion;

        PageContainer(String id, int orientation, Set<String> skus, String editorVersion) {
            this.id = id;
            this.orientation = orientation;
            this.skus = skus;
            this.editorVersion = editorVersion;
        }
    }

    public static final class SinglePageContainer extends PageContainer {
        public final Page page;

        public SinglePageContainer(String id, Page page, int orientation, Set<String> skus, String editorVersion) {
            super(id, orientation, skus, editorVersion);
            this.page = page;
        }
    }

    public static final class HorizontalMultiPageContainer extends PageContainer {
        /**
         * Two single page slots plus two lists of pages; nothing here requires any of them to be
         * non-null or non-empty.
         */
        public final Page foregroundPage;
        public final Page backgroundPage;
        public final List<Page> staticPages;
        public final List<Page> movingPages;
        public final boolean swipeable;

        public HorizontalMultiPageContainer(String id, Page foregroundPage, Page backgroundPage, List<Page> staticPages, List<Page> movingPages, boolean swipeable, int orientation, Set<String> skus, String editorVersion) {
            super(id, orientation, skus, editorVersion);
            this.foregroundPage = foregroundPage;
            this.backgroundPage = backgroundPage;
            this.staticPages = staticPages;
            this.movingPages = movingPages;
            this.swipeable = swipeable;
        }
    }

    public static final class Page {
        public final String id;
        public final LoadState.Content content;
        /**
         * Because it is a set, each capability appears at most once per page;
         * PageContainerPresenter.reset hands this same set object to the page listener when it
         * reports the page's removal.
         */
        public final Set<String> capabilities;

        public Page(String id, LoadState.Content content, Set<String> capabilities) {
            this.id = id;
            this.content = content;
            this.capabilities = capabilities;
        }
    }
}
