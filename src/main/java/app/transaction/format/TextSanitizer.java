/*
 * Removes carriage returns, spaces and newlines from a string; tabs and other whitespace stay.
 */
package app.transaction.format;

import android.text.TextUtils;

public class TextSanitizer {
	
	public static String stripWhitespace(String text) {
		// Null and "" come back as they are, so a null input gives null rather than an exception.
		if(TextUtils.isEmpty(text)) {
			return text;
		}
		
		return text.replace("\r", "")
				   .replace(" ", "")
				   .replace("\n", "");
	}
}
