/*
 * Time ranges for search results. Each one carries the string sent to the search API and can
 * produce a translated label for display.
 */
package app.search2;

import kotlin.NoWhenBranchMatchedException;

import app.i18n.Translator;
import app.i18n.UiStringKey;

public enum SearchTimeFilter {
   ANY("any"),
   PAST_24_HOURS("past24hours"),
   PAST_WEEK("pastWeek"),
   PAST_MONTH("pastMonth"),
   PAST_3_MONTHS("pastThreeMonths"),
   PAST_YEAR("pastYear"),
   OLDER_THAN_YEAR("olderThanYear");

   public final String apiValue;

   private SearchTimeFilter(String apiValue) {
      this.apiValue = apiValue;
   }

   public final String toLabel(Translator translator) {
      // Labels are picked by ordinal, so reordering or inserting constants means this chain must
      // be updated to match. For example, PAST_MONTH has ordinal 3 and maps to
      // SEARCH_TIME_FILTER_PAST_MONTH.
      int ordinal = this.ordinal();
      UiStringKey key;
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               if (ordinal != 3) {
                  if (ordinal != 4) {
                     if (ordinal != 5) {
                        if (ordinal != 6) {
                           // The seven constants have ordinals 0 to 6, so this line throws only if
                           // a constant is added without a branch.
                           throw new NoWhenBranchMatchedException();
                        }

                        key = UiStringKey.SEARCH_TIME_FILTER_OLDER_THAN_A_YEAR;
                     } else {
                        key = UiStringKey.SEARCH_TIME_FILTER_PAST_YEAR;
                     }
                  } else {
                     key = UiStringKey.SEARCH_TIME_FILTER_PAST_3MONTHS;
                  }
               } else {
                  key = UiStringKey.SEARCH_TIME_FILTER_PAST_MONTH;
               }
            } else {
               key = UiStringKey.SEARCH_TIME_FILTER_PAST_WEEK;
            }
         } else {
            key = UiStringKey.SEARCH_TIME_FILTER_PAST_24H;
         }
      } else {
         key = UiStringKey.SEARCH_TIME_FILTER_ANY;
      }

      return translator.translate(key);
   }
}
