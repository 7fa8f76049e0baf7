package calmelio;

import java.net.URL;
import java.util.Date;

/**
 * Holds revision information.
 */
final class ReleaseInfo {
	private final boolean deleted;
	private final String name;
  private final String path;
  private final String author;
	private final Date createdDate;
	private final Date modifiedDate;
  private final URL url;
  private final String comment;
  
	/**
	 * Public constructor.
	 * @param name the name
	 * @param path the path
	 * @param deleted whether the revision is deleted
	 * @param commitDate the commit date
	 * @param entryDate the entry date
	 * @param url the URL
	 * @param author the author
	 * @param comment the log comment
   */
	public ReleaseInfo(String name, String path, boolean deleted, Date commitDate,
		Date entryDate, URL url, String author, String comment) {
	  this.deleted = deleted;
		this.name = name;
    this.path = path;
    this.createdDate = commitDate;
    this.modifiedDate = entryDate;
    this.url = url;
		this.author = author;
		this.comment = comment;
	}

	/**
	 * Gets the name.
	 * @return the name
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * Gets the path.
	 * @return the path
	 */
	public final String getPath() {
		return this.path;
	}

	/**
	 * Gets whether the revision is deleted.
	 * @return true if deleted
	 */
	public final boolean isDeleted() {
		return this.deleted;
	}

	/**
	 * Gets the commit date.
	 * @return the date value
	 */
	public final Date getCreatedDate() {
		return this.createdDate;
	}

	/**
	 * Gets the entry date.
	 * @return the date value
	 */
	public final Date getModifiedDate() {
		return this.modifiedDate;
	}

	/**
	 * Gets the URL associated with this revision.
	 * @return the URL object
	 */
	public final URL getUrl() {
		return this.url;
	}

	/**
	 * Gets the author.
	 * @return the author's name
	 */
	public final String getAuthor() {
		return this.author;
	}

	/**
	 * Gets the comment assigned to the commit.
	 * @return the comment string
	 */
	public final String getComment() {
		return this.comment;
	}
}
