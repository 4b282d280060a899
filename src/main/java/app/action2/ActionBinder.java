/*
 * Binds each kind of Action to views inside the container, choosing what to do by the action's
 * runtime type. Most actions get a debounced click listener that keeps this binder and the
 * InstallationContext, and reads the binder's public fields when clicked. Some actions run at once
 * through actionExecutor or eventListener. Others fill a view in place: billing text, input text,
 * an EditText, or a seek bar synced with the survey store. Several navigation-type actions aimed
 * at ds_back_button_id go straight to eventListener.goBack. Seven action types are passed over
 * with no effect, and any other unmatched type throws IllegalStateException.
 */
package app.action2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikSeekBar;
import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView;
import com.ralvalor.metronome.R;

import app.action.Action;
import app.action.ChainedAction;
import app.action.ChoiceAction;
import app.action.DelayAction;
import app.action.EmptyAction;
import app.action.ForgetPasswordAction;
import app.action.IdleAction;
import app.action.InjectBillingTextAction;
import app.action.InjectInputTextAction;
import app.action.InputConditionAction;
import app.action.InputImageAction;
import app.action.InputImageImportAction;
import app.action.InputTextAction;
import app.action.InputTextWatcher;
import app.action.LoginAction;
import app.action.LoginAppleAction;
import app.action.LoginFacebookAction;
import app.action.LoginOtherAction;
import app.action.NavigateAction;
import app.action.OfferPremiumPassAction;
import app.action.OnBoardingCompleteAction;
import app.action.OpenUrlAction;
import app.action.PurchaseSkuAction;
import app.action.RegisterAction;
import app.action.RegisterAppleAction;
import app.action.RegisterFacebookAction;
import app.action.RegisterGoogleAction;
import app.action.RegisterWithoutPasswordAction;
import app.action.RequestPermissionsAction;
import app.action.ReturnToAppAction;
import app.action.StopAction;
import app.action.StringPayloadAction;
import app.action.SurveyChoiceAction;
import app.action.TextValueAction;
import app.action.ToggleAction;
import app.action.ValueAction;
import app.action.VideoReaderAction;
import app.action.AnalyticsEventAction;
import app.action.FlaggedAction;
import app.action.GroupAction;
import app.action.executor.ExecutionListener;
import app.billing.operations.OperationListener;
import app.sollevik.placement.PlacementRequest;
import app.sollevik.sync.DynamicConfigurationSynchronizer;
import app.flow2.AnalyticsSink;
import app.flow2.InAppProduct;
import answers.AnswerStore;
import app.ids.UuidManager;
import input.store.InputStore;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Every field is public and final so the listener classes in this package can read the
 * collaborators from the binder they were built with; nothing here changes them after
 * construction.
 */
public class ActionBinder {

	/* ───────────────────────── Listener Contract ───────────────────────── */

	public interface ActionListener {

		/**
		 * Called during applyAction, not on a click, when an AnalyticsEventAction, FlaggedAction,
		 * NavigateAction, OnBoardingCompleteAction or ReturnToAppAction targets ds_back_button_id;
		 * it receives that action itself.
		 */
		void goBack(Action achieved);

		/**
		 * Receives a DelayAction at bind time together with a newly built execution context; no
		 * view is looked up for it.
		 */
		void navigate(DelayAction achieved, ExecutionListener.ExecutionContext ctx);

		/**
		 * Receives the reader view for an IdleAction, already checked to be non-null.
		 */
		void readVideo(SolleVikVideoReaderView readerView);
	}

	/* ───────────────────── Product Provider Abstraction ─────────────────── */

	public interface ProductProvider {

		/**
		 * May return null; SkuSelectClickListener turns a null into an IllegalStateException,
		 * while InAppProductLookup passes it through unchanged.
		 */
		InAppProduct findProduct(CharSequence name);
	}

	/* ─────────────────────────── State ─────────────────────────── */

