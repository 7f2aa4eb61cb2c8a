package com.elneria.app.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers for topics and replies.
 * <p>
 * Pictures travel as markup inside a topic's {@code pic} entries and inside {@code message}:
 * {@code [img]URL[/img]}, {@code [img]THUMB_URL,BIG_URL[/img]} or, with the picture's size,
 * {@code [img=WIDTH,HEIGHT]...[/img]} (also {@code [img=WIDTHxHEIGHT]}). A {@code pic} entry may
 * also be a bare URL. When the markup gives no size, a URL ending in {@code _WIDTHxHEIGHT.ext} or
 * carrying {@code w=} and {@code h=} query values supplies it; otherwise the size is unknown (0).
 */
public class String_Utils {

    /** One picture tag: group 1 = size attribute (may be null), group 2 = content. */
    private static final Pattern IMG_TAG = Pattern.compile("\\[img(?:=([^\\]]*))?\\](.*?)\\[/img\\]",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern SIZE_ATTR = Pattern.compile("\\s*(\\d+)\\s*[,xX*]\\s*(\\d+)\\s*");
    private static final Pattern SIZE_IN_NAME = Pattern.compile("_(\\d+)[xX](\\d+)(?:\\.[A-Za-z0-9]+)?(?:[?#].*)?$");
    private static final Pattern SIZE_W = Pattern.compile("[?&]w(?:idth)?=(\\d+)");
    private static final Pattern SIZE_H = Pattern.compile("[?&]h(?:eight)?=(\\d+)");
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** Height/width bounds of a displayed picture, relative to its display width. */
    private static final float MAX_RATIO = 4f / 3f;
    private static final float MIN_RATIO = 1f / 4f;
    /** Ratio used when the picture's size is unknown. */
    private static final float DEFAULT_RATIO = 3f / 4f;

    private String_Utils() {
    }

    /**
     * The contents of every picture tag in the text, in order (for {@code [img]a,b[/img]} that is
     * "a,b"). A text without tags that is a bare URL gives that URL. Never null.
     */
    public static List<String> getCommentPics(String text) {
        List<String> result = new ArrayList<String>();
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        Matcher m = IMG_TAG.matcher(text);
        while (m.find()) {
            String content = m.group(2).trim();
            if (content.length() > 0) {
                result.add(content);
            }
        }
        if (result.isEmpty()) {
            String bare = text.trim();
            if (bare.length() > 0 && bare.indexOf('[') < 0 && bare.indexOf(' ') < 0) {
                result.add(bare);
            }
        }
        return result;
    }

    /**
     * Every whole picture tag of a message, in order, each still in markup so that its size can
     * be read by {@link #getSize(String[])}. Empty for a null message.
     */
    public static List<String> getCommentPicTags(String message) {
        List<String> result = new ArrayList<String>();
        if (TextUtils.isEmpty(message)) {
            return result;
        }
        Matcher m = IMG_TAG.matcher(message);
        while (m.find()) {
            if (m.group(2).trim().length() > 0) {
                result.add(m.group());
            }
        }
        return result;
    }

    /**
     * The message without its picture tags. Null gives "".
     */
    public static String getFilterComment(String message) {
        if (message == null) {
            return "";
        }
        return IMG_TAG.matcher(message).replaceAll("");
    }

    /**
     * The message without picture tags and surrounding blanks, e.g. to prefill a reply box.
     */
    public static String getTrimmedFilterComment(String message) {
        return getFilterComment(message).trim();
    }

    /**
     * For each entry, the content of its first picture (e.g. "thumb,big"), or the entry itself
     * when it holds no markup. The result has the same length; null entries stay null.
     */
    public static String[] getPics(String[] pics) {
        if (pics == null) {
            return new String[0];
        }
        String[] result = new String[pics.length];
        for (int i = 0; i < pics.length; i++) {
            if (pics[i] == null) {
                continue;
            }
            List<String> contents = getCommentPics(pics[i]);
            result[i] = contents.size() > 0 ? contents.get(0) : pics[i];
        }
        return result;
    }

    /**
     * The first URL of the first picture, the one list views are tagged with (for "thumb,big"
     * that is "thumb"). Null when there is none.
     */
    public static String getOnePic(String[] pics) {
        if (pics == null) {
            return null;
        }
        for (String pic : pics) {
            String url = getOnePic(pic);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    public static String getOnePic(String pic) {
        List<String> contents = getCommentPics(pic);
        if (contents.isEmpty()) {
            return null;
        }
        String[] parts = contents.get(0).split(",");
        return parts.length > 0 ? parts[0].trim() : null;
    }

    /**
     * {width, height} in pixels of each entry's first picture; {0, 0} when unknown.
     */
    public static int[][] getSize(String[] pics) {
        int n = pics == null ? 0 : pics.length;
        int[][] sizes = new int[n][2];
        for (int i = 0; i < n; i++) {
            sizes[i] = sizeOf(pics[i]);
        }
        return sizes;
    }

    private static int[] sizeOf(String pic) {
        int[] size = new int[]{0, 0};
        if (TextUtils.isEmpty(pic)) {
            return size;
        }
        Matcher tag = IMG_TAG.matcher(pic);
        String content = pic;
        if (tag.find()) {
            content = tag.group(2);
            if (tag.group(1) != null) {
                Matcher attr = SIZE_ATTR.matcher(tag.group(1));
                if (attr.matches()) {
                    size[0] = parse(attr.group(1));
                    size[1] = parse(attr.group(2));
                    return size;
                }
            }
        }
        String url = content.split(",")[0].trim();
        Matcher name = SIZE_IN_NAME.matcher(url);
        if (name.find()) {
            size[0] = parse(name.group(1));
            size[1] = parse(name.group(2));
            return size;
        }
        Matcher w = SIZE_W.matcher(url);
        Matcher h = SIZE_H.matcher(url);
        if (w.find() && h.find()) {
            size[0] = parse(w.group(1));
            size[1] = parse(h.group(1));
        }
        return size;
    }

    private static int parse(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Display size {width, height} of a picture of the given size in a list as wide as the
     * screen. The width is the screen width; the height keeps the picture's aspect, bounded to
     * between 1/4 and 4/3 of the width (3/4 when the size is unknown).
     */
    public static int[] calculateWidthAndHeight(Context context, int width, int height) {
        return calculateWidthAndHeight(context, width, height, 0);
    }

    /**
     * As {@link #calculateWidthAndHeight(Context, int, int)} with reservedWidth pixels of the
     * screen width taken by other parts of the row.
     */
    public static int[] calculateWidthAndHeight(Context context, int width, int height, int reservedWidth) {
        int maxWidth = DeviceUtil.getScreenWidthAndHeight(context)[0] - Math.max(0, reservedWidth);
        if (maxWidth <= 0) {
            maxWidth = 1;
        }
        return scale(maxWidth, width, height);
    }

    private static int[] scale(int maxWidth, int width, int height) {
        float ratio = (width > 0 && height > 0) ? (float) height / width : DEFAULT_RATIO;
        ratio = Math.max(MIN_RATIO, Math.min(MAX_RATIO, ratio));
        return new int[]{maxWidth, Math.max(1, Math.round(maxWidth * ratio))};
    }

    /**
     * Size {width, height} of the container of a picture shown at the given height across the
     * screen width.
     */
    public static int[] caluculateImgViewWidhtAndHeight(Context context, int height) {
        return caluculateImgViewWidhtAndHeight(DeviceUtil.getScreenWidthAndHeight(context)[0], height);
    }

    /**
     * Size {width, height} of the container of a picture shown at the given height in a row of
     * containerWidth pixels.
     */
    public static int[] caluculateImgViewWidhtAndHeight(int containerWidth, int height) {
        return caluculateImgViewWidhtAndHeight(containerWidth, height, 0);
    }

    /**
     * As above with reservedWidth pixels of the row taken by other parts (e.g. the avatar column).
     */
    public static int[] caluculateImgViewWidhtAndHeight(int containerWidth, int height, int reservedWidth) {
        return new int[]{Math.max(0, containerWidth - Math.max(0, reservedWidth)), Math.max(0, height)};
    }

    /**
     * Counts from 10 000 up in units of 10 000 ("万") with one decimal, e.g. 12345 gives
     * "1.2w", 20000 gives "2w"; smaller counts are unchanged. A non-numeric text is returned as is,
     * null as "0".
     */
    public static String convert2W(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            return convert2W(Long.parseLong(count.trim()));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    public static String convert2W(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        long tenths = count / 1000;
        if (tenths % 10 == 0) {
            return (tenths / 10) + "w";
        }
        return (tenths / 10) + "." + (tenths % 10) + "w";
    }

    /**
     * Describes a server time (Unix seconds, or milliseconds when the value is that large)
     * relative to now, see {@link UiUtils#formatTime(long, long)}. An empty or non-numeric value
     * gives "".
     */
    public static String getDateSp(String dateline) {
        if (TextUtils.isEmpty(dateline)) {
            return "";
        }
        try {
            return getDateSp(Long.parseLong(dateline.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String getDateSp(long dateline) {
        if (dateline <= 0) {
            return "";
        }
        long millis = dateline < 100000000000L ? dateline * 1000L : dateline;
        return UiUtils.formatTime(millis, System.currentTimeMillis());
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Loads the first picture of pics into the view at width x height (center-cropped), with
     * placeholderRes while loading and on failure. The view is tagged with that picture's URL
     * (see {@link #getOnePic(String[])}) so that it can be found for recycling. Without a picture
     * the view shows the placeholder.
     */
    public static void loadTopicIconView(Context context, String[] pics, ImageView view, int placeholderRes,
                                         int width, int height) {
        if (view == null) {
            return;
        }
        String url = getOnePic(pics);
        view.setTag(url);
        if (TextUtils.isEmpty(url) || context == null) {
            Picasso.with(view.getContext()).cancelRequest(view);
            view.setImageResource(placeholderRes);
            return;
        }
        RequestCreator request = Picasso.with(context).load(url).placeholder(placeholderRes).error(placeholderRes);
        if (width > 0 && height > 0) {
            request = request.resize(width, height).centerCrop();
        }
        request.into(view);
    }
}
