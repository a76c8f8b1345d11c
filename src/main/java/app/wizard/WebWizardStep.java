/*
 * Wizard step that shows a web plugin page. The constructor builds the plugin at once through the
 * PageFactory lazy. When a plugin exists, it maps the user-token LiveData through Content, so each
 * token value yields fresh InlinePluginParams and clears the loading flag. ErrorState and
 * PluginState lazily create the web view and chrome clients. The web view client carries a
 * StatusCodeHandler that sets loading to true after asking for a token refresh. state stays null
 * when no plugin is built.
 */
package app.wizard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renmetix.androidcore.engine.plugin.PluginDisplayMode;



import json.RawJsonKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.ui.LiveDataUtilsKt;

import app.net.NetworkUtilsKt;

import plugin.Plugin;
import plugin.InlinePluginParams;
import plugin.PluginWebChromeClient;
import plugin.PluginWebViewClient;

import app.context.ScreenContext;

import app.wizard2.WizardStep;

import okhttp3.HttpUrl;

import java.util.Map;

public final class WebWizardStep extends WizardStep {
   public final Lazy errorState$delegate;
   public final Lazy pageLazy;
   public final Lazy pluginState$delegate;
   public final int type;
   /**
    * Starts false; StatusCodeHandler sets it to true when a token refresh is requested, and
    * Content resets it when the next token value arrives.
    */
   public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
   public LiveData<InlinePluginParams> state;

   public WebWizardStep(Map<String, ? extends Object> params, ScreenContext context) {
      super(params, context);
      WebWizardStep.PageFactory pageFactory = new WebWizardStep.PageFactory(this, context);
      this.pageLazy = kotlin.LazyKt.lazy(pageFactory);
      this.errorState$delegate = kotlin.LazyKt.lazy(new WebWizardStep.ErrorState(context, this));
      this.pluginState$delegate = kotlin.LazyKt.lazy(new WebWizardStep.PluginState(context));
      // Forces the plugin right away so state can be wired in the constructor; later pageLazy
      // reads return this same instance.
      Plugin plugin = (Plugin) this.pageLazy.getValue();
      if (plugin != null) {
         this.state = LiveDataUtilsKt.mapLiveData((MutableLiveData) context.getFragmentManager().getUserTokenLiveData(), new Content(plugin, params, context));
      }

      this.type = com.ortec.ess7.R.layout.wizard_plugin_step;
   }

   @Override
   public int getLayoutId() {
      return this.type;
   }

   public static final class PageFactory extends Lambda implements Function0 {
      public final WebWizardStep step;
      public final ScreenContext context;

      public PageFactory(WebWizardStep step, ScreenContext context) {
         super(0);
         this.step = step;
         this.context = context;
      }

      @Override
      public Object invoke() {
         // Without parameters this returns null, leaving the step with no plugin and no state.
         Map<String, Object> params = this.step.getParams();
         Plugin plugin = null;
         if (params != null) {
            ScreenContext screenContext = this.context;
            String url = RawJsonKt.getJsonValue(params, "url").asType(String.class, false);
            HttpUrl httpUrl;
            Plugin created;
            // Prefer a plugin built from the "url" parameter, otherwise build it from the raw data
            if (url != null && (httpUrl = NetworkUtilsKt.parseHttpUrl(url)) != null) {
               // last argument is the default-argument mask
               created = Plugin.Companion.createPlugin(httpUrl, screenContext.getAppConfig(), null, null);
            } else {
               created = null;
            }

            // fromData is the fallback whenever "url" is missing or does not parse, or when
            // createPlugin gives null; for example, params with no "url" entry go straight to
            // fromData.
            plugin = created == null ? Plugin.Companion.fromData(params, screenContext.getAppConfig(), null) : created;
         }

         return plugin;
      }
   }

   public static final class ErrorState extends Lambda implements Function0 {
      public final ScreenContext context;
      public final WebWizardStep step;

      public ErrorState(ScreenContext context, WebWizardStep step) {
         super(0);
         this.context = context;
         this.step = step;
      }

      @Override
      public Object invoke() {
         // Binds the status handler to this step, so a 498 response can raise this step's loading
         // flag.
         return new PluginWebViewClient(this.context.getRootContext().source.app, new StatusCodeHandler(this.step, this.context));
      }
   }

   public static final class PluginState extends Lambda implements Function0 {
      public final ScreenContext context;

      public PluginState(ScreenContext context) {
         super(0);
         this.context = context;
      }

      @Override
      public Object invoke() {
         return new PluginWebChromeClient(this.context.getRootContext().source.app);
      }
   }

   /**
    * Not static, so that it can reach the outer step's loading flag.
    */
   final class Content extends Lambda implements Function1 {
      public final Plugin plugin;
      public final Map<String, ? extends Object> params;
      public final ScreenContext context;

      Content(Plugin plugin, Map<String, ? extends Object> params, ScreenContext context) {
         super(1);
         this.plugin = plugin;
         this.params = params;
         this.context = context;
      }

      @Override
      public Object invoke(Object value) {
         // The mapped value is the user token from the fragment manager's LiveData, passed through
         // as the page state string.
         String stateValue = (String) value;
         LiveDataUtilsKt.setValueSafely(WebWizardStep.this.loading, Boolean.FALSE);
         // The page URL is rebuilt for every token value, using the context's platform params
         // interceptor.
         HttpUrl pageUrl = this.plugin.buildUrl(false, this.context.getPlatformParamsInterceptor(), null);
         Boolean refresh = RawJsonKt.getJsonValue(this.params, "refreshOnFocus").asType(Boolean.class, true);
         // A missing "refreshOnFocus" entry yields false.
         boolean refreshOnFocus = refresh == null ? false : refresh.booleanValue();
         // last argument is the default-argument mask
         return new InlinePluginParams(pageUrl.toString(), stateValue, this.plugin.getUseCustomUserAgent(), PluginDisplayMode.TAB, false, null, refreshOnFocus,
                 false, 176);
      }
   }
}
