/*
 * Gathers in one class the app's R.styleable attribute arrays for the dynamic-screen views and
 * action views. Each field is the int array of attribute resource ids for one declared styleable,
 * the kind of array obtainStyledAttributes takes. Both naming styles, upper-case constants and
 * camel-case names, are kept exactly as declared.
 */
package res;

import com.ralvalor.metronome.R;

/**
 * The styleables of the dynamic-screen views and action views (res/values/attrs.xml).
 */
public final class ActionViewAttributes {

    /**
     * Private constructor, so no instance can be made outside the class, and every field is
     * reached statically.
     */
    private ActionViewAttributes() {}

    /**
     * Each field holds the same array object as R.styleable, not a copy. final fixes only the
     * reference, so writing an element would change the array for every reader, here and in
     * R.styleable.
     */
    public static final int[] CORNER_VIEW_ATTRIBUTES = R.styleable.CORNER_VIEW_ATTRIBUTES;
    public static final int[] FOREGROUND_IMAGE_VIEW_ATTRIBUTES = R.styleable.FOREGROUND_IMAGE_VIEW_ATTRIBUTES;
    public static final int[] GRADIENT_LINEAR_VIEW_ATTRIBUTES = R.styleable.GRADIENT_LINEAR_VIEW_ATTRIBUTES;
    /**
     * Each right-hand side must name an existing styleable, so removing or renaming one in
     * attrs.xml makes the matching line here fail to compile.
     */
    public static final int[] InputImageImportAction = R.styleable.InputImageImportAction;
    public static final int[] InputImagePreviewAction = R.styleable.InputImagePreviewAction;
    public static final int[] InputTextAction = R.styleable.InputTextAction;
    public static final int[] LoginAction = R.styleable.LoginAction;
    public static final int[] LoginAppleAction = R.styleable.LoginAppleAction;
    public static final int[] LoginFacebookAction = R.styleable.LoginFacebookAction;
    public static final int[] LoginOtherAction = R.styleable.LoginOtherAction;
    public static final int[] NavigateAction = R.styleable.NavigateAction;
    public static final int[] NextStepAction = R.styleable.NextStepAction;
    public static final int[] OfferPremiumPassAction = R.styleable.OfferPremiumPassAction;
    public static final int[] OnBoardingCompleteAction = R.styleable.OnBoardingCompleteAction;
    public static final int[] OpenUrlAction = R.styleable.OpenUrlAction;
    public static final int[] PreviousStepAction = R.styleable.PreviousStepAction;
    public static final int[] ReadVideoAction = R.styleable.ReadVideoAction;
    public static final int[] RegisterAction = R.styleable.RegisterAction;
    public static final int[] RegisterAppleAction = R.styleable.RegisterAppleAction;
    public static final int[] RegisterFacebookAction = R.styleable.RegisterFacebookAction;
    public static final int[] RequestPermissionsAction = R.styleable.RequestPermissionsAction;
    /**
     * Only the arrays are re-exported, not the per-attribute index constants. Code that reads a
     * TypedArray obtained with one of these arrays still takes its indices from R.styleable.
     */
    public static final int[] SURVEY_CHOICE_STYLEABLE = R.styleable.SURVEY_CHOICE_STYLEABLE;
    public static final int[] SURVEY_SEEKBAR_STYLEABLE = R.styleable.SURVEY_SEEKBAR_STYLEABLE;
    public static final int[] TEMPLATE_RULE_TEXT_STYLEABLE = R.styleable.TEMPLATE_RULE_TEXT_STYLEABLE;
    public static final int[] adsRewardActionView = R.styleable.adsRewardActionView;
    public static final int[] booleanFilterValueView = R.styleable.booleanFilterValueView;
    public static final int[] bounceFrameLayout = R.styleable.bounceFrameLayout;
    public static final int[] buyActionView = R.styleable.buyActionView;
    public static final int[] clickActionView = R.styleable.clickActionView;
    public static final int[] closeActionView = R.styleable.closeActionView;
    public static final int[] completionVideoActionView = R.styleable.completionVideoActionView;
    public static final int[] cornerFrameLayout = R.styleable.cornerFrameLayout;
    public static final int[] cornerTextView = R.styleable.cornerTextView;
    public static final int[] customViewActionView = R.styleable.customViewActionView;
    public static final int[] delayedActionView = R.styleable.delayedActionView;
    public static final int[] fadeOnScrollActionView = R.styleable.fadeOnScrollActionView;
    public static final int[] forgetPasswordActionView = R.styleable.forgetPasswordActionView;
    public static final int[] goToLastStepActionView = R.styleable.goToLastStepActionView;
    public static final int[] hideActionView = R.styleable.hideActionView;
    public static final int[] hidePasswordActionView = R.styleable.hidePasswordActionView;
    public static final int[] imageSetActionView = R.styleable.imageSetActionView;
    public static final int[] injectBillingTextActionView = R.styleable.injectBillingTextActionView;
    public static final int[] injectInputTextActionView = R.styleable.injectInputTextActionView;
    /**
     * Like the upper-case group, these camel-case names are plain int arrays of attribute ids; the
     * two styles differ only in how they are named.
     */
    public static final int[] registerGoogleActionAttrs = R.styleable.registerGoogleActionAttrs;
    public static final int[] registerWithoutPasswordActionAttrs = R.styleable.registerWithoutPasswordActionAttrs;
    public static final int[] returnToAppActionAttrs = R.styleable.returnToAppActionAttrs;
    public static final int[] setVideoReaderLoopingActionAttrs = R.styleable.setVideoReaderLoopingActionAttrs;
    public static final int[] showActionAttrs = R.styleable.showActionAttrs;
    public static final int[] showHideOnConditionsActionAttrs = R.styleable.showHideOnConditionsActionAttrs;
    public static final int[] showPasswordActionAttrs = R.styleable.showPasswordActionAttrs;
    public static final int[] surveySelectedPositionTextViewStyleable = R.styleable.surveySelectedPositionTextViewStyleable;
    public static final int[] videoReaderStyleable = R.styleable.videoReaderStyleable;
}
