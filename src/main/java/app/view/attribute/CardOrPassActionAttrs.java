/*
 * Applies attribute strings to one of two view types, picked by the constructor's kind: 0 selects
 * CardView and any other value selects the pass action view. acceptsView and applyAttribute branch
 * on the same kind, so a view that passed acceptsView always fits the cast in applyAttribute. Each
 * recognised name is resolved through AttributeValueParser and passed to one setter. Any other
 * name returns false without touching the view.
 */
package app.view.attribute;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikOfferPremiumPassActionView;

import attributevalue.AttributeValueParser;

/*
 Handles CardView attributes when kind is 0, otherwise SolleVikOfferPremiumPassActionView attributes.
*/
public final class CardOrPassActionAttrs implements AttributeHandler<View> {
    /**
     * Fixed per instance; only 0 means card, so 1, 2 or -1 all select the action view branch.
     */
    public final int kind; // 0 - card

    public CardOrPassActionAttrs(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean applyAttribute(View view, String name, String value) {
        boolean result = true;

        switch (kind) {
            case 0:
                // Throws ClassCastException when acceptsView was not checked first and the view is
                // not a CardView.
                CardView cardView = (CardView) view;
                Context ctx = view.getContext();

                String v;

                switch (name) {
                    case "app:cardCornerRadius":
                        cardView.setRadius(AttributeValueParser.resolveDimension(ctx, value));
                        break;
                    case "app:cardElevation":
                        cardView.setCardElevation(AttributeValueParser.resolveDimension(ctx, value));
                        break;
                    case "app:cardBackgroundColor":
                        // A literal such as "#FF0000" sets one color; anything else is resolved as
                        // a color state list reference through the view's context.
                        if (value.startsWith("#")) {
                            v = value;
                            cardView.setCardBackgroundColor(AttributeValueParser.parseColor(v));
                        } else {
                            cardView.setCardBackgroundColor(AttributeValueParser.resolveColorStateList(view.getContext(), value));
                        }
                        break;
                    default:
                        return false;
                }
                break;
            default:
                SolleVikOfferPremiumPassActionView dsActionView = (SolleVikOfferPremiumPassActionView) view;
                view.getContext();

                switch (name) {
                    case "app:ds_target":
                        dsActionView.setTargetResId(AttributeValueParser.parseViewId(value));
                        break;
                    default:
                        return false;
                }
        }
        return result;
    }

    @Override
    public boolean acceptsView(View view) {
        switch (kind) {
            case 0:
                return view instanceof CardView;
            default:
                return view instanceof SolleVikOfferPremiumPassActionView;
        }
    }

}
