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
    if (!(other instanceof HtmlPageInfo)) return false;
    HtmlPageInfo info = (HtmlPageInfo) other;
    return info.localeItem.equals(localeItem) && info.title.equals(title) && info.link.equals(link);
  }

  @Override
  public int hashCode() {
    return Objects.hash(localeItem, title, link);
  }
}
