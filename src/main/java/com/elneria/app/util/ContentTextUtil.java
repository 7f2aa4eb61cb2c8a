package com.elneria.app.util;

import com.elneria.app.library.utils.String_Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 回复内容的图文拆分
 * <p>
 * A reply's message holds text and {@code [img]..[/img]} pictures. It is split into parts in
 * order, the size of each picture part is read, and each picture part is then replaced by its
 * picture content ("thumb,big") so the list can load it.
 */
public class ContentTextUtil {

	private static final Pattern IMG = Pattern.compile("\\[img[^\\]]*\\].*?\\[/img\\]", Pattern.DOTALL);

	/** "a[img]x[/img]b" gives {"a", "[img]x[/img]", "b"}; blank text parts are left out. */
	public static String[] split(String message) {
		List<String> parts = new ArrayList<String>();
		if (message != null) {
			Matcher m = IMG.matcher(message);
			int last = 0;
			while (m.find()) {
				addText(parts, message.substring(last, m.start()));
				parts.add(m.group());
				last = m.end();
			}
			addText(parts, message.substring(last));
		}
		return parts.toArray(new String[parts.size()]);
	}

	private static void addText(List<String> parts, String text) {
		if (text.trim().length() > 0) {
			parts.add(text);
		}
	}

	public static boolean isImg(String part) {
		return part != null && IMG.matcher(part).matches();
	}

	/** {width, height} of each picture part; {0, 0} for text parts. */
	public static int[][] replaceImg(String[] parts) {
		int n = parts == null ? 0 : parts.length;
		int[][] sizes = new int[n][];
		for (int i = 0; i < n; i++) {
			sizes[i] = isImg(parts[i]) ? String_Utils.getSize(new String[] { parts[i] })[0] : new int[] { 0, 0 };
		}
		return sizes;
	}

	/** Picture parts become their content ("thumb,big"); text parts stay. */
	public static String[] removeImg(String[] parts) {
		int n = parts == null ? 0 : parts.length;
		String[] result = new String[n];
		for (int i = 0; i < n; i++) {
			result[i] = isImg(parts[i]) ? String_Utils.getPics(new String[] { parts[i] })[0] : parts[i];
		}
		return result;
	}
}
