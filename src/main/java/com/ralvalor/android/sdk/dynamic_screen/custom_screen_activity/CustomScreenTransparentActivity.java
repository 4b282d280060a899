/*
 * Opens the same custom screen as CustomScreenActivity, with all its lifecycle handling inherited,
 * but under its own activity class; start builds the same three-extra intent so the inherited
 * onCreate accepts it.
 */
package com.ralvalor.android.sdk.dynamic_screen.custom_screen_activity;

import android.app.Activity;
import android.content.Intent;

public class CustomScreenTransparentActivity extends CustomScreenActivity {

    public static void start(
            Activity activity,
            String screenName,
            String sourceScreenName,
            String flowId
    ) {
        Intent intent = new Intent(activity, CustomScreenTransparentActivity.class);
        intent.putExtra("screen_name", screenName);
        intent.putExtra("source_screen_name", sourceScreenName);
        intent.putExtra("flow_id", flowId);
        activity.startActivity(intent);
    }
}
