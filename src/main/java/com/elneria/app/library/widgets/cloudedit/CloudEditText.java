package com.elneria.app.library.widgets.cloudedit;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Edit box that turns typed words into tags ("spans"): the text before a comma, space or new
 * line becomes a tag when checkInputSpan accepts it, and the producer listener hears of it.
 * While a word is being typed the search listener gets it. Tags show highlighted, followed by a
 * space; deleting into a tag removes it.
 */
public abstract class CloudEditText extends EditText {

    public interface OnProduceTagListener {
        void onProduceTag();
    }

    public interface OnSeachContentListener {
        void onSearchContent(String content);
    }

    /**
     * Marks the text of one tag; id is the value the tag stands for.
     */
    static class TagSpan extends BackgroundColorSpan {
        final String id;

        TagSpan(String id) {
            super(Color.argb(0x33, 0x33, 0x99, 0xFF));
            this.id = id;
        }
    }

    private OnProduceTagListener produceTagListener;
    private OnSeachContentListener searchContentListener;
    private boolean updating;

    public CloudEditText(Context context) {
        super(context);
        init();
    }

    public CloudEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CloudEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!updating) {
                    onInputChanged(s);
                }
            }
        });
    }

    public void setOnProduceTagListener(OnProduceTagListener listener) {
        this.produceTagListener = listener;
    }

    public void setOnSearchContentListener(OnSeachContentListener listener) {
        this.searchContentListener = listener;
    }

    /**
     * Decides whether the typed text may become a tag. startStr is the text of the tags already
     * there; isStart tells a check before typing ends from the final one.
     */
    public abstract boolean checkInputSpan(String startStr, String charSequence, boolean isStart);

    private TagSpan[] sortedSpans(Editable text) {
        final Editable t = text;
        TagSpan[] spans = t.getSpans(0, t.length(), TagSpan.class);
        Arrays.sort(spans, new Comparator<TagSpan>() {
            @Override
            public int compare(TagSpan a, TagSpan b) {
                return t.getSpanStart(a) - t.getSpanStart(b);
            }
        });
        return spans;
    }

    private int tagsEnd(Editable text) {
        int end = 0;
        for (TagSpan span : text.getSpans(0, text.length(), TagSpan.class)) {
            end = Math.max(end, text.getSpanEnd(span));
        }
        // The space after the last tag belongs to it.
        if (end > 0 && end < text.length() && text.charAt(end) == ' ') {
            end++;
        }
        return end;
    }

    private void onInputChanged(Editable text) {
        // A tag that lost characters is removed whole.
        for (TagSpan span : text.getSpans(0, text.length(), TagSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            String shown = tagTexts.get(span);
            if (shown != null && !text.subSequence(start, end).toString().equals(shown)) {
                updating = true;
                text.removeSpan(span);
                text.delete(start, end);
                tagTexts.remove(span);
                updating = false;
            }
        }
        String input = text.subSequence(tagsEnd(text), text.length()).toString();
        if (input.endsWith(",") || input.endsWith(" ") || input.endsWith("\n")) {
            String word = input.replaceAll("[,\\s]", "");
            updating = true;
            text.delete(tagsEnd(text), text.length());
            updating = false;
            if (checkInputSpan(getSpansText(), word, false)) {
                addSpan(word, word);
                if (produceTagListener != null) {
                    produceTagListener.onProduceTag();
                }
            }
        } else if (searchContentListener != null) {
            searchContentListener.onSearchContent(input);
        }
    }

    private final java.util.Map<TagSpan, String> tagTexts = new java.util.HashMap<TagSpan, String>();

    private String getSpansText() {
        StringBuilder sb = new StringBuilder();
        for (String s : getAllSpans()) {
            sb.append(s).append(',');
        }
        return sb.toString();
    }

    /**
     * Adds a tag showing showText and standing for id, after the tags already there. Text typed
     * but not yet a tag is dropped.
     */
    public void addSpan(String showText, String id) {
        if (showText == null || showText.length() == 0) {
            return;
        }
        Editable text = getText();
        updating = true;
        text.delete(tagsEnd(text), text.length());
        int start = text.length();
        text.append(showText);
        TagSpan span = new TagSpan(id);
        tagTexts.put(span, showText);
        text.setSpan(span, start, start + showText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(" ");
        updating = false;
        setSelection(text.length());
    }

    /**
     * The shown texts of the tags, in order.
     */
    public List<String> getAllSpans() {
        Editable text = getText();
        List<String> list = new ArrayList<String>();
        for (TagSpan span : sortedSpans(text)) {
            list.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        return list;
    }

    /**
     * The ids of the tags, in order.
     */
    public List<String> getAllReturnStringList() {
        List<String> list = new ArrayList<String>();
        for (TagSpan span : sortedSpans(getText())) {
            list.add(span.id);
        }
        return list;
    }

    /**
     * Removes every tag (and the text).
     */
    public void clearSpan() {
        updating = true;
        getText().clear();
        tagTexts.clear();
        updating = false;
    }
}
