/*
 * Backs the debug screen: it lazily builds an AppDebugTable titled "Debug" and a share icon
 * button, then publishes a top bar that shows the table's title with the share button added to its
 * buttons. Pressing share calls ShareDebugInfoAction with this view model as the receiver. That
 * action reads the table's rows through getDebugModel and the environment to build and post the
 * share intent.
 */
package app.debug;

import app.context.ScreenContext;
import androidx.lifecycle.ViewModelKt;
import app.navbar.BarButton;
import app.navbar.NavigationBarConfig;
import app.navbar.TopBarModel;
import app.style.IconType;
import app.ui.AnalyticsViewModel;
import app.ui.LiveDataUtilsKt;

import kotlin.jvm.functions.Function0;

import kotlin.LazyKt;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

public final class AppDebugViewModel extends AnalyticsViewModel {
   public final ScreenContext environment;
   public final Lazy debugModel$delegate;
   public final Lazy shareAction$delegate;
   public final TopBarModel topBarModel;

   public void refreshState() {
      // The top bar is rebuilt from topBarModel on each refresh, using the table's localized
      // title.
      NavigationBarConfig navigationBarConfigCreate = TopBarModel.create(this.topBarModel, this.getDebugModel().localizedTitle(), true, null, null, false, 28, null);
      // The share button is appended to whatever buttons the created config already holds. Because
      // it comes from a Lazy, every refresh reuses the same button instance.
      NavigationBarConfig navigationBarConfigCopy$default = NavigationBarConfig.copy(navigationBarConfigCreate, null, null, null, false, CollectionsKt.plus(navigationBarConfigCreate.buttons, (BarButton.IconButton) this.shareAction$delegate.getValue()), null, false, null, null, null, false, 2031);
      LiveDataUtilsKt.setValueSafely(this.getMutableState(), navigationBarConfigCopy$default);
      // The token refresh runs after the new bar state has been posted.
      this.environment.getApplicationModel().refreshToken();
   }

   public AppDebugViewModel(ScreenContext screenContext, TopBarModel topBarModel) {
      super();
      this.environment = screenContext;
      this.topBarModel = topBarModel;
      // The table is created on the first getDebugModel call. It is bound to the view model's
      // coroutine scope, which is cancelled when the view model is cleared.
      this.debugModel$delegate = LazyKt.lazy(new Function0() {
         @Override
         public Object invoke() {
            return new AppDebugTable("Debug", AppDebugViewModel.this.environment, ViewModelKt.getViewModelScope(AppDebugViewModel.this));
         }
      });
      this.shareAction$delegate = LazyKt.lazy(new Function0() {
         @Override
         public Object invoke() {
            return new BarButton.IconButton(IconType.SHARE, null, "share", new ShareDebugInfoAction(AppDebugViewModel.this), null, true, null, false);
         }
      });
   }

   public AppDebugTable getDebugModel() {
      return (AppDebugTable)this.debugModel$delegate.getValue();
   }
}
