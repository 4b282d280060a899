/*
 * Groups static helpers for app lifecycle events and ad display with small interface adapters. The
 * activate and deactivate helpers build a Bundle of session values and bucket the gap between
 * sessions into a session_quanta_N label through SESSION_QUANTA_MS. They pass the event to a new
 * EventLogger only while SdkSettings.isEnabled() is true. launchAdOverlay either notifies the
 * overlay path directly or wraps the parcel in an Intent for the ad activity. The instance methods
 * delegate to the AppGraph product catalog, SpecParsers, AdResource.release and MeasurementFlags.
 */
package app.pagecontainer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.ralvalor.metronome.R;

import adsinternal.ActivityStarter;
import adsinternal.AdResource;
import adsinternal.ObjectConsumer;
import adsinternal.OverlayListener;
import adsinternal.ParsedSpec;
import adsinternal.SpecParseException;
import adsinternal.SpecParser;
import adsinternal.SpecParsers;

import app.action2.ActionBinder;
import catalog.ProductCatalog;
import events.EventExecutors;
import events.EventLogger;
import events.EventTask;
import app.flow2.InAppProduct;
import app.dynamic.screen.AppGraph;
import kotlin.jvm.internal.Intrinsics;
import logging.LogSettings;
import overlay.OverlayLauncher;
import sdk.SdkSettings;
import services.AdsServices;
import session.SessionInfo;
import session.SessionManager;

import java.util.HashMap;
import java.util.Locale;

import measurement.MeasurementFlags;
import measurement.SessionEventLogger;
import measurement.SessionStateLogger;

import supply.SupplierSettings;
import supply.Suppliers;
import supply.ValueSupplier;

public final class AppLifecycleHelper implements ActionBinder.ProductProvider, ObjectConsumer, SpecParser, ValueSupplier {

	public static void logActivateApp(
			String applicationId,
			String contextName
	) {
		Bundle bundle = new Bundle();
		bundle.putString(
				"fb_mobile_launch_source",
				"Unclassified"
		);
		EventLogger logger = new EventLogger(
				applicationId,
				contextName);
		// The activate event is logged only while the SDK is enabled, but the flush and the
		// EventTask below run in every case.
		if (SdkSettings.isEnabled()) {
			logger.logEvent("fb_mobile_activate_app", null, bundle, false, SessionManager.getSessionId());
		}
		EventLogger.flush();
		EventExecutors.EXECUTOR.execute(new EventTask(1));
	}

	/**
	 * Upper bounds of the session quanta in milliseconds, from 5 minutes up to 365 days.
	 */
	public static final long[] SESSION_QUANTA_MS = new long[] { 300000L, 900000L, 1800000L, 3600000L, 21600000L, 43200000L, 86400000L, 172800000L, 259200000L, 604800000L, 1209600000L, 1814400000L, 2419200000L, 5184000000L, 7776000000L, 10368000000L, 12960000000L, 15552000000L, 31536000000L };

	public static void logDeactivateApp(
			String applicationId,
			SessionInfo sessionInfo,
			String contextName
	) {
		// A null nextStartTime counts as 0, so the difference turns negative and is clamped to 0
		// below. For example, a next start of 10,000,000 and a last event of 8,800,000 give
		// 1,200,000 ms.
		Long timeBetweenSessions = (sessionInfo.nextStartTime == null ? 0L : sessionInfo.nextStartTime)
				- sessionInfo.lastEventTime;
		if (timeBetweenSessions < 0) {
			HashMap<String, String> logValues = LogSettings.values;
			SdkSettings.verifyState();
			timeBetweenSessions = 0L;
		}

		// Time spent is lastEventTime minus startTime when both are set, otherwise 0. A negative
		// result is clamped to 0 after SdkSettings.verifyState() runs.
		Long timeSpentMillis =
				(sessionInfo.startTime != null && sessionInfo.lastEventTime != null) ? sessionInfo.lastEventTime
						- sessionInfo.startTime : 0L;
		if (timeSpentMillis < 0) {
			HashMap<String, String> logValues = LogSettings.values;
			SdkSettings.verifyState();
			timeSpentMillis = 0L;
		}

		Bundle bundle = new Bundle();
		bundle.putInt("fb_mobile_app_interruptions", sessionInfo.interruptionCount);
		bundle.putString(
				"fb_mobile_time_between_sessions",
				String.format(
						Locale.ROOT,
						"session_quanta_%d",
						getQuantaIndex(timeBetweenSessions)));
		bundle.putString(
				"fb_mobile_launch_source",
				sessionInfo.sourceInfo == null ? "Unclassified" : sessionInfo.sourceInfo.toString());

		// _logTime is in whole seconds, so a lastEventTime of 90,999 ms becomes 90.
		bundle.putLong("_logTime", sessionInfo.lastEventTime / 1000);

		EventLogger logger = new EventLogger(applicationId, contextName);

		if (SdkSettings.isEnabled()) {
			// The value is the time spent in seconds as a double, so 90,500 ms is logged as 90.5.
			logger.logEvent("fb_mobile_deactivate_app",
					((double) timeSpentMillis) / 1000,
					bundle,
					false,
					SessionManager.getSessionId());
		}
	}

