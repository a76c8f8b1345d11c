/*
 * Wraps one comment and its optional author profile as a screen context. It works out the display
 * name lazily, parses the comment's JSON meta into link entities, and saves its state as a
 * parcelable. The name compares the comment's uid with the parent context's current user, so it
 * depends on parent.getCurrentState() when first read. The expanded flag is mutable, and its value
 * is carried into toParcelable.
 */
package app.context;

import com.renmetix.androidcore.engine.context.parcelable.CommentContextParcelable;
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

import app.article.Comment2;
import app.article.ContactProfile;
import app.i18n.UiStringKey;
import json.JsonKt;
import json.RawJsonKt;
import app.model.link.Entity;
import app.model.link.EntityType;
import app.model.link.UrlEntity;
import app.model.link.UserMentionEntity;
import engine.user.User;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CommentContext extends ScreenContext {
   public final String authorPicture;
   public final Lazy authorName$delegate;
   /**
    * Mutable UI state, written into the parcelable so it survives being saved and restored.
    */
   public boolean expanded;
   public final Comment2 comment;
   public final ContactProfile commentAuthor;

   public CommentContext(Comment2 comment, ContactProfile commentAuthor, final ScreenContext parent) {
      super(parent);
      this.comment = comment;
      this.commentAuthor = commentAuthor;
      String picture;
      if(commentAuthor == null) {
         picture = null;
      } else {
         picture = commentAuthor.getPicture();
      }

      this.authorPicture = picture;
      // Computed on first access to getAuthorName and cached afterwards. If the current user
      // changes later, the cached name does not update.
      this.authorName$delegate = LazyKt.lazy((Function0)(new Function0() {
         public final Object invoke() {
            String uid = CommentContext.this.comment.getUid();
            String currentUid = null;
            User user = parent.getCurrentState();
            if(user != null) {
               currentUid = user.getUid();
            }

            String name;
            // A comment by the signed-in user shows the translated current-user string. Otherwise
            // the name comes from the profile's full name and then the comment's own author field,
            // and it can still be null if both are missing.
            if(Intrinsics.areEqual(uid, currentUid)) {
               name = CommentContext.this.getStrings().translate(UiStringKey.COMMENTS_REPLIES_CURRENT_USER);
            } else {
               ContactProfile author = CommentContext.this.commentAuthor;
               if(author == null) {
                  name = null;
               } else {
                  name = author.getFullName();
               }

               if(name == null) {
                  name = CommentContext.this.comment.getAuthor();
               }
            }

            return name;
         }
      }));
   }

   public final String getAuthorName() {
      return (String)this.authorName$delegate.getValue();
   }

   /**
    * Parses meta again on every call. A null meta, malformed JSON, a missing "entities" key or a
    * non-list value each lead to an empty list rather than an exception.
    */
   public final List<Entity> getEntities() {
      String meta = this.comment.getMeta();
      Map<String, Object> json;
      if(meta == null) {
         json = null;
      } else {
         try {
            json = JsonKt.moshi().<Map<String, Object>>adapter(RawJsonKt.mapType).fromJson(meta);
         } catch (java.io.IOException | RuntimeException e) {
            json = null;
         }
      }

      Map source = json;
      if(json == null) {
         source = kotlin.collections.MapsKt.emptyMap();
      }

      Iterable rawEntities = RawJsonKt.getJsonValue(source, "entities").asType(List.class, false);
      List entities;
      if(rawEntities == null) {
         entities = null;
      } else {
         ArrayList collected = new ArrayList<>();
         Iterator iterator = rawEntities.iterator();

         while(iterator.hasNext()) {
            // Each element is cast to Map; an entry that needs a "type" string and an "indices"
            // list but lacks either is skipped.
            Map entityJson = (Map)iterator.next();
            Entity entity = null;
            String type = RawJsonKt.getJsonValue(entityJson, "type").asType(String.class, true);
            if(type != null) {
               List indices = RawJsonKt.getJsonValue(entityJson, "indices").asType(List.class, true);
               if(indices != null) {
                  EntityType matched = null;
                  EntityType[] types = EntityType.values();
                  int length = types.length;
                  int index = 0;

                  while(true) {
                     if(index >= length) {
                        break;
                     }

                     EntityType candidate = types[index];
                     // The type string is matched against typeName with a linear scan over the
                     // enum constants, taking the first match.
                     if(Intrinsics.areEqual(candidate.typeName, type)) {
                        matched = candidate;
                        break;
                     }

                     ++index;
                  }

                  int mapped;
                  if(matched == null) {
                     mapped = -1;
                  } else {
                     // Shifting the ordinal by one keeps 0 free and -1 for no match. So the first
                     // EntityType constant gives 1 (user mention), the second gives 2 (URL), and
                     // any other constant or unknown type is dropped.
                     mapped = matched.ordinal() + 1;
                  }

                  if(mapped != 1) {
                     if(mapped != 2) {
                        entity = null;
                     } else {
                        String url = RawJsonKt.getJsonValue(entityJson, "url").asType(String.class, true);
                        if(url == null) {
                           entity = null;
                        } else {
                           entity = new UrlEntity(url, indices);
                        }
                     }
                  } else {
                     // A mention entity needs a "uid" string, and a URL entity needs a "url"
                     // string. If the needed string is absent, the entry is dropped silently.
                     String uid = RawJsonKt.getJsonValue(entityJson, "uid").asType(String.class, true);
                     if(uid == null) {
                        entity = null;
                     } else {
                        entity = new UserMentionEntity(uid, indices);
                     }
                  }
               }
            }

            if(entity != null) {
               collected.add(entity);
            }
         }

         entities = collected;
      }

      List result = entities;
      if(entities == null) {
         result = EmptyList.INSTANCE;
      }

      return result;
   }

   @Override
   public ContextParcelable toParcelable() {
      Comment2 comment = this.comment;
      ContactProfile author = this.commentAuthor;
      ScreenContext parent = this.parent;
      ContextParcelable parentParcelable;
      if(parent == null) {
         parentParcelable = null;
      } else {
         parentParcelable = parent.toParcelable();
      }

      // The parent chain is saved recursively through the parent's own toParcelable. The fourth
      // argument is always false here, while expanded carries the current UI state.
      return (ContextParcelable)(new CommentContextParcelable(comment, author, parentParcelable, false, this.expanded));
   }
}
