/*
 * Builds AppManifest values from device and app state. The constructor reduces capability products
 * and per-placement requirement products to SKU sets once. Each getManifest call then reads the
 * installation id, the package version name, the locale tag and the smallest-width qualifier, and
 * combines them with those stored sets.
 */
package manifest;

import android.content.Context;

import app.locale.DeviceLanguageManager;
import android.util.Pair;
import app.screen.config.DeviceSmallestWidthManager;
import sdk.version.AppStateManager;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import installation.InstallationIdManager;
import screendensity.DensityProvider;
import app.flow2.Product;
import app.flow2.ProductBase;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ManifestFactory implements ConfigComponent {
     public final Context context;
     public final DensityProvider deviceDensityManager;
     public final DeviceLanguageManager deviceLanguageManager;
     public final DeviceSmallestWidthManager deviceSmallestWidthManager;
     public final InstallationIdManager installationIdManager;
     public final AppStateManager appStateManager;
     public final Set<String> capabilities;
     public final LinkedHashMap<String, Set<String>> placementKeyToRequirements;

     /**
      * context and appStateManager are not null-checked here, though getManifest dereferences
      * both.
      */
     public ManifestFactory(Context context, DensityProvider deviceDensityManager, DeviceLanguageManager deviceLanguageManager, DeviceSmallestWidthManager deviceSmallestWidthManager, InstallationIdManager installationIdManager, AppStateManager appStateManager, Set<? extends ProductBase> capabilities, Map<String, ? extends Set<? extends Product>> placementKeyToRequirements) {
         Intrinsics.checkNotNull(deviceDensityManager, "deviceDensityManager");
         Intrinsics.checkNotNull(deviceLanguageManager, "deviceLanguageManager");
         Intrinsics.checkNotNull(deviceSmallestWidthManager, "deviceSmallestWidthManager");
         Intrinsics.checkNotNull(installationIdManager, "installationIdManager");
         Intrinsics.checkNotNull(capabilities, "capabilities");
         Intrinsics.checkNotNull(placementKeyToRequirements, "placementKeyToRequirements");
         this.context = context;
         this.deviceDensityManager = deviceDensityManager;
         this.deviceLanguageManager = deviceLanguageManager;
         this.deviceSmallestWidthManager = deviceSmallestWidthManager;
         this.installationIdManager = installationIdManager;
         this.appStateManager = appStateManager;
         ArrayList<String> skus = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(capabilities, 10));
         Iterator<? extends ProductBase> iterator = capabilities.iterator();
         while (iterator.hasNext()) {
             skus.add(iterator.next().getSku());
         }
         // Products sharing a SKU collapse to one entry in the resulting set.
         Set<String> set = CollectionsKt.toSet(skus);
         this.capabilities = set;
         // Placement requirements are reduced to product SKUs too, with one set per
         // placement key.
         ArrayList<Pair> pairs = new ArrayList<>(placementKeyToRequirements.size());
         for (Map.Entry<String, ? extends Set<? extends Product>> entry : placementKeyToRequirements.entrySet()) {
             String key = entry.getKey();
             Set<? extends Product> requirements = entry.getValue();
             ArrayList<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(requirements, 10));
             for (Product product : requirements) {
                 names.add(product.getSku());
             }
             // Duplicate SKUs within one placement merge the same way.
             Set<String> requirementNames = CollectionsKt.toSet(names);
             pairs.add(new Pair(key, requirementNames));
         }
         // mapCapacity sizes the table for the entry count, with a floor of 16, so filling it does
         // not need to grow the map.
         int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(pairs, 10));
         LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
         // Keys come from the source map, so no put overwrites another, and the LinkedHashMap
         // keeps the source map's iteration order.
         for (Pair pair : pairs) {
             map.put(pair.first, pair.second);
         }
         this.placementKeyToRequirements = map;
     }

     @Override
     public AppManifest getManifest() {
         try {
             // The check throws when the id is null, before any other work.
             String installationId = installationIdManager.getInstallationId();
             Intrinsics.checkNotNullExpressionValue(installationId, "installationIdManager.installationId");
             // Flags 0 ask only for basic package info about this app; getPackageInfo declares
             // NameNotFoundException, which the catch below passes on.
             String appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
             Intrinsics.checkNotNullExpressionValue(appVersionName, "context.packageManager.g\u2026ckageName, 0).versionName");
             appStateManager.getSdkVersion();
             // Every manifest carries this fixed SDK version string.
             String dsSdkVersion = "3.01.21";
             // Every manifest shares the map and set built in the constructor rather than copies.
             LinkedHashMap<String, Set<String>> placementKeyToRequirements = this.placementKeyToRequirements;
             Set<String> capabilities = this.capabilities;
             // Both qualifiers are null-checked the same way, so a null locale tag or width fails
             // the whole call.
             String deviceLanguageQualifier = deviceLanguageManager.getLocaleTag();
             Intrinsics.checkNotNullExpressionValue(deviceLanguageQualifier, "deviceLanguageManager.deviceLanguageQualifier");
             String deviceSmallestWidthQualifier = deviceSmallestWidthManager.getSmallestWidth();
             Intrinsics.checkNotNullExpressionValue(deviceSmallestWidthQualifier, "deviceSmallestWidthManag…iceSmallestWidthQualifier");
             return new AppManifest(installationId, appVersionName, dsSdkVersion, placementKeyToRequirements, capabilities, deviceLanguageQualifier, deviceSmallestWidthQualifier);
         } catch (Throwable thrown) {
             // Passes checked exceptions such as NameNotFoundException on unchecked
             throw sneakyThrow(thrown);
         }
     }

     /**
      * The cast to T is erased, so the throwable is rethrown unchanged. The RuntimeException
      * return type only lets callers write throw sneakyThrow(...), since the method never returns.
      */
     private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T) thrown;
     }
 }
