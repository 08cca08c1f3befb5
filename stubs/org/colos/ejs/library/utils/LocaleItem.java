// Stand-in for the EJS runtime's locale item: the default locale or one language.
package org.colos.ejs.library.utils;

import java.util.Arrays;
import java.util.Locale;

public class LocaleItem {
  private static final String DEFAULT = "_default_";
  private final String name;

  private LocaleItem(String name) {
    this.name = name;
  }

  /** The item for "_default_" or a language code such as "es" or "es_ES"; null for anything else. */
  public static LocaleItem getLocaleItem(String name) {
    if (DEFAULT.equals(name) || (name != null && Arrays.asList(Locale.getISOLanguages()).contains(name.split("_")[0])))
      return new LocaleItem(name);
    return null;
  }

  public boolean isDefaultItem() {
    return DEFAULT.equals(name);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof LocaleItem && ((LocaleItem) other).name.equals(name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }
}
