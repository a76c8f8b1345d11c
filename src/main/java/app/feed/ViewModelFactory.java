/*
 * Saved-state view model factory that picks one of three view models by the viewModelType code
 * given at construction: 0 builds a ConversationViewModel, 1 an EditGroupPropertiesViewModel, and
 * any other value an EditPostViewModel. Each branch builds a screen context from the navigation
 * destination's context and the root context. It reads the destination's optional JSON params into
 * a map and passes the SavedStateHandle on to the view model.
 */
package app.feed;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.context.ConversationContext;
import app.context.RootContext;
import app.context.ScreenContext;

import app.edit.EditPostViewModel;

import app.messenger.groupedit.EditGroupPropertiesViewModel;

import json.JsonKt;
import json.RawJsonKt;

import java.util.Map;

import app.navbar.TopBarModel;

public final class ViewModelFactory extends AbstractSavedStateViewModelFactory {
   public final int viewModelType;
   public final NavDestinationVariables navDestinationVariables;
   public final RootContext repository;

   public ViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs, NavDestinationVariables navDestinationVariables, RootContext repository, int viewModelType) {
      super(owner, (Bundle)null);
      this.viewModelType = viewModelType;
      this.navDestinationVariables = navDestinationVariables;
      this.repository = repository;
   }

   /** The destination params: a JSON object string read into a map (the adapter's IOException is rethrown unchecked). */
   private static Map parseJson(String json) {
      try {
         return (Map) JsonKt.moshi().adapter(RawJsonKt.mapType).fromJson(json);
      } catch (java.io.IOException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * The view model returned depends only on viewModelType; key and modelClass are not consulted.
    */
   @Override
   public ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
      String params;
      Map paramsMap;
      switch (viewModelType) {
         case 0:
            ScreenContext screenContext = ScreenContext.buildContext(this.navDestinationVariables.getContext(), this.repository);
            ConversationContext conversationContext;
            // A conversation needs a ConversationContext. If the built context is null or of any
            // other type, creation fails with IllegalStateException.
            if (screenContext instanceof ConversationContext) {
               conversationContext = (ConversationContext)screenContext;
            } else {
               conversationContext = null;
            }

            if (conversationContext == null) {
               throw new IllegalStateException("Required value was null.".toString());
            }

            params = this.navDestinationVariables.getParams();
            // With no params the view model gets a null map, not an empty one.
            if (params != null) {
               paramsMap = parseJson(params);
            } else {
               paramsMap = null;
            }

            return new ConversationViewModel(conversationContext, paramsMap, handle);
         case 1:
            ScreenContext groupScreenContext = ScreenContext.buildContext(this.navDestinationVariables.getContext(), this.repository);
            ConversationContext groupContext;
            if (groupScreenContext instanceof ConversationContext) {
               groupContext = (ConversationContext)groupScreenContext;
            } else {
               groupContext = null;
            }

            // Group editing has the same rule as case 0: without a ConversationContext, creation
            // fails.
            if (groupContext == null) {
               throw new IllegalStateException("Required value was null.".toString());
            }

            params = this.navDestinationVariables.getParams();
            if (params != null) {
               paramsMap = parseJson(params);
            } else {
               paramsMap = null;
            }

            TopBarModel topBarModel;
            // The top bar gets only the params' "style" entry, read as a map, or null when there
            // are no params.
            if (paramsMap != null) {
               topBarModel = new TopBarModel(groupContext, RawJsonKt.getJsonValue(paramsMap, "style", false).asType(Map.class, true));
            } else {
               topBarModel = new TopBarModel(groupContext, (Map)null);
            }

            // The group context is marked to hide the tab bar before the view model is built with
            // it.
            groupContext.hidesTabBar = true;
            return new EditGroupPropertiesViewModel(groupContext, topBarModel, handle);
         default:
            ScreenContext editContext = ScreenContext.buildContext(this.navDestinationVariables.getContext(), this.repository);
            // Post editing accepts any type of screen context and fails only when buildContext
            // returns null.
            if (editContext == null) {
               throw new IllegalStateException("Required value was null.".toString());
            }

            params = this.navDestinationVariables.getParams();
            if (params != null) {
               paramsMap = parseJson(params);
            } else {
               paramsMap = null;
            }

            // This branch is also reached for codes that are not listed, such as 2 or -1.
            return new EditPostViewModel(editContext, paramsMap, handle);
      }
   }
}
