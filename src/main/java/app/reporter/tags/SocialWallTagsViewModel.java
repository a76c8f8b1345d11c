/*
 * Backs a screen for picking social wall tags. The constructor reads an optional style map and a
 * tag string from the arguments, builds a suggested-tags client cached in suggestedTags.json under
 * the app cache directory, starts a refresh on the IO dispatcher in the view model scope, and
 * publishes the toolbar. Suggested and user-added tags live in two MutableLiveData lists, exposed
 * read-only as tags and selectedTagsLive. The save button reads both lists and emits the chosen
 * titles on savedTags, and items from newTagItem remove themselves from selectedTags.
 */
package app.reporter.tags;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.context.ScreenContext;
import androidx.lifecycle.ViewModelKt;
import app.emptygrid.DefaultEmptyState;
import app.i18n.UiStringKey;
import app.navbar.BarButton;
import app.navbar.NavigationBarConfig;
import app.navbar.TopBarModel;
import app.net.ServiceFactory;
import app.outbox.FileStorage;
import app.reporter.tags2.SuggestedTagsClient;
import app.style.IconType;
import app.ui.AnalyticsViewModel;
import app.ui.LiveDataUtilsKt;
import app.ui.SingleLiveEvent;

import app.core.PluginEngine;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import storage.PreferencesManager;

import json.RawJsonKt;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

import app.ui.tags.ItemViewModel;

public final class SocialWallTagsViewModel extends AnalyticsViewModel {
   public final ScreenContext host;
   public final Map<String, Object> arguments;
   public final List<String> tagList;
   public final FontStyleSheet styleSheet;
   public final DefaultEmptyState settings;
   public final SuggestedTagsClient suggestedTags;
   /**
    * Each section title is translated through the host's strings on first access, not in the
    * constructor.
    */
   public final Lazy availableTagsTitle$delegate;
   public final Lazy userAddedTagsTitle$delegate;
   public final Lazy addNewTagTitle$delegate;
   public final IconType buttonIcon;
   /**
    * Starts with a null value; readers such as the save handler treat null as no tags.
    */
   public final MutableLiveData<List<ItemViewModel>> tagsLiveData;
   public final LiveData<List<ItemViewModel>> tags;
   public final MutableLiveData<List<ItemViewModel>> selectedTags;
   public final LiveData<List<ItemViewModel>> selectedTagsLive;
   public final MutableLiveData<Boolean> savingState;
   /**
    * Starts at false, so observers see a defined value before any save begins.
    */
   public final LiveData<Boolean> saving;
   public final SingleLiveEvent<Object> events;
   public final SingleLiveEvent<List<String>> savedTags;
   public final BarButton.IconButton saveButton;
   public CharSequence pendingTitle;

   public SocialWallTagsViewModel(ScreenContext host, Map<String, ? extends Object> arguments) {
      this.host = host;
      this.arguments = (Map<String, Object>) arguments;
      Map style = arguments == null ? null : RawJsonKt.getJsonValue(arguments, "style").asType(Map.class, true);
      this.styleSheet = new FontStyleSheet(host, style);
      this.settings = new DefaultEmptyState(host, arguments);
      String tags;
      List tagList;
      if (arguments != null && (tags = RawJsonKt.getJsonValue(arguments, "tags").asType(String.class, true)) != null) {
         // Splits only on the exact two-character ", " with no limit: "news, sport,art" gives
         // ["news", "sport,art"].
         tagList = StringsKt.split(tags, new String[]{", "}, false, 0);
      } else {
         tagList = null;
      }

      this.tagList = tagList;
      Context appContext = host.getRootContext().source.app.appContext;
      ServiceFactory platformServices = host.getRootContext().source.app.serviceFactory;
      // Throws at once if the root context has no app context or service factory, before any
      // storage is built.
      Intrinsics.checkNotNullParameter(appContext, "appContext");
      Intrinsics.checkNotNullParameter(platformServices, "platformServices");
      PreferencesManager preferences = PluginEngine.from(appContext).preferences;
      File cacheDir = appContext.getCacheDir();
      File file = new File(cacheDir, "suggestedTags.json");
      FileStorage storage = new FileStorage(appContext, file);
      this.suggestedTags = new SuggestedTagsClient(preferences, platformServices, storage);

      final class AvailableTagsTitleProvider extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return SocialWallTagsViewModel.this.host.getStrings().translate(UiStringKey.SOCIAL_WALL_AVAILABLE_TAGS_TITLE);
         }

