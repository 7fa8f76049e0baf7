package calmelio;

/**
 * Filter on repository paths.
 */
public interface RepoPathFilter {
    /**
     * Determines whether the given path is accepted.
     *
     * @param f the path to check
     * @return check result
     */
    boolean accept(RepoPath f);
}
