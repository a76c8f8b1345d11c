/*
 * Table row that shows a conversation's participants as a grid. Participant profiles from the
 * conversation context's LiveData are mapped into grid cells, and a ProfileContext builds each
 * cell with the grid config. Conversations that are not automatic get a trash-icon swipe action.
 * Swiping a cell looks up its profile and launches an IO coroutine that removes the profile from
 * the conversation's profile collection. Rows are the same item when they share a conversation,
 * and they have the same content when their keys are equal.
 */
package app.ui.table;

import android.content.Context;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.recyclerview.widget.RecyclerView;

import com.ortec.ess7.R;

import items.ArticleItem;
import app.article.ContactProfile;
import app.channel.CollectionProfiles;
import app.context.ConversationContext;
import app.context.ProfileContext;
import app.style.IconType;
import app.ui.action.CellItem;
import app.ui.action.SwipeActionCallback;
import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;
import app.article.Conversation2;
import ui.grid.GridFeedConfig;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.util.ArrayList;
import java.util.List;

public final class ParticipantsGridItem extends TableRow {

    /**
     * Transformations.map recomputes this whenever the participant list changes. The swipe handler
     * indexes its current value by adapter position, so the cell order must match the order the
     * grid displays.
     */
    public final LiveData<List<CellItem>> participants;
    public final GridFeedConfig sourceHelper;
    public final SwipeActionCallback swipeAction;
    public final ConversationContext conversationContext;

    public final int layoutRes;

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public boolean isSameItem(final TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        final Conversation2 conversation = this.conversationContext.conversation;
        final ParticipantsGridItem item = (other instanceof ParticipantsGridItem) ? (ParticipantsGridItem) other : null;
        // A row of another type yields null here, so it matches only if this row's conversation is
        // also null.
        return Intrinsics.areEqual(conversation, item != null ? item.conversationContext.conversation : null);
    }

    @Override
    public boolean hasSameContent(final TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return (other instanceof ParticipantsGridItem) && Intrinsics.areEqual(this.key, other.key);
    }

    public ParticipantsGridItem(final ConversationContext conversationContext, final GridFeedConfig sourceHelper, final Keyed key, final TableController table) {
        super(key, table, null);
        Intrinsics.checkNotNullParameter(conversationContext, "conversationContext");
        this.conversationContext = conversationContext;
        this.sourceHelper = sourceHelper;
        this.participants = Transformations.map(conversationContext.getParticipants(), new Function<List<ContactProfile>, List<CellItem>>() {
            @Override
            public List<CellItem> apply(List<ContactProfile> profiles) {
                // The list is presized to the profile count, since each profile yields exactly one
                // cell.
                ArrayList<CellItem> cells = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profiles, 10));
                for (ContactProfile contactProfile : profiles) {
                    cells.add(new ProfileContext(contactProfile, ParticipantsGridItem.this.conversationContext).createView(ParticipantsGridItem.this.sourceHelper, null, null));
                }
                return cells;
            }
        });
        // Automatic conversations get no swipe action, which leaves swipeAction null for callers
        // to check.
        if (!conversationContext.conversation.getAuto()) {
            final IconType swipeIcon = IconType.TRASH;
            final Context swipeContext = this.table.context.getRootContext().source.app.appContext;

            // Swiping a participant removes its profile from the conversation's collection.
            final class SwipeHandler extends Lambda implements Function2 {
                @Override
                public Object invoke(Object holder, Object direction) {
                    final RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) holder;
                    ((Number) direction).intValue();
                    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                    final List<CellItem> cells = ParticipantsGridItem.this.participants.getValue();
                    // If the cell list has no value yet, there is no cell, and the swipe does
                    // nothing.
                    final CellItem cellItem = cells == null ? null : cells.get(viewHolder.getAdapterPosition());
                    final ArticleItem articleItem = (cellItem instanceof ArticleItem) ? (ArticleItem) cellItem : null;
                    // Cells that are not ArticleItems are ignored; for an ArticleItem, the context
                    // is cast to ProfileContext.
                    final ProfileContext profileContext = articleItem == null ? null : (ProfileContext) articleItem.getContext();
                    if (profileContext != null) {
                        final ParticipantsGridItem item = ParticipantsGridItem.this;
                        // The collection entry pairs the conversation's profile collection id with
                        // the swiped profile's uid.
                        final CollectionProfiles profiles = new CollectionProfiles(item.conversationContext.conversation.getProfileCollectionId(), profileContext.profile.getUid());
                        // The deletion runs on the IO dispatcher in GlobalScope, so it is not tied
                        // to this row's lifetime, and the handler returns before it finishes.
                        kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> GroupSwipeCoroutineKt.deleteSwipedProfile(item, profiles, continuation));
                    }
                    return Unit.INSTANCE;
                }

                SwipeHandler() {
                    super(2);
                }
            }
            this.swipeAction = new SwipeActionCallback(swipeIcon, swipeContext, 0, -65536, new SwipeHandler(), 4);
        }
        else {
            this.swipeAction = (SwipeActionCallback) null;
        }
        this.layoutRes = R.layout.table_group_participants_grid_item;
    }

}
