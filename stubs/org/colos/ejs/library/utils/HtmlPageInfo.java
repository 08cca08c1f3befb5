// Stand-in for the EJS runtime's record of an HTML page in one locale.
package org.colos.ejs.library.utils;

import java.util.Objects;

public class HtmlPageInfo {
  private final LocaleItem localeItem;
  private final String title, link;

  public HtmlPageInfo(LocaleItem localeItem, String title, String link) {
    this.localeItem = localeItem;
    this.title = title;
    this.link = link;
  }

  public LocaleItem getLocaleItem() {
    return localeItem;
  }

  public String getTitle() {
    return title;
  }

  public String getLink() {
    return link;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof HtmlPageInfo && other.hashCode() == hashCode() && ((HtmlPageInfo) other).localeItem.equals(localeItem)
        && ((HtmlPageInfo) other).title.equals(title) && ((HtmlPageInfo) other).link.equals(link);
  }

  @Override
  public int hashCode() {
    return Objects.hash(localeItem, title, link);
  }
}
