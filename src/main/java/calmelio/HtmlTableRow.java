/*
 * Holds two strings fixed at construction, which are read back only through the static getFirst
 * and getSecond accessors; the package constructor hands both strings to the private one.
 */
package calmelio;

final class HtmlTableRow
{
    private HtmlTableRow(final String first, final String second) {
        this.first = first;
        this.second = second;
    }

    HtmlTableRow(final String first, final String second, final EmptyStub marker) {
        this(first, second);
    }

    static String getFirst(final HtmlTableRow stringPair3) {
        return stringPair3.first;
    }

    static String getSecond(final HtmlTableRow stringPair3) {
        return stringPair3.second;
    }

    private final String first;
    private final String second;
}