	/**
	 * Counts the bounds that are strictly smaller than the gap. For 1,200,000 ms the loop passes
	 * 300,000 and 900,000 and stops at 1,800,000, giving 2. A gap of exactly 300,000 or any gap up
	 * to it gives 0, and anything above the last bound gives 19, the array length.
	 */
	private static int getQuantaIndex(long timeBetweenSessions) {
		int quantaIndex = 0;
		while (quantaIndex < SESSION_QUANTA_MS.length
				&& SESSION_QUANTA_MS[quantaIndex] < timeBetweenSessions) {
			++quantaIndex;
		}
		return quantaIndex;
	}

	public static final AppLifecycleHelper INSTANCE;
	public static final SessionEventLogger sessionEventLogger;
	public static final SessionStateLogger sessionStateLogger;

	public static void launchAdOverlay(final Context context, final AdOverlayInfoParcel adOverlayInfoParcel, final boolean shouldCallOnOverlayOpened) {
		// When field z equals 4 and field r is null, no activity is started. The OverlayListener
		// held in q, if any, is notified, OverlayLauncher.launch receives p and x, and the method
		// returns.
		if (adOverlayInfoParcel.z == 4 && adOverlayInfoParcel.r == null) {
			final OverlayListener overlayListener = adOverlayInfoParcel.q;
			if (overlayListener != null) {
				overlayListener.onOverlayEvent();
			}
			final OverlayLauncher overlayLauncher = AdsServices.instance.overlayLauncher;
			OverlayLauncher.launch(context, adOverlayInfoParcel.p, adOverlayInfoParcel.x);
			return;
		}
		// Otherwise an Intent targets the ad activity by class name. It carries the client-jar
		// flag, the shouldCallOnOverlayOpened flag, and the parcel wrapped in a one-entry Bundle
		// stored under the same key as the extra.
		final Intent intent = new Intent();
		intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
		intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.B.s);
		intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened);
		final Bundle bundle = new Bundle(1);
		bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
		intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
		// A context that is not an Activity gets an extra intent flag before
		// ActivityStarter.startActivity is called.
		if (!(context instanceof Activity)) {
			intent.addFlags(268435456);
		}
		final ActivityStarter activityStarter = AdsServices.instance.activityStarter;
		ActivityStarter.startActivity(context, intent);
	}

	static {
		// Creates the shared INSTANCE and both measurement loggers once, when the class is
		// initialized; SECONDARY_INSTANCE is a separate object of the same class.
		INSTANCE = new AppLifecycleHelper();
		sessionEventLogger = new SessionEventLogger();
		sessionStateLogger = new SessionStateLogger();
	}

	public static final AppLifecycleHelper SECONDARY_INSTANCE = new AppLifecycleHelper();

	public static final int[] NAV_ACTION_ATTRS = {android.R.attr.name, R.attr.action, R.attr.data, R.attr.dataPattern};

	public static final int[] NAV_DESTINATION_ATTRS = {android.R.attr.id, R.attr.destination, R.attr.enterAnim, R.attr.exitAnim, R.attr.launchSingleTop, R.attr.popEnterAnim, R.attr.popExitAnim, R.attr.popUpTo, R.attr.popUpToInclusive};

	public static final int[] NAV_ARGUMENT_ATTRS = {android.R.attr.name, android.R.attr.defaultValue, R.attr.argType, R.attr.nullable};

	public static final int[] NAV_DEEP_LINK_ATTRS = {android.R.attr.autoVerify, R.attr.uri};

	public static final int[] NAV_GRAPH_ATTRS = {R.attr.graph};

	@Override
	public InAppProduct findProduct(final CharSequence charSequence) {
		// Requires AppGraph.instance to be set, otherwise checkNotNull throws. The lookup then
		// uses whatever ProductCatalog the provider currently returns.
		AppGraph appGraph = AppGraph.instance;
		Intrinsics.checkNotNull(appGraph);
		return ((ProductCatalog) appGraph.productCatalogProvider.get()).getProduct(charSequence);
	}

	@Override
	public ParsedSpec parse(final String input, final boolean flag) throws SpecParseException {
		return SpecParsers.parse(input, flag);
	}

	/**
	 * Accepts only AdResource objects; any other type fails the cast with a ClassCastException
	 * before release is reached.
	 */
	@Override
	public void accept(final Object object) {
		((AdResource) object).release();
	}

	/**
	 * Supplies the current value of the flags held by MeasurementFlags.INSTANCE.
	 */
	@Override
	public Object get() {
		SupplierSettings settings = Suppliers.DEFAULT;
		return MeasurementFlags.INSTANCE.getFlags().getValue();
	}
}
