/*
 * Refers to length characters starting at offset in a shared buffer. getText copies them into a
 * new String on each call: length 3 and offset 5 give characters 5 to 7.
 */
package calmelio;

public final class TextSpan {
    private final CharBufferWindow buffer;
    private final int length;
    private final int offset;

    /**
     * The arguments are given as length before offset.
     */
    public TextSpan(CharBufferWindow buffer, int length, int offset) {
        this.buffer = buffer;
        this.length = length;
        this.offset = offset;
    }

    public final int getLength() {
        return length;
    }

    public final String getText() {
        return new String(buffer.getChars(), offset, length);
    }
}
