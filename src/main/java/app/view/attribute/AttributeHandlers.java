/*
 * Builds one shared instance of each view-attribute handler when the class loads and gathers them
 * into allHandlers, a 62-entry list in a fixed order. Classes that take an int are built twice,
 * with 0 and with 1, and each instance is its own entry; for ViewTypeAttributeHandler the int
 * picks ViewGroup clipping or the previous-step target. The list opens with
 * CommonViewAttributeHandler, which accepts any view. The remaining instances built with 0 and the
 * no-argument adapters follow, then the instances built with 1, and the boolean filter binder
 * comes last.
 */
package app.view.attribute;

import java.util.ArrayList;
import java.util.Collections;

import app.ui.binding.BooleanFilterAttributeBinder;
import app.ui.binding.BounceAttributeBinder;
import app.ui.binding.CornerFrameAttributeBinder;
import app.ui.binding.CornerTextAttributeBinder;
import app.ui.binding.CornerViewAttributeBinder;
import app.ui.binding.GradientLinearAndGoogleActionBinder;
import app.ui.binding.LoginGoogleAndReturnToAppBinder;
import app.ui.binding.StepIndicatorAndPasswordlessActionBinder;
import app.ui.binding.SurveyPositionAndLoopingBinder;
import app.ui.binding.VideoReaderAndShowBinder;
import sollevik.viewattr.AdsRewardOrShowHideConditionsAttrAdapter;
import sollevik.viewattr.BuyOrShowPasswordAttrAdapter;
import sollevik.viewattr.ClickOrSurveyChoiceAttrAdapter;
import sollevik.viewattr.CloseOrSurveySeekBarAttrAdapter;
import sollevik.viewattr.CompletionVideoOrTemplateRuleTextAttrAdapter;
import sollevik.viewattr.CustomViewAttrAdapter;
import sollevik.viewattr.DelayedActionAttrAdapter;
import sollevik.viewattr.FadeOnScrollAttrAdapter;
import sollevik.viewattr.ForgetPasswordAttrAdapter;
import sollevik.viewattr.GoToLastStepAttrAdapter;
import sollevik.viewattr.HideActionAttrAdapter;
import sollevik.viewattr.HidePasswordAttrAdapter;
import sollevik.viewattr.ImageSetAttrAdapter;
import sollevik.viewattr.InjectBillingTextAttrAdapter;
import sollevik.viewattr.PassiveReturnArgumentAttrAdapter;
import sollevik.viewattr.PasswordlessSocialAttrAdapter;
import sollevik.viewattr.ProgressBarIndeterminateAttrAdapter;
import sollevik.viewattr.RableStrikeStyleAttrAdapter;
import sollevik.viewattr.RandomizeAttrAdapter;
import sollevik.viewattr.RatingBarStepSizeAttrAdapter;
import sollevik.viewattr.ShowActionAttrAdapter;
import sollevik.viewattr.SkipUnavailableAttrAdapter;
import sollevik.viewattr.StarButtonsFadeInOnScrollEndAttrAdapter;
import sollevik.viewattr.WebViewUrlOrCommandAttrAdapter;

public final class AttributeHandlers {

    /**
     * Binders built with 0; each class has a twin built with 1 further down, and both go into
     * allHandlers, these nine at indices 9 to 17 and the twins at 47 to 55.
     */
    public static final VideoReaderAndShowBinder videoReaderAndShowBinder0 = new VideoReaderAndShowBinder(0);

    public static final CornerFrameAttributeBinder cornerFrameAttributeBinder0 = new CornerFrameAttributeBinder(0);

    public static final CornerTextAttributeBinder cornerTextAttributeBinder0 = new CornerTextAttributeBinder(0);

    public static final CornerViewAttributeBinder cornerViewAttributeBinder0 = new CornerViewAttributeBinder(0);

    public static final GradientLinearAndGoogleActionBinder gradientLinearAndGoogleActionBinder0 = new GradientLinearAndGoogleActionBinder(0);

    public static final StepIndicatorAndPasswordlessActionBinder stepIndicatorAndPasswordlessActionBinder0 = new StepIndicatorAndPasswordlessActionBinder(0);

