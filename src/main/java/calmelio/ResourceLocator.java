package calmelio;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Locates resources through a class loader. A name without '#' is looked up
 * directly. For a name containing '#', the part before '#' is looked up as a
 * resource and the last path segment of the name is resolved relative to the
 * URL of that resource.
 */
public final class ResourceLocator {

  private final ClassLoader loader;
  private final String baseName;


  public ResourceLocator (ClassLoader loader) {
    Preconditions.requireNonNull (loader);

    this.loader = loader;
    this.baseName = null;
  }


  public final URL getResourceUrl (String nameSpec) throws MalformedURLException {
    Preconditions.requireNonNull ((Object) nameSpec);

    int commaPos;

    // Without '#' the whole spec is the resource name.
    if ((commaPos = nameSpec.indexOf ('#')) < 0) {
      return loader.getResource (nameSpec);
    }
    
    String baseName = commaPos >= 0 ? nameSpec.substring (0, commaPos) : nameSpec;
    String resName;
    int slashPos;

    // The relative name is the last '/' segment of the whole spec, so "a/b.html#c/d" gives base
    // "a/b.html" and relative "d".
    if ((slashPos = nameSpec.lastIndexOf ('/')) >= 0) {
      resName = nameSpec.substring (slashPos + 1);
    } else {
      resName = nameSpec;
    }

    // A missing base resource gives a null context; resName must then be an absolute URL, or
    // MalformedURLException is thrown.
    URL baseUrl = loader.getResource (baseName);
    return new URL (baseUrl, resName);
  }
}
