package calmelio;

final class QuestionMarkPattern2 extends PrefixToken {
    private QuestionMarkPattern2(String sp) {
        super(sp);
    }

    public final int score(String s, int pos) {
        pos++; // the '?' consumes one character
        // Returns -1 when no character is left for the '?'. For "ab" at pos 1, pos becomes 2,
        // which is not above length 2, so matching continues.
        if(s.length() < pos) return -1;
        return super.score(s, pos);
    }

    public final String toString() {
        // Printed as '?' followed by the rest of the pattern.
        return new StringBuffer().append('?').append(name).toString();
    }

    QuestionMarkPattern2(String sp, EmptyStub access) {
        this(sp);
    }
}
