/*
 * Lists the kinds of screen, each paired with the string key kept in routeName.
 */
package app.context;

public enum ScreenType {
   MAGAZINE("magazine"),
   INDEX("index"),
   URL("url"),
   ARTICLE_DETAIL("articleDetail"),
   ARTICLE_DETAIL_POPUP("articleDetailPopup"),
   MASTER_DETAIL("masterDetail"),
   PLUGIN("plugin"),
   OBVAVEX("obvavex"),
   SETTINGS("settings"),
   MESSENGER("messenger"),
   NOTIFICATIONS("notifications"),
   ARTICLES_LIST("articlesList"),
   TICKET("ticket"),
   SCANNER("scanner");

   /**
    * The string given to each constant, for example "articleDetailPopup" for ARTICLE_DETAIL_POPUP.
    */
   public final String routeName;

   private ScreenType(String routeName) {
      this.routeName = routeName;
   }
}
