/*
 * Models the kinds of entry a navigation bar can show, as a sealed set of variants. Each variant
 * holds the data its bar layout binds to and a layoutId naming that layout. The conversation and
 * welcome variants expose LiveData titles that update on their own. clear() is the shared hook for
 * releasing state.
 */
package app.navbar

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import app.context.ArticleContext
import app.context.ConversationContext
import app.context.ScreenContext
import app.style.CardStyle
import app.style.IconType
import app.style.LocalImageResource
import app.style.StyleAttribute
import app.ui.mapLiveData
import com.ortec.ess7.R
import engine.user.User

sealed class BarButton {
	/**
	 * The default does nothing, and WelcomeButton's override is empty too.
	 */
	open fun clear() {}
	
	class ArticleButton(val articleContext: ArticleContext) : BarButton()
	
	class IconButton(
		val model: IconType?,
		val menuModel: LocalImageResource? = null,
		val text: String,
		val onClick: (View) -> Unit,
		val onLongClick: ((View) -> Boolean)? = null,
		visible: Boolean = true,
		val item: ScreenContext? = null,
		val enabled: Boolean = false
	) : BarButton() {
		/**
		 * Wrapped in ObservableBoolean so bound views follow later changes to visibility, not just
		 * the constructor value.
		 */
		val visible = ObservableBoolean(visible)

		
		val layoutId: Int = R.layout.icon_button
	}
	
	class ButtonMenuItem(
		val model: IconType? = null,
		menuModel: LocalImageResource? = null,
		val text: String,
		val onClick: (View) -> Unit,
		onLongClick: ((View) -> Boolean)? = null,
		val enabled: LiveData<Boolean>,
		item: ScreenContext,
		menu: CardStyle? = null
	) : BarButton() {
		// the long-click handler passed in is not kept
		val onLongClick: ((View) -> Boolean)? = null
		/**
		 * With no style passed, a CardStyle is built from item with its other two arguments null.
		 */
		val menu = menu ?: CardStyle(item, null, null)
		
		val layoutId = R.layout.button_menu_item
	}
	
	class WelcomeButton(val item: ScreenContext) : BarButton() {
		val settingsMenu = AvatarTopBarModel(item)
		/**
		 * Built lazily on first access; it then recomputes the string each time article emits,
		 * casting the mapper's result to String.
		 */
		val title by lazy { mapLiveData(article) { BirthdayGreetingText(this).invoke(it) as String } }
		val subtitle by lazy { mapLiveData(article) { SignatureTemplateRenderer(this).invoke(it) as String } }
		/**
		 * A getter, so it reads item.stateLiveData on every access instead of holding its own
		 * copy.
		 */
		val article: LiveData<User?> get() = item.stateLiveData
		val layoutId = R.layout.bar_welcome_button
		
		override fun clear() {}
		
		fun onSettingsClick(view: View) {
			// A null result from resolveBoolean counts as false, so a logged-in user then gets the
			// profile instead of settings.
			if (settingsMenu.resolveBoolean(StyleAttribute.OPEN_SETTINGS_PANEL) == true ||
				!item.rootContext.source.app.authRepository.isLoggedIn) {
				item.createViewModel().openSettings(view, null)
			} else {
				item.createViewModel().openUserProfile(view, false)
			}
		}
	}
	
	class ConversationBar(val conversation: ConversationContext): BarButton() {
		val title: LiveData<String?> = conversation.liveTitle
		val subtitle: LiveData<String?> = conversation.liveImageUrl
		val menu = PersonalTypeItem(conversation)
		val layoutId = R.layout.bar_conversation
	}
}
