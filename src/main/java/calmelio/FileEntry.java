package calmelio;

/**
 * <code>FileEntry</code> represents a file or a directory of a repository together
 * with a revision.
 */
public final class FileEntry {

  /** the name of the repository entry */
  private final String name;

  /** the repository of the repository entry */
  private final String repository;

  /** the revision of the repository entry */
  private final String revision;

  private final long date;

  private final boolean directory;


  public static FileEntry fromEntry(final RepositoryEntry entry)
  {
    // Maps the entry's name, comment, title, size and deleted flag onto name, repository,
    // revision, date and directory, in that order.
    return new FileEntry(entry.getName(), entry.getComment(), entry.getTitle(), entry.getSize(), entry.isDeleted());
  }

  /**
   * Creates a new FileEntry.
   *
   * @param name the name of the repository entry
   * @param repository the repository of the repository entry
   * @param revision the revision of the repository entry
   */
  public static FileEntry of(final String name, final String repository, final String revision, final long date, final boolean directory)
  {
    // Same as the constructor; instances are never cached or shared.
    return new FileEntry(name, repository, revision, date, directory);
  }

  /**
   * Name, repository and revision are checked for null; date and directory are taken as given. All
   * fields are final, so an entry never changes.
   */
  private FileEntry(final String name, final String repository, final String revision,  final long date, final boolean directory)
  {
    Preconditions.requireNonNull((Object)name);
    Preconditions.requireNonNull((Object)repository);
    Preconditions.requireNonNull((Object)revision);
    this.name = name;
    this.repository = repository;
    this.revision = revision;
    this.date = date;
    this.directory = directory;
  }

  /**
   * @return the name of this item
   */
  public final String getName()
  {
    return this.name;
  }

  public final boolean isDirectory()
  {
    return this.directory;
  }

  /**
   * @return the repository of this item
   */
  public final String getRepository()
  {
    return this.repository;
  }


  /**
   * @return the revision of this item
   */
  public final String getRevision()
  {
    return this.revision;
  }

  public final long getDate()
  {
    return this.date;
  }

}
