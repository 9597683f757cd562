/*
 * Shows a fixed seven-row premium landing page in a RecyclerView, where each section has its own
 * view holder that inflates its own layout. getItemViewType maps positions 0 to 6 one-to-one onto
 * the view-type constants, and onCreateViewHolder builds the matching holder. onBindViewHolder
 * then casts the holder by position and gives it lambdas that forward taps to the shared callback.
 * The isTestGroupA flag, fixed at construction, only decides which feature blocks the function row
 * shows. Each lambda reads callback when it is tapped, so callback can be set or replaced after
 * rows are bound.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.text.method.LinkMovementMethod
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.util.TextLinkUtils

/**
 * isTestGroupA cannot change after construction, so showing the other group's layout takes a new
 * adapter.
 */
class PremiumLpAdapter(private val isTestGroupA: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives every tap on the page; the header and unlimited rows both report through
     * onClickStart, and each other method has exactly one button or text link behind it.
     */
    interface Callback {
        fun onClickStart()
        fun onClickPayment()
        fun onClickReboot()
        fun onClickHelpCategory()
        fun onClick1Month()
        fun onClick1Year()
        fun onClickStudent()
        fun onClickPrivacy()
        fun onClickTerms()
        fun onClickUnsubscribe()
    }

    /**
     * Each lambda reads this on every tap rather than once at bind time, so while it is null taps
     * do nothing and nothing throws.
     */
    var callback: Callback? = null

    /**
     * These constants double as positions, because view type n is shown at position n;
     * onBindViewHolder depends on that identity.
     */
    companion object {
        private const val VIEW_HEADER = 0
        private const val VIEW_CONTENT_FUNCTION = 1
        private const val VIEW_CONTENT_UNLIMITED = 2
        private const val VIEW_CONTENT_LIST = 3
        private const val VIEW_CONTENT_PLAN = 4
        private const val VIEW_CONTENT_QUESTION = 5
        private const val VIEW_CONTENT_ABOUT = 6
    }

    /**
     * Branches on position, not on holder.itemViewType, so each cast is valid only while
     * getItemViewType keeps the identity mapping; reordering rows there alone would make these
     * casts throw ClassCastException. Position 3, the list row, has no branch, so its holder is
     * created but never bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            VIEW_HEADER -> (holder as HeaderViewHolder).render(
                onClick = { callback?.onClickStart() }
            )
            // The function row is the only row bound with state instead of click handlers.
            VIEW_CONTENT_FUNCTION -> (holder as ContentFunctionViewHolder).render(isTestGroupA = isTestGroupA)
            VIEW_CONTENT_UNLIMITED -> (holder as ContentUnlimitedViewHolder).render(
                onClick = { callback?.onClickStart() }
            )
            VIEW_CONTENT_PLAN -> (holder as ContentPlanViewHolder).render(
                onClickMonth = { callback?.onClick1Month() },
                onClickYear = { callback?.onClick1Year() },
                onClickStudent = { callback?.onClickStudent() }
            )
            VIEW_CONTENT_QUESTION -> (holder as ContentQuestionViewHolder).render(
                onClickPayment = { callback?.onClickPayment() },
                onClickReboot = { callback?.onClickReboot() },
                onClickHelp = { callback?.onClickHelpCategory() }
            )
            // Each link text of the about row gets its own callback method, passed by name so the
            // setters below cannot mix them up.
            VIEW_CONTENT_ABOUT -> (holder as ContentAboutViewHolder).render(
                onClickUnsubscribe = { callback?.onClickUnsubscribe() },
                onClickPrivacy = { callback?.onClickPrivacy() },
                onClickTerms = { callback?.onClickTerms() },
            )
        }
    }

    /**
     * Only types 0 to 6 build a holder; any other type throws, and getItemViewType produces one
     * only for positions past the item count.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_HEADER -> HeaderViewHolder.createViewHolder(parent)
            VIEW_CONTENT_FUNCTION -> ContentFunctionViewHolder.createViewHolder(parent)
            VIEW_CONTENT_UNLIMITED -> ContentUnlimitedViewHolder.createViewHolder(parent)
            VIEW_CONTENT_LIST -> ContentListViewHolder.createViewHolder(parent)
            VIEW_CONTENT_PLAN -> ContentPlanViewHolder.createViewHolder(parent)
            VIEW_CONTENT_QUESTION -> ContentQuestionViewHolder.createViewHolder(parent)
            VIEW_CONTENT_ABOUT -> ContentAboutViewHolder.createViewHolder(parent)
            else -> throw IllegalStateException("This view type $viewType is not defined.")
        }
    }

    /**
     * Fixed row count, which must stay in step with the branches of getItemViewType and
     * onCreateViewHolder.
     */
    override fun getItemCount() = 7

    /**
     * The else branch returns the position itself; for example, position 7 would give view type 7,
     * which onCreateViewHolder rejects. With a count of 7, RecyclerView only asks for positions 0
     * to 6.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> VIEW_HEADER
        1 -> VIEW_CONTENT_FUNCTION
        2 -> VIEW_CONTENT_UNLIMITED
        3 -> VIEW_CONTENT_LIST
        4 -> VIEW_CONTENT_PLAN
        5 -> VIEW_CONTENT_QUESTION
        6 -> VIEW_CONTENT_ABOUT
        else -> position
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val button: Button = itemView.findViewById(R.id.button)

        /**
         * setOnClickListener replaces any listener from an earlier bind, so a recycled holder runs
         * only the latest handler; with a null onClick the button still takes taps but does
         * nothing.
         */
        fun render(onClick: (() -> Unit)? = null) {
            button.setOnClickListener { onClick?.invoke() }
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): HeaderViewHolder {
                // attachToRoot is false because RecyclerView attaches item views itself; passing
                // parent still lets the layout params of the XML root apply.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_premium_header, parent, false)
                return HeaderViewHolder(view)
            }
        }
    }

    class ContentFunctionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val layoutMapLimit: LinearLayout = itemView.findViewById(R.id.layout_map_limit)
        private val layoutWeather: LinearLayout = itemView.findViewById(R.id.layout_weather)
        private val layoutPremiumMap: LinearLayout = itemView.findViewById(R.id.layout_premium_map)
        private val layoutRouteDl: LinearLayout = itemView.findViewById(R.id.layout_route_dl)

        /**
         * The two pairs of blocks exclude each other: group A shows map limit and weather and
         * hides premium map and route download, and any other group sees the reverse. GONE removes
         * hidden blocks from layout so the rest close up.
         */
        fun render(isTestGroupA: Boolean) {
            layoutMapLimit.visibility = if (isTestGroupA) View.VISIBLE else View.GONE
            layoutWeather.visibility = if (isTestGroupA) View.VISIBLE else View.GONE
            layoutPremiumMap.visibility = if (isTestGroupA) View.GONE else View.VISIBLE
            layoutRouteDl.visibility = if (isTestGroupA) View.GONE else View.VISIBLE
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): ContentFunctionViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_premium_content_function, parent, false)
                return ContentFunctionViewHolder(view)
            }
        }
    }

    class ContentUnlimitedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val button: Button = itemView.findViewById(R.id.button)

        fun render(onClick: (() -> Unit)? = null) {
            button.setOnClickListener { onClick?.invoke() }
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): ContentUnlimitedViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_premium_content_unlimited, parent, false)
                return ContentUnlimitedViewHolder(view)
            }
        }
    }

    /**
     * A static row that only inflates its layout; it has no render method and no binding branch in
     * onBindViewHolder.
     */
    class ContentListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            fun createViewHolder(parent: ViewGroup): ContentListViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_premium_content_list, parent, false)
                return ContentListViewHolder(view)
            }
        }
    }

    class ContentPlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val buttonMonth: Button = itemView.findViewById(R.id.button_month)
        private val buttonYear: Button = itemView.findViewById(R.id.button_year)
        private val buttonStudent: Button = itemView.findViewById(R.id.button_student)

        /**
         * Each of the three plan buttons gets its own handler; a button whose handler is omitted
         * stays clickable but inert.
         */
        fun render(
            onClickMonth: (() -> Unit)? = null,
            onClickYear: (() -> Unit)? = null,
            onClickStudent: (() -> Unit)? = null
        ) {
            buttonMonth.setOnClickListener { onClickMonth?.invoke() }
            buttonYear.setOnClickListener { onClickYear?.invoke() }
            buttonStudent.setOnClickListener { onClickStudent?.invoke() }
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): ContentPlanViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_premium_content_plan, parent, false)
                return ContentPlanViewHolder(view)
            }
        }
    }

    class ContentQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val textPayment: TextView = itemView.findViewById(R.id.text_payment)
        private val textReboot: TextView = itemView.findViewById(R.id.text_reboot)
        private val buttonHelp: TextView = itemView.findViewById(R.id.button_help)

        /**
         * The link map holds one entry under key 0, and the listener reacts only to position 0; if
         * more links are added, the keys and the when branches must be kept matching.
         */
        private fun setPaymentTextLink(onClick: (() -> Unit)? = null) {
            // The full sentence comes from text 44 and the linked part from text 45, both read
            // from the item view's context on each bind.
            val linkMap = SparseArray<String>().apply { append(0, itemView.context.getString(R.string.premium_lp_text_45)) }
            textPayment.text = TextLinkUtils.makeLinkText(
                itemView.context.getString(R.string.premium_lp_text_44),
                linkMap,
                object : TextLinkUtils.OnLinkClickListener {
                    override fun onLinkClick(position: Int) {
                        when (position) {
                            0 -> onClick?.invoke()
                        }
                    }
                }
            )
            // LinkMovementMethod is what lets a TextView pass taps on clickable spans in its text;
            // without it these link texts would not respond to taps.
            textPayment.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Same pattern as the payment link, with full text 47 and link text 48 written into
         * textReboot.
         */
        private fun setRebootTextLink(onClick: (() -> Unit)? = null) {
            val linkMap = SparseArray<String>().apply { append(0, itemView.context.getString(R.string.premium_lp_text_48)) }
            textReboot.text = TextLinkUtils.makeLinkText(
                itemView.context.getString(R.string.premium_lp_text_47),
                linkMap,
                object : TextLinkUtils.OnLinkClickListener {
                    override fun onLinkClick(position: Int) {
                        when (position) {
                            0 -> onClick?.invoke()
                        }
                    }
                }
            )
            textReboot.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Help is a plain click listener on the whole view, while payment and reboot become link
         * texts rebuilt on every bind, so a recycled holder never keeps stale handlers.
         */
        fun render(
            onClickPayment: (() -> Unit)? = null,
            onClickReboot: (() -> Unit)? = null,
            onClickHelp: (() -> Unit)? = null
        ) {
            buttonHelp.setOnClickListener { onClickHelp?.invoke() }
            setPaymentTextLink(onClick = onClickPayment)
            setRebootTextLink(onClick = onClickReboot)
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): ContentQuestionViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_premium_content_question, parent, false)
                return ContentQuestionViewHolder(view)
            }
        }
    }

    class ContentAboutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val textAbout: TextView = itemView.findViewById(R.id.text_about)
        private val textTerms: TextView = itemView.findViewById(R.id.text_terms)
        private val textPrivacy: TextView = itemView.findViewById(R.id.text_privacy)

        /**
         * The same string, text 39, serves as both the full text and the single link entry.
         */
        private fun setPrivacyTextLink(onClick: (() -> Unit)? = null) {
            val linkMap = SparseArray<String>().apply { append(0, itemView.context.getString(R.string.premium_lp_text_39)) }
            textPrivacy.text = TextLinkUtils.makeLinkText(
                itemView.context.getString(R.string.premium_lp_text_39),
                linkMap,
                object : TextLinkUtils.OnLinkClickListener {
                    override fun onLinkClick(position: Int) {
                        when (position) {
                            0 -> onClick?.invoke()
                        }
                    }
                }
            )
            textPrivacy.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Like the privacy link, text 38 is both the full text and the link entry, here written
         * into textTerms.
         */
        private fun setTermsTextLink(onClick: (() -> Unit)? = null) {
            val linkMap = SparseArray<String>().apply { append(0, itemView.context.getString(R.string.premium_lp_text_38)) }
            textTerms.text = TextLinkUtils.makeLinkText(
                itemView.context.getString(R.string.premium_lp_text_38),
                linkMap,
                object : TextLinkUtils.OnLinkClickListener {
                    override fun onLinkClick(position: Int) {
                        when (position) {
                            0 -> onClick?.invoke()
                        }
                    }
                }
            )
            textTerms.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Writes into textAbout rather than a field named after unsubscribe, with text 36 as the
         * full text and text 37 as the link entry.
         */
        private fun setUnsubscribeTextLink(onClick: (() -> Unit)? = null) {
            val linkMap = SparseArray<String>().apply { append(0, itemView.context.getString(R.string.premium_lp_text_37)) }
            textAbout.text = TextLinkUtils.makeLinkText(
                itemView.context.getString(R.string.premium_lp_text_36),
                linkMap,
                object : TextLinkUtils.OnLinkClickListener {
                    override fun onLinkClick(position: Int) {
                        when (position) {
                            0 -> onClick?.invoke()
                        }
                    }
                }
            )
            textAbout.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * The three setters each write a different TextView, so their order does not change the
         * result.
         */
        fun render(
            onClickUnsubscribe: (() -> Unit)? = null,
            onClickPrivacy: (() -> Unit)? = null,
            onClickTerms: (() -> Unit)? = null
        ) {
            setUnsubscribeTextLink(onClick = onClickUnsubscribe)
            setTermsTextLink(onClick = onClickTerms)
            setPrivacyTextLink(onClick = onClickPrivacy)
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): ContentAboutViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_premium_content_about, parent, false)
                return ContentAboutViewHolder(view)
            }
        }
    }
}
