/*
 * Binds an article detail view model to a web view, a toolbar, a bottom bar, a swipe-refresh
 * layout and two included layouts, updating only what changed. Setters and observed LiveData or
 * ObservableBoolean sources set bits in dirtyFlags and request a rebind. executeBindings then
 * takes those bits, reads each value whose bit is set, writes it to its views and flushes the
 * included bindings. Most values come from the view model, while like, comment, liked and bookmark
 * values come from the article context that the view model returns as its host. A pull-to-refresh
 * gesture reaches _internalCallbackOnRefresh, which starts a refresh coroutine on the view model's
 * scope.
 */
package app.databinding;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import app.article.detail.ArticleDetailViewModel;
import app.article.detail.ArticleRefreshJob;
import app.article3.ArticleDetailModel;
import app.article3.ArticleDetailOptInModel;
import app.article3.ThemeColorConfig;
import app.context.ArticleContext;
import androidx.lifecycle.ViewModelKt;
import app.feature.BookmarksConfiguration;
import app.style.StyleAttribute;
import app.toolbar.ToolbarItem;
import app.ui.DataBindingPropertiesKt;
import com.renmetix.androidcore.android.CustomSwipeRefreshLayout;
import com.renmetix.androidcore.engine.article.ArticleWebView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import com.ortec.ess7.R;
import kotlin.Pair;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;
import java.util.Objects;

