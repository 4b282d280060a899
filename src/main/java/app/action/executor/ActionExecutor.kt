/*
 * Carries out each Action on the current screen by handing it to the Android views and the auth,
 * billing, permission, survey, input and navigation collaborators given to the constructor.
 * onExecute is one type switch. View actions look up a view by id inside container and change it
 * at once. Asynchronous actions raise the loading state through callbacks, then pass a delegate a
 * result object built from this executor, the executionContext and its operationChain. Chaining
 * actions pick follow-up actions with actionPrioritizer and call onExecute again with the same
 * executionContext. Survey answers and input images or texts are read from and written to the
 * shared surveyInternalManager and inputInternalManager stores.
 */
package app.action.executor

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StringRes
import app.action.Action
import app.action.AnalyticsEventAction
import app.action.ChainedAction
import app.action.ChoiceAction
import app.action.EmptyAction
import app.action.FinishAction
import app.action.FlaggedAction
import app.action.ForgetPasswordAction
import app.action.GroupAction
import app.action.InjectBillingTextAction
import app.action.InjectInputTextAction
import app.action.InputConditionAction
import app.action.InputImageAction
import app.action.InputImageImportAction
import app.action.LoginAction
import app.action.LoginAppleAction
import app.action.LoginFacebookAction
import app.action.LoginOtherAction
import app.action.NavigateAction
import app.action.OfferPremiumPassAction
import app.action.OnBoardingCompleteAction
import app.action.OpenUrlAction
import app.action.SimpleAction
import app.action.PurchaseSkuAction
import app.action.RegisterAction
import app.action.RegisterAppleAction
import app.action.RegisterFacebookAction
import app.action.RegisterGoogleAction
import app.action.RegisterWithoutPasswordAction
import app.action.RequestPermissionsAction
import app.action.ReturnToAppAction
import app.action.StopAction
import app.action.StringPayloadAction
import app.action.SurveyChoiceAction
import app.action.TextValueAction
import app.action.ToggleAction
import app.action.ValueAction
import app.action.VideoReaderAction
import app.analytics.loader.DistantAssetEventListener
import app.billing.operations.OperationListener
import app.callback.Disposable
import app.sollevik.placement.PlacementRequest
import app.sollevik.sync.DynamicConfigurationSynchronizer
import app.filter.select.ItemSelector
import app.flow2.AnalyticsSink
import app.flow2.AnalyticsSink.AllLayersData
import app.flow2.AnalyticsSink.FlowEventType
import app.flow2.ImageCallbacks
import app.flow2.InAppProduct
import app.flow2.LoginProvider
import app.flow2.ProductProvider
import app.flow2.ResultListeners
import app.flow2.ClientBinder
import app.action.executor.ExecutionListener.ExecutionContext
import app.flow2.SocialAuthClient
import app.flow2.SurveyAnswer.AnswerType.ADD
import app.flow2.SurveyAnswer.AnswerType.REMOVE
import app.flow2.SurveyAnswer.AnswerType.SET
import app.flow2.SurveyAnswer.AnswerType.TOGGLE
import app.action.SurveyChoiceAction.ActionOnTargetType
import app.navigation2.ScreenNavigator.ExitBehavior
import app.ids.UuidManager
import app.imageimport.ImageImportController
import app.permission.PermissionListener
import time.Clock
import answers.AnswerStore
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikSeekBar
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView
import com.ralvalor.metronome.R
import input.store.InputStore