    public static final LoginGoogleAndReturnToAppBinder loginGoogleAndReturnToAppBinder0 = new LoginGoogleAndReturnToAppBinder(0);

    public static final BounceAttributeBinder bounceAttributeBinder0 = new BounceAttributeBinder(0);

    public static final SurveyPositionAndLoopingBinder surveyPositionAndLoopingBinder0 = new SurveyPositionAndLoopingBinder(0);

    /**
     * The five adapters built with 0 fill indices 18 to 22, and the same five classes built with 1
     * fill 56 to 60, so each constructor argument yields a separate entry.
     */
    public static final AdsRewardOrShowHideConditionsAttrAdapter adsRewardOrShowHideConditionsAttrAdapter0 = new AdsRewardOrShowHideConditionsAttrAdapter(0);

    public static final BuyOrShowPasswordAttrAdapter buyOrShowPasswordAttrAdapter0 = new BuyOrShowPasswordAttrAdapter(0);

    public static final ClickOrSurveyChoiceAttrAdapter clickOrSurveyChoiceAttrAdapter0 = new ClickOrSurveyChoiceAttrAdapter(0);

    public static final CloseOrSurveySeekBarAttrAdapter closeOrSurveySeekBarAttrAdapter0 = new CloseOrSurveySeekBarAttrAdapter(0);

    public static final CompletionVideoOrTemplateRuleTextAttrAdapter completionVideoOrTemplateRuleTextAttrAdapter0 = new CompletionVideoOrTemplateRuleTextAttrAdapter(0);

    /**
     * Adapters that take no constructor argument exist once each; these 19 fill indices 23 to 41
     * in declaration order.
     */
    public static final CustomViewAttrAdapter customViewAttrAdapter = new CustomViewAttrAdapter();

    public static final DelayedActionAttrAdapter delayedActionAttrAdapter = new DelayedActionAttrAdapter();

    public static final FadeOnScrollAttrAdapter fadeOnScrollAttrAdapter = new FadeOnScrollAttrAdapter();

    public static final ForgetPasswordAttrAdapter forgetPasswordAttrAdapter = new ForgetPasswordAttrAdapter();

    public static final GoToLastStepAttrAdapter goToLastStepAttrAdapter = new GoToLastStepAttrAdapter();

    public static final HideActionAttrAdapter hideActionAttrAdapter = new HideActionAttrAdapter();

    public static final HidePasswordAttrAdapter hidePasswordAttrAdapter = new HidePasswordAttrAdapter();

    public static final ImageSetAttrAdapter imageSetAttrAdapter = new ImageSetAttrAdapter();

    public static final InjectBillingTextAttrAdapter injectBillingTextAttrAdapter = new InjectBillingTextAttrAdapter();

    public static final PassiveReturnArgumentAttrAdapter passiveReturnArgumentAttrAdapter = new PassiveReturnArgumentAttrAdapter();

    public static final PasswordlessSocialAttrAdapter passwordlessSocialAttrAdapter = new PasswordlessSocialAttrAdapter();

    public static final ProgressBarIndeterminateAttrAdapter progressBarIndeterminateAttrAdapter = new ProgressBarIndeterminateAttrAdapter();

    public static final RableStrikeStyleAttrAdapter rableStrikeStyleAttrAdapter = new RableStrikeStyleAttrAdapter();

    public static final RandomizeAttrAdapter randomizeAttrAdapter = new RandomizeAttrAdapter();

    public static final RatingBarStepSizeAttrAdapter ratingBarStepSizeAttrAdapter = new RatingBarStepSizeAttrAdapter();

    public static final ShowActionAttrAdapter showActionAttrAdapter = new ShowActionAttrAdapter();

    public static final SkipUnavailableAttrAdapter skipUnavailableAttrAdapter = new SkipUnavailableAttrAdapter();

    public static final StarButtonsFadeInOnScrollEndAttrAdapter starButtonsFadeInOnScrollEndAttrAdapter = new StarButtonsFadeInOnScrollEndAttrAdapter();

