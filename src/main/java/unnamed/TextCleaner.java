package unnamed;

/**
 * Tidies body text before it is shown: Windows and old Mac line breaks become "\n", spaces at the
 * end of lines go, and the text loses its leading and trailing blank lines and spaces. Cleaning
 * cleaned text changes nothing more; null gives "".
 */
public class TextCleaner {

    public static String clean(String text) {
        if (text == null) {
            return "";
        }
        String cleaned = text.replace("\r\n", "\n").replace('\r', '\n');
        cleaned = cleaned.replaceAll("[ \\t\\u3000]+\n", "\n");
        return cleaned.trim();
    }
}
