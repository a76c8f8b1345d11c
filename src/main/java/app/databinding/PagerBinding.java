/*
 * Binds a carousel card layout to a ViewPager2 from two variables: the card item, which supplies
 * the adapter, decorations, page transformer and an observed article list, and the carousel
 * insert, which supplies the background colour and style. Changes are recorded as bits in a dirty
 * mask under the object lock. executeBindings takes a snapshot of that mask, clears it, and
 * applies only the updates whose bits are set. The adapter and decorations are attached only on a
 * pass where the pager still has no adapter. Later passes only submit the newest article list.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ortec.ess7.R;

import article.ArticleCell;
import carousel.PageIndicatorDecoration;
import app.inserts.cards.CardsCarouselCellItem;
import app.inserts.cards.CarouselInsert;
import kotlin.jvm.internal.Intrinsics;
import app.style.StyleAttribute;
import app.ui.BindingListAdapter;

import java.util.List;

public class PagerBinding extends CardItemBindingBase {
    /**
     * Bit 1 marks a new article list, 2 a new card item, 4 a new carousel insert and 8 a full
     * invalidation. The constructor's invalidateAll replaces the starting all-ones value with 8.
     */
    public long mDirtyFlags = -1L;

    public PagerBinding(DataBindingComponent _bindingComponent, View root) {
        // Two view slots are mapped: index 0 is the root ConstraintLayout and index 1 is the
        // pager, which becomes pagerView.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 2, null, null));
    }

    private PagerBinding(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 1, (ViewPager2) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ViewPager2) this.pagerView).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the card item and id 6 is the carousel insert. Any other id returns false, so
        // the caller knows the variable was not taken.
        if (1 == variableId) {
            this.cardItem = (CardsCarouselCellItem) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 != variableId) {
            variableSet = false;
        } else {
            this.carouselInsert = (CarouselInsert) variable;
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            notifyPropertyChanged(6);
            requestRebind();
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int carouselInsertE;
        List<ArticleCell> articleCardsD;
        ViewPager2.PageTransformer pageTransformer;
        RecyclerView.ItemDecoration pageControl;
        BindingListAdapter adapter;
        // Changes that arrive during the pass set fresh bits and schedule another pass instead of
        // being wiped out.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CardsCarouselCellItem cardsCarouselCellItem = (CardsCarouselCellItem) this.cardItem;
        CarouselInsert carouselInsert2 = (CarouselInsert) this.carouselInsert;
        // For example, after setVariable(1, item) the flags are 2: 2&15 and 2&10 are non-zero, so
        // the transformer is read, but 2&12 is zero, so the background is left alone.
        if ((dirtyFlags & 15) != 0) {
            if (cardsCarouselCellItem != null) {
                pageControl = (RecyclerView.ItemDecoration) cardsCarouselCellItem.stateHolder.getValue();
                adapter = (BindingListAdapter) cardsCarouselCellItem.defaultState.getValue();
                carouselInsertE = 0;
                articleCardsD = null;
                pageTransformer = null;
            } else {
                pageTransformer = null;
                pageControl = null;
                carouselInsertE = 0;
                articleCardsD = null;
                adapter = null;
            }
            LiveData<List<ArticleCell>> articleCardsOd = cardsCarouselCellItem != null ? cardsCarouselCellItem.getArticleCards() : null;
            // Registering the LiveData in local slot 0 on every pass routes its updates to
            // onFieldChange. When there is no card item, null is registered.
            updateLiveDataRegistration(0, articleCardsOd);
            if (articleCardsOd != null) {
                articleCardsD = articleCardsOd.getValue();
            }
            if ((dirtyFlags & 10) != 0 && cardsCarouselCellItem != null) {
                pageTransformer = (ViewPager2.PageTransformer) cardsCarouselCellItem.emptyState.getValue();
            }
            if ((dirtyFlags & 12) != 0 && carouselInsert2 != null) {
                // Without an insert the colour stays 0.
                carouselInsertE = carouselInsert2.getBackgroundColor();
            }
        } else {
            pageTransformer = null;
            pageControl = null;
            carouselInsertE = 0;
            articleCardsD = null;
            adapter = null;
        }
        if ((dirtyFlags & 12) != 0) {
            ((ViewPager2) this.pagerView).setBackground(new ColorDrawable(carouselInsertE));
        }
        // Bit 8 is set only by invalidateAll, so the offscreen limit is applied on full
        // invalidations only.
        if ((8 & dirtyFlags) != 0) {
            ((ViewPager2) this.pagerView).setOffscreenPageLimit(1);
        }
        if ((dirtyFlags & 10) != 0) {
            ((ViewPager2) this.pagerView).setPageTransformer(pageTransformer);
        }
        if ((dirtyFlags & 15) != 0) {
            ViewPager2 viewPager = (ViewPager2) this.pagerView;
            Intrinsics.checkNotNullParameter(viewPager, "viewPager");
            // These Kotlin checks throw NullPointerException, so the card item, its adapter and
            // decoration values, and the insert must all be present on any pass that reaches here.
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            Intrinsics.checkNotNullParameter(pageControl, "itemDecoration");
            Intrinsics.checkNotNullParameter(carouselInsert2, "style");
            // Attaching only while the adapter is null keeps the decorations from being added
            // again on later passes.
            if (viewPager.getAdapter() == null) {
                viewPager.setAdapter(adapter);
                viewPager.addItemDecoration(pageControl);
                Boolean bool = carouselInsert2.resolveBoolean(StyleAttribute.HIDE_PAGE_CONTROL);
                // the page indicator is shown unless the style explicitly hides it
                if (bool != null ? !bool.booleanValue() : true) {
                    Resources resources = viewPager.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "viewPager.resources");
                    PageIndicatorDecoration pageIndicatorDecoration = new PageIndicatorDecoration(resources);
                    pageIndicatorDecoration.applyConfig(carouselInsert2);
                    viewPager.addItemDecoration(pageIndicatorDecoration);
                }
            }
            if (articleCardsD != null) {
                adapter.submitList(articleCardsD);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls inside the 15, 10 and 12 masks, so a full invalidation runs every branch
            // of executeBindings.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        LiveData<List<ArticleCell>> localFieldObj = (LiveData) object;
        // Only field id 0, a change to the whole value, sets bit 1. Returning true lets the
        // binding framework schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }
}
