// Stand-in for the OSP resource loader: resources are looked up on the class path, in the search
// paths first.
package org.opensourcephysics.tools;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {
  private static final List<String> searchPaths = new ArrayList<>();

  public static void addSearchPath(String path) {
    searchPaths.add(path);
  }

  public static void addAppletSearchPath(String path) {
    searchPaths.add(path);
  }

  /** The resource of that name, looked up in each search path, then from the class path's root. */
  public static URL getResource(String name) {
    for (String path : searchPaths) {
      URL url = ResourceLoader.class.getResource("/" + path.replaceAll("^/|/$", "") + "/" + name.replaceAll("^/", ""));
      if (url != null) return url;
    }
    return ResourceLoader.class.getResource(name.startsWith("/") ? name : "/" + name);
  }
}
