/*
 * Builds the detail screen for one home tutorial step as a fixed list of rows: a header, numbered
 * sections and a footer. The list is created once in init from clickedStep, and each createLp
 * variant reads that step's strings, images and link texts through the context. getItemViewType
 * takes each row's own view type, which picks the layout in onCreateViewHolder and the holder and
 * item cast in onBindViewHolder. Links inside a section's description report their string resource
 * id to the optional callback.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.R
import jp.co.cymefen.m.TextLinkUtils

/**
 * clickedStep chooses which step's content is shown and fills the subtitle format, while
 * currentStep is used only to decide whether the header shows the completion image.
 */
class HomeTutorialAdapter(
    private val context: Context,
    private val clickedStep: Int,
    private val currentStep: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: ArrayList<Item> = arrayListOf()
    /**
     * Read at bind time and captured by each section's link handler, so a callback set later
     * reaches only rows bound after that.
     */
    var callback: Callback? = null

    init {
        items = createLp()
    }

    /**
     * Steps 2 to 5 each have their own builder, and any other value, for example 1 or 6, gets step
     * 2's content; the subtitle is still formatted with clickedStep as passed.
     */
    private fun createLp(): ArrayList<Item> {
        // clickedStepで作成する内容を分岐させる
        return when (clickedStep) {
            2 -> {
                createLp2()
            }
            3 -> {
                createLp3();
            }
            4 -> {
                createLp4();
            }
            5 -> {
                createLp5();
            }
            // stepが未定義の場合も2と同じ表示にする
            else -> {
                createLp2();
            }
        };
    }

    /**
     * Row order here is display order, since positions index straight into this list: header,
     * sections 1 to 3, then footer.
     */
    private fun createLp2(): ArrayList<Item> {
        val list = arrayListOf<Item>()
        list.add(
            Header(
                getStr(R.string.home_tutorial_step_2),
                getStr(R.string.home_tutorial_title_with_step, clickedStep),
                getStr(R.string.home_tutorial_step_2_condition),
                R.drawable.home_tutorial_detail_2_header,
                getStr(R.string.home_tutorial_step_2_desc)
            )
        )
        // Section numbers must stay within 1 to 3, because MainSectionHolder throws for any other
        // number when the row is bound.
        list.add(
            MainSection(
                1,
                getStr(R.string.home_tutorial_step_2_1_title),
                R.drawable.home_tutorial_detail_2_1,
                getStr(R.string.home_tutorial_step_2_1_desc),
                getLinks(R.string.home_tutorial_step_2_1_link)
            )
        )
        list.add(
            MainSection(
                2,
                getStr(R.string.home_tutorial_step_2_2_title),
                R.drawable.home_tutorial_detail_2_2,
                getStr(R.string.home_tutorial_step_2_2_desc),
                getLinks(R.string.home_tutorial_step_2_2_link)
            )
        )
        list.add(
            MainSection(
                3,
                getStr(R.string.home_tutorial_step_2_3_title),
                R.drawable.home_tutorial_detail_2_3,
                getStr(R.string.home_tutorial_step_2_3_desc),
                getLinks(R.string.home_tutorial_step_2_3_link)
            )
        )
        list.add(
            Footer(
                getStr(R.string.home_tutorial_step_2_footer)
            )
        )
        return list
    }

    private fun createLp3(): ArrayList<Item> {
        val list = arrayListOf<Item>()
        list.add(
            Header(
                getStr(R.string.home_tutorial_step_3),
                getStr(R.string.home_tutorial_title_with_step, clickedStep),
                getStr(R.string.home_tutorial_step_3_condition),
                R.drawable.home_tutorial_detail_3_header,
                getStr(R.string.home_tutorial_step_3_desc)
            )
        )
        list.add(
            MainSection(
                1,
                getStr(R.string.home_tutorial_step_3_1_title),
                R.drawable.home_tutorial_detail_3_1,
                getStr(R.string.home_tutorial_step_3_1_desc),
                getLinks(R.string.home_tutorial_step_3_1_link)
            )
        )
        // This section passes two link strings, so its description can carry two links, each keyed
        // by its own string resource id.
        list.add(
            MainSection(
                2,
                getStr(R.string.home_tutorial_step_3_2_title),
                R.drawable.home_tutorial_detail_3_2,
                getStr(R.string.home_tutorial_step_3_2_desc),
                getLinks(
                    R.string.home_tutorial_step_3_2_1_link,
                    R.string.home_tutorial_step_3_2_2_link
                )
            )
        )
        list.add(
            MainSection(
                3,
                getStr(R.string.home_tutorial_step_3_3_title),
                R.drawable.home_tutorial_detail_3_3,
                getStr(R.string.home_tutorial_step_3_3_desc),
                getLinks(R.string.home_tutorial_step_3_3_link)
            )
        )
        list.add(
            Footer(
                getStr(R.string.home_tutorial_step_3_footer)
            )
        )
        return list
    }

    private fun createLp4(): ArrayList<Item> {
        val list = arrayListOf<Item>()
        list.add(
            Header(
                getStr(R.string.home_tutorial_step_4),
                getStr(R.string.home_tutorial_title_with_step, clickedStep),
                getStr(R.string.home_tutorial_step_4_condition),
                R.drawable.home_tutorial_detail_4_header,
                getStr(R.string.home_tutorial_step_4_desc)
            )
        )
        list.add(
            MainSection(
                1,
                getStr(R.string.home_tutorial_step_4_1_title),
                R.drawable.home_tutorial_detail_4_1,
                getStr(R.string.home_tutorial_step_4_1_desc),
                getLinks(R.string.home_tutorial_step_4_1_link)
            )
        )
        list.add(
            MainSection(
                2,
                getStr(R.string.home_tutorial_step_4_2_title),
                R.drawable.home_tutorial_detail_4_2,
                getStr(R.string.home_tutorial_step_4_2_desc),
                getLinks(R.string.home_tutorial_step_4_2_link)
            )
        )
        list.add(
            MainSection(
                3,
                getStr(R.string.home_tutorial_step_4_3_title),
                R.drawable.home_tutorial_detail_4_3,
                getStr(R.string.home_tutorial_step_4_3_desc),
                getLinks(R.string.home_tutorial_step_4_3_link)
            )
        )
        list.add(
            Footer(
                getStr(R.string.home_tutorial_step_4_footer)
            )
        )
        return list
    }

    /**
     * Step 5 has only two sections, so its list holds four rows instead of five.
     */
    private fun createLp5(): ArrayList<Item> {
        val list = arrayListOf<Item>()
        list.add(
            Header(
                getStr(R.string.home_tutorial_step_5),
                getStr(R.string.home_tutorial_title_with_step, clickedStep),
                getStr(R.string.home_tutorial_step_5_condition),
                R.drawable.home_tutorial_detail_5_header,
                getStr(R.string.home_tutorial_step_5_desc)
            )
        )
        list.add(
            MainSection(
                1,
                getStr(R.string.home_tutorial_step_5_1_title),
                R.drawable.home_tutorial_detail_5_1,
                getStr(R.string.home_tutorial_step_5_1_desc),
                getLinks(R.string.home_tutorial_step_5_1_link)
            )
        )
        list.add(
            MainSection(
                2,
                getStr(R.string.home_tutorial_step_5_2_title),
                R.drawable.home_tutorial_detail_5_2,
                getStr(R.string.home_tutorial_step_5_2_desc),
                getLinks(R.string.home_tutorial_step_5_2_link)
            )
        )
        list.add(
            Footer(
                getStr(R.string.home_tutorial_step_5_footer)
            )
        )
        return list
    }

    private fun getStr(stringId: Int): String {
        return context.getString(stringId)
    }

    /**
     * Formats the string with stepCount as its one argument; used for the header subtitle.
     */
    private fun getStr(stringId: Int, stepCount: Int): String {
        return context.getString(stringId, stepCount)
    }

    /**
     * Maps each given string resource id to its text, so the id also serves as the link id passed
     * to Callback.clickLink; no ids give an empty array.
     */
    private fun getLinks(vararg stringIds: Int): SparseArray<String> {
        val links = SparseArray<String>()
        for (id in stringIds) {
            links.append(id, getStr(id))
        }
        return links
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The type comes from the item itself, so it always matches the row that onBindViewHolder
     * casts at the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_home_tutorial_header, parent, false)
                HeaderHolder(view)
            }
            VIEW_TYPE_MAIN_SECTION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_home_tutorial_main, parent, false)
                MainSectionHolder(view)
            }
            VIEW_TYPE_FOOTER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_home_tutorial_footer, parent, false)
                FooterHolder(view)
            }
            else -> {
                // Items only report types 1, 2 or 3, so this branch is reached only if a new Item
                // type is added without a layout.
                throw IllegalStateException("This view type is not allowed here.")
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The casts below hold because onCreateViewHolder made each holder for the same type this
        // position reports.
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> {
                (holder as HeaderHolder).render(items[position] as Header, clickedStep, currentStep)
            }
            VIEW_TYPE_MAIN_SECTION -> {
                (holder as MainSectionHolder).render(items[position] as MainSection, callback)
            }
            VIEW_TYPE_FOOTER -> {
                (holder as FooterHolder).render(items[position] as Footer)
            }
            else -> {
                throw IllegalStateException("This view type is not allowed here.")
            }
        }
    }

    /**
     * Each row carries its own view type; MainSection is public because MainSectionHolder's public
     * render takes it.
     */
    interface Item {
        val viewType: Int
    }

    private class Header(
        val title: String,
        val subTitle: String,
        val condition: String,
        val imageId: Int,
        val description: String
    ) : Item {
        override val viewType: Int
            get() = VIEW_TYPE_HEADER
    }

    class MainSection(
        val number: Int,
        val title: String,
        val imageId: Int,
        val description: String,
        val links: SparseArray<String>
    ) : Item {
        override val viewType: Int
            get() = VIEW_TYPE_MAIN_SECTION

    }

    private class Footer(
        val description: String
    ) : Item {
        override val viewType: Int
            get() = VIEW_TYPE_FOOTER
    }

    /**
     * A null itemView throws NullPointerException at construction because of the non-null
     * assertion.
     */
    private class HeaderHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        val image: ImageView
        val text: TextView
        val subText: TextView
        val imageComplete: ImageView
        val textCondition: TextView
        val textDesc: TextView
        fun render(item: Header, clickedStep: Int, currentStep: Int) {
            image.setImageResource(item.imageId)
            text.text = item.title
            subText.text = item.subTitle
            // The completion image shows only for steps before the current one: clickedStep 2 with
            // currentStep 3 shows it, clickedStep 3 with currentStep 3 hides it.
            imageComplete.visibility =
                if (clickedStep < currentStep) View.VISIBLE else View.GONE
            textCondition.text = item.condition
            textDesc.text = item.description
        }

        /**
         * Views are looked up once per holder here, so render only sets content when a row is
         * reused.
         */
        init {
            image = itemView!!.findViewById(R.id.image)
            text = itemView.findViewById(R.id.text)
            subText = itemView.findViewById(R.id.subtext)
            imageComplete = itemView.findViewById(R.id.image_complete)
            textCondition = itemView.findViewById(R.id.text_condition)
            textDesc = itemView.findViewById(R.id.text_desc)
        }
    }

    class MainSectionHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        val image: ImageView
        val imageNumber: ImageView
        val text: TextView
        val subText: TextView
        fun render(item: MainSection, callback: Callback?) {
            // Picks the number badge; any number other than 1, 2 or 3 throws while binding.
            imageNumber.setImageResource(
                when (item.number) {
                    1 -> R.drawable.ic_vc_number_1
                    2 -> R.drawable.ic_vc_number_2
                    3 -> R.drawable.ic_vc_number_3
                    else -> throw IllegalStateException("It's illegal number")
                }
            )
            image.setImageResource(item.imageId)
            text.text = item.title
            // The handler gets the clicked link's id and forwards it only if a callback was set
            // when this row was bound.
            subText.text = TextLinkUtils.createLinkText(
                item.description,
                item.links
            ) { linkId ->
                if (callback != null) {
                    callback.clickLink(linkId)
                }
            }
            // A TextView delivers clicks to clickable spans only with a movement method such as
            // this, so without it the links would show but not respond.
            subText.movementMethod = LinkMovementMethod.getInstance()
        }

        init {
            image = itemView!!.findViewById(R.id.image)
            imageNumber = itemView.findViewById(R.id.image_number)
            text = itemView.findViewById(R.id.text)
            subText = itemView.findViewById(R.id.subtext)
        }
    }

    private class FooterHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        val text: TextView
        fun render(item: Footer) {
            text.text = item.description
        }

        init {
            text = itemView!!.findViewById(R.id.text)
        }
    }

    /**
     * Receives the string resource id of the clicked link, as keyed in getLinks.
     */
    interface Callback {
        fun clickLink(linkId: Int)
    }

    /**
     * Values only need to be distinct; each Item subclass returns one of them.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_MAIN_SECTION = 2
        private const val VIEW_TYPE_FOOTER = 3
    }
}
