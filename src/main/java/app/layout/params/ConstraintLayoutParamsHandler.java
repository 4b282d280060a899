/*
 * Turns one attribute name and string value at a time into fields of a
 * ConstraintLayout.LayoutParams. applyAttribute switches on the exact attribute name, converts the
 * value with AttributeValueParser or Integer.parseInt, writes the matching field and returns true.
 * Unknown names leave params untouched and return false. Every anchor attribute resolves its value
 * the same way: "parent" or "0" first, then an id lookup, then a plain integer, and finally
 * View.NO_ID. accepts lets a caller check that a params object is of the ConstraintLayout type
 * this handler writes into.
 */
package app.layout.params;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import attributevalue.AttributeValueParser;

/**
 * Has no fields, so one instance can serve any number of params objects; all the work happens
 * inside applyAttribute.
 */
public final class ConstraintLayoutParamsHandler
implements LayoutParamsHandler<ConstraintLayout.LayoutParams> {

    /**
     * Names must match the full prefixed string exactly and by case, so "layout_width" without
     * "android:" falls to default. The returned flag only says whether the name was recognized: a
     * recognized name returns true even when its value could not be parsed.
     */
    @Override
    public final boolean applyAttribute(
        final Context context,
        final ConstraintLayout.LayoutParams params,
        final String inName,
        final String inValue
    ) {
        // Starts true because every named case counts as handled; only the default branch clears
        // it.
        boolean result = true;
        switch (inName)
        {
            case "android:layout_width":
                // Width and height go through parseSize, which takes no context, unlike the
                // dimension fields further down that are parsed with the context.
                params.width = AttributeValueParser.parseSize(inValue);
                break;

            case "android:layout_height":
                params.height = AttributeValueParser.parseSize(inValue);
                break;

            case "app:layout_constraintTop_toTopOf":
                // "0" is handled the same as "parent" because
                // ConstraintLayout.LayoutParams.PARENT_ID is 0; checking it first keeps either
                // spelling away from the id lookup.
                if ("parent".equals(inValue) || "0".equals(inValue)) {
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    // A lookup result of -1 is taken to mean "not found" and triggers the numeric
                    // fallback below.
                    params.topToTop = AttributeValueParser.parseId(inValue);
                    if (params.topToTop == -1) {
                        try {
                            // A raw numeric id is accepted: if the lookup gave -1 for "42", the
                            // field becomes 42.
                            params.topToTop =  Integer.parseInt(inValue);
                        } catch (Exception e) {
                            // Text that is neither a known id nor an integer, such as "abc", ends
                            // as View.NO_ID (-1), which ConstraintLayout also uses for an unset
                            // anchor.
                            params.topToTop = View.NO_ID;
                        }
                    }
                }
                break;

            // This case and each anchor case below repeat the topToTop resolution for their own
            // field: parent or 0, then id lookup, then integer, then NO_ID.
            case "app:layout_constraintTop_toBottomOf":
                if ("parent".equals(inValue) || "0".equals(inValue)) {
                    params.topToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    params.topToBottom = AttributeValueParser.parseId(inValue);
                    if (params.topToBottom == -1) {
                        try {
                            params.topToBottom =  Integer.parseInt(inValue);
                        } catch (Exception e) {
                            params.topToBottom = View.NO_ID;
                        }
                    }
                }
                break;

            case "app:layout_constraintLeft_toLeftOf":
                if ("parent".equals(inValue) || "0".equals(inValue)) {
                    params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    params.leftToLeft = AttributeValueParser.parseId(inValue);
                    if (params.leftToLeft == -1) {
                        try {
                            params.leftToLeft =  Integer.parseInt(inValue);
                        } catch (Exception e) {
                            params.leftToLeft = View.NO_ID;
                        }
                    }
                }
                break;

            case "app:layout_constraintLeft_toRightOf":
                if ("parent".equals(inValue) || "0".equals(inValue)) {
                    params.leftToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    params.leftToRight = AttributeValueParser.parseId(inValue);
                    if (params.leftToRight == -1) {
                        try {
                            params.leftToRight =  Integer.parseInt(inValue);
                        } catch (Exception e) {
                            params.leftToRight = View.NO_ID;
                        }
                    }
                }
                break;

            case "app:layout_constraintRight_toRightOf":
                if ("parent".equals(inValue) || "0".equals(inValue)) {
                    params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    params.rightToRight = AttributeValueParser.parseId(inValue);
                    if (params.rightToRight == -1) {
                        try {
                            params.rightToRight =  Integer.parseInt(inValue);
                        } catch (Exception e) {
                            params.rightToRight = View.NO_ID;
                        }
                    }
                }
                break;

            case "app:layout_constraintRight_toLeftOf":
                if ("parent".equals(inValue) || "0".equals(inValue)) {
                    params.rightToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    params.rightToLeft = AttributeValueParser.parseId(inValue);
                    if (params.rightToLeft == -1) {
                        try {
                            params.rightToLeft =  Integer.parseInt(inValue);
                        } catch (Exception e) {
                            params.rightToLeft = View.NO_ID;
                        }
                    }
                }
                break;

            case "app:layout_constraintBottom_toTopOf":
                if ("parent".equals(inValue) || "0".equals(inValue)) {
                    params.bottomToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    params.bottomToTop = AttributeValueParser.parseId(inValue);
                    if (params.bottomToTop == -1) {
                        try {
                            params.bottomToTop =  Integer.parseInt(inValue);
                        } catch (Exception e) {
                            params.bottomToTop = View.NO_ID;
                        }
                    }
                }
                break;

            case "app:layout_constraintBottom_toBottomOf":
                if ("parent".equals(inValue) || "0".equals(inValue)) {
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    params.bottomToBottom = AttributeValueParser.parseId(inValue);
                    if (params.bottomToBottom == -1) {
                        try {
                            params.bottomToBottom =  Integer.parseInt(inValue);
                        } catch (Exception e) {
                            params.bottomToBottom = View.NO_ID;
                        }
                    }
                }
                break;

            case "app:layout_constraintBaseline_toBaselineOf":
                if ("parent".equals(inValue) || "0".equals(inValue)) {
                    params.baselineToBaseline = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    params.baselineToBaseline = AttributeValueParser.parseId(inValue);
                    if (params.baselineToBaseline == -1) {
                        try {
                            params.baselineToBaseline =  Integer.parseInt(inValue);
                        } catch (Exception e) {
                            params.baselineToBaseline = View.NO_ID;
                        }
                    }
                }
                break;

            // Start and end anchors are the layout-direction-relative counterparts of the left and
            // right anchors above and are stored in separate fields.
            case "app:layout_constraintStart_toStartOf":
                if ("parent".equals(inValue) || "0".equals(inValue)) {
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    params.startToStart = AttributeValueParser.parseId(inValue);
                    if (params.startToStart == -1) {
                        try {
                            params.startToStart =  Integer.parseInt(inValue);
                        } catch (Exception e) {
                            params.startToStart = View.NO_ID;
                        }
                    }
                }
                break;

            case "app:layout_constraintStart_toEndOf":
                if ("parent".equals(inValue) || "0".equals(inValue)) {
                    params.startToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    params.startToEnd = AttributeValueParser.parseId(inValue);
                    if (params.startToEnd == -1) {
                        try {
                            params.startToEnd =  Integer.parseInt(inValue);
                        } catch (Exception e) {
                            params.startToEnd = View.NO_ID;
                        }
                    }
                }
                break;

            case "app:layout_constraintEnd_toStartOf":
                if ("parent".equals(inValue) || "0".equals(inValue)) {
                    params.endToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    params.endToStart = AttributeValueParser.parseId(inValue);
                    if (params.endToStart == -1) {
                        try {
                            params.endToStart =  Integer.parseInt(inValue);
                        } catch (Exception e) {
                            params.endToStart = View.NO_ID;
                        }
                    }
                }
                break;

            case "app:layout_constraintEnd_toEndOf":
                if ("parent".equals(inValue) || "0".equals(inValue)) {
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                } else {
                    params.endToEnd = AttributeValueParser.parseId(inValue);
                    if (params.endToEnd == -1) {
                        try {
                            params.endToEnd =  Integer.parseInt(inValue);
                        } catch (Exception e) {
                            params.endToEnd = View.NO_ID;
                        }
                    }
                }
                break;

            // These creator names are matched only so they return true instead of reaching the
            // default branch; params is not changed.
            case "app:layout_constraintTop_creator":
            case "app:layout_constraintBaseline_creator":
            case "app:layout_constraintBottom_creator":
            case "app:layout_constraintRight_creator":
            case "app:layout_constraintLeft_creator":
                //Unused attribute
                break;

            // Only a decimal integer is accepted here; words such as "horizontal" fail parseInt
            // and leave the field as it was.
            case "app:android_orientation":
                try {
                    params.orientation = Integer.parseInt(inValue);
                } catch (Exception e) {
                    //Keeps the current orientation
                }
                break;

            // The braces give this case its own scope for the length and index locals.
            case "app:layout_constraintDimensionRatio": {
                // The resolved string is the only thing this case stores; the steps below just
                // inspect it.
                params.dimensionRatio = AttributeValueParser.resolveString(context, inValue);

                final int length = params.dimensionRatio.length();

                //The ratio parts are only checked here, the ratio string itself stays in dimensionRatio
                int ratioStart = 0;
                final int commaIndex = params.dimensionRatio.indexOf(',');
                // The comma must have at least one character before it and one after it. For
                // "H,16:9" the comma is at 1, so the ratio starts at 2. For ",16:9" the comma is
                // at 0, so ratioStart stays 0.
                if (commaIndex > 0 && commaIndex < length - 1) {
                    params.dimensionRatio.substring(0, commaIndex);
                    ratioStart = commaIndex + 1;
                }

                // The colon is searched in the whole string, not just after the comma.
                final int colonIndex = params.dimensionRatio.indexOf(':');

                // The colon must not be the last character: "16:" has length 3 and its colon at 2,
                // which is not below 2, so it takes the else branch.
                if (colonIndex >= 0 && colonIndex < length - 1) {
                    // For "H,16:9": ratioStart 2 and colon 4 give numerator "16", and the text
                    // from index 5 gives denominator "9".
                    final String numerator = params.dimensionRatio.substring(ratioStart, colonIndex);
                    final String denominator = params.dimensionRatio.substring(colonIndex + 1);
                    // An empty part skips the parse: "H,:9" gives an empty numerator.
                    if (numerator.length() > 0 && denominator.length() > 0) {
                        try {
                            // A part that is not a float, such as "a:9", throws
                            // NumberFormatException, which is caught so the attribute still
                            // returns true.
                            Float.parseFloat(numerator);
                            Float.parseFloat(denominator);
                        } catch (NumberFormatException e) {
                            //Ignored
                        }
                    }
                } else {
                    params.dimensionRatio.substring(ratioStart);
                }
                break;
            }

            // Guideline begin and end are parsed as dimension offsets; percent is a plain float.
            case "app:layout_constraintGuide_begin":
                params.guideBegin = AttributeValueParser.parseDimensionOffset(context, inValue);
                break;

            case "app:layout_constraintGuide_end":
                params.guideEnd = AttributeValueParser.parseDimensionOffset(context, inValue);
                break;

            case "app:layout_constraintGuide_percent":
                params.guidePercent = AttributeValueParser.parseFloat(context, inValue);
                break;

            // Editor positions are also dimension offsets, the same as the guideline begin and
            // end.
            case "app:layout_editor_absoluteX":
                params.editorAbsoluteX = AttributeValueParser.parseDimensionOffset(context, inValue);
                break;

            case "app:layout_editor_absoluteY":
                params.editorAbsoluteY = AttributeValueParser.parseDimensionOffset(context, inValue);
                break;

            // Gone margins use parseDimensionSize, not parseDimensionOffset, the same as the min
            // and max sizes below.
            case "app:layout_goneMarginBottom":
                params.goneBottomMargin = AttributeValueParser.parseDimensionSize(context, inValue);
                break;

            case "app:layout_goneMarginEnd":
                params.goneEndMargin = AttributeValueParser.parseDimensionSize(context, inValue);
                break;

            case "app:layout_goneMarginStart":
                params.goneStartMargin = AttributeValueParser.parseDimensionSize(context, inValue);
                break;

            case "app:layout_goneMarginLeft":
                params.goneLeftMargin = AttributeValueParser.parseDimensionSize(context, inValue);
                break;

            case "app:layout_goneMarginRight":
                params.goneRightMargin = AttributeValueParser.parseDimensionSize(context, inValue);
                break;

            case "app:layout_goneMarginTop":
                params.goneTopMargin = AttributeValueParser.parseDimensionSize(context, inValue);
                break;

            // Bias and weight values are passed through parseFloat with the context and stored
            // unchanged.
            case "app:layout_constraintHorizontal_bias":
                params.horizontalBias = AttributeValueParser.parseFloat(context, inValue);
                break;

            case "app:layout_constraintVertical_bias":
                params.verticalBias = AttributeValueParser.parseFloat(context, inValue);
                break;

            case "app:layout_constraintHorizontal_weight":
                params.horizontalWeight = AttributeValueParser.parseFloat(context, inValue);
                break;

            case "app:layout_constraintVertical_weight":
                params.verticalWeight = AttributeValueParser.parseFloat(context, inValue);
                break;

            // A value that is not an integer sets the field to 0, unlike orientation, which keeps
            // its previous value.
            case "app:layout_constraintWidth_default":
                try {
                    params.matchConstraintDefaultWidth = Integer.parseInt(inValue);
                } catch (Exception e) {
                    params.matchConstraintDefaultWidth = 0;
                }
                break;

            case "app:layout_constraintHeight_default":
                try {
                    params.matchConstraintDefaultHeight = Integer.parseInt(inValue);
                } catch (Exception e) {
                    params.matchConstraintDefaultHeight = 0;
                }
                break;

            // Min and max limits for the match-constraint width and height are dimension sizes.
            case "app:layout_constraintWidth_min":
                params.matchConstraintMinWidth = AttributeValueParser.parseDimensionSize(context, inValue);
                break;

            case "app:layout_constraintWidth_max":
                params.matchConstraintMaxWidth = AttributeValueParser.parseDimensionSize(context, inValue);
                break;

            case "app:layout_constraintHeight_min":
                params.matchConstraintMinHeight = AttributeValueParser.parseDimensionSize(context, inValue);
                break;

            case "app:layout_constraintHeight_max":
                params.matchConstraintMaxHeight = AttributeValueParser.parseDimensionSize(context, inValue);
                break;

            // Percent sizes are floats stored as given.
            case "app:layout_constraintWidth_percent":
                params.matchConstraintPercentWidth = AttributeValueParser.parseFloat(context, inValue);
                break;

            case "app:layout_constraintHeight_percent":
                params.matchConstraintPercentHeight = AttributeValueParser.parseFloat(context, inValue);
                break;

            // The word comparison ignores case, so "Packed" becomes CHAIN_PACKED. A number such as
            // "2" is stored as-is, and anything else becomes CHAIN_SPREAD.
            case "app:layout_constraintHorizontal_chainStyle":
                if ("packed".equals(inValue.toLowerCase())) {
                    params.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
                } else if ("spread".equals(inValue.toLowerCase())) {
                    params.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD;
                } else if ("spread_inside".equals(inValue.toLowerCase())) {
                    params.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE;
                } else {
                    try {
                        params.horizontalChainStyle =  Integer.parseInt(inValue);
                    } catch (Exception e) {
                        params.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD;
                    }
                }
                break;

            // Same mapping as the horizontal chain style, written to verticalChainStyle.
            case "app:layout_constraintVertical_chainStyle":
                if ("packed".equals(inValue.toLowerCase())) {
                    params.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
                } else if ("spread".equals(inValue.toLowerCase())) {
                    params.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD;
                } else if ("spread_inside".equals(inValue.toLowerCase())) {
                    params.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE;
                } else {
                    try {
                        params.verticalChainStyle =  Integer.parseInt(inValue);
                    } catch (Exception e) {
                        params.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD;
                    }
                }
                break;

            // The only path that reports the name as unrecognized.
            default:
                result = false;
        }

        return result;
    }

    /**
     * Subclasses of ConstraintLayout.LayoutParams also pass this check.
     */
    @Override
    public final boolean accepts(final ViewGroup.LayoutParams params) {
        return params instanceof ConstraintLayout.LayoutParams;
    }
}
