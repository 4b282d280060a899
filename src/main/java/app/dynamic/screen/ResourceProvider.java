/*
 * Builds a SwitchingPatchDownloader from the graph's eventState, an HTTP downloader and an
 * asset-based downloader, all resting on one HttpClientHolder. The HTTP path uses the holder's
 * OkHttpClient, an AtomicStreamWriter and a CallbackRelay. The asset path reads the holder's
 * application assets and uses an OwnerAvailabilityChecker.
 */
package app.dynamic.screen;

import android.content.res.AssetManager;

import app.crashreport.CallbackRelay;
import app.io.AtomicStreamWriter;
import app.network.AssetPatchDownloader;
import app.network.OwnerAvailabilityChecker;
import app.network.HttpClientHolder;
import app.network.HttpPatchDownloader;
import app.network.SwitchingPatchDownloader;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;
import sdk.state.ObservableState;

public final class ResourceProvider extends LambdaBase implements Function0 {
  public static final ResourceProvider INSTANCE;

  public ResourceProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    AssetManager assets;
    HttpClientHolder clientHolder = new HttpClientHolder();

    // This eventState read goes to the switching downloader.
    ObservableState state = (ObservableState) AppGraph.graph.eventState.getValue();
    OkHttpClient client = (OkHttpClient) clientHolder.client.getValue();

    AtomicStreamWriter streamWriter = new AtomicStreamWriter();
    CallbackRelay relay = new CallbackRelay(clientHolder, 3);
    HttpPatchDownloader patch = new HttpPatchDownloader(client, streamWriter, relay);

    // eventState is read a second time here, and this value goes only to the asset downloader.
    ObservableState assetState = (ObservableState) AppGraph.graph.eventState.getValue();

    assets = clientHolder.application.getAssets();
    // Throws if the application returns null assets, so no asset downloader is built without them.
    Intrinsics.checkNotNullExpressionValue(assets, "context.assets");

    OwnerAvailabilityChecker fileBuilder = new OwnerAvailabilityChecker(clientHolder);
    AssetPatchDownloader download = new AssetPatchDownloader(assetState, assets, fileBuilder);

    return new SwitchingPatchDownloader(state, patch, download);
  }

  static {
    INSTANCE = new ResourceProvider();
  }
}
