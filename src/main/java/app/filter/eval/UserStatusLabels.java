/*
 * Loads from string resources the four status keys that KeyStateHandler compares against
 * KeyValueFilter keys. The constructor takes the Application from the static AppGraph.graph, so it
 * can only be built after that graph is set.
 */
package app.filter.eval;

import android.app.Application;

import androidx.annotation.NonNull;

import app.dynamic.screen.AppGraph;

import com.ralvalor.metronome.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Contains String labels of well-known user status.
 */
public final class UserStatusLabels {
    @NonNull
    public final Application application;
    @NonNull
    public final String accountRegisteredLabel;
    @NonNull
    public final String accountValidatedLabel;
    @NonNull
    public final String premiumLabel;
    @NonNull
    public final String introOfferLabel;

    public UserStatusLabels() {
        AppGraph graph = AppGraph.graph;
        // Throws a NullPointerException if AppGraph.graph has not been set yet, before any label
        // is read.
        Intrinsics.checkNotNull(graph);
        Application app = graph.baseConfig.app;
        this.application = app;
        // Each label is resolved once, in the resource configuration current at construction;
        // later matching compares keys against these fixed strings by equality.
        String label = this.application.getString(R.string.ds_user_is_account_registered);
        this.accountRegisteredLabel = label;
        label = this.application.getString(R.string.ds_user_is_account_validated);
        this.accountValidatedLabel = label;
        label = this.application.getString(R.string.ds_user_is_premium);
        this.premiumLabel = label;
        label = this.application.getString(R.string.ds_user_is_eligible_for_intro_offer);
        this.introOfferLabel = label;
    }

}
