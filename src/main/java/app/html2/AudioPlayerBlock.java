/*
 * Renders an audio media item as an HTML player. The track list is parsed lazily from the item's
 * data by AudioTracksLoader. Tracks that are neither an m4a MIME type nor have an m4a URL ending
 * become clickable rows that share a generated player id, and the first of them seeds the audio
 * source and the title. m4a tracks become anchors using the cached-file scheme. The result is one
 * container holding the audio tag, the player controls and the track list, or null when there are
 * no tracks.
 */
package app.html2;

import android.net.Uri;

import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.net.DateHelper;
import app.ui.TextUtilsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.collections.MapsKt;

public final class AudioPlayerBlock extends MediaItem {
   /**
    * Holds a List of AudioTrack, or null, and is computed once on first use in renderHtml.
    */
   public final Lazy tracks;

   public AudioPlayerBlock(Map data, MediaType type) {
      super(data, type);
      this.tracks = LazyKt.lazy((Function0)(new AudioTracksLoader(data)));
   }

   @Override
   public String renderHtml(ArticleContext context) {
      HtmlTag span = HtmlTag.SPAN;
      HtmlTag div = HtmlTag.DIV;
      Collection value = (List)this.tracks.getValue();
      String html;
      // A null track list (no "data" array) and an empty one both give null HTML, so no player is
      // shown.
      if(value != null && !value.isEmpty()) {
         // A random id per render links the audio element, the player div and each clickable track
         // through the id and data-player attributes.
         String playerId = UUID.randomUUID().toString();
         Iterable trackList = (List)this.tracks.getValue();
         ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(trackList, 10));
         String firstLink = null;
         String firstTitle = null;

         for(AudioPlayerBlock.AudioTrack track : (Iterable<AudioPlayerBlock.AudioTrack>)trackList) {
            HtmlElement item;
            // A track is handled as m4a when its MIME type is "audio/m4a" or "audio/mp4", or when
            // substringAfterDot of its URL equals "m4a". Either test alone sends it down the
            // anchor branch.
            if(!CollectionsKt.contains(CollectionsKt.listOf(new String[]{"audio/m4a", "audio/mp4"}), track.mimeType) && !Intrinsics.areEqual(TextUtilsKt.substringAfterDot(track.url), "m4a")) {
               String link = DateHelper.resolveUrl(track.url, context);
               String title = track.title;
               String cssClass;
               // Only the first non-m4a track gets the active class and supplies firstLink and
               // firstTitle. For example, with tracks [a.m4a, b.mp3, c.mp3], b is active and is
               // the source that loads first.
               if(firstTitle == null) {
                  cssClass = "clickable audio-track active";
                  firstTitle = title;
                  firstLink = link;
               } else {
                  cssClass = "clickable audio-track";
               }

               item = new HtmlElement(div, MapsKt.mutableMapOf(new Pair<>("class", cssClass), new Pair<>("data-link", link), new Pair<>("data-player", playerId)), CollectionsKt.mutableListOf(new Object[]{new HtmlElement(span, title)}));
            } else {
               String encodedUrl = Uri.encode(track.url);
               String articleId = String.valueOf(context.getArticle().getId());
               // The anchor URL carries the URL-encoded track address, a fixed m4a extension and
               // the article id as the title parameter, not the track title.
               String href = "o4c-cached-file" + "://?url=" + encodedUrl + "&extension=" + "m4a" + "&title=" + articleId;
               item = new HtmlElement(HtmlTag.ANCHOR, MapsKt.mutableMapOf(new Pair<>("class", "audio-track-m4a m4a"), new Pair<>("href", href)), track.title);
            }

            items.add(item);
         }

         List children = CollectionsKt.toMutableList((java.util.Collection) items);
         HtmlElement trackListElement = new HtmlElement(div, null, children, 2);
         HtmlTag audioTag = HtmlTag.AUDIO;
         Map audioAttributes = MapsKt.mutableMapOf(new Pair<>("id", playerId));
         HtmlElement source = new HtmlElement(HtmlTag.SOURCE, null, null, 6);
         // If every track is m4a, firstLink stays null, so the source gets an empty src and the
         // title falls back to "Audio".
         source.setAttribute("src", firstLink == null ? "" : firstLink);
         HtmlElement audio = new HtmlElement(audioTag, audioAttributes, CollectionsKt.mutableListOf(new Object[]{source}));
         HtmlElement titleElement = new HtmlElement(span, firstTitle == null ? "Audio" : firstTitle);
         titleElement.setAttribute("class", "title");
         HtmlElement currentTime = new HtmlElement(span, null, null, 6);
         currentTime.setAttribute("class", "time-current");
         HtmlElement totalTime = new HtmlElement(span, null, null, 6);
         totalTime.setAttribute("class", "time-total");
         HtmlElement timeContainer = new HtmlElement(div, MapsKt.mutableMapOf(new Pair<>("class", "time-container")), CollectionsKt.mutableListOf(new Object[]{currentTime, totalTime}));
         HtmlElement titleTimeContainer = new HtmlElement(div, MapsKt.mutableMapOf(new Pair<>("class", "title-time-container")), CollectionsKt.mutableListOf(new Object[]{titleElement, timeContainer}));
         HtmlElement playhead = new HtmlElement(div, null, null, 6);
         playhead.setAttribute("class", "playhead");
         HtmlElement timeline = new HtmlElement(div, MapsKt.mutableMapOf(new Pair<>("class", "timeline")), CollectionsKt.mutableListOf(new Object[]{playhead}));
         HtmlElement playButton = new HtmlElement(div, null, null, 6);
         playButton.setAttribute("class", "clickable playbutton");
         HtmlElement dataContainer = new HtmlElement(div, MapsKt.mutableMapOf(new Pair<>("class", "data-container")), CollectionsKt.mutableListOf(new Object[]{titleTimeContainer, timeline}));
         HtmlElement player = new HtmlElement(div, MapsKt.mutableMapOf(new Pair<>("class", "audio-player"), new Pair<>("data-link", firstLink), new Pair<>("data-player", playerId)), CollectionsKt.mutableListOf(new Object[]{playButton, dataContainer}));
         // Child order is audio, then the player, then the track list. The player's data-link
         // holds firstLink, which can be null.
         html = new HtmlElement(div, MapsKt.mutableMapOf(new Pair<>("class", "audiolist-container")), CollectionsKt.mutableListOf(new Object[]{audio, player, trackListElement})).render();
      } else {
         html = null;
      }

