/*
 * Immutable log record holding a revision id, author, date, name and comment, ranked by the index
 * given to its constructor. Only the revision id must be non-null; the other values may be null.
 */
package calmelio;

import java.util.Date;

public final
class LogEntry implements Rankable {

  private final RevisionId repository;
  private final String author;
  private final Date date;
  private final String name;
  private final String comment;
  private final int index;


  public LogEntry( RevisionId repository,
      String author,
      Date date,
      String name,
      String comment,
      int index )

  {
    Preconditions.requireNonNull( repository );
    this.repository = repository;
    this.author = author;
    this.comment = comment;
    this.date = date;
    this.name = name;
    this.index = index;
  }


  public int getRank() {
    return index;
  }


  /**
   * Identity only: two entries with identical fields and rank are still not the same.
   */
  public boolean isSameAs( Rankable other ) {
    if ( other == this ) return true;
    return false;
  }


  public String getAuthor() {
    return author;
  }


  public Date getDate() {
    return date;
  }


  public RevisionId getRepository() {
    return repository;
  }


  public String getComment() {
    return comment;
  }


  public String getName() {
    return name;
  }
}
