/*
 * Drives the store placement end to end. start builds the application graph with dynamic proxies
 * for billing, product lookup and logging, starts four services taken from the graph, and seeds an
 * empty ScreenState. The test then asks the navigator to show the store layer from a plain
 * activity and opens the page container that call started. It walks the container through its
 * error, retry and loaded states and then its actions. The billing proxy fills the purchases list,
 * so start and the assertions share it, and start must run before any graph accessor is read.
 */
package app.sollevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity;
import com.ralvalor.metronome.R;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import adsreward.AdsRewardStandIn;
import app.dynamic.screen.AppGraph;
import app.flow.Flow;
import app.flow2.Product;
import app.flow2.ProductProvider;
import app.flow2.ProviderLogger;
import app.flow2.ResultListeners;
import app.flow2.ScreenState;
import app.image.glide.GlideImageLoader;
import app.navigation2.ScreenNavigator;
import app.pageevents.PageEventHub;
import app.sollevik.placement.PlacementManager;
import config.BaseConfig;
import localserver.LocalServer;
import sdk.navigation.NavigationTracker;
import sdk.state.ObservableState;
import signin.SignInStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreScreenTest {

    /**
     * The same key is registered in the placement map with no products and later passed to
     * showLayer.
     */
    private static final String STORE = "MET#metronome_tap#store";
    /**
     * Product ids recorded by the billing proxy in call order; exactly one is expected after the
     * buy click.
     */
    private final List<String> purchases = new ArrayList<>();

    // The dynamic-screen part of the application's start, as MetronomeApp.onCreate builds it; no
    // product is cached, the user is unpaid, and every purchase fails as with billing unavailable.
    private void start() throws java.io.IOException {
        LocalServer.start();
        // The single entry maps the store key to an empty set, in line with the proxy below that
        // finds no cached product.
        Map<String, Set<Product>> placements = new LinkedHashMap<>();
        placements.put(STORE, Collections.emptySet());
        // Every call on this proxy is treated as a purchase: args[1] is recorded as the product
        // id, and args[3] is cast to Listener and failed at once. Every ResultListeners method
        // reached here must therefore take at least four arguments of those types.
        ResultListeners billing = (ResultListeners) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ResultListeners.class}, (proxy, method, args) -> {
                    purchases.add((String) args[1]);
                    ((ResultListeners.Listener) args[3]).onFailure();
                    return null;
                });
        // Every method returns null, so any product lookup finds nothing.
        ProductProvider noCachedProduct = (ProductProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ProductProvider.class}, (proxy, method, args) -> null);
        // Every boolean method answers false and every other method null, which is what makes the
        // user read as unpaid.
        ProviderLogger unpaid = (ProviderLogger) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ProviderLogger.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        // AppGraph.graph is static, so this replaces whatever an earlier test left; the start
        // calls that follow read their services from this new graph.
        AppGraph.graph = new AppGraph(new BaseConfig(RuntimeEnvironment.getApplication(), "installation-1"), new HashSet<>(),
                placements, new GlideImageLoader(), new ArrayList<>(), noCachedProduct, new SignInStandIn(), new AdsRewardStandIn(),
                billing, unpaid, new PageEventHub().fanout, new PageContainerCustomUi());
        ((NavigationTracker) AppGraph.graph.sdkStatus2.getValue()).start();
        ((Flow) AppGraph.graph.connectivity.getValue()).start();
        ((PlacementManager) AppGraph.graph.userProfile.getValue()).start();
        ((ObservableState) AppGraph.graph.eventState.getValue()).setState(new ScreenState());
    }

    @Test
    public void theStorePlacementRetriesItsConfigurationThenShowsTheStorePageAndRunsItsActions() throws Exception {
        start();
        // A bare started activity is enough to host showLayer; the container it launches is read
        // back from this activity's shadow.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ((ScreenNavigator) AppGraph.graph.scheduler2.getValue()).showLayer(home, STORE, ScreenNavigator.ExitBehavior.FINISH);
        // The intent showLayer started is replayed into a real PageContainerActivity, so its
        // extras reach the container.
        PageContainerActivity store = Robolectric.buildActivity(PageContainerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The first load ends in the error view, and the retry below depends on that.
        assertEquals(View.VISIBLE, store.errorView.getVisibility());

        // The retry click shows the loader at once, before any background work runs.
        store.retryView.performClick();
        assertEquals(View.VISIBLE, store.loaderView.getVisibility());
        // At most 100 passes of idling the main looper and sleeping 50 ms, about five real
        // seconds, until the time source reports 3. On a timeout the loop just ends, and the
        // assertions below fail instead.
        for (int i = 0; i < 100 && AppGraph.accessors.getTimeSource().getState() != 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more simulated second lets work posted after the state change run before the loaded
        // views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, store.loaderView.getVisibility());
        assertEquals("9.99 € / month, 7 days free", ((TextView) store.findViewById(R.id.ds_store_price)).getText().toString());
        assertEquals(View.VISIBLE, store.findViewById(R.id.ds_store_free_banner).getVisibility());

        // The buy click reaches the billing proxy, which records the id and fails the purchase;
        // the page stays usable, as the following clicks show.
        store.findViewById(R.id.ds_store_buy).performClick();
        assertEquals(Collections.singletonList("gplay.com.mwm.metronome.subscription.monthly.07.09.99"), purchases);
        // Terms starts a plain view intent, while details starts another page container whose uuid
        // extra names the details container.
        store.findViewById(R.id.ds_store_terms).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(store).getNextStartedActivity().getAction());
        store.findViewById(R.id.ds_store_details).performClick();
        assertEquals("container-store-details",
                shadowOf(store).getNextStartedActivity().getStringExtra("page_container_activity.extra.page_container_uuid"));
        // Close finishes the store activity itself.
        store.findViewById(R.id.ds_store_close).performClick();
        assertTrue(store.isFinishing());
    }
}
