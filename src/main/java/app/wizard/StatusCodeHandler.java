/*
 * Callback that a web view client calls with each WebResourceResponse. On status 498 it asks the
 * application model to refresh the token and then marks the step as loading. It does this only
 * when the step's lazily created plugin exists and allows token refresh. The untyped invoke casts
 * its argument, calls the typed one and returns Unit.
 */
package app.wizard;

import android.webkit.WebResourceResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.ui.LiveDataUtilsKt;

import plugin.Plugin;

import app.context.ScreenContext;

public final class StatusCodeHandler extends Lambda implements Function1 {
   public final WebWizardStep step;
   public final ScreenContext context;

   public StatusCodeHandler(WebWizardStep step, ScreenContext context) {
      super(1);
      this.step = step;
      this.context = context;
   }

   @Override
   public Object invoke(Object response) {
      this.invoke((WebResourceResponse) response);
      return Unit.INSTANCE;
   }

   public final void invoke(WebResourceResponse response) {
      // 498: the page reported an invalid token
      if (response.getStatusCode() == 498) {
         // Reads the step's plugin lazy, which holds null when no plugin could be built from the
         // step parameters.
         Plugin plugin = (Plugin) this.step.pageLazy.getValue();
         if (plugin != null && plugin.getAllowTokenRefresh()) {
            this.context.getApplicationModel().refreshToken();

            // Set only when a refresh runs; Content clears it on the next state value.
            LiveDataUtilsKt.setValueSafely(this.step.loading, Boolean.TRUE);
         }
      }

   }
}
