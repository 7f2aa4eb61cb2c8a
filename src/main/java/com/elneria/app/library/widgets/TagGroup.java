/*
 * Lays out its children left to right in rows that wrap; onMeasure and onLayout use the same
 * wrapping test. Tags are TagView children, and the InputTag child is kept last: appendTag inserts
 * before it, and setTags rebuilds every child, so the order of children is the order of tags.
 * Every tag query walks the children, so there is no separate tag list to keep in step. Chip
 * backgrounds are GradientDrawables built from colours and sizes read once from attributes in the
 * constructor.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.widgets.cloudedit.CloudEditText;
import com.elneria.app.library.widgets.cloudedit.ContactCloudEditTextImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in rows that wrap, each a rounded chip. In append mode (the default, set by
 * atg_isAppendMode) a dashed input chip follows the tags: its text goes to the search listener
 * while typed, and Enter, a comma or a space turns it into a tag (submitTag). A tap on a tag checks
 * it, a tap on the checked tag deletes it; Delete in the empty input checks the last tag, then
 * deletes it. The change listener hears of every tag appended or deleted by the user.
 */
public class TagGroup extends ViewGroup {

    /**
     * Hears of changes made through addTag, submitTag, taps and the Delete key; setTags adds its
     * tags without calling it.
     */
    public interface OnTagChangeListener {
        void onAppend(TagGroup tagGroup, String tag);

        void onDelete(TagGroup tagGroup, String tag);
    }

    /**
     * Fixed at construction. Without it there is no input chip and tags take no clicks.
     */
    private final boolean isAppendMode;
    private final CharSequence inputHint;
    private final int borderColor;
    private final int textColor;
    private final int backgroundColor;
    private final int dashBorderColor;
    private final int inputHintColor;
    private final int inputTextColor;
    private final int checkedBorderColor;
    private final int checkedTextColor;
    private final int checkedMarkerColor;
    private final int checkedBackgroundColor;
    private final int pressedBackgroundColor;
    /**
     * In pixels; chip() truncates it to an int and uses at least 1.
     */
    private final float borderStrokeWidth;
    private final float textSize;
    /**
     * Gap between chips in a row; verticalSpacing is the gap between rows.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;
    /**
     * Inner padding of each chip; a checked tag adds marker space on the left.
     */
    private final int horizontalPadding;
    private final int verticalPadding;

    private OnTagChangeListener onTagChangeListener;
    private CloudEditText.OnSeachContentListener onSearchContentListener;
    /**
     * Told whenever submitTag yields non-empty text, after addTag has run.
     */
    private CloudEditText.OnProduceTagListener onProduceTagListener;

