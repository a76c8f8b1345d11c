/*
 * Binds one agenda entry and a session style to the views of an agenda cell, including an embedded
 * date-header binding. setVariable stores the item or the style, sets a dirty bit and asks for a
 * rebind; executeBindings then takes and clears the bits, derives labels, visibility and colors,
 * and writes only the view groups whose masks match. Content that depends on the item is written
 * when the item changed, colors and fonts when the style changed, and visibility when either did.
 * invalidateAll forces every group, and each pass ends by executing the included header binding.
 */
package app.databinding

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding.IncludedLayouts
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import com.ortec.ess7.R
import lordador.LordaDorItem
import lordador.AgendaDateHeader
import lordador.AgendaItemStyle
import lordador.SessionStyle
import java.util.Date
import app.util.isSameDayOfYear
import app.ui.setIcon
import app.ui.setOnClick
import app.ui.setTextStyle
import app.ui.setVisible
import app.style.IconType
import app.style.StyleAttribute
import app.style.TextStyle

/**
 * Each superclass view argument reads a fixed slot of the 17-slot array filled by mapBindings:
 * slot 0 is the outer root, 1 the inner layout, 15 the included header binding and 16 the labels
 * container.
 */
class AgendaItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : DetailBinding(
    bindingComponent, root, 1,
    bindings[7] as View?,
    bindings[6] as View?,
    bindings[15] as TextPairBinding2?,
    bindings[13] as TextView?,
    bindings[16] as ConstraintLayout?,
    bindings[14] as ImageView?,
    bindings[3] as TextView?,
    bindings[9] as ImageView?,
    bindings[10] as TextView?,
    bindings[5] as View?,
    bindings[11] as ImageView?,
    bindings[12] as TextView?,
    bindings[2] as TextView?,
    bindings[4] as TextView?,
    bindings[8] as TextView?
) {
    /**
     * Created on the first item bind and then kept, so later binds only swap the item it points to
     * instead of attaching a new listener.
     */
    var clickHandler: ClickHandler? = null

    // Dirty bits: 1 = header binding, 2 = item, 4 = style, 8 = invalidate all.
    var mDirtyFlags: Long = -1
    /**
     * The inner layout at slot 1 gets the click listener, foreground, alpha and background; the
     * outer view at slot 0 only has its tag cleared.
     */
    val rootLayout: ConstraintLayout

    /**
     * Public entry point: mapBindings walks the inflated tree and fills the slot array using the
     * include table and id table from the companion object.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, INCLUDES, sViewsWithIds))

    /**
     * Tags are cleared once the views have been located, and invalidateAll at the end sets bit 8
     * so the first executeBindings writes every group.
     */
    init {
        activeDot.tag = null
        lineMarker.tag = null
        // Registers the header binding so its property changes reach onFieldChange under local id
        // 0.
        setContainedBinding(progressBar)
        descriptionText.tag = null
        arrowIcon.tag = null
        endDateText.tag = null
        locationIcon.tag = null
        locationText.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        rootLayout = bindings[1] as ConstraintLayout
        rootLayout.tag = null
        lineView.tag = null
        speakerIcon.tag = null
        speakerText.tag = null
        startDateText.tag = null
        dayLabelText.tag = null
        secondaryText.tag = null
        // Links the root view to this binding so it can later be looked up from the view.
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Only ids 1 (item) and 6 (style) are handled; each sets its own dirty bit before the rebind
     * is requested, and any other id returns false so the caller knows it was not consumed.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            item = variable as LordaDorItem?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            notifyPropertyChanged(1)
            requestRebind()
        } else if (6 == variableId) {
            layoutContext = variable as SessionStyle?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            notifyPropertyChanged(6)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    public override fun executeBindings() {
        val dirtyFlags: Long
        // The bits are copied and zeroed under the lock, so a setVariable arriving mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val cellItem = item
        val style = layoutContext
        var alpha = 0.0f
        var ongoing = false
        var hasDetails = false
        var headerVisible = false
        var hasDayLabel = false
        var foregroundAttr = 0
        var handler: ClickHandler? = null
        var dateHeader: AgendaDateHeader? = null
        var headerStyle: AgendaItemStyle? = null
        var dayLabel: String? = null
        var locationLabel: String? = null
        var speakerLabel: String? = null
        var descriptionLabel: String? = null
        var endDateLabel: String? = null
        var startDateLabel: String? = null
        var secondaryLabel: String? = null
        // Mask 0xa is bits 2 and 8: it runs for an item change or a full invalidate. A style-only
        // pass (bits = 4) skips it, which leaves these labels null.
        if ((dirtyFlags and 0xaL) != 0L) {
            var past = false
            if (cellItem != null) {
                val startDate = cellItem.event.getStartDate()
                if (startDate != null) {
                    val endDate = cellItem.event.getEndDate()
                    // An entry from 10:00 to 12:00 on one day gets a day label; one running across
                    // two days gets none, and dayLabelText is then hidden.
                    if (endDate != null && isSameDayOfYear(startDate, endDate)) {
                        dayLabel = cellItem.event.getDateText(false)
                    }
                }
                // The shared handler is pointed at the current item, so a recycled cell forwards
                // clicks to its newest entry.
                handler = clickHandler
                if (handler == null) {
                    handler = ClickHandler()
                    clickHandler = handler
                }
                handler.lordaDorItem = cellItem
                // startTime and endTime hold the location and speaker texts.
                locationLabel = cellItem.startTime
                speakerLabel = cellItem.endTime
                // The header is rebuilt from the entry on every item change and is handed to the
                // included binding further down.
                dateHeader = AgendaDateHeader(
                    cellItem.event.getStartDate(),
                    cellItem.agendaStyle,
                    cellItem.event,
                    cellItem.extras
                )
                // title2 is the intro/description text of the article cell (description is its title).
                descriptionLabel = cellItem.title2
                // Entries that are over are faded; an all-day entry is over only after its day.
                val entry = cellItem.event
                val lastDate = entry.getEndDate()
                // For a timed entry ending at 14:00, at 15:00 it counts as past and alpha is 0.25.
                // An all-day entry ending at 00:00 today stays at 1.0 until tomorrow.
                past = if (lastDate != null) {
                    if (entry.isAllDay()) {
                        Date() > lastDate && !isSameDayOfYear(lastDate, Date())
                    } else {
                        Date() > lastDate
                    }
                } else {
                    // With no end date, only an all-day entry whose start lies on an earlier day
                    // counts as past.
                    val firstDate = entry.getStartDate()
                    firstDate != null && entry.isAllDay() && Date() > firstDate &&
                        !isSameDayOfYear(firstDate, Date())
                }
                endDateLabel = cellItem.timeLabel
                secondaryLabel = cellItem.description
                startDateLabel = cellItem.subtitle
                val rangeStart = cellItem.event.getStartDate()
                if (rangeStart != null) {
                    val rangeEnd = cellItem.event.getEndDate()
                    if (rangeEnd != null) {
                        val now = Date()
                        // Start is inclusive and end exclusive: from 10:00 to 11:00, 10:00 shows
                        // the dot and 11:00 does not.
                        ongoing = rangeStart <= now && rangeEnd > now
                    }
                }
                hasDetails = cellItem.hasDetail
                headerVisible = cellItem.showHeader
            }
            hasDayLabel = dayLabel != null
            // The attribute id is resolved from the theme to a drawable; when there are no details
            // the foreground is a fully transparent color 0.
            foregroundAttr = if (hasDetails) android.R.attr.selectableItemBackground else 0
            // Stays null when there is no item, so the header then receives a null style.
            headerStyle = dateHeader?.styleSpec as AgendaItemStyle?
            alpha = if (past) 0.25f else 1.0f
        }

        var descriptionEnabled = false
        var showEndDate = false
        var showLocation = false
        var showStartDate = false
        var showSpeaker = false
        var secondaryVisible = false
        var iconColor = 0
        var activeDotColor = 0
        var lineColor = 0
        var backgroundColor = 0
        var arrowIconType: IconType? = null
        var speakerIconType: IconType? = null
        var locationIconType: IconType? = null
        var endDateTextStyle: TextStyle? = null
        var startDateTextStyle: TextStyle? = null
        var secondaryTextStyle: TextStyle? = null
        var bodyTextStyle: TextStyle? = null
        var descriptionTextStyle: TextStyle? = null
        // Mask 0xe is bits 2, 4 and 8, so visibility is recomputed whenever either the item or the
        // style changed.
        if ((dirtyFlags and 0xeL) != 0L) {
            if (style != null) {
                descriptionEnabled = style.isShowBody()
                // If the style does not resolve one of these flags, that part is shown.
                showEndDate = style.resolveBoolean(StyleAttribute.SHOW_END_DATE) ?: true
                showLocation = style.resolveBoolean(StyleAttribute.SHOW_LOCATION) ?: true
                showStartDate = style.resolveBoolean(StyleAttribute.SHOW_START_DATE) ?: true
                showSpeaker = style.resolveBoolean(StyleAttribute.SHOW_SPEAKER) ?: true
            }
            // 0xc (bits 4 and 8) lies inside 0xe, so colors and fonts are built only on a style
            // change or a full invalidate; an item-only pass leaves these at 0 or null, and they
            // are not written.
            if ((dirtyFlags and 0xcL) != 0L && style != null) {
                iconColor = style.resolveColor(StyleAttribute.ICON_COLOR)
                activeDotColor = style.resolveColor(StyleAttribute.ACTIVE_DOT_COLOR)
                endDateTextStyle = style.createTextStyle(StyleAttribute.END_DATE_FONT, StyleAttribute.END_DATE_TEXT_COLOR)
                secondaryVisible = style.isShowTitle()
                arrowIconType = IconType.DROP_RIGHT_ARROW
                secondaryTextStyle = style.createTitleTextStyle()
                speakerIconType = IconType.SPEAKER
                locationIconType = IconType.LOCATION
                lineColor = style.getSeparatorColor()
                startDateTextStyle = style.createTextStyle(StyleAttribute.START_DATE_FONT, StyleAttribute.START_DATE_TEXT_COLOR)
                backgroundColor = style.getBackgroundColor()
                bodyTextStyle = style.createMetaStyle()
                descriptionTextStyle = style.createBodyStyle()
            }
        }

        var descriptionVisible = false
        var endDateVisible = false
        var locationTextVisible = false
        var locationIconVisible = false
        var startDateVisible = false
        var speakerVisible = false
        if ((dirtyFlags and 0xeL) != 0L) {
            // Labels are read again here since only the style may have changed.
            if (showLocation) {
                if (cellItem != null) {
                    locationLabel = cellItem.startTime
                }
                // An empty location string keeps the text view visible but hides the icon; a null
                // one hides both.
                locationTextVisible = locationLabel != null
                locationIconVisible = locationTextVisible && !TextUtils.isEmpty(locationLabel)
            }
            if (showSpeaker) {
                if (cellItem != null) {
                    speakerLabel = cellItem.endTime
                }
                // Speaker icon and text share this flag and both need a non-empty string.
                speakerVisible = !TextUtils.isEmpty(speakerLabel)
            }
            if (descriptionEnabled) {
                if (cellItem != null) {
                    descriptionLabel = cellItem.title2
                }
                descriptionVisible = !TextUtils.isEmpty(descriptionLabel)
            }
            if (showEndDate) {
                if (cellItem != null) {
                    endDateLabel = cellItem.timeLabel
                }
                // Start and end dates only need a non-null label, so an empty string still shows
                // its view.
                endDateVisible = endDateLabel != null
            }
            if (showStartDate) {
                if (cellItem != null) {
                    startDateLabel = cellItem.subtitle
                }
                startDateVisible = startDateLabel != null
            }
        }

        if ((dirtyFlags and 0xaL) != 0L) {
            setVisible(activeDot, ongoing)
            progressBar.setHeader(dateHeader)
            progressBar.setStyle(headerStyle)
            setVisible(progressBar.root, headerVisible)
            TextViewBindingAdapter.setText(descriptionText, descriptionLabel)
            setVisible(arrowIcon, hasDetails)
            TextViewBindingAdapter.setText(endDateText, endDateLabel)
            TextViewBindingAdapter.setText(locationText, locationLabel)
            // The theme attribute resolves to the selectable-background drawable; entries without
            // details get a transparent color so they show no press feedback.
            rootLayout.foreground = if (foregroundAttr != 0) {
                val attrs = rootLayout.context.obtainStyledAttributes(intArrayOf(foregroundAttr))
                val selectable = attrs.getDrawable(0)
                // The TypedArray must be recycled once the drawable has been read.
                attrs.recycle()
                selectable
            } else {
                ColorDrawable(0)
            }
            setOnClick(rootLayout, handler)
            TextViewBindingAdapter.setText(speakerText, speakerLabel)
            TextViewBindingAdapter.setText(startDateText, startDateLabel)
            TextViewBindingAdapter.setText(dayLabelText, dayLabel)
            setVisible(dayLabelText, hasDayLabel)
            TextViewBindingAdapter.setText(secondaryText, secondaryLabel)
            // View alpha needs API 11, so older builds never fade past entries.
            if (getBuildSdkInt() >= 11) {
                rootLayout.alpha = alpha
            }
        }
        if ((dirtyFlags and 0xcL) != 0L) {
            // The active dot's background in the layout must be a GradientDrawable, or this cast
            // throws.
            val dotBackground = activeDot.background as GradientDrawable
            dotBackground.setColor(activeDotColor)
            setTextStyle(descriptionText, descriptionTextStyle)
            // Only the arrow is drawn without a tint; the location and speaker icons take the
            // style's icon color.
            setIcon(arrowIcon, arrowIconType, null, null)
            setTextStyle(endDateText, endDateTextStyle)
            setIcon(locationIcon, locationIconType, null, iconColor)
            setTextStyle(locationText, bodyTextStyle)
            rootLayout.background = ColorDrawable(backgroundColor)
            lineView.background = ColorDrawable(lineColor)
            setIcon(speakerIcon, speakerIconType, null, iconColor)
            setTextStyle(speakerText, bodyTextStyle)
            setTextStyle(startDateText, startDateTextStyle)
            setTextStyle(dayLabelText, bodyTextStyle)
            setVisible(secondaryText, secondaryVisible)
            setTextStyle(secondaryText, secondaryTextStyle)
            // backgroundTintList needs API 21; older builds keep the marker's own tint.
            if (getBuildSdkInt() >= 21) {
                lineMarker.backgroundTintList = ColorStateList.valueOf(lineColor)
            }
        }
        // Visibility is written last, after both the content group and the style group above have
        // run.
        if ((dirtyFlags and 0xeL) != 0L) {
            setVisible(descriptionText, descriptionVisible)
            setVisible(endDateText, endDateVisible)
            setVisible(locationIcon, locationIconVisible)
            setVisible(locationText, locationTextVisible)
            setVisible(speakerIcon, speakerVisible)
            setVisible(speakerText, speakerVisible)
            setVisible(startDateText, startDateVisible)
        }
        // Runs on every pass, even with no dirty bits, so header changes are applied each time.
        executeBindingsOn(progressBar)
    }

    /**
     * Pending work in the included header also counts, so a clean outer binding can still report
     * true.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return if (progressBar.hasPendingBindings()) true else false
    }

    /**
     * Assigns bit 8 instead of OR-ing it, since bit 8 alone selects every mask in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8
        }
        progressBar.invalidateAll()
        requestRebind()
    }

    /**
     * Bit 1 is not part of any mask in executeBindings, so it only makes hasPendingBindings report
     * true until the next pass clears it.
     */
    private fun onChangeProgressBar(
        header: TextPairBinding2?,
        fieldId: Int
    ): Boolean {
        // Field id 0 means that all properties changed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    /**
     * Local field 0, the included header, is the only observed field; any other id reports no
     * change.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeProgressBar(`object` as TextPairBinding2?,
                fieldId)
        }
        return false
    }

    /**
     * The owner is passed on to the included header so that any lifecycle-aware bindings inside it
     * follow the same lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        progressBar!!.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Forwards clicks to whatever item executeBindings last assigned; it expects an item to be set
     * before the first click.
     */
    class ClickHandler : View.OnClickListener {
        var lordaDorItem: LordaDorItem? = null

        override fun onClick(view: View) {
            lordaDorItem!!.onClick(view)
        }
    }

    companion object {
        /**
         * Seventeen slots, matching the size of the binding array passed to mapBindings.
         */
        private val INCLUDES: IncludedLayouts = IncludedLayouts(17)

        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // The header layout included at index 0 is bound into slot 15, the slot the
            // constructor reads as the header binding.
            INCLUDES.setIncludes(
                0,
                arrayOf("cell_agenda_header"),
                intArrayOf(15),
                intArrayOf(R.layout.cell_agenda_header)
            )
            // The labels container has an id instead of a binding tag, so it is found by id and
            // placed in slot 16.
            sViewsWithIds.put(R.id.dateLabelsContainer, 16)
        }
    }
}
