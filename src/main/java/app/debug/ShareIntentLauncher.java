/*
 * Starts the stored share intent once a fragment attaches, and only if the app's package manager
 * finds an activity able to handle it; otherwise the intent is dropped silently.
 */
package app.debug;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.ui.FragmentAttachListener;

import kotlin.jvm.internal.Intrinsics;

public final class ShareIntentLauncher implements FragmentAttachListener {
   public final Intent intent;
   public final AppDebugViewModel viewModel;

   @Override
   public void onFragmentAttached(FragmentActivity fragmentActivity) {
      Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
      // With no matching activity, startActivity would throw, so nothing is started.
      if (this.intent.resolveActivity(this.viewModel.environment.getRootContext().source.app.packageManager) != null) {
         fragmentActivity.startActivity(this.intent);
      }

   }

   public ShareIntentLauncher(Intent intent, AppDebugViewModel appDebugViewModel) {
      this.intent = intent;
      this.viewModel = appDebugViewModel;
   }
}
