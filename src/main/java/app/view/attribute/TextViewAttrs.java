/*
 * Applies XML-style attribute strings to a TextView or any subclass: acceptsView admits TextView,
 * and applyAttribute switches on the attribute name. It converts the value through
 * AttributeValueParser or a local table and calls the matching TextView or TextViewCompat setter.
 * It returns false for unknown names and for a few unusable values, and true otherwise. The static
 * helpers support it: unescapeText rewrites escape sequences in literal text and aggregateBits
 * builds input type flags. maskPassword, which PasswordMaskTask also calls later, applies password
 * masking while keeping an EditText's cursor.
 */
package app.view.attribute;

import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import attributevalue.AttributeValueParser;

public final class TextViewAttrs implements AttributeHandler<View> {

    @Override
    public boolean applyAttribute(View view, String name, String value) {
        // Requires a TextView; without a prior acceptsView check, any other view type throws
        // ClassCastException.
        TextView textView = (TextView) view;
        boolean result = true;

        switch (name) {
            case "app:drawableLeftCompat":
            case "android:drawableLeft":
                int leftRes = AttributeValueParser.resolveResourceId(textView.getContext(), value);
                // Each compound drawable call sets all four slots and 0 means none, so one
                // drawable attribute removes any drawable set by an earlier one; for example,
                // drawableLeft followed by drawableRight leaves only the right icon.
                textView.setCompoundDrawablesWithIntrinsicBounds(leftRes, 0, 0, 0);
                break;
            case "app:drawableRightCompat":
            case "android:drawableRight":
                int rightRes = AttributeValueParser.resolveResourceId(textView.getContext(), value);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightRes, 0);
                break;
            case "app:drawableStartCompat":
            case "android:drawableStart":
                int startRes = AttributeValueParser.resolveResourceId(textView.getContext(), value);
                // The relative variant sets start, top, end and bottom. It places this drawable on
                // the start side for the layout direction and clears the other three.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(startRes, 0, 0, 0);
                break;
            case "app:drawableEndCompat":
            case "android:drawableEnd":
                int endRes = AttributeValueParser.resolveResourceId(textView.getContext(), value);
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, endRes, 0);
                break;
            case "app:drawableTopCompat":
            case "android:drawableTop":
                int topRes = AttributeValueParser.resolveResourceId(textView.getContext(), value);
                // Top and bottom also use the relative call, in which the second argument is top
                // and the fourth is bottom.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, topRes, 0, 0);
                break;
            case "app:drawableBottomCompat":
            case "android:drawableBottom":
                int bottomRes = AttributeValueParser.resolveResourceId(textView.getContext(), value);
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, bottomRes);
                break;
            case "android:drawablePadding":
                // Drawable padding is resolved to whole pixels, the unit that
                // setCompoundDrawablePadding expects.
                textView.setCompoundDrawablePadding(AttributeValueParser.resolveDimensionPixelSize(textView.getContext(), value));
                break;
            case "android:text":
                // A value starting with "@" is a string resource id passed to setText(int); any
                // other value is literal text with its escape sequences rewritten.
                if (value.startsWith("@")) {
                    textView.setText(AttributeValueParser.resolveResourceId(textView.getContext(), value));
                } else {
                    String textValue = unescapeText(value);
                    textView.setText(textValue);
                }
                break;
            case "android:textSize":
                // The size is already in pixels, so COMPLEX_UNIT_PX stops setTextSize from scaling
                // it again as sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AttributeValueParser.resolveDimensionPixelSize(textView.getContext(), value));
                break;
            case "android:hint":
                // Same rule as text: references are resolved as resource ids, and literals are
                // unescaped.
                if (value.startsWith("@")) {
                    textView.setHint(AttributeValueParser.resolveResourceId(textView.getContext(), value));
                } else {
                    String textValue = unescapeText(value);
                    textView.setHint(textValue);
                }
                break;
            case "android:maxLines":
                // maxLines is parsed with parseInteger, which takes no context, while lines below
                // goes through resolveInteger with the context.
                textView.setMaxLines(AttributeValueParser.parseInteger(value));
                break;
            case "android:lines":
                textView.setLines(AttributeValueParser.resolveInteger(textView.getContext(), value));
                break;
            case "android:singleLine":
                // A value that resolves to false is applied as well, so this attribute can also
                // clear single-line mode.
                textView.setSingleLine(AttributeValueParser.resolveBoolean(textView.getContext(), value));
                break;
            case "android:maxWidth":
                textView.setMaxWidth(AttributeValueParser.resolveDimensionPixelSize(textView.getContext(), value));
                break;
            case "android:ellipsize":
                // Starts as null, and null passed to setEllipsize turns ellipsizing off, so a null
                // value or an unlisted one such as "none" disables truncation.
                TextUtils.TruncateAt truncateAtStart = null;
                if (value != null) {
                    switch (value) {
                        case "start":
                        case "1":
                            truncateAtStart = TextUtils.TruncateAt.START;
                            break;
                        case "middle":
                        case "2":
                            truncateAtStart = TextUtils.TruncateAt.MIDDLE;
                            break;
                        case "end":
                        case "3":
                            truncateAtStart = TextUtils.TruncateAt.END;
                            break;
                        case "marquee":
                        case "4":
                            truncateAtStart = TextUtils.TruncateAt.MARQUEE;
                            break;
                    }
                }
                textView.setEllipsize(truncateAtStart);
                break;
            case "android:gravity":
                textView.setGravity(AttributeValueParser.parseGravity(value));
                break;
            case "android:textColor":
                // A hex literal sets a single color; other values are resolved to a color state
                // list, so the color can vary by state.
                if (value.startsWith("#")) {
                    textView.setTextColor(AttributeValueParser.parseColor(value));
                } else {
                    textView.setTextColor(AttributeValueParser.resolveColorStateList(textView.getContext(), value));
                }
                break;
            case "android:textColorHint":
                if (value.startsWith("#")) {
                    textView.setHintTextColor(AttributeValueParser.parseColor(value));
                } else {
                    textView.setHintTextColor(AttributeValueParser.resolveColorStateList(textView.getContext(), value));
                }
                break;
            case "android:textStyle":
                // Keeps the current typeface family and changes only its style. "normal" or any
                // unlisted value resets the style to Typeface.NORMAL, while both orders of
                // "bold|italic" and the hex form "0x3" mean bold italic.
                Typeface typeface = textView.getTypeface();
                int style = Typeface.NORMAL;
                if (value != null) {
                    switch (value) {
                        case "bold":
                        case "0x1":
                            style = Typeface.BOLD;
                            break;
                        case "italic":
                        case "0x2":
                            style = Typeface.ITALIC;
                            break;
                        case "bold|italic":
                        case "italic|bold":
                        case "0x3":
                            style = Typeface.BOLD_ITALIC;
                            break;
                    }
                }
                textView.setTypeface(typeface, style);
                break;
            case "android:textAlignment":
                int textAlignment;
                // Unlike ellipsize and textStyle, an unlisted alignment leaves the view as it was
                // and returns false.
                switch (value) {
                    case "inherit":
                        textAlignment = View.TEXT_ALIGNMENT_INHERIT;
                        break;
                    case "gravity":
                        textAlignment = View.TEXT_ALIGNMENT_GRAVITY;
                        break;
                    case "textStart":
                        textAlignment = View.TEXT_ALIGNMENT_TEXT_START;
                        break;
                    case "textEnd":
                        textAlignment = View.TEXT_ALIGNMENT_TEXT_END;
                        break;
                    case "center":
                        textAlignment = View.TEXT_ALIGNMENT_CENTER;
                        break;
                    case "viewStart":
                        textAlignment = View.TEXT_ALIGNMENT_VIEW_START;
                        break;
                    case "viewEnd":
                        textAlignment = View.TEXT_ALIGNMENT_VIEW_END;
                        break;
                    default:
                        return false;
                }
                textView.setTextAlignment(textAlignment);
                break;
            case "android:textAllCaps":
                textView.setAllCaps(AttributeValueParser.resolveBoolean(textView.getContext(), value));
                break;
            case "app:autoSizeTextType":
                if ("uniform".equals(value)) {
                    // TextViewCompat applies auto-sizing on platform levels where TextView itself
                    // lacks it; values other than "uniform" and "none" change nothing but still
                    // return true.
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                } else if ("none".equals(value)) {
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                }
                break;

            case "android:inputType":
                // -1 marks that no part has added bits yet; a real result can never be -1, because
                // every constant ORed here is non-negative.
                int inputType = -1;
                // The value is split on "|", escaped because split takes a regex.
                // "textCapWords|textNoSuggestions" yields two parts whose constants are ORed
                // together, and unlisted parts are ignored.
                String[] inputTypeParts = value.split("\\|");

                for (String inputTypePart : inputTypeParts) {
                    switch (inputTypePart) {
                        case "none":
                            // TYPE_NULL is 0, so "none" on its own still replaces the -1 marker
                            // with 0: the call clears the input type instead of returning false.
                            inputType = aggregateBits(inputType, InputType.TYPE_NULL);
                            break;
                        case "textCapCharacters":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                            break;
                        case "textCapWords":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                            break;
                        case "textCapSentences":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                            break;
                        case "textAutoCorrect":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
                            break;
                        case "textAutoComplete":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
                            break;
                        case "textMultiLine":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                            break;
                        case "textImeMultiLine":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
                            break;
                        case "textNoSuggestions":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                            break;
                        case "textUri":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_VARIATION_URI);
                            break;
                        case "textEmailAddress":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            break;
                        case "textEmailSubject":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT);
                            break;
                        case "textShortMessage":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
                            break;
                        case "textLongMessage":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
                            break;
                        case "textPersonName":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                            break;
                        case "textPostalAddress":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
                            break;
                        case "textPassword":
                            // only masks the text, adds no input type bits
                            maskPassword(textView);
                            // The posted task masks the text again after 100 ms, once later steps,
                            // including setInputType below, have had the chance to replace the
                            // transformation method.
                            textView.postDelayed(new PasswordMaskTask(textView), 100);
                            break;
                        case "textVisiblePassword":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            break;
                        case "textWebPassword":
                            inputType = aggregateBits(inputType, InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                            break;
                        case "number":
                            inputType = aggregateBits(inputType, InputType.TYPE_CLASS_NUMBER);
                            break;
                        case "numberDecimal":
                            inputType = aggregateBits(inputType, InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            break;
                        case "numberPassword":
                            // numberPassword sets the mask directly and also adds its variation
                            // bits, unlike textPassword.
                            textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            inputType = aggregateBits(inputType, InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                            break;
                        case "date":
                            inputType = aggregateBits(inputType, InputType.TYPE_DATETIME_VARIATION_DATE);
                            break;
                        case "dateTime":
                            // dateTime adds the datetime class together with its normal variation,
                            // unlike date, which adds only a variation.
                            inputType = aggregateBits(inputType, InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_NORMAL);
                            break;
                    }
                }

                // If no bits were recognised, for example "textPassword" alone or only unknown
                // parts, the call returns false without calling setInputType; a mask already
                // applied by textPassword stays.
                if (inputType == -1) {
                    return false;
                } else {
                    textView.setInputType(inputType);
                }

                break;
            default:
                return false;
        }
        return result;
    }

    @Override
    public boolean acceptsView(View view) {
        return view instanceof TextView;
    }

    public static String unescapeText(String textValue) {
        return textValue.replace("\\u0026", "&") // ampersands
                .replace("\\n", "\n") // new lines
                .replace("\\'", "'"); // apostrophes
    }

    /**
     * ORs a flag into the accumulated input type, but replaces the -1 marker outright: -1 with
     * CAP_WORDS gives CAP_WORDS, and that result with NO_SUGGESTIONS gives both bits.
     */
    private static int aggregateBits(int current, int value) {
        return (current == -1) ? value : current | value;
    }

    /**
     * Applies the password transformation, keeping the cursor position of an {@link EditText}.
     */
    public static void maskPassword(final TextView textView) {
        // For an EditText, the selection start is read before the transformation changes and
        // restored after it, so the cursor stays where it was; a plain TextView only gets the
        // transformation.
        boolean isEditText = textView instanceof EditText;
        int selection = -1;
        if (isEditText) {
            selection = ((EditText) textView).getSelectionStart();
        }
        // getInstance returns a shared PasswordTransformationMethod, so repeated calls, such as
        // the one from the delayed task, set the same object.
        textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        if (isEditText) {
            ((EditText) textView).setSelection(selection);
        }
    }

}
