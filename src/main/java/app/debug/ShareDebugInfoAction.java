/*
 * Builds and sends the debug report when the share button is pressed. The action is a function
 * reference bound to an AppDebugViewModel. It walks every section of the debug table and turns
 * each KeyValueItem with both texts set into a plain "label: value" line and an HTML table row. It
 * adds separators between some sections, wraps both forms in a header, and places them in a SEND
 * intent. The intent is not started here: a ShareIntentLauncher is posted to the app's navigation
 * state, and the launcher starts it once a fragment attaches.
 */
package app.debug;

import android.content.Intent;
import android.view.View;

import app.table.TableRow;
import app.table.TableSection;
import app.ui.table.KeyValueItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import app.ui.LiveDataUtilsKt;

import kotlin.collections.CollectionsKt;

public final class ShareDebugInfoAction extends FunctionReference implements Function1 {
      public ShareDebugInfoAction(Object appDebugViewModel) {
         // Arity 1, the bound view model as receiver, and the name and signature of the
         // shareDebugInfo(View) method this reference stands for.
         super(1, appDebugViewModel, AppDebugViewModel.class, "shareDebugInfo", "shareDebugInfo(Landroid/view/View;)V", 0);
      }

      @Override
      public Object invoke(Object obj) {
         // The clicked view is only null-checked; nothing else reads it.
         Intrinsics.checkNotNullParameter((View)obj, "p0");
         AppDebugViewModel appDebugViewModel = (AppDebugViewModel)this.receiver;
         Objects.requireNonNull(appDebugViewModel);
         List arrayList = new ArrayList();
         List arrayList2 = new ArrayList();
         // When the table has no items yet, both lists stay empty and the report carries only its
         // header.
         List list = (List)appDebugViewModel.getDebugModel().items.getValue();
         if (list != null) {
            Iterator iterator = list.iterator();
            int num = 0;
            while(iterator.hasNext()) {
               Object next = iterator.next();
               int num2 = num + 1;
               // num can only be negative after an int overflow of the section counter.
               if (num < 0) {
                  CollectionsKt.throwIndexOverflow();
                  throw null;
               }
               Iterator iterator2 = ((TableSection)next).getItems().iterator();
               while(iterator2.hasNext()) {
                  TableRow tableRow = (TableRow)iterator2.next();
                  // Rows that are not KeyValueItem are skipped.
                  KeyValueItem keyValueItem = tableRow instanceof KeyValueItem ? (KeyValueItem)tableRow : null;
                  if (keyValueItem == null) continue;
                  // Rows where either text is null are left out. The secondary text is the label:
                  // it comes first in the plain line and in the bold left cell.
                  CharSequence charSequence = keyValueItem.secondaryText.get();
                  if (charSequence != null) {
                     CharSequence charSequence2 = keyValueItem.primaryText.get();
                     if (charSequence2 != null) {
                        arrayList2.add(charSequence + ": " + charSequence2);
                        CharSequence charSequence3 = keyValueItem.secondaryText.get();
                        CharSequence charSequence4 = keyValueItem.primaryText.get();
                        arrayList.add("<tr><td style=\"vertical-align: top;\" width=\"150\"><b>" + charSequence3 + "</b></td><td>" + charSequence4 + "</td></tr>");
                     }
                  }
               }
               if (num > 0) {
                  // The list is read again for its size. Separators go after section num only when
                  // 0 < num < size - 2. With 5 sections that means after sections 1 and 2.
                  List list2 = (List)appDebugViewModel.getDebugModel().items.getValue();
                  Intrinsics.checkNotNull(list2);
                  Collection collection = list2;
                  if (num < collection.size() - 2) {
                     arrayList2.add("\n");
                     arrayList.add("<tr><td colspan=\"2\"><hr/></td></tr>");
                  }
               }
               num = num2;
            }
         }
         // A limit of -1 means no truncation, so "..." never appears. Rows are joined by newlines
         // inside a table under a fixed heading.
         String surround = "<html><body><h2>Sample App</h2><table>" + CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", null) + "</table></body></html>";
         // The plain-text body goes in EXTRA_TEXT, alongside the HTML body.
         String withPrefix = "Sample App \n\n " + CollectionsKt.joinToString(arrayList2, "\n", "", "", -1, "...", null);
         Intent intent = new Intent();
         intent.setAction("android.intent.action.SEND");
         intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@helpdesk.example"});
         intent.putExtra("android.intent.extra.SUBJECT", "App Information: Sample App");
         intent.putExtra("android.intent.extra.TEXT", withPrefix);
         intent.putExtra("android.intent.extra.HTML_TEXT", surround);
         intent.setType("text/html");
         // Posting the launcher through the navigation state defers the start to an attached
         // activity.
         LiveDataUtilsKt.setValueSafely(appDebugViewModel.environment.getRootContext().source.app.navigationState.getStateLiveData(), new ShareIntentLauncher(intent, appDebugViewModel));
         return Unit.INSTANCE;
      }
   }
