/*
 * Maps a NamedLabel value to a ColorShades result.
 */
package calmelio;

public interface Resolver {

    ColorShades resolve(NamedLabel value);

}