open class ActionExecutor(
    val activity: Activity,
    val accountDelegate: SocialAuthClient,
    @JvmField val actionPrioritizer: ItemSelector,
    @JvmField val callbacks: ExecutorCallbacks,
    val adsRewardDelegate: ClientBinder,
    val billingDelegate: ResultListeners,
    val container: ViewGroup,
    val distantAssetPerformanceTrackingManager: DistantAssetEventListener,
    val imageLoader: ImageCallbacks,
    val clickTracker: ImageImportController,
    val inputInternalManager: InputStore,
    @JvmField val textResolver: ProductProvider,
    val onBoardingManager: Disposable,
    @JvmField val eventTracker: OperationListener,
    val listener: AnalyticsSink,
    @JvmField val permissionManager: PermissionListener,
    val sessionManager: Clock,
    val uuidManager: UuidManager,
    val surveyInternalManager: AnswerStore,
    val dynamicConfigurationSynchronizationManager: DynamicConfigurationSynchronizer,
    val placementRequest: PlacementRequest,
    val pageContainerUuid: String
) : ExecutionListener {

    /**
     * Runs one action and returns as soon as it has been dispatched. For login, register, purchase
     * and permission actions the real outcome arrives later through the result object handed to
     * the delegate. Any view lookup that finds nothing fails on the !! operator with a
     * NullPointerException. Template, payload and unlisted action types end in
     * IllegalStateException through error().
     */
    override fun onExecute(action: Action, executionContext: ExecutionContext) {
        when (action) {
            is ChainedAction -> {
                // The loading state is raised before adsRewardDelegate is bound with a client
                // object that overrides nothing.
                callbacks.setLoading(true)
                adsRewardDelegate.bind(object : ClientBinder.Client {
                })
            }
            is PurchaseSkuAction -> {
                // The listener keeps the executor, chain, context and action, so the purchase
                // result can continue the flow once billing answers. Loading is raised only after
                // performPurchase has been called.
                val callback = PurchaseSkuResultListener(this, executionContext.operationChain, executionContext, action)
                billingDelegate.performPurchase(activity, action.sku, action.enabled, callback)
                callbacks.setLoading(true)
            }
            is AnalyticsEventAction -> {
                // filterItems may return several candidates, and each one runs in list order
                // against the same context. If it returns an empty list, nothing further runs.
                // GroupAction below follows the same path.
                for (nestedAction in actionPrioritizer.filterItems(action.nextActionCandidates)) {
                    onExecute(nestedAction, executionContext)
                }
            }
            is FlaggedAction -> {
                // The reason is both logged to the analytics sink with the placement data and
                // passed to the host's trackEvent together with the flagged bit.
                listener.logFlowEvent(AllLayersData(placementRequest), pageContainerUuid, action.reason)
                callbacks.trackEvent(action.reason, action.flagged)

                // select yields at most one follow-up action. Null ends the chain here without
                // error.
                val nextAction = actionPrioritizer.select(action.nextActionCandidates)
                if (nextAction != null) {
                    onExecute(nextAction, executionContext)
                }
            }
            is GroupAction -> {
                for (nestedAction in actionPrioritizer.filterItems(action.nextActionCandidates)) {
                    onExecute(nestedAction, executionContext)
                }
            }
            is StringPayloadAction ->
                error("Should not be executed " + action.payload)
            is ForgetPasswordAction -> {
                // The email is read through the host callback from the action's resource id,
                // before loading is raised.
                val email = callbacks.getString(action.emailResId)
                callbacks.setLoading(true)
                // Success and error both only clear the loading state. The error message is
                // discarded, and no follow-up action runs from either branch.
                accountDelegate.signInWithToken(activity, email, object : AuthCallback {
                    override fun onSuccess() {
                        callbacks.setLoading(false)
                    }

                    override fun onError(message: String) {
                        callbacks.setLoading(false)
                    }
                })
            }
            is StopAction -> {
                // INVISIBLE hides the view but keeps its layout space, so surrounding views do not
                // shift.
                container.findViewById<View>(action.viewId)!!.visibility = View.INVISIBLE
            }
            is FinishAction -> {
                // For an EditText the caret position is saved before the transformation changes
                // and put back afterwards. For a plain TextView the cast gives null,
                // cursorPosition stays -1, and the safe calls skip setSelection.
                val view = container.findViewById<TextView>(action.viewId)!!
                var cursorPosition = -1
                val editText = view as? EditText
                editText?.let { cursorPosition = it.selectionStart }
                view.transformationMethod = PasswordTransformationMethod.getInstance()
                editText?.setSelection(cursorPosition)
            }
            is ChoiceAction -> {
                val view = container.findViewById<View>(action.viewId)!!
                // isInEditMode is true only in the layout editor preview, where the applier is not
                // run.
                if (!view.isInEditMode) {
                    // A new applier is built on every execution from the asset tracking, image
                    // loading, session and id collaborators.
                    ViewActionApplier(distantAssetPerformanceTrackingManager, imageLoader, pageContainerUuid, sessionManager, uuidManager).apply(view, action)
                }
            }
            is InjectBillingTextAction -> {
                // This check runs before the lookup, so targeting the back button throws
                // IllegalStateException without touching any view.
                check(action.viewId != R.id.ds_back_button_id) { "InjectBillingTextAction should not target back button" }
                val view = container.findViewById<TextView>(action.viewId)!!
                // The placeholders in the view's text are filled for the sku through a provider
                // wrapping this executor. The action's default price, subscription duration and
                // free-trial period are passed along with it.
                InjectBillingTextAction.replacer.replacePlaceholders(
                    view,
                    ExecutorBillingProductProvider(this@ActionExecutor),
                    action.sku,
                    action.defaultPriceWithCurrency,
                    action.defaultSubscriptionDuration,
                    action.defaultSubscriptionFreeTrialPeriod
                )
            }
            is InjectInputTextAction -> {
                check(action.viewId != R.id.ds_back_button_id) { "InjectInputInputTextAction should not target back button" }
                // Unlike most branches, the looked-up view is passed on without the !! operator,
                // and the input store supplies the texts.
                action.applyInputTexts(
                    container.findViewById(action.viewId),
                    inputInternalManager
                )
            }
            is InputImageImportAction -> {
                // Only the action's import metadata is handed over; no view in container is
                // touched.
                clickTracker.openImportScreen(action.inputImageImportMetadata)
            }
            is InputImageAction -> {
                val imageView = container.findViewById<ImageView>(action.viewId)!!
                // The stored image is a file path, because it is given to
                // BitmapFactory.decodeFile. A missing entry clears the view, and a file that
                // cannot be decoded makes decodeFile return null, which also clears the bitmap.
                val inputImage = inputInternalManager.getImage(action.inputImageId)
                if (inputImage != null) {
                    try {
                        imageView.setImageBitmap(BitmapFactory.decodeFile(inputImage))
                    } catch (e: OutOfMemoryError) {
                        // The current image is kept when the file is too big to decode.
                    }
                } else {
                    imageView.setImageDrawable(null)
                }
            }
            is LoginAction -> {
                // Email and password are both read through the host callback before the account
                // delegate is called.
                val email = callbacks.getString(action.emailResId)
                val password = callbacks.getString(action.passwordResId)
                callbacks.setLoading(true)
                val callback = OwnAccountLoginSuccessCallback(this, executionContext.operationChain, executionContext)
                accountDelegate.linkAccount(activity, email, password, callback)
            }
            is LoginAppleAction -> {
                callbacks.setLoading(true)
                // The three provider login branches differ only in the LoginProvider value and the
                // callback class. LoginOtherAction uses GOOGLE.
                val callback = AppleLoginSuccessCallback(this, executionContext.operationChain, executionContext)
                accountDelegate.signOutFromProvider(activity, LoginProvider.APPLE, callback)
            }
            is LoginFacebookAction -> {
                callbacks.setLoading(true)
                val callback = FacebookLoginSuccessCallback(this, executionContext.operationChain, executionContext)
                accountDelegate.signOutFromProvider(activity, LoginProvider.FACEBOOK, callback)
            }
            is LoginOtherAction -> {
                callbacks.setLoading(true)
                val callback = GoogleLoginSuccessCallback(this, executionContext.operationChain, executionContext)
                accountDelegate.signOutFromProvider(activity, LoginProvider.GOOGLE, callback)
            }
            is NavigateAction -> {
                // The destination uuid is looked up in two steps. First the navigation graph is
                // found by placement key, then the target inside that graph. For example, with key
                // "home" and target "next", the result is graphs["home"].targets["next"].
                val navigationTarget = action.navigationTarget

                val placementKey = placementRequest.placementKey
                // If getConfiguration returns null, the let block is skipped and the elvis
                // operator throws. A missing graph or target fails the check calls inside the
                // block instead.
                val destinationPageContainerUuid = dynamicConfigurationSynchronizationManager.getConfiguration()?.let {
                    val graphs = it.navigationPack.graphs
                    check(graphs.containsKey(placementKey)) {
                        "Cannot create page_container_uuid destination for navigationTarget:$navigationTarget " +
                            "because cannot find, inside the navigation pack, a graph associated to the placement " +
                            "key: $placementKey"
                    }
                    val navigationActions = graphs.getValue(placementKey).targets
                    check(navigationActions.containsKey(navigationTarget)) {
                        "Cannot create page_container_uuid destination for navigationTarget:$navigationTarget " +
                            "because cannot find, into the nav-graph associated to the placement key: $placementKey, " +
                            "a navigation action with the target: $navigationTarget"
                    }
                    navigationActions.getValue(navigationTarget)
                } ?: error(
                    "Cannot create page_container_uuid destination for navigationTarget:$navigationTarget " +
                        "because dynamicConfiguration is null. placementKey: $placementKey"
                )

                // The navigation log is written before the transparency requirement is checked, so
                // it is recorded even when require throws IllegalArgumentException.
                listener.logNavigationPackOpened(AllLayersData(placementRequest), destinationPageContainerUuid, destinationPageContainerUuid)
                require(!action.transparentScreenDestination) { "To implement" }
                // The new screen receives the destination uuid as an extra, plus the placement
                // request and the FINISH exit behaviour through the activity's companion helper.
                Intent(activity, PageContainerActivity::class.java)
                    .putExtra("page_container_activity.extra.page_container_uuid", destinationPageContainerUuid)
                    .also { PageContainerActivity.COMPANION.putLaunchExtras(it, placementRequest, ExitBehavior.FINISH) }
                    .let(activity::startActivity)
            }
            is OfferPremiumPassAction -> {
                // The completion object is run right after showPremiumOffer returns rather than
                // from a listener, so the flow goes on without waiting for the offer's outcome.
                callbacks.setLoading(true)
                val callback = OfferPremiumPassCompletion(this, executionContext.operationChain, executionContext, action)
                billingDelegate.config.showPremiumOffer()
                callback.execute()
            }
            is OnBoardingCompleteAction -> {
                // The order is: dispose the onboarding disposable, request a configuration sync
                // tagged with the onboarding trigger, end the tracked session with an event built
                // from the chain, then continue with the selected follow-up.
                onBoardingManager.dispose()
                dynamicConfigurationSynchronizationManager.requestSynchronization(DynamicConfigurationSynchronizer.SynchronizationTrigger.ON_BOARDING_MARKED_COMPLETED)
                eventTracker.endSession(executionContext.operationChain.createEvent(executionContext, 2))
                val nextAction = actionPrioritizer.select(action.nextActionCandidates)
                if (nextAction != null) {
                    onExecute(nextAction, executionContext)
                }
            }
            is OpenUrlAction -> {
                // The URL goes to the analytics sink and then to the host's markShown before the
                // follow-up action is selected.
                listener.logPlacementRequestId(AllLayersData(placementRequest), pageContainerUuid, action.url)
                callbacks.markShown(action.url)

                val nextAction = actionPrioritizer.select(action.nextActionCandidates)
                if (nextAction != null) {
                    onExecute(nextAction, executionContext)
                }
            }
            is RequestPermissionsAction -> {
                val permissionNames = action.permissionNames
                val callback = RequestPermissionsResultHandler(this, executionContext.operationChain, executionContext, action)
                // The handler is installed before the request, so it is already in place when the
                // permission result is delivered.
                permissionManager.setListener(callback)
                permissionManager.requestPermissions(activity, permissionNames)
            }
            is RegisterAction -> {
                val email = callbacks.getString(action.emailResId)
                val password = callbacks.getString(action.passwordResId)
                // A resource id of 0 means the action has no terms checkbox. Acceptance is
                // isChecked xor the inverse flag: a checked box with inverse true counts as
                // refused, and an unchecked box with inverse true counts as accepted.
                if (action.termsAcceptanceCheckboxResId != 0) {
                    val termsAcceptanceCheckbox = container.findViewById<CheckBox>(action.termsAcceptanceCheckboxResId)!!
                    val termsAccepted = termsAcceptanceCheckbox.isChecked xor action.termsAcceptanceCheckboxInverse
                    // On refusal the method returns quietly, before loading is raised, and the
                    // delegate is never called.
                    if (!termsAccepted) return
                }
                callbacks.setLoading(true)
                val callback = OwnAccountLoginFailureCallback(this, executionContext.operationChain, executionContext)
                // The delegate signs in with email and password, and the result goes to the
                // callback built from the chain and context.
                accountDelegate.signIn(activity, email, password, callback)
            }
            is RegisterAppleAction -> {
                // The provider register branches raise loading before the terms check, so each
                // refusal path has to clear it again before returning.
                callbacks.setLoading(true)
                if (action.termsAcceptanceCheckboxResId != 0) {
                    val termsAcceptanceCheckbox = container.findViewById<CheckBox>(action.termsAcceptanceCheckboxResId)!!
                    val termsAccepted = termsAcceptanceCheckbox.isChecked xor action.termsAcceptanceCheckboxInverse
                    if (!termsAccepted) {
                        callbacks.setLoading(false)
                        return
                    }
                }

                val callback = AppleLoginFailureCallback(this, executionContext.operationChain, executionContext)
                // Apple, Facebook and Google registration differ only in the LoginProvider value
                // and the callback class passed to signInWithProvider.
                accountDelegate.signInWithProvider(activity, LoginProvider.APPLE, callback)
            }
            is RegisterFacebookAction -> {
                callbacks.setLoading(true)
                if (action.termsAcceptanceCheckboxResId != 0) {
                    val termsAcceptanceCheckbox = container.findViewById<CheckBox>(action.termsAcceptanceCheckboxResId)!!
                    val termsAccepted = termsAcceptanceCheckbox.isChecked xor action.termsAcceptanceCheckboxInverse
                    if (!termsAccepted) {
                        callbacks.setLoading(false)
                        return
                    }
                }

                val callback = FacebookLoginFailureCallback(this, executionContext.operationChain, executionContext)
                accountDelegate.signInWithProvider(activity, LoginProvider.FACEBOOK, callback)
            }
            is RegisterGoogleAction -> {
                callbacks.setLoading(true)
                if (action.termsAcceptanceCheckboxResId != 0) {
                    val termsAcceptanceCheckbox = container.findViewById<CheckBox>(action.termsAcceptanceCheckboxResId)!!
                    val termsAccepted = termsAcceptanceCheckbox.isChecked xor action.termsAcceptanceCheckboxInverse
                    if (!termsAccepted) {
                        callbacks.setLoading(false)
                        return
                    }
                }

                val callback = GoogleLoginFailureCallback(this, executionContext.operationChain, executionContext)
                accountDelegate.signInWithProvider(activity, LoginProvider.GOOGLE, callback)
            }
            is RegisterWithoutPasswordAction -> {
                // This works like RegisterAction, but the delegate receives null as the password
                // and a logging callback.
                val email = callbacks.getString(action.emailResId)
                if (action.termsAcceptanceCheckboxResId != 0) {
                    val termsAcceptanceCheckbox = container.findViewById<CheckBox>(action.termsAcceptanceCheckboxResId)!!
                    val termsAccepted = termsAcceptanceCheckbox.isChecked xor action.termsAcceptanceCheckboxInverse
                    if (!termsAccepted) return
                }
                callbacks.setLoading(true)
                val callback = OwnAccountLoginFailureLoggingCallback(this, executionContext.operationChain, executionContext)
                accountDelegate.signIn(activity, email, null, callback)
            }
            is ReturnToAppAction -> {
                // The return reason is passed to listener.loadImage with the placement data. The
                // host event is then tracked as RETURN_TO_APP_BUTTON_CLICKED with flagged false,
                // before any follow-up action is chosen.
                listener.loadImage(AllLayersData(placementRequest), pageContainerUuid, action.returnToAppReason)
                callbacks.trackEvent(FlowEventType.RETURN_TO_APP_BUTTON_CLICKED, false)

                val nextAction = actionPrioritizer.select(action.nextActionCandidates)
                if (nextAction != null) {
                    onExecute(nextAction, executionContext)
                }
            }
            is ToggleAction -> {
                // The target must be the video reader view type, or the generic lookup fails with
                // a ClassCastException. The enabled flag becomes the looping setting.
                container.findViewById<SolleVikVideoReaderView>(action.viewId)!!
                    .setVideoLooping(action.enabled)
            }
            is ValueAction -> {
                // The view is made visible first so the fade can be seen. The action's value is
                // the fade length in milliseconds: 300 animates alpha to 1 over 300 ms, while 0 or
                // a negative value sets alpha to 1 at once.
                val view = container.findViewById<View>(action.viewId)!!
                view.visibility = View.VISIBLE
                val fadeAnimDurationMs = action.value
                if (fadeAnimDurationMs > 0) {
                    view.animate().alpha(1f).setDuration(fadeAnimDurationMs.toLong()).start()
                } else {
                    view.alpha = 1f
                }
            }
            is InputConditionAction -> {
                check(action.viewId != R.id.ds_back_button_id) { "ShowHideWithInputsConditionsAction should not target back button" }
                val view = container.findViewById<View>(action.viewId)!!

                val surveyCondition = action.surveyCondition
                // Every condition must hold: all listed images stored, all listed texts stored,
                // each multi-choice question answered at least choiceCount times, and the optional
                // single answer present. Empty lists and a null survey condition count as met. For
                // example, choiceCount 2 with answers {a} gives 1 < 2, so the view is hidden.
                val canBeDisplayed = action.inputImageIds.all { inputInternalManager.getImage(it) != null }
                    && action.inputTextIds.all { inputInternalManager.getText(it) != null }
                    && action.surveyMultiChoiceConditions.keys.all { surveyQuestionId ->
                        surveyInternalManager.getAnswers(surveyQuestionId).size >=
                            action.surveyMultiChoiceConditions[surveyQuestionId]!!.choiceCount
                    }
                    && (surveyCondition == null ||
                        surveyInternalManager.getAnswers(surveyCondition.surveyQuestionId).contains(surveyCondition.surveyAnswerId))

                view.visibility = if (canBeDisplayed) View.VISIBLE else View.INVISIBLE
            }
            is SimpleAction -> {
                val view = container.findViewById<TextView>(action.viewId)!!
                var cursorPosition = -1
                val editText = view as? EditText
                editText?.let { cursorPosition = it.selectionStart }
                view.transformationMethod = HideReturnsTransformationMethod.getInstance()
                editText?.setSelection(cursorPosition)
            }
            is SurveyChoiceAction -> {
                val surveyChoice = action.surveyChoice
                val questionId = surveyChoice.questionId
                val answerId = surveyChoice.answerId
                // ADD and TOGGLE both add through promoteAnswer. TOGGLE decides from the current
                // answers: with {a} stored, toggling b adds b, while toggling a removes a.
                when (surveyChoice.operation) {
                    SET -> surveyInternalManager.setAnswer(questionId, answerId)
                    ADD -> surveyInternalManager.promoteAnswer(questionId, answerId)
                    REMOVE -> surveyInternalManager.removeAnswer(questionId, answerId)
                    TOGGLE -> {
                        val answers = surveyInternalManager.getAnswers(questionId)
                        if (!answers.contains(answerId)) {
                            surveyInternalManager.promoteAnswer(questionId, answerId)
                        } else {
                            surveyInternalManager.removeAnswer(questionId, answerId)
                        }
                    }
                }
                // The view is looked up only after the store has changed, so a missing view throws
                // with the answer already updated.
                val choiceTarget = container.findViewById<View>(action.viewId)!!
                // The selected state is read back from the store rather than from the operation.
                // Only the TOGGLE_SELECTED target type changes it, and other types leave the view
                // alone.
                if (action.actionOnTargetType == ActionOnTargetType.TOGGLE_SELECTED) {
                    choiceTarget.isSelected =
                        surveyInternalManager.getAnswers(questionId).contains(answerId)
                }
            }
            is TextValueAction -> {
                // The action's text value is used as the question id. The bar's progress is stored
                // as its decimal string, so progress 42 is saved as "42" with setAnswer.
                val textValue = action.textValue
                val view = container.findViewById<View>(action.viewId)!!
                // Any view that is neither a SolleVikSeekBar nor a SeekBar throws
                // ClassCastException.
                val value = when (view) {
                    is SolleVikSeekBar -> view.progress
                    else -> (view as SeekBar).progress
                }
                val answerValue = value.toString()
                surveyInternalManager.setAnswer(textValue, answerValue)
            }
            is EmptyAction -> {
                error("Template's action should not be executed")
            }
            is VideoReaderAction -> {
                // A new tracker and a freshly generated id are made on every execution. The
                // listener is set on the video view carried by the action, not on one looked up in
                // container.
                DistantAssetTracker(
                    distantAssetPerformanceTrackingManager,
                    pageContainerUuid,
                    sessionManager,
                    uuidManager
                ).let { action.videoReaderView.setPrepareListener(VideoPrepareListener(it, uuidManager.generateId())) }
            }
            else -> {
                // Any action type without its own branch lands here, and the exception names its
                // runtime class.
                error("No supported action to apply. " + "ClassName: " + action.javaClass.name)
            }
        }
    }

    /**
     * Runs the actions in list order with one shared context. If one of them throws, the rest do
     * not run. previousAction is not read.
     */
    fun executeAll(previousAction: Action, actions: List<Action>, executionContext: ExecutionContext) {
        for (baseAction in actions) {
            onExecute(baseAction, executionContext)
        }
    }

    /**
     * Host hooks used by onExecute: reading a string by resource id, marking a URL as shown,
     * switching the loading state, and recording a flow event with its flagged bit.
     */
    interface ExecutorCallbacks {
        fun getString(@StringRes resId: Int): String
        fun markShown(url: String)
        fun setLoading(loading: Boolean)
        fun trackEvent(flowEventType: FlowEventType, flagged: Boolean)
    }

    /**
     * Maps a piece of text to an InAppProduct through resolve.
     */
    interface TextResolver {
        fun resolve(text: CharSequence): InAppProduct
    }
}
