/*
 * Converts between a BigInteger and a text code written in base 64 over the characters 0-9, A-Z,
 * a-z, '<' and '>', grouped by dashes. parse reads digits most significant first and skips every
 * dash. toString emits the digits and inserts a dash before each further group of five, counted
 * from the right, so its output parses back to the same value. Equality and hashing go by the
 * wrapped BigInteger.
 */
package calmelio;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DashedCode {

    /**
     * A character's index in the list is its digit value: '0' is 0, 'A' is 10, 'a' is 36, '<' is
     * 62 and '>' is 63. The dash must stay out of the list because both conversions treat it as a
     * separator.
     */
    private static final List ALPHABET;

    static {
        List list = new ArrayList();
        for (int i = 0; i < 64; i++) {
            char c;
            if (i < 10) {
                c = (char) ('0' + i);
            } else if (i < 36) {
                c = (char) ('A' + i - 10);
            } else if (i < 62) {
                c = (char) ('a' + i - 36);
            } else {
                if (i < 63)
                    c = '<';
                else
                    c = '>';
            }
            list.add(new Character(c));
        }
        ALPHABET = Collections.unmodifiableList(list);
        buildAlphabet();
    }

    private final BigInteger value;

    public static DashedCode parse(String text) throws ResponseException {
        return new DashedCode(DashedCode.parseDigits(text, ALPHABET));
    }

    public static DashedCode of(BigInteger value) {
        return new DashedCode(value);
    }

    private DashedCode(BigInteger value) {
        this.value = value;
    }

    public final boolean equals(Object other) {
        return this.value.equals(((DashedCode) other).value);
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    // Writes the value in the alphabet's base, with a dash after every five digits.
    public final String toString() {
        BigInteger val = this.value;
        List alphabet = DashedCode.ALPHABET;
        String result = null;
        char c;
        BigInteger v;
        BigInteger m;
        StringBuffer sb;
        int gap;
        int p;
        Preconditions.check(!alphabet.contains(new Character('-')), "");
        BigInteger alphabetSize = new BigInteger(String.valueOf(alphabet.size()));
        sb = new StringBuffer();
        gap = 0;
        p = 0;
        // Digits come out least significant first and are prepended, so the string reads most
        // significant first; the do-while emits at least one digit, giving "0" for zero, and 64
        // yields '0' then '1', giving "10".
        do {
            m = val.mod(alphabetSize);
            val = val.divide(alphabetSize);
            c = ((Character) alphabet.get(m.intValue())).charValue();
            // The dash goes in before the sixth, eleventh and later digits, so 64 to the fifth
            // power reads "1-00000".
            if (gap == 5) {
                sb.insert(0, '-');
                gap = 0;
            }
            gap++;
            p++;
            sb.insert(0, c);
        } while (!(val.equals(BigInteger.ZERO)) || (p < 0));
        result = sb.toString();
        return result;
    }

    public final BigInteger getValue() {
        return this.value;
    }

    public final byte[] toBytes() {
        return this.value.toByteArray();
    }

    private static BigInteger parseDigits(String source, List alphabet) throws ResponseException {
        Preconditions.check(!alphabet.contains(new Character('-')), "");
        BigInteger length = new BigInteger(String.valueOf(alphabet.size()));
        BigInteger result = BigInteger.ZERO;
        // Lookup is case-sensitive, since upper- and lower-case letters are different digits; an
        // empty string or one of only dashes yields zero, and "1-0" gives 1*64+0 = 64.
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (c == '-')
                continue;
            int e = alphabet.indexOf(new Character(c));
            // The exception message is the whole input text.
            if (e == -1)
                throw new ResponseException(source);
            result = result.multiply(length);
            result = result.add(BigInteger.valueOf(e));
        }
        return result;
    }

    private static List buildAlphabet() {
        List list = new ArrayList();
        for (int i = 0; i < 32; i++) {
            char c;
            if (i < 10) {
                c = (char) ('0' + i);
            } else if (i < 24) {
                c = (char) ('A' + i - 10);
            } else {
                c = (char) ('P' + i - 24);
            }
            list.add(new Character(c));
        }
        return Collections.unmodifiableList(list);
    }

}