public class ArticleBinding2
  extends ArticleBinding
  implements com.ortec.ess7.generated.callback.OnRefreshListener.Listener
{
  /**
   * Nine view slots; this table records which slots hold the bindings of included layouts.
   */
  public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(9);
  /**
   * Maps views that are found only by their id to their slots.
   */
  public static final SparseIntArray viewIdMap;
  // Bits 0-7: observed fields, 8: the state variable, 9: invalidate all.
  public long dirtyFlags = -1L;
  public final AppBarBinding2 navbarBinding2;
  public final SwipeRefreshLayout.OnRefreshListener onRefreshListener;
  
  static
  {
    // The view in slot 0 includes consent_item, whose binding is placed in slot 7.
    includedLayouts.setIncludes(0, new String[] { "consent_item" }, new int[] { 7 }, new int[] { R.layout.consent_item });
    // The view in slot 1 includes default_collapsing_navbar, whose binding is placed in slot 6 and
    // becomes navbarBinding2.
    includedLayouts.setIncludes(1, new String[] { "default_collapsing_navbar" }, new int[] { 6 }, new int[] { R.layout.default_collapsing_navbar });
    viewIdMap = new SparseIntArray();
    // The full-screen container is found by its id and stored in slot 8.
    viewIdMap.put(R.id.fullScreenLayoutContainer, 8);
  }
  
  /**
   * Walks the view tree once to fill the nine slots, then hands them to the private constructor.
   */
  public ArticleBinding2(DataBindingComponent bindingComponent, View view)
  {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, includedLayouts, viewIdMap));
  }
  
  // The views and included bindings are mapped once and handed on to the superclass.
  private ArticleBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings)
  {
    // Eight local field ids, 0 to 7, are reserved for the sources registered in executeBindings.
    // The slot indices here must match the table in the static block.
    super(bindingComponent, view, 8, (ArticleWebView)bindings[3], (SwitchRowBinding)bindings[7], (ConstraintLayout)bindings[0], (CoordinatorLayout)bindings[1], (ArticleToolBarView)bindings[4], (FrameLayout)bindings[8], (ConstraintLayout)bindings[5], (CustomSwipeRefreshLayout)bindings[2]);
    this.webView.setTag(null);
    ViewDataBinding binding = this.navbarBinding;
    if (binding != null) {
      // Registers the included binding as contained, so its rebind requests are routed through
      // this binding.
      setContainedBinding(binding);
    }
    this.contentLayout.setTag(null);
    this.coordinator.setTag(null);
    this.toolBar.setTag(null);
    this.bottomBar.setTag(null);
    this.navbarBinding2 = (AppBarBinding2)bindings[6];
    if (this.navbarBinding2 != null) {
      setContainedBinding(this.navbarBinding2);
    }
    this.swipeRefresh.setTag(null);
    // Lets the binding be found later from its root view through the dataBinding tag.
    view.setTag(R.id.dataBinding, this);
    // The refresh callback forwards to _internalCallbackOnRefresh with source id 1. It is
    // installed on the swipe layout during the first full pass.
    this.onRefreshListener = new com.ortec.ess7.generated.callback.OnRefreshListener(this, 1);
    // Schedules the first full pass and replaces the all-ones initial flags with the
    // invalidate-all bit.
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    // Bindings are pending when this binding has any dirty bit or when either included binding has
    // pending work. The flags are read under the same lock the setters use.
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    if (this.navbarBinding2.hasPendingBindings()) {
      return true;
    }
    if (this.navbarBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Replaces the flags rather than ORing into them. Bit 9 (512) is in every mask that
      // executeBindings tests, so the next pass rewrites every view; the included bindings are
      // invalidated as well.
      this.dirtyFlags = 512L;
    }
    this.navbarBinding2.invalidateAll();
    this.navbarBinding.invalidateAll();
    requestRebind();
  }
  
  @Override
  public void executeBindings()
  {
    long dirty;
    // Snapshots and clears the flags under the lock, so a change that arrives while views are
    // being written sets new bits and schedules another pass instead of being lost.
    synchronized (this)
    {
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    ArticleDetailViewModel viewModel = this.state;
    String html = null;
    Pair<List<ToolbarItem>, List<ToolbarItem>> itemPair;
    boolean hasToolbar;
    ArticleContext host;
    ArticleDetailOptInModel optInModel;
    ThemeColorConfig menuFactory;
    int backgroundColor;
    ArticleDetailModel toolbarState;
    int refreshColor;
    int commentCount;
    boolean optInVisible;
    boolean bottomBarVisible;
    boolean refreshing;
    int likeCount;
    int barColor;
    boolean liked;
    Boolean bookmarked;
    // 0x3ef is every bit except bit 4. Example: if only the visibility LiveData changed, dirty is
    // 0x8. The 0x300 and host blocks then fall to their defaults, and at the end only
    // setRefreshing runs, because only the 0x308 test passes.
    if ((0x3efL & dirty) != 0L)
    {
      // These values depend only on the view model itself, so they are recomputed only when the
      // state variable is set or everything is invalidated.
      if ((dirty & 0x300L) != 0L)
      {
        if (viewModel != null)
        {
          toolbarState = viewModel.toolbarState;
          menuFactory = viewModel.menuFactory;
          itemPair = viewModel.getItemPair();
          // The opt-in model exists only when the toolbar state has both an opt-in value and an
          // opt-in label. Its presence also sets the included bar's visibility below.
          if (toolbarState.getOptInValue() != null && toolbarState.resolveString(StyleAttribute.OPT_IN_LABEL) != null) {
            optInModel = new ArticleDetailOptInModel(viewModel.getHost(), viewModel.toolbarState);
          } else {
            optInModel = null;
          }
          hasToolbar = viewModel.getHasToolbar();
        }
        else
        {
          toolbarState = null;
          optInModel = null;
          itemPair = null;
          menuFactory = null;
          hasToolbar = false;
        }
        if (toolbarState != null)
        {
          refreshColor = toolbarState.getThemeColor();
          backgroundColor = toolbarState.getBackgroundColor();
        }
        else
        {
          refreshColor = 0;
          backgroundColor = 0;
        }
        // A null theme config gives color 0, which the ColorDrawable below paints as fully
        // transparent.
        barColor = menuFactory != null ? menuFactory.getBarColor() : 0;
        if (optInModel != null) {
          optInVisible = true;
        } else {
          optInVisible = false;
        }
      }
      else
      {
        toolbarState = null;
        optInModel = null;
        itemPair = null;
        menuFactory = null;
        hasToolbar = false;
        refreshColor = 0;
        backgroundColor = 0;
        barColor = 0;
        optInVisible = false;
      }
      if ((dirty & 0x308L) != 0L)
      {
        LiveData<Boolean> visibilityState;
        if (viewModel != null) {
          visibilityState = viewModel.visibilityState;
        } else {
          visibilityState = null;
        }
        // Registering under id 3 means a later change to this LiveData reaches onFieldChange case
        // 3 and sets bit 3. A null source drops the previous registration.
        updateLiveDataRegistration(3, visibilityState);
        // safeUnbox turns a missing or null value into false, so the spinner stops when no value
        // is set.
        refreshing = ViewDataBinding.safeUnbox(visibilityState != null ? visibilityState.getValue() : null);
      }
      else
      {
        refreshing = false;
      }
      if ((dirty & 0x320L) != 0L)
      {
        ObservableBoolean engine;
        if (viewModel != null) {
          engine = viewModel.engine;
        } else {
          engine = null;
        }
        // The ObservableBoolean is watched as field 5, and its value drives the bottom bar's
        // visibility.
        updateRegistration(5, engine);
        if (engine != null) {
          bottomBarVisible = engine.get();
        } else {
          bottomBarVisible = false;
        }
      }
      else
      {
        bottomBarVisible = false;
      }
      // 0x347 covers the four host-backed sources (bits 0, 1, 2 and 6) plus bits 8 and 9, since a
      // new view model can bring a new host.
      if ((0x347L & dirty) != 0L)
      {
        if (viewModel != null) {
          host = viewModel.getHost();
        } else {
          host = null;
        }
        if ((dirty & 0x301L) != 0L)
        {
          LiveData likeCountData;
          if (host != null) {
            likeCountData = host.getLikesCount();
          } else {
            likeCountData = null;
          }
          updateLiveDataRegistration(0, likeCountData);
          // A null or unset like count becomes 0.
          likeCount = ViewDataBinding.safeUnbox(likeCountData != null ? (Integer)likeCountData.getValue() : null);
        }
        else
        {
          likeCount = 0;
        }
        if ((dirty & 0x302L) != 0L)
        {
          LiveData<Integer> commentCountData;
          if (host != null) {
            commentCountData = host.commentsCount;
          } else {
            commentCountData = null;
          }
          updateLiveDataRegistration(1, commentCountData);
          commentCount = ViewDataBinding.safeUnbox(commentCountData != null ? commentCountData.getValue() : null);
        }
        else
        {
          commentCount = 0;
        }
        if ((dirty & 0x304L) != 0L)
        {
          LiveData likedData;
          if (host != null) {
            likedData = host.getLiked();
          } else {
            likedData = null;
          }
          updateLiveDataRegistration(2, likedData);
          liked = ViewDataBinding.safeUnbox(likedData != null ? (Boolean)likedData.getValue() : null);
        }
        else
        {
          liked = false;
        }
        if ((dirty & 0x340L) != 0L)
        {
          BookmarksConfiguration bookmarks;
          if (host != null) {
            bookmarks = host.getBookmarksConfig();
          } else {
            bookmarks = null;
          }
          LiveData<Boolean> isBookmarked;
          if (bookmarks != null) {
            isBookmarked = bookmarks.isBookmarked();
          } else {
            isBookmarked = null;
          }
          // Bookmark state is reached through the host's bookmark config. If either is null,
          // bookmarked stays null, and that null is passed to the toolbar as is.
          updateLiveDataRegistration(6, isBookmarked);
          if (isBookmarked != null) {
            bookmarked = isBookmarked.getValue();
          } else {
            bookmarked = null;
          }
        }
        else
        {
          bookmarked = null;
        }
      }
      else
      {
        bookmarked = null;
        host = null;
        likeCount = 0;
        commentCount = 0;
        liked = false;
      }
      if ((dirty & 0x380L) != 0L)
      {
        LiveData htmlData;
        if (viewModel != null) {
          htmlData = viewModel.getTitleLiveData();
        } else {
          htmlData = null;
        }
        // html stays null when the view model or its LiveData is absent, and that null is still
        // written to the web view below.
        updateLiveDataRegistration(7, htmlData);
        if (htmlData != null) {
          html = (String)htmlData.getValue();
        }
      }
    }
    else
    {
      bookmarked = null;
      html = null;
      menuFactory = null;
      itemPair = null;
      toolbarState = null;
      host = null;
      optInModel = null;
      backgroundColor = 0;
      barColor = 0;
      refreshColor = 0;
      hasToolbar = false;
      optInVisible = false;
      refreshing = false;
      bottomBarVisible = false;
      likeCount = 0;
      commentCount = 0;
      liked = false;
    }
    // All these setters run only on a new view model or on full invalidation, since none of their
    // inputs is observed.
    if ((dirty & 0x300L) != 0L)
    {
      this.webView.setArticleContext(host);
      this.navbarBinding.setDataModel(optInModel);
      DataBindingPropertiesKt.setVisible(this.navbarBinding.getRoot(), optInVisible);
      this.navbarBinding.setViewModel(toolbarState);
      this.contentLayout.setBackground(new ColorDrawable(backgroundColor));
      this.toolBar.setBackground(new ColorDrawable(barColor));
      DataBindingPropertiesKt.setVisible(this.toolBar, hasToolbar);
      DataBindingPropertiesKt.bindArticleToolBar(this.toolBar, host, itemPair, menuFactory);
      this.navbarBinding2.setViewModel(viewModel);
      DataBindingPropertiesKt.setRefreshColor(this.swipeRefresh, refreshColor);
    }
    if ((dirty & 0x380L) != 0L) {
      this.webView.setHtml(html);
    }
    if ((0x340L & dirty) != 0L) {
      this.toolBar.setBookmarked(bookmarked);
    }
    if ((0x304L & dirty) != 0L) {
      this.toolBar.setLiked(liked);
    }
    if ((0x302L & dirty) != 0L) {
      this.toolBar.setNumberOfComments(commentCount);
    }
    if ((0x301L & dirty) != 0L) {
      this.toolBar.setNumberOfLikes(likeCount);
    }
    if ((0x320L & dirty) != 0L) {
      DataBindingPropertiesKt.setVisible(this.bottomBar, bottomBarVisible);
    }
    // Only bit 9 is tested, so the listener is set on full invalidation, which the constructor
    // triggers, and not on each state change.
    if ((0x200L & dirty) != 0L) {
      this.swipeRefresh.setOnRefreshListener(this.onRefreshListener);
    }
    if ((dirty & 0x308L) != 0L) {
      this.swipeRefresh.setRefreshing(refreshing);
    }
    // Included bindings are flushed last, so the models and view model just handed to them reach
    // their views in this same pass.
    executeBindingsOn(this.navbarBinding2);
    executeBindingsOn(this.navbarBinding);
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Each local field id maps to the dirty bit of the same number. A bit is marked only for
    // fieldId 0, a change of the whole object. A true return makes the framework request a rebind,
    // and false means nothing was marked.
    boolean changed = true;
    switch (localFieldId)
    {
    case 0: 
      {
        LiveData likeCountData = (LiveData)object;
        if (fieldId == 0)
        {
          synchronized (this)
          {
            this.dirtyFlags |= 1L;
          }
        }
        else
        {
          changed = false;
        }
        return changed;
      }
    case 1: 
      {
        LiveData commentCountData = (LiveData)object;
        if (fieldId == 0)
        {
          synchronized (this)
          {
            this.dirtyFlags |= 2L;
          }
        }
        else
        {
          changed = false;
        }
        return changed;
      }
    case 2: 
      {
        LiveData likedData = (LiveData)object;
        if (fieldId == 0)
        {
          synchronized (this)
          {
            this.dirtyFlags |= 4L;
          }
        }
        else
        {
          changed = false;
        }
        return changed;
      }
    case 3: 
      {
        LiveData visibilityState = (LiveData)object;
        if (fieldId == 0)
        {
          synchronized (this)
          {
            this.dirtyFlags |= 8L;
          }
        }
        else
        {
          changed = false;
        }
        return changed;
      }
    case 4: 
      {
        SwitchRowBinding switchRowBinding = (SwitchRowBinding)object;
        if (fieldId == 0)
        {
          synchronized (this)
          {
            this.dirtyFlags |= 0x10L;
          }
        }
        else
        {
          changed = false;
        }
        return changed;
      }
    case 5: 
      {
        ObservableBoolean engine = (ObservableBoolean)object;
        if (fieldId == 0)
        {
          synchronized (this)
          {
            this.dirtyFlags |= 0x20L;
          }
        }
        else
        {
          changed = false;
        }
        return changed;
      }
    case 6: 
      {
        LiveData isBookmarked = (LiveData)object;
        if (fieldId == 0)
        {
          synchronized (this)
          {
            this.dirtyFlags |= 0x40L;
          }
        }
        else
        {
          changed = false;
        }
        return changed;
      }
    case 7: 
      {
        androidx.lifecycle.LiveData htmlData = (androidx.lifecycle.LiveData)object;
        if (fieldId == 0)
        {
          synchronized (this)
          {
            this.dirtyFlags |= 0x80L;
          }
        }
        else
        {
          changed = false;
        }
        return changed;
      }
    default: 
      return false;
    }
  }
  
  @Override
  public final void _internalCallbackOnRefresh(int sourceId)
  {
    // The source id is not read, and with no view model nothing happens. Otherwise
    // ArticleRefreshJob is launched in the view model's scope on the IO dispatcher, so the work is
    // cancelled when the view model is cleared.
    ArticleDetailViewModel viewModel = this.state;
    boolean hasViewModel = false;
    if (viewModel != null) {
      hasViewModel = true;
    }
    if (hasViewModel)
    {
      Objects.requireNonNull(viewModel);
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ArticleRefreshJob(viewModel));
    }
  }
  
  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner)
  {
    // The included bindings get the same lifecycle owner, so their LiveData observations start and
    // stop together with this binding's.
    super.setLifecycleOwner(lifecycleOwner);
    this.navbarBinding2.setLifecycleOwner(lifecycleOwner);
    this.navbarBinding.setLifecycleOwner(lifecycleOwner);
  }
  
  @Override
  public boolean setVariable(int variableId, Object value)
  {
    // Variable id 2 is the only one handled. Any other id returns false, so the caller knows the
    // value was not accepted.
    boolean handled;
    if (2 == variableId)
    {
      setState((ArticleDetailViewModel)value);
      handled = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }
  
  @Override
  public void setState(ArticleDetailViewModel viewModel)
  {
    // Bit 8 (256) is in every mask of executeBindings, so a new view model re-reads and
    // re-registers every source. notifyPropertyChanged informs observers of this binding, and
    // requestRebind schedules the pass.
    this.state = viewModel;
    synchronized (this)
    {
      this.dirtyFlags |= 256L;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }
}
