/*
 * Kinds of post, each paired with its string value, such as facebookPost for FACEBOOK_POST.
 */
package social.posttype;

public enum PostType {
   NORMAL("normal"),
   TWEET("tweet"),
   INSTAGRAM("instagram"),
   REPORTER("reporter"),
   FACEBOOK_POST("facebookPost"),
   FACEBOOK_AD("facebookAd"),
   LINKED_IN("linkedIn"),
   YAMMER_POST("yammerPost"),
   YOUTUBE("youtube"),
   FLICKR("flickr"),
   AGENDA("agenda");
   public final String value;
   private PostType(String value) {
        this.value = value;
   }
}
