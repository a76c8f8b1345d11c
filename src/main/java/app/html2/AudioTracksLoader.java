package app.html2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import json.RawJsonKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy loader that turns an audio item's JSON data into a list of AudioTrack values. It reads the
 * "data" array and keeps the entries that have both a title and a url string. It returns null when
 * there is no such array, or a possibly empty list otherwise.
 */
public final class AudioTracksLoader extends Lambda implements Function0 {
   public final Map<String, Object> source;

   public AudioTracksLoader(Map<String, ? extends Object> source) {
      super(0);
      this.source = (Map<String, Object>)source;
   }

   @Override
   public Object invoke() {
      Iterable rawTracks = RawJsonKt.getJsonValue(this.source, "data", true).asType(List.class, true);
      ArrayList tracks = null;
      if(rawTracks != null) {
         tracks = new ArrayList<>();

         // Each array element is cast to Map, so the array is expected to hold only JSON objects.
         for(Map trackJson : (Iterable<Map>)rawTracks) {
            AudioPlayerBlock.AudioTrack track = null;
            String title = RawJsonKt.getJsonValue(trackJson, "title", true).asType(String.class, true);
            if(title != null) {
               String url = RawJsonKt.getJsonValue(trackJson, "url", true).asType(String.class, true);
               if(url != null) {
                  // mimeType is optional: a missing value still produces a track with a null MIME
                  // type, while a missing title or url drops the entry.
                  String mimeType = RawJsonKt.getJsonValue(trackJson, "mimeType", true).asType(String.class, true);
                  track = new AudioPlayerBlock.AudioTrack(title, url, mimeType);
               }
            }

            if(track != null) {
               tracks.add(track);
            }
         }
      }

      return tracks;
   }
}