    public static final WebViewUrlOrCommandAttrAdapter webViewUrlOrCommandAttrAdapter = new WebViewUrlOrCommandAttrAdapter();

    /**
     * Instances built with 1 of the five classes whose 0 instances are declared at the end of the
     * field list; they fill indices 42 to 46.
     */
    public static final CardOrPassActionAttrs cardOrPassActionAttrs1 = new CardOrPassActionAttrs(1);

    public static final LinearLayoutOrOnboardingAttrs linearLayoutOrOnboardingAttrs1 = new LinearLayoutOrOnboardingAttrs(1);

    public static final RelativeLayoutOrOpenUrlAttrs relativeLayoutOrOpenUrlAttrs1 = new RelativeLayoutOrOpenUrlAttrs(1);

    public static final ScrollViewOrPermissionAttrs scrollViewOrPermissionAttrs1 = new ScrollViewOrPermissionAttrs(1);

    /**
     * Built with 1, this handler accepts only previous-step action views and handles only
     * app:ds_target on them.
     */
    public static final ViewTypeAttributeHandler viewTypeAttributeHandler1 = new ViewTypeAttributeHandler(1);

    /**
     * Its twin built with 0 sits at index 16; this one sits at 47, at the head of the binders
     * built with 1.
     */
    public static final BounceAttributeBinder bounceAttributeBinder1 = new BounceAttributeBinder(1);

    public static final CornerFrameAttributeBinder cornerFrameAttributeBinder1 = new CornerFrameAttributeBinder(1);

    public static final CornerTextAttributeBinder cornerTextAttributeBinder1 = new CornerTextAttributeBinder(1);

    public static final CornerViewAttributeBinder cornerViewAttributeBinder1 = new CornerViewAttributeBinder(1);

    public static final GradientLinearAndGoogleActionBinder gradientLinearAndGoogleActionBinder1 = new GradientLinearAndGoogleActionBinder(1);

    public static final StepIndicatorAndPasswordlessActionBinder stepIndicatorAndPasswordlessActionBinder1 = new StepIndicatorAndPasswordlessActionBinder(1);

    public static final LoginGoogleAndReturnToAppBinder loginGoogleAndReturnToAppBinder1 = new LoginGoogleAndReturnToAppBinder(1);

    public static final SurveyPositionAndLoopingBinder surveyPositionAndLoopingBinder1 = new SurveyPositionAndLoopingBinder(1);

    /**
     * Last binder built with 1, at index 55, while its twin built with 0 heads the binders at
     * index 9, so the two groups are not in the same class order.
     */
    public static final VideoReaderAndShowBinder videoReaderAndShowBinder1 = new VideoReaderAndShowBinder(1);

    public static final AdsRewardOrShowHideConditionsAttrAdapter adsRewardOrShowHideConditionsAttrAdapter1 = new AdsRewardOrShowHideConditionsAttrAdapter(1);

    public static final BuyOrShowPasswordAttrAdapter buyOrShowPasswordAttrAdapter1 = new BuyOrShowPasswordAttrAdapter(1);

    public static final ClickOrSurveyChoiceAttrAdapter clickOrSurveyChoiceAttrAdapter1 = new ClickOrSurveyChoiceAttrAdapter(1);

    public static final CloseOrSurveySeekBarAttrAdapter closeOrSurveySeekBarAttrAdapter1 = new CloseOrSurveySeekBarAttrAdapter(1);

    /**
     * Last of the adapters built with 1, at index 60.
     */
    public static final CompletionVideoOrTemplateRuleTextAttrAdapter completionVideoOrTemplateRuleTextAttrAdapter1 = new CompletionVideoOrTemplateRuleTextAttrAdapter(1);

    /**
     * Takes no argument and is placed last, at index 61.
     */
    public static final BooleanFilterAttributeBinder booleanFilterAttributeBinder = new BooleanFilterAttributeBinder();

    /**
     * The fields from here down are declared last but take the first list positions after
     * CommonViewAttributeHandler, because the static block, not declaration order, sets each
     * position.
     */
    public static final CardOrPassActionAttrs cardOrPassActionAttrs0 = new CardOrPassActionAttrs(0);

