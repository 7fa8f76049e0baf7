package calmelio;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Checks for new versions of the product and notifies the user about them.
 *
 */
final class VersionCheckJob
  implements Applier {
  static final Logger2 LOG = ProviderRegistry.lookup("sc.application.autoupdate");

  private final URL url;
  private final ProductInfo productInfo;
  private final UpdateSettings settings;
  private final Date lastCheck;
  private final boolean manual;
  private final ResultHandler3 parent;

  private static final DateFormat DATE_FORMAT = DateUtil.wrapFormat(new SimpleDateFormat("yyyy-MM-dd"));

  /**
   * Constructor.
   *
   * @param url            URL to connect to.
   * @param productInfo    Information about the product.
   * @param lastCheckDate  Date of the last check.
   * @param manuallyChecked  true if manual check requested by the user.
   * @param context         ResultHandler3 for displaying UI.
   * @param settings       External settings.
   */
  public VersionCheckJob(final URL url,
                        final ProductInfo productInfo,
                        final Date lastCheckDate,
                        boolean manuallyChecked,
                        final ResultHandler3 context,
                        final UpdateSettings settings) {
    // The query is fixed here, so later changes to the check interval do not affect this checker.
    this.url = buildCheckUrl(url, settings, manuallyChecked);

    this.productInfo = productInfo;
    this.lastCheck = lastCheckDate;
    this.manual = manuallyChecked;
    this.parent = context;
    this.settings = settings;
  }

  /**
   * Notify about new versions appropriate for the user.
   */
  public final void apply(DoubleListener arguments,
                          Selectable log) {
    QpHolder reference;

    try {
      reference = openUrl(url, settings);
    }
    catch (IOException e) {
      LOG.warn(e.getMessage());

      // Failures are always logged, but only a manual check with a context tells the user.
      if (manual && parent != null) {
        UiResources.runNotifyTask("Check for New Version", "Checking for new versions has failed.",
                                  "Details: " + e.getMessage(), parent);
      }
      return;
    }

    List revisions = findVersions(reference, productInfo.getReleaseChannel());
    // When no version entry parsed, nothing is scheduled.
    if (revisions.isEmpty()) {
      return;
    }

    // Dialog work is handed to the event thread, because this method may run on another thread.
    EdtUtils.runLater(new UpdateCheckTask(this, revisions));
  }

  /**
   * Reads from the URL. The URL reading is done in a separate thread and
   * is given up after a timeout period.
   *
   * @param url URL to read from.
   * @param settings Global update settings.
   * @return the fetched version document.
   * @throws IOException if reading the URL did not succeed.
   */
  private static QpHolder openUrl(final URL url, UpdateSettings settings)
    throws IOException {
    LOG.info("Connecting to " + url);

    // These holders carry the result or the exception back from the fetch thread.
    final ResultHolder is = new ResultHolder();
    final ResultHolder ex = new ResultHolder();
    final Thread urlOpener = new HttpFetchThread("UrlOpeningThread", url, settings, is, ex);

    urlOpener.start();
    try {
      // Waits at most 10 seconds (10000 ms). The fetch thread is not stopped and may still finish
      // later.
      urlOpener.join(10000L);
    }
    catch (InterruptedException e) {
      // Not supposed to happen.
      throw new AppRuntimeException("Someone interrupted thread " + urlOpener + " unexpectedly.");
    }

    // The exception is checked first, so a failed fetch reports a read problem rather than a
    // timeout.
    final Exception exception = (Exception)ex.getValue();
    if (exception != null) {
      // The message names only the protocol and host, leaving out the path and query.
      throw new IOException("Problem while reading from " + url.getProtocol() + "://" + url.getHost());
    }

    // With no result and no exception, the thread did not finish within the wait.
    QpHolder reference = (QpHolder)is.getValue();
    if (reference == null) {
      throw new IOException("Timeout reading from " + url.getProtocol() + "://" + url.getHost());
    }
    return reference;
  }

  /**
   * Find a product element based on its id.
   *
   * @param root     Parent node to search.
   * @param id       Id of the product.
   * @return the node, null if not found.
   */
  private static XmlElement findProduct(final XmlElement root, final String id) {
    // Products without a readable id are skipped instead of ending the search. The first matching
    // id wins.
    for (final XmlElement product : (List<XmlElement>) XmlElements.getChildren(root, "product")) {
      final String pid;
      try {
        pid = XmlElements.requireProperty(product, "id");
      }
      catch (DocumentFormatException e) {
        continue;
      }

      if (Comparisons.equalsNullSafe(id, pid)) {
        return product;
      }
    }

    return null;
  }

  /**
   * @param reference the fetched version document.
   * @param id product for which to check.
   * @return list of version infos.
   */
  private static List findVersions(final QpHolder reference, final String id) {
    final XmlElement product = findProduct(reference.getRootElement(), id);
    if (product == null) {
      LOG.debug("No product information for '" + id + "' found.");
      // This shared list is immutable, so callers must not add to it.
      return Collections.EMPTY_LIST;
    }

    final List latestVersions = new ArrayList();

    for (final XmlElement version : (List<XmlElement>) XmlElements.getChildren(product, "version")) {
      // Malformed entries come back as null and are dropped.
      final ReleaseInfo rev = parseVersion(version);
      if (rev != null) {
        latestVersions.add(rev);
      }
    }

    return latestVersions;
  }

  /**
   * The name, date and location are required; the other fields are optional. A missing major-date
   * falls back to the creation date. Any parse failure is logged and yields null.
   */
  private static ReleaseInfo parseVersion(final XmlElement version) {
    Preconditions.check(version.getName().equals("version"), "");

    try {
      final String name = XmlElements.getOnlyChild(version, "name").getValue();
      final XmlElement typeElement = version.getChild("type");
      // The type is compared case-insensitively. Only "info" marks an info entry, and a missing
      // type means it is not one.
      final boolean isInfo = typeElement != null && "info".equalsIgnoreCase(typeElement.getValue());
      final Date createdDate = DATE_FORMAT.parse(XmlElements.getOnlyChild(version, "date").getValue());
      final URL url = new URL(XmlElements.getOnlyChild(version, "location").getValue());

      final XmlElement message = version.getChild("message");
      final String messageText = message != null ? message.getValue() : null;

      final XmlElement note = version.getChild("note");
      final String noteText = note != null ? note.getValue() : null;

      final XmlElement major = version.getChild("major");
      final String majorString = major != null ? major.getValue() : null;

      final XmlElement majorDate = version.getChild("major-date");
      final Date majorReleaseDate = majorDate != null ? DATE_FORMAT.parse(majorDate.getValue()) : createdDate;

      return new ReleaseInfo(name, majorString, isInfo, createdDate, majorReleaseDate, url, messageText, noteText);
    }
    catch (DocumentFormatException e) {
      LOG.error(e.getMessage(), e);
    }
    catch (ParseException e) {
      LOG.error(e.getMessage(), e);
    }
    catch (MalformedURLException e) {
      LOG.error(e.getMessage(), e);
    }

    return null;
  }

  private static URL buildCheckUrl(URL url, UpdateSettings settings, boolean manual) {
    String interval;

    if (manual) {
      interval = "manual";
    }
    else {
      interval = settings.getCheckInterval().getKey();
    }

    interval = interval.toLowerCase();

    String s = url.toString();
    if (s.contains("?")) {
      s += "&check=" + interval;
    }
    else {
      s += "?check=" + interval;
    }

    s = s.replace(' ', '-');

    s = PropertyEscaper.escape(s, true);

    try {
      url = new URL(s);
    }
    catch (MalformedURLException e) {
      // Should not happen.
      throw new AppRuntimeException(e);
    }

    return url;
  }

  static UpdateSettings getSettings(VersionCheckJob checker) {
    return checker.settings;
  }

  static ProductInfo getProductInfo(VersionCheckJob checker) {
    return checker.productInfo;
  }

  /**
   * Find the newest suitable version to notify the user about.
   */
  static ReleaseInfo findNewest(final List versions, ProductInfo productInfo) {
    ReleaseInfo latest = null;
    for (final Iterator it = versions.iterator(); it.hasNext();) {
      final ReleaseInfo revision = (ReleaseInfo)it.next();
      if (revision.isDeleted() || !revision.getCreatedDate().after(productInfo.getReleaseDate())) {
        continue;
      }

      if (latest == null || revision.getCreatedDate().after(latest.getCreatedDate())) {
        latest = revision;
      }
    }

    return latest;
  }

  /**
   * Up to date when the name equals the current version or the entry is not newer than the release
   * date.
   */
  static boolean isUpToDate(ProductInfo productInfo, ReleaseInfo version) {
    return Comparisons.equalsNullSafe(version.getName(), productInfo.getVersion())
           || !version.getCreatedDate().after(productInfo.getReleaseDate());
  }

  static boolean isManual(VersionCheckJob checker) {
    return checker.manual;
  }

  /**
   * True only when a known latest version and a remind time are both set, the entry is not newer
   * than that version, and the remind time has not passed.
   */
  static boolean isEligible(ReleaseInfo latest, final UpdateSettings us) {
    return us.getKnownLatestVersion() != null && us.getKnownLatestVersionNextRemindTime() != null
           && !latest.getCreatedDate().after(us.getKnownLatestVersion())
           && !new Date().after(us.getKnownLatestVersionNextRemindTime());
  }

  static ResultHandler3 getParent(VersionCheckJob checker) {
    return checker.parent;
  }

  /**
   * Shows the dialog about the given version and, on an automatic check with
   * reminding requested, stores the reminder chosen in the dialog.
   */
  static void showUpdateDialog(VersionCheckJob checker, ReleaseInfo version, boolean remind) {
    // The reminder option is offered and stored only on automatic checks with remind set.
    final NewVersionPanel dialog = new NewVersionPanel(checker.productInfo,
                                                     !checker.manual && remind,
                                                     version,
                                                     checker.lastCheck,
                                                     checker.parent);
    UiResources.isTaskSucceeded(dialog, checker.parent);
    if (!checker.manual && remind) {
      checker.settings.setEnabled(dialog.isAutoCheckEnabled());
    }
  }

  /**
   * Filter the history to display relevant entries: flagged entries created
   * less than four days before the current release date and after the last
   * check.
   *
   * @param allVersions all fetched versions.
   * @param lastCheckDate Date of the last check. Can be null.
   * @param productInfo current product, its release date is used as cut off.
   * @return a list of versions meeting the criteria. May be empty, but not null.
   */
  static List filterRecent(final List allVersions,
                           final Date lastCheckDate,
                           ProductInfo productInfo) {
    final List versions = new ArrayList();

    // Four days in milliseconds: 4 * 24 * 60 * 60 * 1000 = 345,600,000.
    final long fourDays = 4L * 24L * 60L * 60L * 1000L;
    for (final Iterator it = allVersions.iterator(); it.hasNext();) {
      final ReleaseInfo revision = (ReleaseInfo)it.next();
      if (!revision.isDeleted()) {
        continue;
      }

      // The cutoff is the release date minus four days. Entries at or before it are dropped.
      final Date cutoff = new Date(productInfo.getReleaseDate().getTime() - fourDays);
      if (!revision.getCreatedDate().after(cutoff)) {
        continue;
      }

      // A null last check keeps every remaining entry.
      if (lastCheckDate == null || revision.getCreatedDate().after(lastCheckDate)) {
        versions.add(revision);
      }
    }

    return versions;
  }

  /**
   * Open the connection - either a straight or a proxied connection based
   * on the settings.
   *
   * @param url URL to connect to.
   * @param settings global settings for to establish connection
   */
  static URLConnection openConnection(final URL url, final UpdateSettings settings) {
    try {
      final URLConnection connection;
      // A proxy is used only when a host is set. Credentials go into process-wide system
      // properties rather than onto this connection.
      if (settings.getProxyHost() != null) {
        if (settings.getProxyUser() != null) {
          System.getProperties().put("http.proxyUser", settings.getProxyUser());
          System.getProperties().put("http.proxyPassword", settings.getProxyPassword());
        }
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(settings.getProxyHost(),
                                                                             settings.getProxyPort()));
        connection = url.openConnection(proxy);
      }
      else {
        connection = url.openConnection();
      }
      return connection;
    }
    catch (IOException e) {
      // The IOException is rethrown unchecked, so callers see it without a throws clause.
      throw VersionCheckJob.<RuntimeException>rethrowUnchecked(e);
    }
  }

  /**
   * Rethrows the given exception without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original exception passes through unchanged. The
    // return type only lets callers write throw.
    throw (T)thrown;
  }
}
