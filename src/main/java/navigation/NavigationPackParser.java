/*
 * Turns a JSON pack manifest into a PageContainerModel. The manifest is read directly from disk.
 * Each page container file and page file it names is read through the injected FileContentReader,
 * relative to the manifest's directory. Navigation graphs are built first so that placement keys
 * can be resolved to them by uuid. Then each page container is parsed by its type, with every
 * page's text loaded at once into LoadState.Content. load rethrows checked I/O and JSON failures
 * unchecked and undeclared, and lets its other runtime exceptions pass through unchanged.
 */
package navigation;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import app.io.AtomicStreamWriter;

import model.PageContainerModel;
import model.PageContainerModel.HorizontalMultiPageContainer;
import model.PageContainerModel.NavigationGraph;
import model.PageContainerModel.NavigationPack;
import model.PageContainerModel.Page;
import model.PageContainerModel.PageContainer;
import model.PageContainerModel.SinglePageContainer;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.state.LoadState;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationPackParser implements PackLoader {
    /**
     * readStringList is static and is always called through the class name, so this instance is
     * never used in the shown calls.
     */
    public static final JsonStringListReader Companion = new JsonStringListReader();
    /**
     * Every page container and page file is read through this reader. The manifest is not.
     */
    public final FileContentReader fileContentReader;

    public NavigationPackParser(FileContentReader fileContentReader) {
        this.fileContentReader = fileContentReader;
    }

    /**
     * The manifest file must have a parent directory. A bare filename makes getParentFile return
     * null, and checkNotNull then throws.
     */
    @Override
    public PageContainerModel load(File updatedFile) {
        try {
            File packDir = updatedFile.getParentFile();
            Intrinsics.checkNotNull(packDir);
            String json = readFileAsString(updatedFile);
            JSONObject jsonNode = new JSONObject(json);

            String uuid = jsonNode.getString("uuid");
            JSONObject extraKeysJson = jsonNode.getJSONObject("extra_keys");
            // A LinkedHashMap keeps extra keys in the order JSONObject.keys() yields them.
            Map<String, String> extraKeys = new LinkedHashMap<>();
            Iterator<String> keys = extraKeysJson.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                String value = extraKeysJson.getString(key);
                extraKeys.put(key, value);
            }

            List<NavigationGraph> navigationGraphs = new ArrayList<>();
            JSONArray navigationGraphsArray = jsonNode.getJSONArray("navigation_graphs");
            int navigationGraphCount = navigationGraphsArray.length();
            for (int graphIndex = 0; graphIndex < navigationGraphCount; graphIndex++) {
                JSONObject navigationGraphJson = navigationGraphsArray.getJSONObject(graphIndex);

                // A plain HashMap is used here, so target order is not kept, unlike extraKeys and
                // the placement map.
                Map<String, String> targetMap = new HashMap<>();
                JSONObject jsonObject = navigationGraphJson.getJSONObject("navigation_target_to_page_container_uuid");
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    targetMap.put(key, jsonObject.getString(key));
                }

                String id = navigationGraphJson.getString("uuid");
                String rootPageContainerId = navigationGraphJson.getString("root_page_container_uuid");
                // Both arrays are required. readStringList throws JSONException if a key is
                // missing, so a graph with no requirements needs an empty array.
                List<String> requirements = JsonStringListReader.readStringList(navigationGraphJson, "requirements");
                List<String> capabilities = JsonStringListReader.readStringList(navigationGraphJson, "capabilities");
                navigationGraphs.add(new NavigationGraph(id, rootPageContainerId, requirements, capabilities, targetMap));
            }

            JSONObject navigationPackJson = jsonNode.getJSONObject("navigation_pack");
            String navigationPackId = navigationPackJson.getString("uuid");
            JSONObject placementKeyToNavigationGraphIdJson = navigationPackJson.getJSONObject("placement_key_to_navigation_graph_uuid");
            Map<String, NavigationGraph> placementKeyToNavigationGraph = new LinkedHashMap<>();
            Iterator<String> keyIterator = placementKeyToNavigationGraphIdJson.keys();
            while(keyIterator.hasNext()) {
                String placementKey = keyIterator.next();
                String navigationGraphId = placementKeyToNavigationGraphIdJson.getString(placementKey);
                // This is a linear search over the graphs, and the first graph whose id matches
                // wins if ids repeat. An unknown uuid throws NoSuchElementException, which the
                // catch below does not handle, so it leaves load as is.
                NavigationGraph navigationGraph = navigationGraphs.stream()
                        .filter(x -> Intrinsics.areEqual(x.id, navigationGraphId))
                        .findFirst()
                        .orElseThrow(() -> new NoSuchElementException("Collection contains no element matching the predicate."));
                placementKeyToNavigationGraph.put(placementKey, navigationGraph);
            }

            NavigationPack navigationPack = new NavigationPack(navigationPackId, placementKeyToNavigationGraph);
            // Containers are keyed by their own uuid. If two files share a uuid, the later one
            // replaces the earlier one but keeps the earlier insertion position.
            Map<String, PageContainer> pageContainers = new LinkedHashMap<>();

            JSONArray pageContainersJson = jsonNode.getJSONArray("page_containers");
            int pageContainerCount = pageContainersJson.length();
            for (int i = 0; i < pageContainerCount; i++) {
                JSONObject pageContainerFileRefJson = pageContainersJson.getJSONObject(i);
                String pageContainerFilename = pageContainerFileRefJson.getString("filename");

                // The filename is resolved against the manifest's directory, and the whole file is
                // read before it is parsed.
                String fullContent = fileContentReader.readText(packDir, pageContainerFilename);
                JSONObject pageContainerJson = new JSONObject(fullContent);

                // The type string picks the branch. "horizontal_multi_page_container" reads a
                // foreground page, a background page and paired step pages, and
                // "single_page_container" reads one page. Any other value throws
                // IllegalStateException, which escapes load unwrapped.
                final String type = pageContainerJson.getString("type");

                PageContainer pageContainer;
                if (Intrinsics.areEqual(type, "horizontal_multi_page_container")) {
                    String foregroundPageFilename = pageContainerJson.getString("foreground_page_filename");
                    String foregroundPageId = pageContainerJson.getString("foreground_page_uuid");
                    // Page text is read now, not lazily. Capabilities go through toSet, so
                    // duplicate entries collapse.
                    Page foregroundPageState = new Page(
                            foregroundPageId,
                            new LoadState.Content(fileContentReader.readText(packDir, foregroundPageFilename)),
                            CollectionsKt.toSet(JsonStringListReader.readStringList(pageContainerJson, "foreground_page_capabilities"))
                    );

                    String backgroundPageFilename = pageContainerJson.getString("background_page_filename");
                    String backgroundPageId = pageContainerJson.getString("background_page_uuid");
                    Page backgroundPageState = new Page(
                            backgroundPageId,
                            new LoadState.Content(fileContentReader.readText(packDir, backgroundPageFilename)),
                            CollectionsKt.toSet(JsonStringListReader.readStringList(pageContainerJson, "background_page_capabilities"))
                    );

                    // Each step adds exactly one moving page and one static page. For example, 3
                    // steps give two lists of 3 whose indexes line up.
                    JSONArray stepByStepPages = pageContainerJson.getJSONArray("step_by_step_pages");
                    List<Page> movingSteps = new ArrayList<>();
                    List<Page> staticSteps = new ArrayList<>();
                    int stepCount = stepByStepPages.length();
                    for (int stepIndex = 0; stepIndex < stepCount; stepIndex++) {
                        JSONObject step = stepByStepPages.getJSONObject(stepIndex);

                        String movingPageId = step.getString("moving_page_uuid");
                        String movingPageFilename = step.getString("moving_page_filename");
                        movingSteps.add(new Page(
                                movingPageId,
                                new LoadState.Content(fileContentReader.readText(packDir, movingPageFilename)),
                                CollectionsKt.toSet(JsonStringListReader.readStringList(step, "moving_page_capabilities"))
                        ));

                        String staticPageId = step.getString("static_page_uuid");
                        String staticPageFilename = step.getString("static_page_filename");
                        staticSteps.add(new Page(
                                staticPageId,
                                new LoadState.Content(fileContentReader.readText(packDir, staticPageFilename)),
                                CollectionsKt.toSet(JsonStringListReader.readStringList(step, "static_page_capabilities"))
                        ));
                    }

                    JSONObject platformDependantProperties = pageContainerJson.getJSONObject("platform_dependant_properties");
                    // android_skus is optional, and when it is absent the set stays empty.
                    // android_editor_version is required and throws JSONException if missing.
                    Set<String> skus = new LinkedHashSet<>();
                    if (platformDependantProperties.has("android_skus")) {
                        skus.addAll(JsonStringListReader.readStringList(platformDependantProperties, "android_skus"));
                    }
                    String editorVersion = platformDependantProperties.getString("android_editor_version");

                    String pageContainerUuid = pageContainerJson.getString("uuid");
                    boolean swipeable = pageContainerJson.getBoolean("swipeable");
                    int orientation = AtomicStreamWriter.defaultInstance.parseOrientation(pageContainerJson.getString("orientation"));

                    // staticSteps is passed before movingSteps, the reverse of the order they are
                    // read in.
                    pageContainer = new HorizontalMultiPageContainer(
                            pageContainerUuid,
                            foregroundPageState,
                            backgroundPageState,
                            staticSteps,
                            movingSteps,
                            swipeable,
                            orientation,
                            skus,
                            editorVersion
                    );
                } else if (Intrinsics.areEqual(type, "single_page_container")) {
                    // SKU and editor-version handling matches the horizontal branch.
                    JSONObject platformDependantProperties = pageContainerJson.getJSONObject("platform_dependant_properties");
                    Set<String> skus = new LinkedHashSet<>();
                    if (platformDependantProperties.has("android_skus")) {
                        skus.addAll(JsonStringListReader.readStringList(platformDependantProperties, "android_skus"));
                    }
                    String editorVersion = platformDependantProperties.getString("android_editor_version");

                    String id = pageContainerJson.getString("uuid");
                    String pageId = pageContainerJson.getString("page_uuid");
                    Page pageState = new Page(
                            pageId,
                            new LoadState.Content(fileContentReader.readText(packDir, pageContainerJson.getString("page_filename"))),
                            CollectionsKt.toSet(JsonStringListReader.readStringList(pageContainerJson, "page_capabilities"))
                    );
                    int orientation = AtomicStreamWriter.defaultInstance.parseOrientation(pageContainerJson.getString("orientation"));
                    pageContainer = new SinglePageContainer(id, pageState, orientation, skus, editorVersion);
                } else {
                    throw new IllegalStateException("This page container type is not managed: " + type);
                }

                pageContainers.put(pageContainer.id, pageContainer);
            }

            return new PageContainerModel(uuid, extraKeys, navigationPack, pageContainers);
        } catch (IOException | JSONException e) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler, and the
            // original IOException or JSONException reaches the caller unchanged.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the unchecked cast does nothing
        // at runtime and the checked exception is thrown as is.
        throw (T) thrown;
    }

    public static final class JsonStringListReader {

        /**
         * Returns the array's strings in order, and an empty array gives an empty list. A missing
         * key or a non-array value throws JSONException.
         */
        public static final List<String> readStringList(JSONObject parentJsonNode, String key) throws JSONException {
            JSONArray jsonArray = parentJsonNode.getJSONArray(key);
            List<String> list = new ArrayList<>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                String value = jsonArray.getString(i);
                list.add(value);
            }
            return list;
        }
    }

    /**
     * Each line is appended with "\n". This normalises "\r\n" line endings and adds a trailing
     * newline, neither of which changes how the JSON parses. The platform default charset is used.
     */
    private static String readFileAsString(File file) throws IOException {
        StringBuilder json = new StringBuilder();
        FileInputStream fileInputStream = new FileInputStream(file);
        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String nextLine;
        while((nextLine = bufferedReader.readLine()) != null) {
            json.append(nextLine).append("\n");
        }
        bufferedReader.close();
        fileInputStream.close();

        return json.toString();
    }

    /**
     * Implementations return the full text of the file named by the second argument inside the
     * directory. AppBootstrap's implementation decodes it as UTF-8.
     */
    public interface FileContentReader {
        String readText(File packDirectory, String pageContainerFilename) throws IOException;
    }
}
