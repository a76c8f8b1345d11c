/*
 * Bound function reference that handles the tag screen's save button. It gathers the suggested
 * tags whose selected state is true, then the user-added tags, and publishes their titles as one
 * list on the view model's savedTags event. Null lists count as empty, so saving with nothing
 * chosen emits an empty list.
 */
package app.reporter.tags;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import app.ui.tags.ItemViewModel;

public final class SaveButtonHandler extends FunctionReference implements Function1 {
   public SaveButtonHandler(Object receiver) {
      // The name and signature strings only describe the referenced member; invoke below does the
      // work itself.
      super(1, receiver, SocialWallTagsViewModel.class, "onSaveButtonClicked", "onSaveButtonClicked(Landroid/view/View;)V", 0);
   }

   @Override
   public Object invoke(Object view) {
      Intrinsics.checkNotNullParameter((View) view, "p0");
      SocialWallTagsViewModel viewModel = (SocialWallTagsViewModel) this.receiver;
      // Checked suggested tags followed by the tags the user added
      Iterable tags = viewModel.tags.getValue();
      Collection checked;
      if (tags == null) {
         checked = null;
      } else {
         ArrayList selected = new ArrayList<>();
         for (Object item : tags) {
            // Comparing with TRUE leaves out tags whose selected state is false or null.
            if (Intrinsics.areEqual(((ItemViewModel) item).getSelectedState().getValue(), Boolean.TRUE)) {
               selected.add(item);
            }
         }
         checked = selected;
      }

      Collection checkedTags = checked == null ? EmptyList.INSTANCE : checked;
      List<ItemViewModel> added = viewModel.selectedTags.getValue();
      // Checked suggestions come first, then added tags, and duplicates are kept: checked [a] plus
      // added [a, b] gives titles [a, a, b].
      List all = CollectionsKt.plus(checkedTags, added == null ? EmptyList.INSTANCE : added);
      ArrayList titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(all, 10));
      for (ItemViewModel item : (List<ItemViewModel>) all) {
         titles.add(item.title);
      }

      viewModel.savedTags.setValue(CollectionsKt.toList(titles));
      return Unit.INSTANCE;
   }
}