	public final AnswerStore surveyManager;
	/**
	 * Runs actions either at bind time or from the click listeners, and each call gets its own new
	 * ExecutionContext.
	 */
	public final ExecutionListener actionExecutor;
	public final ActionListener eventListener;
	/**
	 * The analytics sink given as the constructor's listener parameter; click listeners log
	 * session, flow and product events on it.
	 */
	public final AnalyticsSink navigator;
	public final ProductProvider inAppProvider;
	/**
	 * Every viewId is resolved with findViewById on this group, so target views must be inside it
	 * when applyAction runs.
	 */
	public final ViewGroup container;
	/**
	 * Sent with each analytics call the listeners make.
	 */
	public final String pageContainerUuid;

	/**
	 * Text source for InputTextAction and InjectInputTextAction, and the store handed to each
	 * InputTextWatcher.
	 */
	public final InputStore inputManager;
	/**
	 * Receives acknowledgePurchase calls from TrackClickListener.
	 */
	public final OperationListener contentLoader;
	public final DynamicConfigurationSynchronizer configSyncManager;

	/**
	 * Backs the Action.ActionFactory created for every execution context.
	 */
	public final UuidManager uuidManager;

	/**
	 * Wrapped in a new AnalyticsSink.AllLayersData for each analytics call.
	 */
	public final PlacementRequest placementRequest;

	/* ───────────────────────── Helpers ───────────────────────── */

	public static ExecutionListener.ExecutionContext createExecutionContext(
		ActionBinder inst, InstallationContext ctx, int sourceTypes, int sourceValues, Object arg4
	) {
		// Only inst and ctx shape the result: the context gets ctx's page container id and page id
		// plus a new ActionFactory over the binder's uuidManager with the argument 1. Each call
		// builds a new object, and every caller here passes 0, 2, null for the rest.
		return new ExecutionListener.ExecutionContext(
			ctx.pageContainerId, ctx.pageId, new Action.ActionFactory(inst.uuidManager, 1)
		);
	}

	/**
	 * Convenience form that fills in the fixed 0, 2, null arguments.
	 */
	public ExecutionListener.ExecutionContext createExecutionContext(InstallationContext ctx) {
		return createExecutionContext(this, ctx, 0, 2, null);
	}

	/* ─────────────────────────── Public API ─────────────────────────── */

	public ActionBinder(
		Activity activity,
		ExecutionListener actionExecutor,
		ActionListener eventListener,
		AnalyticsSink listener,
		ViewGroup container,
		ProductProvider inAppProvider,
		InputStore inputManager,
		OperationListener contentLoader,
		AnswerStore surveyInternalManager,
		DynamicConfigurationSynchronizer dynamicConfigurationSynchronizationManager,
		UuidManager uuidManager,
		PlacementRequest placementRequest,
		String pageContainerUuid
	) {
		// A null listener, container, survey store, synchronizer, uuid manager, placement request
		// or container uuid throws at construction. The remaining collaborators are stored without
		// any check.
		Intrinsics.checkNotNullParameter(listener, "listener");
		Intrinsics.checkNotNullParameter(container, "container");
		Intrinsics.checkNotNullParameter(surveyInternalManager, "surveyInternalManager");
		Intrinsics.checkNotNullParameter(dynamicConfigurationSynchronizationManager, "dynamicConfigurationSynchronizationManager");
		Intrinsics.checkNotNullParameter(uuidManager, "uuidManager");
		Intrinsics.checkNotNullParameter(placementRequest, "placementRequest");
		Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");

		this.actionExecutor = actionExecutor;
		this.eventListener = eventListener;
		this.navigator = listener;
		this.container = container;
		this.inAppProvider = inAppProvider;
		this.inputManager = inputManager;
		this.contentLoader = contentLoader;
		this.surveyManager = surveyInternalManager;
		this.configSyncManager = dynamicConfigurationSynchronizationManager;
		this.uuidManager = uuidManager;
		this.placementRequest = placementRequest;
		this.pageContainerUuid = pageContainerUuid;
	}