      return html;
   }

   /**
    * Immutable value type for one parsed track. title and url are always set by the loader, while
    * mimeType may be null.
    */
   public static final class AudioTrack {
      public final String mimeType;
      public final String title;
      public final String url;

      public AudioTrack(String title, String url, String mimeType) {
         this.title = title;
         this.url = url;
         this.mimeType = mimeType;
      }

      @Override
      public boolean equals(Object other) {
         boolean equal = true;
         if(this != other) {
            if(!(other instanceof AudioPlayerBlock.AudioTrack)) {
               return false;
            }

            AudioPlayerBlock.AudioTrack track = (AudioPlayerBlock.AudioTrack)other;
            if(!Intrinsics.areEqual(this.title, track.title)) {
               return false;
            }

            if(!Intrinsics.areEqual(this.url, track.url)) {
               return false;
            }

            if(!Intrinsics.areEqual(this.mimeType, track.mimeType)) {
               return false;
            }
         }

         return equal;
      }

      @Override
      public int hashCode() {
         // title and url are hashed directly, so both must be non-null. Only mimeType has a null
         // guard, which hashes null as 0.
         int result = this.title.hashCode();
         result = (result * 31 + this.url.hashCode()) * 31;
         int mimeHash;
         if(this.mimeType == null) {
            mimeHash = 0;
         } else {
            mimeHash = this.mimeType.hashCode();
         }

         return result + mimeHash;
      }

      @Override
      public String toString() {
         String title = this.title;
         String url = this.url;
         String mimeType = this.mimeType;
         StringBuilder builder = new StringBuilder("AudioTrack(title=");
         builder.append(title).append(", url=").append(url).append(", mimeType=");
         return builder.append(mimeType).append(')').toString();
      }
   }
}