    /**
     * The input chip, or null when not in append mode.
     */
    private InputTag inputTag;
    /** Set while the input is cleared by the group itself, so no search is reported. */
    private boolean clearingInput;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tagGroupStyle);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagGroup, defStyleAttr, 0);
        try {
            // The tag picker, the only screen with a TagGroup, always edits its tags.
            isAppendMode = a.getBoolean(R.styleable.TagGroup_atg_isAppendMode, true);
            CharSequence hint = a.getText(R.styleable.TagGroup_atg_inputHint);
            inputHint = hint != null ? hint : "";
            borderColor = a.getColor(R.styleable.TagGroup_atg_borderColor, Color.rgb(0x49, 0xC1, 0x20));
            textColor = a.getColor(R.styleable.TagGroup_atg_textColor, Color.rgb(0x49, 0xC1, 0x20));
            backgroundColor = a.getColor(R.styleable.TagGroup_atg_backgroundColor, Color.WHITE);
            dashBorderColor = a.getColor(R.styleable.TagGroup_atg_dashBorderColor, Color.rgb(0xAA, 0xAA, 0xAA));
            inputHintColor = a.getColor(R.styleable.TagGroup_atg_inputHintColor, Color.argb(0x80, 0, 0, 0));
            inputTextColor = a.getColor(R.styleable.TagGroup_atg_inputTextColor, Color.argb(0xDE, 0, 0, 0));
            checkedBorderColor = a.getColor(R.styleable.TagGroup_atg_checkedBorderColor, Color.rgb(0x49, 0xC1, 0x20));
            checkedTextColor = a.getColor(R.styleable.TagGroup_atg_checkedTextColor, Color.WHITE);
            checkedMarkerColor = a.getColor(R.styleable.TagGroup_atg_checkedMarkerColor, Color.WHITE);
            checkedBackgroundColor = a.getColor(R.styleable.TagGroup_atg_checkedBackgroundColor, Color.rgb(0x49, 0xC1, 0x20));
            pressedBackgroundColor = a.getColor(R.styleable.TagGroup_atg_pressedBackgroundColor, Color.rgb(0xED, 0xED, 0xED));
            borderStrokeWidth = a.getDimension(R.styleable.TagGroup_atg_borderStrokeWidth, dp(0.5f));
            // Defaults to 13sp, so the chips follow the user's font scale.
            textSize = a.getDimension(R.styleable.TagGroup_atg_textSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
            horizontalSpacing = (int) a.getDimension(R.styleable.TagGroup_atg_horizontalSpacing, dp(8));
            verticalSpacing = (int) a.getDimension(R.styleable.TagGroup_atg_verticalSpacing, dp(4));
            horizontalPadding = (int) a.getDimension(R.styleable.TagGroup_atg_horizontalPadding, dp(12));
            verticalPadding = (int) a.getDimension(R.styleable.TagGroup_atg_verticalPadding, dp(3));
        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }
        // Added only after every attribute is read, since InputTag styles itself from those
        // fields.
        if (isAppendMode) {
            appendInputTag();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTagChangeListener(OnTagChangeListener listener) {
        this.onTagChangeListener = listener;
    }

    public void setOnSearchContentListener(CloudEditText.OnSeachContentListener listener) {
        this.onSearchContentListener = listener;
    }

    public void setOnProduceTagListener(CloudEditText.OnProduceTagListener listener) {
        this.onProduceTagListener = listener;
    }

    /* layout */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, every child fits on one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        // No child is measured wider than the inner width.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, available),
                widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        // Heights are unbounded, so each chip takes its natural height.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int rowWidth = 0;
        int rowHeight = 0;
        int maxRowWidth = 0;
        int height = 0;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the row already holds a child, so a child as wide as the row still
            // gets a row of its own. With available 300 and spacing 8, children of 120 and 150 fit
            // (278); a third of 40 would need 326, so it starts a second row.
            if (rowWidth > 0 && rowWidth + horizontalSpacing + w > available) {
                height += rowHeight + verticalSpacing;
                maxRowWidth = Math.max(maxRowWidth, rowWidth);
                rowWidth = 0;
                rowHeight = 0;
            }
            if (rowWidth == 0) {
                rows++;
            }
            rowWidth += (rowWidth > 0 ? horizontalSpacing : 0) + w;
            rowHeight = Math.max(rowHeight, h);
        }
        // Adds the last row, which the loop never closes.
        height += rowHeight;
        maxRowWidth = Math.max(maxRowWidth, rowWidth);
        if (rows == 0) {
            height = 0;
        }
        // EXACTLY keeps the given width. Otherwise the width is the widest row plus padding,
        // capped by the size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : maxRowWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /**
     * x already includes the spacing after the previous chip, so x + w > right matches onMeasure's
     * rowWidth + spacing + w > available, and children land on the rows that were measured.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /* tags */

    /**
     * Replaces all tags (null: none); the input chip, in append mode, stays last and empty.
     */
    public void setTags(List<String> tags) {
        // Removing all views also discards the input chip and any typed text; a new empty chip is
        // appended after the tags.
        removeAllViews();
        inputTag = null;
        if (tags != null) {
            for (String tag : tags) {
                // Empty and duplicate entries are skipped, the first occurrence keeping its place.
                if (!TextUtils.isEmpty(tag) && !containsTag(tag)) {
                    appendTag(tag);
                }
            }
        }
        if (isAppendMode) {
            appendInputTag();
        }
    }

    /**
     * The texts of the tags, in order, without the input.
     */
    public ArrayList<String> getTagsByList() {
        // Built fresh from the children on each call, so changes to the returned list do not
        // affect the group.
        ArrayList<String> tags = new ArrayList<String>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TagView) {
                tags.add(((TagView) child).getText().toString());
            }
        }
        return tags;
    }

    /**
     * Appends a tag before the input; empty or already present tags are ignored.
     */
    public void addTag(String tag) {
        // Duplicates are found by exact, case-sensitive comparison with the current tag texts.
        if (TextUtils.isEmpty(tag) || containsTag(tag)) {
            return;
        }
        appendTag(tag);
        if (onTagChangeListener != null) {
            onTagChangeListener.onAppend(this, tag);
        }
    }

    /**
     * The text typed in the input chip ("" when there is none).
     */
    public String getInputTagText() {
        return inputTag != null ? inputTag.getText().toString() : "";
    }

    /**
     * Turns the typed text, without the characters tags may not hold, into a tag and empties the
     * input; then the produce listener is told.
     */
    public void submitTag() {
        if (inputTag == null) {
            return;
        }
        String tag = ContactCloudEditTextImpl.operateIllCharactersReplace(getInputTagText());
        // After the replacement, commas and all whitespace are removed; that step turns "a b,"
        // into "ab".
        tag = tag == null ? "" : tag.replaceAll("[,\\s]", "");
        // Emptied before the tag is added, with clearingInput set, so the cleared text reports no
        // search.
        clearInput();
        // Text made only of separators ends here, with the input emptied and no listener told.
        if (tag.length() == 0) {
            return;
        }
        addTag(tag);
        if (onProduceTagListener != null) {
            onProduceTagListener.onProduceTag();
        }
    }

    /**
     * Walks the children through getTagsByList on every call.
     */
    private boolean containsTag(String tag) {
        return getTagsByList().contains(tag);
    }

    private void clearInput() {
        // Makes afterTextChanged return at once, so setText neither submits again nor unchecks
        // tags.
        clearingInput = true;
        inputTag.setText("");
        clearingInput = false;
    }

    private void appendTag(String tag) {
        TagView view = new TagView(getContext(), tag);
        // Inserts before the input chip so it stays last; without one, the tag goes at the end.
        int index = inputTag != null ? indexOfChild(inputTag) : getChildCount();
        addView(view, index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void deleteTag(TagView view) {
        String tag = view.getText().toString();
        removeView(view);
        if (onTagChangeListener != null) {
            onTagChangeListener.onDelete(this, tag);
        }
    }

    /**
     * At most one tag is checked, because a tap unchecks the others first and Delete checks only
     * when none is.
     */
    private TagView checkedTag() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TagView && ((TagView) child).checked) {
                return (TagView) child;
            }
        }
        return null;
    }

    private TagView lastTag() {
        // Scans from the end, skipping the input chip that sits after the tags.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof TagView) {
                return (TagView) getChildAt(i);
            }
        }
        return null;
    }

    private void uncheckAll() {
        // Unchecking the first checked tag is enough, since only one can be checked.
        TagView checked = checkedTag();
        if (checked != null) {
            checked.setChecked(false);
        }
    }

    private void appendInputTag() {
        inputTag = new InputTag(getContext());
        addView(inputTag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private Drawable chip(int fill, int stroke, boolean dashed) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        // A 100dp radius exceeds any chip's height, so the ends come out fully round.
        d.setCornerRadius(dp(100));
        d.setColor(fill);
        if (dashed) {
            // Dashed strokes use 4dp dashes with 3dp gaps. The width is the truncated
            // borderStrokeWidth but at least 1 px: 0.75 px at density 1.5 truncates to 0 and
            // becomes 1.
            d.setStroke(Math.max(1, (int) borderStrokeWidth), stroke, dp(4), dp(3));
        } else {
            d.setStroke(Math.max(1, (int) borderStrokeWidth), stroke);
        }
        return d;
    }

    /**
     * One tag. A tap checks it (unchecking any other); a tap on the checked tag deletes it.
     */
    class TagView extends TextView {

        boolean checked;
        private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TagView(Context context, String text) {
            super(context);
            setText(text);
            setSingleLine(true);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Outside append mode tags take no clicks and no listener is set.
            setClickable(isAppendMode);
            markerPaint.setColor(checkedMarkerColor);
            // Builds the unchecked padding and background before the tag is first shown.
            setChecked(false);
            if (isAppendMode) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checked) {
                            deleteTag(TagView.this);
                        } else {
                            uncheckAll();
                            setChecked(true);
                        }
                    }
                });
            }
        }

        void setChecked(boolean value) {
            checked = value;
            // A checked tag gains left padding for the dot: half the text size plus 2dp, so 26 px
            // text at density 2 gives 13 + 4 = 17 px.
            int markerSpace = checked ? (int) (textSize / 2 + dp(2)) : 0;
            setPadding(horizontalPadding + markerSpace, verticalPadding, horizontalPadding, verticalPadding);
            setTextColor(checked ? checkedTextColor : textColor);
            if (checked) {
                setBackgroundDrawable(chip(checkedBackgroundColor, checkedBorderColor, false));
            } else {
                // An unchecked tag shows the pressed fill while touched. The empty state set must
                // be added last, because StateListDrawable picks the first state that matches.
                StateListDrawable bg = new StateListDrawable();
                bg.addState(new int[] { android.R.attr.state_pressed }, chip(pressedBackgroundColor, borderColor, false));
                bg.addState(new int[0], chip(backgroundColor, borderColor, false));
                setBackgroundDrawable(bg);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (checked) {
                // A dot before the text marks the checked tag.
                float radius = textSize / 6;
                // The radius is a sixth of the text size, centred vertically with its left edge at
                // the horizontal padding, so the dot sits in the marker space; 26 px text gives a
                // radius of about 4.3 px.
                canvas.drawCircle(horizontalPadding + radius, getHeight() / 2f, radius, markerPaint);
            }
        }
    }

    /**
     * The dashed chip text is typed into.
     */
    class InputTag extends EditText {

        InputTag(Context context) {
            super(context);
            setSingleLine(true);
            setGravity(Gravity.CENTER_VERTICAL);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setHint(inputHint);
            setHintTextColor(inputHintColor);
            setTextColor(inputTextColor);
            // Keeps the empty chip at least 48dp wide.
            setMinWidth((int) dp(48));
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            setInputType(InputType.TYPE_CLASS_TEXT);
            setImeOptions(EditorInfo.IME_ACTION_DONE);
            setBackgroundDrawable(chip(backgroundColor, dashBorderColor, true));
            setOnEditorActionListener(new OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN;
                    // Reads as DONE, or IME_NULL together with an Enter key-down, since && binds
                    // tighter than ||.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL && enter) {
                        submitTag();
                        return true;
                    }
                    return false;
                }
            });
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-down events act, so a key press is handled once.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                    }
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        submitTag();
                        return true;
                    }
                    // Delete on an empty input works in two steps: the first press checks the last
                    // tag, and the next press deletes whichever tag is checked.
                    if (keyCode == KeyEvent.KEYCODE_DEL && getText().length() == 0) {
                        TagView checked = checkedTag();
                        if (checked != null) {
                            deleteTag(checked);
                        } else {
                            TagView last = lastTag();
                            if (last != null) {
                                last.setChecked(true);
                            }
                        }
                        // Consumed even when there are no tags to check or delete.
                        return true;
                    }
                    return false;
                }
            });
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (clearingInput) {
                        return;
                    }
                    // Any typing clears the check, so a later Delete starts again by checking the
                    // last tag.
                    uncheckAll();
                    String text = s.toString();
                    // A trailing comma, space or newline submits, and submitTag strips those
                    // characters, so typing "tag," yields the tag "tag".
                    if (text.endsWith(",") || text.endsWith(" ") || text.endsWith("\n")) {
                        submitTag();
                    } else if (onSearchContentListener != null) {
                        // The search gets trimmed text; the input keeps what was typed.
                        onSearchContentListener.onSearchContent(text.trim());
                    }
                }
            });
        }
    }
}
