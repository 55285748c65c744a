/*
 * Walks the lines of a text, split at "\r\n", "\n" or "\r"; a text ending in a line break yields
 * an empty last line.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class TextLines implements Iterator<String> {
    private final String text;
    private int position;
    private boolean done;

    public TextLines(String text) {
        this.text = text;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public String next() {
        if (done) throw new NoSuchElementException();
        int end = position;
        while (end < text.length() && text.charAt(end) != '\n' && text.charAt(end) != '\r') end++;
        String line = text.substring(position, end);
        if (end == text.length()) {
            done = true;
        } else {
            position = end + (text.startsWith("\r\n", end) ? 2 : 1);
        }
        return line;
    }
}
