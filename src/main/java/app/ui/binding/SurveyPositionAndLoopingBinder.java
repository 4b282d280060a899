/*
 * Binds layout attributes onto either the survey selected-position text view (kind 0) or the
 * video-reader looping action view (any other kind). applyAttribute casts the view to the type
 * chosen by kind without checking it, so it must run only after acceptsView returned true for that
 * view. The text view takes an answer id and a question id, both parsed as strings. The action
 * view takes a looping flag as a boolean and a target as a resource id. Unmatched attribute names
 * return false and change nothing.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikSurveySelectedPositionTextView;
import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikSetVideoReaderLoopingActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;

/**
 * Handles two view types: kind 0 binds SolleVikSurveySelectedPositionTextView, and any other
 * kind binds SolleVikSetVideoReaderLoopingActionView.
 */
public final class SurveyPositionAndLoopingBinder implements AttributeHandler {

    /**
     * Only 0 selects the survey text view; every other value selects the looping action view.
     */
    public final int kind;

    public SurveyPositionAndLoopingBinder(int kind) { this.kind = kind; }

    @Override
    public final boolean acceptsView(View view) {
        switch (kind) {
            case 0: return view instanceof SolleVikSurveySelectedPositionTextView;
            default: return view instanceof SolleVikSetVideoReaderLoopingActionView;
        }
    }

    @Override
    public final boolean applyAttribute(
            View view,
            String attributeNamespace,
            String attributeValue
    ) {
        boolean success;
        switch (kind) {
            case 0: {
                // SolleVikSurveySelectedPositionTextView
                SolleVikSurveySelectedPositionTextView solleVikSurveySelectedPositionTextView =
                        (SolleVikSurveySelectedPositionTextView) view;
                Context context = solleVikSurveySelectedPositionTextView.getContext();
                switch (attributeNamespace) {
                    // The answer and question ids go through parseString with the view's Context,
                    // not parseResourceId, so they reach the setters as strings.
                    case "app:ds_surveySelectedPositionAnswerId":
                        solleVikSurveySelectedPositionTextView.setAnswerId(
                                AttributeValueParser.parseString(context, attributeValue)
                        );
                        success = true;
                        break;
                    case "app:ds_surveySelectedPositionQuestionId":
                        solleVikSurveySelectedPositionTextView.setQuestionId(
                                AttributeValueParser.parseString(context, attributeValue)
                        );
                        success = true;
                        break;
                    default:
                        success = false;
                }
                break;
            }
            default: {
                // SolleVikSetVideoReaderLoopingActionView
                SolleVikSetVideoReaderLoopingActionView solleVikSetVideoReaderLoopingActionView =
                        (SolleVikSetVideoReaderLoopingActionView) view;
                Context context = solleVikSetVideoReaderLoopingActionView.getContext();
                switch (attributeNamespace) {
                    // The looping flag is parsed as a boolean with the view's Context and stored
                    // on the action view itself through setVideoLooping.
                    case "app:ds_setVideoReaderLooping":
                        solleVikSetVideoReaderLoopingActionView.setVideoLooping(
                                AttributeValueParser.parseBoolean(context, attributeValue)
                        );
                        success = true;
                        break;
                    // The target is parsed from the value alone into a resource id, with no
                    // Context.
                    case "app:ds_target":
                        solleVikSetVideoReaderLoopingActionView.setTargetResId(
                                AttributeValueParser.parseResourceId(attributeValue)
                        );
                        success = true;
                        break;
                    default:
                        success = false;
                }
                break;
            }
        }
        // True only when a recognised name for the chosen view type was applied.
        return success;
    }
}