    /**
     * This handler and the next two take no argument and appear once each, at indices 2 to 4.
     */
    public static final TextViewAttrs textViewAttrs = new TextViewAttrs();

    public static final AppCompatImageViewAttrs appCompatImageViewAttrs = new AppCompatImageViewAttrs();

    public static final ImageViewAttrs imageViewAttrs = new ImageViewAttrs();

    public static final LinearLayoutOrOnboardingAttrs linearLayoutOrOnboardingAttrs0 = new LinearLayoutOrOnboardingAttrs(0);

    /**
     * Built with 0, this handler accepts any ViewGroup and sets clipChildren and clipToPadding.
     */
    public static final ViewTypeAttributeHandler viewTypeAttributeHandler0 = new ViewTypeAttributeHandler(0);

    public static final RelativeLayoutOrOpenUrlAttrs relativeLayoutOrOpenUrlAttrs0 = new RelativeLayoutOrOpenUrlAttrs(0);

    /**
     * Accepts every view and handles the general android: attributes such as padding, background
     * and visibility; it becomes entry 0.
     */
    public static final CommonViewAttributeHandler commonViewAttributeHandler = new CommonViewAttributeHandler();

    /**
     * Last field declared; it lands at index 8, closing the block of entries placed right after
     * the general handler.
     */
    public static final ScrollViewOrPermissionAttrs scrollViewOrPermissionAttrs0 = new ScrollViewOrPermissionAttrs(0);

    /**
     * Assigned once in the static block below, and it holds the same instances as the fields
     * above, so a handler reached through the list is the one named by its field.
     */
    public static ArrayList<AttributeHandler> allHandlers;