	/**
	 * Binds one action, looking up its view immediately, so it must run after the container's
	 * views exist. Binding a second click action to the same view replaces the first, because a
	 * View holds one OnClickListener; text watchers, by contrast, accumulate.
	 */
	public void applyAction(Action action, InstallationContext context) {
		Intrinsics.checkNotNullParameter(action, "action");

		// ChainedAction is handled in the final else at the bottom. All other types go through
		// this instanceof chain in the order written, so a class passing two tests takes the
		// earlier branch.
		if (!(action instanceof ChainedAction)) {
			if (action instanceof PurchaseSkuAction) {
				PurchaseSkuAction device = (PurchaseSkuAction) action;
				int viewId = device.viewId;
				// Actions that only make sense on a real view throw before any lookup when aimed
				// at the back button. Most branches below repeat this check with their own
				// message.
				if (!(viewId != R.id.ds_back_button_id)) {
					throw new IllegalStateException(
						"BuyAction should not target back button".toString()
					);
				}
				// TrackClickListener acknowledges the purchase of the action's sku and then
				// executes the action.
				container.findViewById(viewId).setOnClickListener(
					new TrackClickListener(this, context, device)
				);
			} else if (action instanceof AnalyticsEventAction) {
				AnalyticsEventAction switchStatement = (AnalyticsEventAction) action;
				// For AnalyticsEventAction, a back-button target calls goBack right now instead of
				// waiting for a click.
				if (switchStatement.viewId == R.id.ds_back_button_id) {
					eventListener.goBack(switchStatement);
				} else {
					// SkuSelectClickListener derives a product analytics event from the action's
					// eventPayload, logs it and then executes the action.
					container.findViewById(switchStatement.viewId).setOnClickListener(
						new SkuSelectClickListener(this, context, switchStatement)
					);
				}
			} else if (action instanceof FlaggedAction) {
				FlaggedAction flaggedAction = (FlaggedAction) action;
				if (flaggedAction.viewId == R.id.ds_back_button_id) {
					eventListener.goBack(flaggedAction);
				} else {
					// CloseClickListener logs a flow start, sets the action's reason to
					// CLOSE_BUTTON_CLICKED and then executes it.
					container.findViewById(flaggedAction.viewId).setOnClickListener(
						new CloseClickListener(this, context, flaggedAction)
					);
				}
			} else if (action instanceof GroupAction) {
				// Binds to the reader's completion callback rather than to a click. The view must
				// be a SolleVikVideoReaderView, or the cast throws ClassCastException.
				GroupAction videoAction = (GroupAction) action;
				int viewId = videoAction.viewId;
				if (!(viewId != R.id.ds_back_button_id)) {
					throw new IllegalStateException(
						"CompletionVideoAction should not target back button".toString()
					);
				}
				((SolleVikVideoReaderView) container.findViewById(viewId)).addOnCompletionListener(
					new VideoCompletionListener(this, context, videoAction)
				);
			} else if (!(action instanceof StringPayloadAction)) {
				// StringPayloadAction was excluded just above and binds nothing. A DelayAction
				// needs no view and no back-button check: it goes to navigate immediately with a
				// new context.
				if (action instanceof DelayAction) {
					DelayAction actionChain = (DelayAction) action;
					ExecutionListener.ExecutionContext flawedContext = createExecutionContext(
						this, context, 0, 2, null
					);
					eventListener.navigate(actionChain, flawedContext);
				} else if (action instanceof ForgetPasswordAction) {
					ForgetPasswordAction fpa = (ForgetPasswordAction) action;
					int viewId = fpa.viewId;
					if (!(viewId != R.id.ds_back_button_id)) {
						throw new IllegalStateException(
							"ForgetPasswordAction should not target back button".toString()
						);
					}
					// From here on, most click branches turn a missing view into an
					// IllegalStateException that includes the action's toString.
					View candidateView = container.findViewById(viewId);
					if (candidateView == null) {
						throw new IllegalStateException(
							"View is null for action: " + fpa
						);
					}
					candidateView.setOnClickListener(
						new ForgetPasswordClickListener(this, context, fpa)
					);
				} else if (!(action instanceof StopAction)) {
					// StopAction is excluded by the test above and has no effect. A ChoiceAction
					// is executed once at bind time; its view id is only compared with the back
					// button and never looked up.
					if (action instanceof ChoiceAction) {
						ChoiceAction pase = (ChoiceAction) action;
						int viewId = pase.viewId;
						if (!(viewId != R.id.ds_back_button_id)) {
							throw new IllegalStateException(
								"ImageSetAction should not target back button".toString()
							);
						}
						ExecutionListener.ExecutionContext flawedContext = createExecutionContext(
							this, context, 0, 2, null
						);
						actionExecutor.onExecute(pase, flawedContext);
					} else if (action instanceof InjectBillingTextAction) {
						InjectBillingTextAction phase = (InjectBillingTextAction) action;
						int viewId = phase.viewId;
						// The if and else are swapped compared with the other branches, but the
						// effect is the same: a back-button target throws.
						if (viewId != R.id.ds_back_button_id) {
							String sku = phase.sku;
							TextView textView = (TextView) container.findViewById(viewId);
							if (textView == null) {
								throw new IllegalStateException(
									"TextView is null for action: " + phase
								);
							}
							// Adapter that lets the replacer ask inAppProvider for a product by
							// sku.
							InAppProductLookup inAppProductLookup = new InAppProductLookup(
								this
							);
							// Rewrites the TextView's placeholders once at bind time, using the
							// product found for sku together with the three default values carried
							// by the action.
							InjectBillingTextAction.replacer.replacePlaceholders(
								textView,
								inAppProductLookup,
								sku,
								phase.defaultPriceWithCurrency,
								phase.defaultSubscriptionDuration,
								phase.defaultSubscriptionFreeTrialPeriod
							);
						} else {
							throw new IllegalStateException(
								"InjectBillingTextAction should not target back button".toString()
							);
						}
					} else if (action instanceof InjectInputTextAction) {
						InjectInputTextAction inputText = (InjectInputTextAction) action;
						int viewId = inputText.viewId;
						if (!(viewId != R.id.ds_back_button_id)) {
							throw new IllegalStateException(
								"InjectInputTextAction should not target back button".toString()
							);
						}
						TextView textView = (TextView) container.findViewById(viewId);
						if (textView == null) {
							throw new IllegalStateException(
								"TextView is null for action: " + inputText
							);
						}
						// The text is filled once, at bind time, from inputManager.
						inputText.applyInputTexts(textView, inputManager);
					} else if (action instanceof InputImageImportAction) {
						InputImageImportAction styleSetAction = (InputImageImportAction) action;
						int viewId = styleSetAction.viewId;
						if (!(viewId != R.id.ds_back_button_id)) {
							throw new IllegalStateException(
								"InputImageImportAction should not target back button".toString()
							);
						}
						View candidateView = container.findViewById(viewId);
						if (candidateView == null) {
							throw new IllegalStateException(
								"TextView is null for action: " + styleSetAction
							);
						}
						// The view only has to be a View here, not a TextView, because only a
						// click listener is attached.
						candidateView.setOnClickListener(
							new InputImageImportClickListener(this, context, styleSetAction)
						);
					} else if (!(action instanceof InputImageAction)) {
						// InputImageAction is excluded by the test above and binds nothing. The
						// InputTextAction branch below makes no back-button comparison.
						if (action instanceof InputTextAction) {
							InputTextAction targetAction = (InputTextAction) action;
							int viewId = targetAction.viewId;
							// The cast throws ClassCastException if the id names a view that is
							// not an EditText.
							EditText editText = (EditText) container.findViewById(viewId);
							if (editText == null) {
								throw new IllegalStateException(
									"EditText is null for action: " + targetAction
								);
							}
							InputStore inputStore = this.inputManager;
							Intrinsics.checkNotNullParameter(inputStore, "inputManager");
							// The watcher is attached before setText, so restoring the stored text
							// below already fires its callbacks. Swapping the two lines would
							// change what the watcher sees. Binding the same action again adds a
							// second watcher.
							editText.addTextChangedListener(new InputTextWatcher(targetAction, editText, inputStore));
							editText.setText(inputStore.getText(targetAction.inputTextId));
						} else if (action instanceof LoginAction) {
							LoginAction loginAction = (LoginAction) action;
							int viewId = loginAction.viewId;
							if (!(viewId != R.id.ds_back_button_id)) {
								throw new IllegalStateException(
									"LoginAction should not target back button".toString()
								);
							}
							View candidateView = container.findViewById(viewId);
							if (candidateView == null) {
								throw new IllegalStateException(
									"View is null for action: " + loginAction
								);
							}
							// ShareMwmClickListener handles LoginAction. The next three login
							// branches follow the same pattern with their own action class and
							// listener.
							candidateView.setOnClickListener(
								new ShareMwmClickListener(this, context, loginAction)
							);
						} else if (action instanceof LoginAppleAction) {
							LoginAppleAction loginApple = (LoginAppleAction) action;
							int viewId = loginApple.viewId;
							if (!(viewId != R.id.ds_back_button_id)) {
								throw new IllegalStateException(
									"LoginAction should not target back button".toString()
								);
							}
							View candidateView = container.findViewById(viewId);
							if (candidateView == null) {
								throw new IllegalStateException(
									"View is null for action: " + loginApple
								);
							}
							candidateView.setOnClickListener(
								new ShareAppleClickListener(this, context, loginApple)
							);
						} else if (action instanceof LoginFacebookAction) {
							LoginFacebookAction loginAction = (LoginFacebookAction) action;
							int viewId = loginAction.viewId;
							if (!(viewId != R.id.ds_back_button_id)) {
								throw new IllegalStateException(
									"LoginAction should not target back button".toString()
								);
							}
							View candidateView = container.findViewById(viewId);
							if (candidateView == null) {
								throw new IllegalStateException(
									"View is null for action: " + loginAction
								);
							}
							candidateView.setOnClickListener(
								new ShareFacebookClickListener(this, context, loginAction)
							);
						} else if (action instanceof LoginOtherAction) {
							LoginOtherAction loginAction = (LoginOtherAction) action;
							int viewId = loginAction.viewId;
							if (!(viewId != R.id.ds_back_button_id)) {
								throw new IllegalStateException(
									"LoginAction should not target back button".toString()
								);
							}
							View candidateView = container.findViewById(viewId);
							if (candidateView == null) {
								throw new IllegalStateException(
									"View is null for action: " + loginAction
								);
							}
							candidateView.setOnClickListener(
								new ShareGoogleClickListener(this, context, loginAction)
							);
						} else if (action instanceof NavigateAction) {
							NavigateAction targetAction = (NavigateAction) action;
							int viewId = targetAction.viewId;
							if (viewId == R.id.ds_back_button_id) {
								// As with AnalyticsEventAction, the back-button case calls goBack
								// now, during binding.
								eventListener.goBack(targetAction);
							} else {
								View candidateView = container.findViewById(viewId);
								if (candidateView == null) {
									throw new IllegalStateException(
										"View is null for action: " + targetAction
									);
								}
								candidateView.setOnClickListener(
									new NavigatePageClickListener(this, context, targetAction)
								);
							}
						} else if (action instanceof OfferPremiumPassAction) {
							OfferPremiumPassAction premiumAction = (OfferPremiumPassAction) action;
							int viewId = premiumAction.viewId;
							if (!(viewId != R.id.ds_back_button_id)) {
								throw new IllegalStateException(
									"OfferPremiumPassAction should not target back button".toString()
								);
							}
							View candidateView = container.findViewById(viewId);
							if (candidateView == null) {
								throw new IllegalStateException(
									"View is null for action: " + premiumAction
								);
							}
							// OfferPremiumPassAction clicks go through the general
							// ActionClickListener.
							candidateView.setOnClickListener(
								new ActionClickListener(this, context, premiumAction)
							);
						} else if (action instanceof OnBoardingCompleteAction) {
							OnBoardingCompleteAction onBoardingCompleteAction = (OnBoardingCompleteAction) action;
							int viewId = onBoardingCompleteAction.viewId;
							if (viewId == R.id.ds_back_button_id) {
								eventListener.goBack(onBoardingCompleteAction);
							} else {
								View candidateView = container.findViewById(viewId);
								if (candidateView == null) {
									throw new IllegalStateException(
										"View is null for action: " + onBoardingCompleteAction
									);
								}
								// OnBoardingCompleteAction behaves like NavigateAction: goBack now
								// for the back button, otherwise RouteClickListener on click.
								candidateView.setOnClickListener(
									new RouteClickListener(this, context, onBoardingCompleteAction)
								);
							}
						} else if (action instanceof OpenUrlAction) {
							OpenUrlAction setData = (OpenUrlAction) action;
							int viewId = setData.viewId;
							if (!(viewId != R.id.ds_back_button_id)) {
								throw new IllegalStateException(
									"OpenUrlAction should not target back button".toString()
								);
							}
							View candidateView = container.findViewById(viewId);
							if (candidateView == null) {
								throw new IllegalStateException(
									"View is null for action: " + setData
								);
							}
							// OpenUrlAction clicks are handled by GraphTargetClickListener.
							candidateView.setOnClickListener(
								new GraphTargetClickListener(this, context, setData)
							);
						} else if (action instanceof RequestPermissionsAction) {
							RequestPermissionsAction targetAction = (RequestPermissionsAction) action;
							int viewId = targetAction.viewId;
							if (!(viewId != R.id.ds_back_button_id)) {
								throw new IllegalStateException(
									"PermissionAction should not target back button".toString()
								);
							}
							View candidateView = container.findViewById(viewId);
							if (candidateView == null) {
								throw new IllegalStateException(
									"View is null for action: " + targetAction
								);
							}
							// RequestPermissionsAction clicks are handled by
							// CopyLinkClickListener.
							candidateView.setOnClickListener(
								new CopyLinkClickListener(this, context, targetAction)
							);
						} else if (action instanceof IdleAction) {
							int viewId = ((IdleAction) action).viewId;
							if (!(viewId != R.id.ds_back_button_id)) {
								throw new IllegalStateException(
									"ReadVideoAction should not target back button".toString()
								);
							}
							// The cast throws ClassCastException for a view that is not a reader
							// view. A missing view fails the non-null check below, so readVideo
							// never gets null.
							SolleVikVideoReaderView videoReaderView = (SolleVikVideoReaderView) container.findViewById(viewId);
							ActionListener readVideoAction = eventListener;
							Intrinsics.checkNotNullExpressionValue(videoReaderView, "videoReaderView");
							// The view goes to the listener right away; nothing waits for a click.
							readVideoAction.readVideo(videoReaderView);
						} else if (action instanceof RegisterAction) {
							RegisterAction registerAction = (RegisterAction) action;
							int viewId = registerAction.viewId;
							if (!(viewId != R.id.ds_back_button_id)) {
								throw new IllegalStateException(
									"RegisterAction should not target back button".toString()
								);
							}
							View candidateView = container.findViewById(viewId);
							if (candidateView == null) {
								throw new IllegalStateException(
									"View is null for action: " + registerAction
								);
							}
							// ReportMwmClickListener handles RegisterAction. The next three
							// register branches differ only in action class and listener.
							candidateView.setOnClickListener(
								new ReportMwmClickListener(this, context, registerAction)
							);
						} else if (action instanceof RegisterAppleAction) {
							RegisterAppleAction loginAction = (RegisterAppleAction) action;
							int viewId = loginAction.viewId;
							if (!(viewId != R.id.ds_back_button_id)) {
								throw new IllegalStateException(
									"RegisterAppleAction should not target back button".toString()
								);
							}
							View candidateView = container.findViewById(viewId);
							if (candidateView == null) {
								throw new IllegalStateException(
									"View is null for action: " + loginAction
								);
							}
							candidateView.setOnClickListener(
								new ReportAppleClickListener(this, context, loginAction)
							);
						} else if (action instanceof RegisterFacebookAction) {
							RegisterFacebookAction loginAction = (RegisterFacebookAction) action;
							int viewId = loginAction.viewId;
							if (!(viewId != R.id.ds_back_button_id)) {
								throw new IllegalStateException(
									"RegisterFacebookAction should not target back button".toString()
								);
							}
							View candidateView = container.findViewById(viewId);
							if (candidateView == null) {
								throw new IllegalStateException(
									"View is null for action: " + loginAction
								);
							}
							candidateView.setOnClickListener(
								new ReportFacebookClickListener(
									this, context, loginAction
								)
							);
						} else if (action instanceof RegisterGoogleAction) {
							RegisterGoogleAction loginAction = (RegisterGoogleAction) action;
							int viewId = loginAction.viewId;
							if (!(viewId != R.id.ds_back_button_id)) {
								throw new IllegalStateException(
									"RegisterGoogleAction should not target back button".toString()
								);
							}
							View candidateView = container.findViewById(viewId);
							if (candidateView == null) {
								throw new IllegalStateException(
									"View is null for action: " + loginAction
								);
							}
							candidateView.setOnClickListener(
								new ReportGoogleClickListener(this, context, loginAction)
							);
						} else {
							if (action instanceof RegisterWithoutPasswordAction) {
								RegisterWithoutPasswordAction getGoogleAction = (RegisterWithoutPasswordAction) action;
								int viewId = getGoogleAction.viewId;
								if (!(viewId != R.id.ds_back_button_id)) {
									throw new IllegalStateException(
										"RegisterWithoutPasswordAction should not target back button".toString()
									);
								}
								View candidateView = container.findViewById(viewId);
								if (candidateView == null) {
									throw new IllegalStateException(
										"View is null for action: " + getGoogleAction
									);
								}
								// RegisterWithoutPasswordAction gets its own listener,
								// ReportMwmSecondaryClickListener.
								candidateView.setOnClickListener(
									new ReportMwmSecondaryClickListener(this, context, getGoogleAction)
								);
							} else if (action instanceof ReturnToAppAction) {
								ReturnToAppAction subtitle = (ReturnToAppAction) action;
								int viewId = subtitle.viewId;
								if (viewId == R.id.ds_back_button_id) {
									eventListener.goBack(subtitle);
								} else {
									View viewById = container.findViewById(viewId);
									if (viewById == null) {
										throw new IllegalStateException(
											"View is null for action: " + subtitle
										);
									}
									// This listener takes the action as its first argument, unlike
									// every other listener here, which takes the binder first.
									viewById.setOnClickListener(
										new ReturnToAppClickListener(subtitle, this, context)
									);
								}
							} else {
								if (action instanceof TextValueAction) {
									TextValueAction subtitleAction = (TextValueAction) action;
									// The action's textValue serves as the survey question id
									// under which the bar's answer is stored.
									int viewId = subtitleAction.viewId;
									if (!(viewId != R.id.ds_back_button_id)) {
										throw new IllegalStateException(
											"SurveySeekBarAction should not target back button".toString()
										);
									}
									View view = container.findViewById(viewId);
									// A missing view also ends in the exception below, because
									// null is neither a SeekBar nor a SolleVikSeekBar.
									if (view instanceof SeekBar) {
										SeekBar seekBar = (SeekBar) view;
										// The listener is attached before the store sync below, so
										// a restoring setProgress reaches it as a change with
										// fromUser false.
										seekBar.setOnSeekBarChangeListener(
											new SeekBarProgressListener(
												this, context, subtitleAction
											)
										);
										AnswerStore manager = surveyManager;
										String stringValue = subtitleAction.textValue;
										Intrinsics.checkNotNullParameter(manager, "surveyInternalManager");
										Intrinsics.checkNotNullParameter(stringValue, "surveyQuestionId");
										// Two-way sync with the survey store. With no answer yet,
										// the bar's current progress is saved as a decimal string.
										// Otherwise the first stored answer is parsed back: a
										// stored "40" sets progress 40. A non-numeric answer
										// throws NumberFormatException.
										List<String> answerList = manager.getAnswers(stringValue);
										if (answerList.isEmpty()) {
											manager.setAnswer(stringValue, String.valueOf(seekBar.getProgress()));
										} else {
											seekBar.setProgress(Integer.parseInt(answerList.get(0)));
										}
									} else if (!(view instanceof SolleVikSeekBar)) {
										throw new IllegalStateException(
											"View attached to this action must be a \"SeekBar\" or implement \"SolleVikSeekBar\"."
										);
									} else {
										SolleVikSeekBar solleVikSeekBar = (SolleVikSeekBar) view;
										// Same seeding and restoring as the SeekBar branch,
										// through the interface's own listener and progress
										// accessors.
										solleVikSeekBar.setListener(
											new SurveySeekBarListener(this, context, subtitleAction)
										);
										AnswerStore manager = surveyManager;
										String stringValue = subtitleAction.textValue;
										Intrinsics.checkNotNullParameter(manager, "surveyInternalManager");
										Intrinsics.checkNotNullParameter(stringValue, "surveyQuestionId");
										List<String> answerList = manager.getAnswers(stringValue);
										if (answerList.isEmpty()) {
											manager.setAnswer(
												stringValue,
												String.valueOf(solleVikSeekBar.getProgress())
											);
										} else {
											solleVikSeekBar.setProgress(Integer.parseInt(answerList.get(0)));
										}
									}
								} else if (!(action instanceof ToggleAction) && !(action instanceof ValueAction) && !(action instanceof InputConditionAction)) {
									if (action instanceof SurveyChoiceAction) {
										SurveyChoiceAction variantAction = (SurveyChoiceAction) action;
										int viewId = variantAction.viewId;
										if (!(viewId != R.id.ds_back_button_id)) {
											throw new IllegalStateException(
												"SurveyChoiceAction should not target back button".toString()
											);
										}
										View view = container.findViewById(viewId);
										if (view == null) {
											throw new IllegalStateException(
												"View is null for action: " + variantAction
											);
										}
										view.setOnClickListener(
											new SurveyChoiceClickListener(this, context, variantAction)
										);
										// When surveyChoice.enabled is true, the action is also
										// executed once at bind time with its own context, in
										// addition to the click binding.
										if (variantAction.surveyChoice.enabled) {
											ExecutionListener.ExecutionContext flawedContext = createExecutionContext(
												this, context, 0, 2, null
											);
											actionExecutor.onExecute(variantAction, flawedContext);
										}
									} else if (!(action instanceof EmptyAction)) {
										// EmptyAction is skipped by the test above with no effect.
										// A VideoReaderAction is executed immediately, with no
										// view lookup.
										if (action instanceof VideoReaderAction) {
											VideoReaderAction videoReaderAction1 = (VideoReaderAction) action;
											ExecutionListener.ExecutionContext flawedContext = createExecutionContext(
												this, context, 0, 2, null
											);
											actionExecutor.onExecute(videoReaderAction1, flawedContext);
										} else {
											// Every action class not matched above ends here, so a
											// new Action subtype needs a branch earlier in the
											// chain.
											throw new IllegalStateException(
												"No supported action to apply. ClassName: " + action.getClass().getName()
											);
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			// ChainedAction rejects the back button like PurchaseSkuAction and is bound to
			// BuyClickListener.
			ChainedAction buyAction = (ChainedAction) action;
			int viewId = buyAction.viewId;
			if (!(viewId != R.id.ds_back_button_id)) {
				throw new IllegalStateException(
					"BuyAction should not target back button".toString()
				);
			}
			container.findViewById(viewId).setOnClickListener(
				new BuyClickListener(this, context, buyAction)
			);
		}
	}
}
