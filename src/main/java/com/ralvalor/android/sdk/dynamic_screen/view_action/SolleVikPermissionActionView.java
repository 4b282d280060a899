/*
 * Turns an XML element into a RequestPermissionsAction. The action holds a target view ID, a list
 * of permission names and the condition under which the following actions run, plus next-action
 * candidates and a filter drawn from the children. The constructors read all three values from
 * attributes, split the pipe-separated name string into a list and map the integer condition to a
 * PermissionCondition. onFinishInflate then assembles the action, which getAction returns. The
 * public setters accept the same inputs as strings and take effect only if called before
 * onFinishInflate.
 */
package com.ralvalor.android.sdk.dynamic_screen.view_action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.ActionViewAttributes;

import app.action.Action;
import app.action.RequestPermissionsAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class SolleVikPermissionActionView extends ViewGroup
        implements SolleVikActionView {

    public static final String ds_permissionActionTarget = "ds_target";
    public static final String ds_permissionNames = "ds_permissionNames";
    public static final String ds_permissionExecuteNextActionsCondition = "ds_permissionExecuteNextActionsCondition";
    private RequestPermissionsAction action;
    @IdRes private int targetResId;
    private List<String> permissionNames;
    /**
     * Chosen from the integer attribute in the constructor, or from a string via
     * setPermissionExecuteNextActionsConditionString.
     */
    private RequestPermissionsAction.PermissionCondition executeNextActionsCondition;

    public SolleVikPermissionActionView(Context context) {
        super(context);
        extractAttributes(context, null, 0);
    }

    public SolleVikPermissionActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttributes(context, attrs, 0);
    }

    public SolleVikPermissionActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing to do.
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = SolleVikActionViewUtils.collectChildren(this);
        action = new RequestPermissionsAction(
                targetResId,
                permissionNames,
                executeNextActionsCondition,
                SolleVikActionViewUtils.extractNextActionCandidates(children),
                SolleVikActionViewUtils.extractFilter(children)
        );
    }

    private void extractAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is passed through, so a theme style can supply values for these attributes.
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, ActionViewAttributes.RequestPermissionsAction, defStyleAttr, 0
        );

        // Index 2 of ActionViewAttributes.RequestPermissionsAction holds the target, index 1 the
        // names and index 0 the condition.
        targetResId = typedArray.getResourceId(2, 0);

        String permissionNames = typedArray.getString(1);

        this.permissionNames = splitPermissionNames(permissionNames);
        // An unset condition attribute falls back to 1, which maps to PERMISSION_GRANTED; a value
        // outside 1 to 3 throws while the view is being constructed.
        executeNextActionsCondition = createExecuteNextActionsCondition(typedArray.getInt(0, 1));

        typedArray.recycle();
    }

    private List<String> splitPermissionNames(@Nullable String permissionNames) {
        if (permissionNames == null) {
            // Null input, as from an unset attribute, gives an empty list rather than null.
            return Collections.emptyList();
        }
        // The pipe is escaped because split takes a regex: "a|b" yields two names, while "a|"
        // yields one because trailing empty parts are dropped. An empty string yields a single
        // empty name. The returned list is fixed-size.
        return Arrays.asList(permissionNames.split("\\|"));
    }

    @NonNull
    @Override
    public Action getAction() {
        if (action == null) {
            throw new IllegalStateException("getAction should be called after inflate");
        }
        return action;
    }

    /**
     * Maps the integer attribute value to the condition under which the next actions are executed.
     */
    private RequestPermissionsAction.PermissionCondition createExecuteNextActionsCondition(
            int attrValue) {
        switch (attrValue) {
            case 1:
                return RequestPermissionsAction.PermissionCondition.PERMISSION_GRANTED;
            case 2:
                return RequestPermissionsAction.PermissionCondition.PERMISSION_DENIED;
            case 3:
                return RequestPermissionsAction.PermissionCondition.ALWAYS;
            default:
                // Any value other than 1, 2 or 3 ends up here.
                throw new IllegalStateException();
        }
    }

    /**
     * Maps the string value to the condition under which the next actions are executed.
     */
    private RequestPermissionsAction.PermissionCondition createExecuteNextActionsCondition(
            String targetValue) {
        // Accepts either the numeric form used by the integer attribute or a named form; a null
        // argument makes the string switch throw NullPointerException.
        switch (targetValue) {
            case "1":
            case "val_permission_granted":
                // Permission will execute the next actions if and only if a permission granted occurs.
                return RequestPermissionsAction.PermissionCondition.PERMISSION_GRANTED;
            case "2":
            case "val_permission_denied":
                // Permission will execute the next actions if and only if a permission denied occurs.
                return RequestPermissionsAction.PermissionCondition.PERMISSION_DENIED;
            case "3":
            case "val_always":
                // Permission will always execute the next actions.
                return RequestPermissionsAction.PermissionCondition.ALWAYS;
            default:
                throw new IllegalStateException("Unknown value " + targetValue);
        }
    }

    public void setTargetResId(@IdRes int targetResId) {
        this.targetResId = targetResId;
    }

    public void setPermissionNames(String permissionNames) {
        // Null is rejected with a NullPointerException before splitting, unlike the attribute
        // path, which turns null into an empty list.
        this.permissionNames = splitPermissionNames(
                Objects.requireNonNull(permissionNames, "Object can not be null")
        );
    }

    public void setPermissionExecuteNextActionsConditionString(
            String valuePermissionExecuteNextActionConditionString) {
        executeNextActionsCondition =
                createExecuteNextActionsCondition(valuePermissionExecuteNextActionConditionString);
    }
}