    static {
        // Java runs static initializers in textual order, so this block runs after every field
        // above is set; moved above the fields, it would fill the array with nulls.
        AttributeHandler[] arrayOfAttributeHandler = new AttributeHandler[62];

        // Index 0 goes to the handler that accepts any view.
        arrayOfAttributeHandler[0] = commonViewAttributeHandler;

        arrayOfAttributeHandler[1] = cardOrPassActionAttrs0;

        arrayOfAttributeHandler[2] = textViewAttrs;

        arrayOfAttributeHandler[3] = appCompatImageViewAttrs;

        arrayOfAttributeHandler[4] = imageViewAttrs;

        arrayOfAttributeHandler[5] = linearLayoutOrOnboardingAttrs0;

        arrayOfAttributeHandler[6] = viewTypeAttributeHandler0;

        arrayOfAttributeHandler[7] = relativeLayoutOrOpenUrlAttrs0;

        arrayOfAttributeHandler[8] = scrollViewOrPermissionAttrs0;

        // Indices 9 to 17 hold the binders built with 0.
        arrayOfAttributeHandler[9] = videoReaderAndShowBinder0;

        arrayOfAttributeHandler[10] = cornerFrameAttributeBinder0;

        arrayOfAttributeHandler[11] = cornerTextAttributeBinder0;

        arrayOfAttributeHandler[12] = cornerViewAttributeBinder0;

        arrayOfAttributeHandler[13] = gradientLinearAndGoogleActionBinder0;

        arrayOfAttributeHandler[14] = stepIndicatorAndPasswordlessActionBinder0;

        arrayOfAttributeHandler[15] = loginGoogleAndReturnToAppBinder0;

        arrayOfAttributeHandler[16] = bounceAttributeBinder0;

        arrayOfAttributeHandler[17] = surveyPositionAndLoopingBinder0;

        // Indices 18 to 22 hold the adapters built with 0.
        arrayOfAttributeHandler[18] = adsRewardOrShowHideConditionsAttrAdapter0;

        arrayOfAttributeHandler[19] = buyOrShowPasswordAttrAdapter0;

        arrayOfAttributeHandler[20] = clickOrSurveyChoiceAttrAdapter0;

        arrayOfAttributeHandler[21] = closeOrSurveySeekBarAttrAdapter0;

        arrayOfAttributeHandler[22] = completionVideoOrTemplateRuleTextAttrAdapter0;

        // Indices 23 to 41 hold the no-argument adapters.
        arrayOfAttributeHandler[23] = customViewAttrAdapter;

        arrayOfAttributeHandler[24] = delayedActionAttrAdapter;

        arrayOfAttributeHandler[25] = fadeOnScrollAttrAdapter;

        arrayOfAttributeHandler[26] = forgetPasswordAttrAdapter;

        arrayOfAttributeHandler[27] = goToLastStepAttrAdapter;

        arrayOfAttributeHandler[28] = hideActionAttrAdapter;

        arrayOfAttributeHandler[29] = hidePasswordAttrAdapter;

        arrayOfAttributeHandler[30] = imageSetAttrAdapter;

        arrayOfAttributeHandler[31] = injectBillingTextAttrAdapter;

        arrayOfAttributeHandler[32] = passiveReturnArgumentAttrAdapter;

        arrayOfAttributeHandler[33] = passwordlessSocialAttrAdapter;

        arrayOfAttributeHandler[34] = progressBarIndeterminateAttrAdapter;

        arrayOfAttributeHandler[35] = rableStrikeStyleAttrAdapter;

        arrayOfAttributeHandler[36] = randomizeAttrAdapter;

        arrayOfAttributeHandler[37] = ratingBarStepSizeAttrAdapter;

        arrayOfAttributeHandler[38] = showActionAttrAdapter;

        arrayOfAttributeHandler[39] = skipUnavailableAttrAdapter;

        arrayOfAttributeHandler[40] = starButtonsFadeInOnScrollEndAttrAdapter;

        arrayOfAttributeHandler[41] = webViewUrlOrCommandAttrAdapter;

        // From index 42 on come the instances built with 1: the five classes at 42 to 46, the
        // binders at 47 to 55 and the adapters at 56 to 60.
        arrayOfAttributeHandler[42] = cardOrPassActionAttrs1;

        arrayOfAttributeHandler[43] = linearLayoutOrOnboardingAttrs1;

        arrayOfAttributeHandler[44] = relativeLayoutOrOpenUrlAttrs1;

        arrayOfAttributeHandler[45] = scrollViewOrPermissionAttrs1;

        // The previous-step handler sits at 46, well after its ViewGroup twin at 6.
        arrayOfAttributeHandler[46] = viewTypeAttributeHandler1;

        arrayOfAttributeHandler[47] = bounceAttributeBinder1;

        arrayOfAttributeHandler[48] = cornerFrameAttributeBinder1;

        arrayOfAttributeHandler[49] = cornerTextAttributeBinder1;

        arrayOfAttributeHandler[50] = cornerViewAttributeBinder1;

        arrayOfAttributeHandler[51] = gradientLinearAndGoogleActionBinder1;

        arrayOfAttributeHandler[52] = stepIndicatorAndPasswordlessActionBinder1;

        arrayOfAttributeHandler[53] = loginGoogleAndReturnToAppBinder1;

        arrayOfAttributeHandler[54] = surveyPositionAndLoopingBinder1;

        arrayOfAttributeHandler[55] = videoReaderAndShowBinder1;

        arrayOfAttributeHandler[56] = adsRewardOrShowHideConditionsAttrAdapter1;

        arrayOfAttributeHandler[57] = buyOrShowPasswordAttrAdapter1;

        arrayOfAttributeHandler[58] = clickOrSurveyChoiceAttrAdapter1;

        arrayOfAttributeHandler[59] = closeOrSurveySeekBarAttrAdapter1;

        arrayOfAttributeHandler[60] = completionVideoOrTemplateRuleTextAttrAdapter1;

        // Last slot; adding a handler means raising the array size of 62 as well, since the list
        // capacity below only sets the starting size.
        arrayOfAttributeHandler[61] = booleanFilterAttributeBinder;

        // Sized to the array length so the copy below fills it without growing the backing store.
        ArrayList<AttributeHandler> list = new ArrayList<>(62);

        // Copies in array order, so list index i holds arrayOfAttributeHandler[i].
        Collections.addAll(list, arrayOfAttributeHandler);

        // The field is set only once all 62 entries are in the list.
        allHandlers = list;

    }

}