         AvailableTagsTitleProvider() {
            super(0);
         }
      }
      this.availableTagsTitle$delegate = LazyKt.lazy(new AvailableTagsTitleProvider());

      final class UserAddedTagsTitleProvider extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return SocialWallTagsViewModel.this.host.getStrings().translate(UiStringKey.SOCIAL_WALL_USER_ADDED_TAGS_TITLE);
         }

         UserAddedTagsTitleProvider() {
            super(0);
         }
      }
      this.userAddedTagsTitle$delegate = LazyKt.lazy(new UserAddedTagsTitleProvider());

      final class AddNewTagTitleProvider extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return SocialWallTagsViewModel.this.host.getStrings().translate(UiStringKey.SOCIAL_WALL_ADD_NEW_TAG_TITLE);
         }

         AddNewTagTitleProvider() {
            super(0);
         }
      }
      this.addNewTagTitle$delegate = LazyKt.lazy(new AddNewTagTitleProvider());

      this.buttonIcon = IconType.PLUS;
      this.tagsLiveData = new MutableLiveData<>();
      this.tags = this.tagsLiveData;
      this.selectedTags = new MutableLiveData<>();
      this.selectedTagsLive = this.selectedTags;
      this.savingState = new MutableLiveData<>(Boolean.FALSE);
      this.saving = this.savingState;
      this.events = new SingleLiveEvent<>();
      this.savedTags = new SingleLiveEvent<>();
      // The click handler is a function reference bound to this view model; see SaveButtonHandler.
      this.saveButton = new BarButton.IconButton(IconType.SAVE, null, "save", new SaveButtonHandler(this), null, true, null, false);
      // The refresh starts before the toolbar is published. Using viewModelScope with the IO
      // dispatcher keeps the work off the main thread and cancels it when the view model is
      // cleared.
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), ViewModelKt.getViewModelScope(this).getCoroutineContext().plus(Dispatchers.getIO()), CoroutineStart.DEFAULT, new RefreshSuggestedTagsAction(this));
      this.updateToolbar();
   }

   public void updateToolbar() {
      // Default bar from the style sheet, retitled and with the save button appended
      NavigationBarConfig defaultConfig = TopBarModel.create(this.styleSheet, null, false, null, null, false, 30, null);
      // Builds on the style sheet's default bar, so each call rebuilds the whole bar from scratch
      // and replaces the previous state.
      NavigationBarConfig config = NavigationBarConfig.copy(defaultConfig, this.host.getStrings().translate(UiStringKey.SOCIAL_WALL_TAGS_TITLE), null, null, false, CollectionsKt.plus(defaultConfig.buttons, this.saveButton), null, false, null, null, null, false, 2030);
      LiveDataUtilsKt.setValueSafely(getMutableState(), config);
   }

   /**
    * Builds an item for a user-added tag titled tag. Its remove action null-checks the view and
    * screen context it gets, then rewrites selectedTags without that tag.
    */
   public final ItemViewModel newTagItem(final String tag) {
      final class RemoveTagAction extends Lambda implements Function2 {
         @Override
         public Object invoke(Object view, Object context) {
            Intrinsics.checkNotNullParameter((View) view, "$noName_0");
            Intrinsics.checkNotNullParameter((ScreenContext) context, "$noName_1");
            SocialWallTagsViewModel viewModel = SocialWallTagsViewModel.this;
            List<ItemViewModel> current = viewModel.selectedTags.getValue();
            Object found = null;
            List items;
            if (current == null) {
               items = null;
            } else {
               // A fresh mutable copy is made, so a new list is published instead of the current
               // value being edited in place.
               items = CollectionsKt.toMutableList(current);
            }

            if (items != null) {
               Iterator iterator = items.iterator();
               while (iterator.hasNext()) {
                  Object item = iterator.next();
                  // Only the first match is removed: titles [a, b, a] minus a become [b, a].
                  if (Intrinsics.areEqual(((ItemViewModel) item).title, tag)) {
                     found = item;
                     break;
                  }
               }

               ItemViewModel match = (ItemViewModel) found;
               if (match != null) {
                  items.remove(match);
               }
            }

            // A null current list publishes an empty list, and the value is written even when no
            // title matched.
            LiveDataUtilsKt.setValueSafely(viewModel.selectedTags, items == null ? EmptyList.INSTANCE : items);
            return Unit.INSTANCE;
         }

         RemoveTagAction() {
            super(2);
         }
      }
      return new ItemViewModel(tag, true, this.host, null, new RemoveTagAction());
   }
}
