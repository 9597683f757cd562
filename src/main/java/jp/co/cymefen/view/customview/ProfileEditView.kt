/*
 * Shows a user's profile fields (gender, birth year, birthday, height, weight, area and
 * residential prefecture) as a grid of buttons, each editable through a dialog and most with a
 * toggle that marks the field hidden. bind stores the User and optional collaborators, then fills
 * the basic rows; the area and residence rows are wired only when a coroutine scope is passed.
 * Every edit changes the bound User in place and then refreshes the matching button text and
 * hidden icon and label through shared setters. The area and residence dialogs load countries in
 * the scope after they are shown. bind must run before any click or setDateOfBirth, because user
 * is lateinit.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import app.ui.binding.ButtonGridBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.getRecyclerView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.button.MaterialButton
import helper.PremiumStatusFormatter
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.CountriesResponse
import jp.co.cymefen.domain.usecase.CountryUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.view.adapter.recyclerview.CountryListAdapter
import kotlinx.coroutines.launch
import res.ArrayIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ViewIds
import java.util.ArrayList
import java.util.Date

class ProfileEditView : LinearLayout, View.OnClickListener {

    /**
     * Inflated and attached to this view during construction, so every child view exists before
     * bind runs.
     */
    private val binding: ButtonGridBinding = ButtonGridBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set only by bind; any click handler or setDateOfBirth called earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var user: User
    /**
     * When null, the area and residence rows stay unbound and their country loading never starts.
     */
    private var lifecycleCoroutineScope: LifecycleCoroutineScope? = null
    private var userUseCase: UserUseCase? = null
    /**
     * Dereferenced with !! inside the dialog coroutines, so it must be non-null whenever a scope
     * is given and an area or residence dialog is opened.
     */
    private var countryUseCase: CountryUseCase? = null
    /**
     * Invoked by both the birth-year and birthday buttons; this view does not change the date on
     * click, and setDateOfBirth applies a chosen value.
     */
    private var onClickEditDateOfBirthButton: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Can be called again with a new user; listeners are simply re-registered on the same buttons,
     * and every row's text and icons are rewritten from the new User.
     */
    fun bind(
        user: User,
        lifecycleCoroutineScope: LifecycleCoroutineScope? = null,
        userUseCase: UserUseCase? = null,
        countryUseCase: CountryUseCase? = null,
        onClickEditDateOfBirthButton: (() -> Unit)? = null
    ) {
        this.user = user
        this.lifecycleCoroutineScope = lifecycleCoroutineScope
        this.userUseCase = userUseCase
        this.countryUseCase = countryUseCase
        this.onClickEditDateOfBirthButton = onClickEditDateOfBirthButton

        bindBasicProfileView()

        // The scope is the switch for the extra rows, even if the use cases are null.
        if (lifecycleCoroutineScope != null) {
            bindAdditionalProfileView()
        }
    }

    /**
     * Each hide method removes a whole row, and the row names do not follow field order: birth
     * year is rowTwo, birthday rowThree, gender rowFour and height rowFive.
     */
    fun hideBirthYear() {
        binding.rowTwo.isVisible = false
    }

    fun hideBirthday() {
        binding.rowThree.isVisible = false
    }

    fun hideHeight() {
        binding.rowFive.isVisible = false
    }

    fun hideGender() {
        binding.rowFour.isVisible = false
    }

    private fun bindAdditionalProfileView() {
        // rowOne and rowSix become visible only on this path.
        binding.rowOne.isVisible = true
        binding.primaryButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)
        binding.rowSix.isVisible = true
        binding.buttonEight.setOnClickListener(this)
        binding.buttonTen.setOnClickListener(this)
        binding.buttonNine.setOnClickListener(this)

        val joinedPrefectureNames = DisplayFormatter.joinPrefectureNames(user.prefectures) //Concatenating the list elements
        setAreaText(joinedPrefectureNames, user.hidePrefecture)

        // A null name here shows the placeholder and hides the clear button through setItemText.
        val residentialPrefecture = user.residentialPrefecture?.name
        setResidentialPrefectureText(residentialPrefecture, user.hideResidentialPrefecture)
    }

    private fun bindBasicProfileView() {
        binding.buttonFive.setOnClickListener(this)
        binding.buttonSix.setOnClickListener(this)
        binding.buttonThirteen.setOnClickListener(this)
        binding.buttonTwelve.setOnClickListener(this)
        binding.buttonThree.setOnClickListener(this)
        binding.buttonFour.setOnClickListener(this)
        binding.buttonSeven.setOnClickListener(this)
        binding.buttonEleven.setOnClickListener(this)

        val localizedGender = PremiumStatusFormatter.genderText(user, context)
        setGenderText(localizedGender, user.hideGender)
        // A full birth date wins; with only a year, a synthetic first-of-January date is built so
        // the same parse and format path applies, e.g. birthYear 1990 gives "1990-01-01" and the
        // row shows the formatted year 1990.
        setYobText(user.birthDate ?: if (user.birthYear != null) "${user.birthYear}-01-01" else null, user.hideBirthYear)
        setBirthdayText(user.birthDate, user.hideBirthday)
        // Zero or negative height and weight count as unset and show the placeholder text.
        setHeightText(if (user.height > 0) user.height.toString() else null)
        setWeightText(if (user.weight > 0) user.weight.toString() else null)
    }

    private fun setAreaHide(hide: Boolean) = setHide(binding.secondaryButton, binding.titleText, hide)

    /**
     * Dispatches by view id; each hide toggle flips the flag on the User and then refreshes only
     * the icon and label, never the value text.
     */
    override fun onClick(view: View) {
        if (view.id == binding.buttonFive.id) {
            showGenderDialog()
        } else if (view.id == binding.buttonSix.id) {
            user.hideGender = !user.hideGender
            setGenderHide(user.hideGender)
        } else if (view.id == binding.buttonThirteen.id) {
            onClickEditDateOfBirthButton?.invoke()
        } else if (view.id == binding.buttonTwelve.id) {
            user.hideBirthYear = !user.hideBirthYear
            setYobHide(user.hideBirthYear)
        } else if (view.id == binding.buttonThree.id) {
            onClickEditDateOfBirthButton?.invoke()
        } else if (view.id == binding.buttonFour.id) {
            user.hideBirthday = !user.hideBirthday
            setBirthdayHide(user.hideBirthday)
        } else if (view.id == binding.buttonSeven.id) {
            showHeightDialog()
        } else if (view.id == binding.buttonEleven.id) {
            showWeightDialog()
        } else if (view.id == binding.primaryButton.id) {
            showAreaDialog()
        } else if (view.id == binding.secondaryButton.id) {
            user.hidePrefecture = !user.hidePrefecture
            setAreaHide(user.hidePrefecture)
        } else if (view.id == binding.buttonEight.id) {
            showResidentialPrefectureDialog()
        } else if (view.id == binding.buttonTen.id) {
            user.hideResidentialPrefecture = !user.hideResidentialPrefecture
            setResidentialPrefectureHide(user.hideResidentialPrefecture)
        } else if (view.id == binding.buttonNine.id) {
            // Clearing stores an empty Prefecture rather than null, and the empty text makes
            // setItemText show the placeholder and hide this clear button.
            user.residentialPrefecture = Prefecture()
            setResidentialPrefectureText("", user.hideResidentialPrefecture)
        }
    }

    private fun setAreaText(prefectureNames: String?, hide: Boolean) {
        setRequiredItemText(binding.primaryButton, prefectureNames, context.getString(ResourceIds.areaNotSet))
        setAreaHide(hide)
    }

    private fun setGenderHide(hide: Boolean) = setHide(binding.buttonSix, binding.labelB, hide)

    private fun setGenderText(gender: String?, hide: Boolean) {
        setRequiredItemText(binding.buttonFive, gender, context.getString(ResourceIds.notSet))
        setGenderHide(hide)
    }

    private fun setYobHide(hide: Boolean) = setHide(binding.buttonTwelve, binding.labelD, hide)

    private fun setBirthdayHide(hide: Boolean) = setHide(binding.buttonFour, binding.labelA, hide)

    /**
     * Both String overloads parse and then delegate to the Date overloads, so a null string
     * reaches them as a null date and shows the placeholder.
     */
    private fun setBirthdayText(date: String?, hide: Boolean) = setBirthdayText(date?.let { DateTextFormatter.parseDate(it) }, hide)

    private fun setYobText(date: String?, hide: Boolean) = setYobText(date?.let { DateTextFormatter.parseDate(it) }, hide)

    private fun setBirthdayText(date: Date?, hide: Boolean) {
        // Milliseconds are divided by 1000 because the formatter takes seconds, the same unit
        // setDateOfBirth receives.
        val birthday = if (date != null) DateTextFormatter.formatMonthDay(date.time / 1000, true) else null
        setRequiredItemText(binding.buttonThree, birthday, context.getString(ResourceIds.notSet))
        setBirthdayHide(hide)
    }

    private fun setYobText(date: Date?, hide: Boolean) {
        val yob = if (date != null) DateTextFormatter.formatYear(date.time / 1000) else null
        setRequiredItemText(binding.buttonThirteen, yob, context.getString(ResourceIds.notSet))
        setYobHide(hide)
    }

    private fun setHeightText(height: String?) {
        setRequiredItemText(binding.buttonSeven, height, context.getString(ResourceIds.notSet))
    }

    private fun setWeightText(weight: String?) {
        setRequiredItemText(binding.buttonEleven, weight, context.getString(ResourceIds.notSet))
    }

    /**
     * Treats both null and "" as unset.
     */
    private fun setRequiredItemText(button: Button, text: String?, placeholder: String) {
        button.text = if (text.isNullOrEmpty()) placeholder else text
    }

    /**
     * Unlike setRequiredItemText, this also shows the secondary clear button only when a value is
     * present.
     */
    private fun setItemText(primaryButton: MaterialButton, secondaryButton: MaterialButton, text: String?, placeholder: String) {
        if (text.isNullOrEmpty()) {
            primaryButton.text = placeholder
            secondaryButton.isVisible = false
        } else {
            primaryButton.text = text
            secondaryButton.isVisible = true
        }
    }

    private fun setResidentialPrefectureText(prefectureNames: String?, hide: Boolean) {
        setItemText(binding.buttonEight, binding.buttonNine, prefectureNames, context.getString(ResourceIds.notSet))
        setResidentialPrefectureHide(hide)
    }

    /**
     * A hidden field shows its label and the hidden icon; a visible field hides the label and
     * shows the visible icon.
     */
    private fun setHide(button: MaterialButton, text: TextView, hide: Boolean) {
        if (hide) {
            text.isVisible = true
            button.icon = ContextCompat.getDrawable(context, DrawableIds.hiddenIcon)
        } else {
            text.isVisible = false
            button.icon = ContextCompat.getDrawable(context, DrawableIds.visibleIcon)
        }
    }

    private fun setResidentialPrefectureHide(hide: Boolean) = setHide(binding.buttonTen, binding.labelC, hide)

    /**
     * birthDate is in epoch seconds: it is multiplied by 1000 for Date and passed unchanged to
     * formatIsoDate. Both rows are refreshed with their current hide flags before the ISO string
     * is stored on the user.
     */
    fun setDateOfBirth(birthDate: Long) {
        val date = Date(1000 * birthDate)
        setYobText(date, user.hideBirthYear)
        setBirthdayText(date, user.hideBirthday)
        user.birthDate = DateTextFormatter.formatIsoDate(birthDate)
    }

    @SuppressLint("CheckResult")
    private fun showWeightDialog() {
        // Builds 10.0, 10.5, … 179.5, 180.0, which is 171 whole values with a half step after each
        // but the last, 341 entries, so 50.0 sits at index 80.
        val weights = ArrayList<String>()
        var i = 10f
        while (i <= 180f){
            weights.add(i.toString())
            if (i != 180f) {
                weights.add((0.5f + i).toString())
            }
            ++i
        }

        // Preselects the user's weight; without one, only scrolls to 50.0
        var defaultIndex = -1
        // Stays -1 when no entry equals the user's weight, which leaves the list with no initial
        // selection.
        var currentIndex = -1
        for ((index, weightString) in weights.withIndex()) {
            val weight = weightString.toDouble()

            // Exact equality: a stored 62.3 matches nothing, so the list only scrolls to 50.0. The
            // break ends the scan, so a match below 50 leaves defaultIndex on the user's value,
            // and a match above 50 overwrites it.
            if (weight == user.weight) {
                currentIndex = index
                defaultIndex = index
                break
            }

            if (weight == 50.0) {
                defaultIndex = index
            }
        }

        val listDialog = MaterialDialog(context).apply {
            title(res = ResourceIds.weightDialogTitle)
            // The callback writes both the button text and user.weight, parsing the chosen string
            // back to a Double.
            listItemsSingleChoice(items = weights, initialSelection = currentIndex) { _, position, _ ->
                setWeightText(weights[position])
                user.weight = weights[position].toDouble()
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
        }

        // The scroll is requested before show, on the dialog's own list.
        listDialog.getRecyclerView().scrollToPosition(defaultIndex)

        listDialog.show()
    }

    @SuppressLint("CheckResult")
    private fun showGenderDialog() {
        // The displayed labels come from a resource array, while the User stores the value that
        // genderValue maps each label to.
        val items = resources.getStringArray(ArrayIds.genders)

        var genderPosition = -1

        val itemsList = items.toList()
        for (i in itemsList.indices) {
            val itemLocalized = PremiumStatusFormatter.genderValue(context, itemsList[i])
            // The match is found by converting each label and comparing it with user.gender; with
            // no match the position stays -1 and nothing is preselected.
            if (itemLocalized == user.gender) {
                genderPosition = i
                break
            }
        }

        val builder = MaterialDialog(context)
        builder.title(res = ResourceIds.genderDialogTitle)

        builder.listItemsSingleChoice(items = itemsList, initialSelection = genderPosition) { _, which, _ ->
            val checkedItemLocalized = itemsList[which]
            // Shows the localized label on the button but stores the converted value on the User,
            // keeping the same mapping used for preselection.
            val checkedItem = PremiumStatusFormatter.genderValue(builder.context, checkedItemLocalized)
            setGenderText(checkedItemLocalized, user.hideGender)
            user.gender = checkedItem
        }

        builder.positiveButton(android.R.string.ok)
        builder.negativeButton(android.R.string.cancel)

        builder.show()
    }

    @SuppressLint("CheckResult")
    private fun showHeightDialog() {
        // Builds 120.0 to 240.0 in half steps, 241 entries; 160.0 sits at index 80. The
        // preselection rules match the weight dialog.
        val heights = ArrayList<String>()
        var i = 120f
        while (i <= 240f){
            heights.add(i.toString())
            if (i != 240f) {
                heights.add((0.5f + i).toString())
            }
            ++i
        }

        // Preselects the user's height; without one, only scrolls to 160.0
        var defaultIndex = -1
        var currentIndex = -1
        for ((index, heightString) in heights.withIndex()) {
            val height = heightString.toDouble()

            // Exact Double equality with user.height, so only whole or half values can be
            // preselected.
            if (height == user.height) {
                currentIndex = index
                defaultIndex = index
                break
            }

            if (height == 160.0) {
                defaultIndex = index
            }
        }

        val listDialog = MaterialDialog(context).apply {
            title(res = ResourceIds.heightDialogTitle)
            listItemsSingleChoice(items = heights, initialSelection = currentIndex) { _, which, _ ->
                setHeightText(heights[which])
                user.height = heights[which].toDouble()
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
        }

        listDialog.getRecyclerView().scrollToPosition(defaultIndex)

        listDialog.show()
    }

    private fun showAreaDialog() {
        // The adapter starts from the user's current prefectures as its selection source, and
        // countries are added later.
        val adapter = CountryListAdapter(context, user.prefectures, 3)

        val view = RecyclerViewDialogView(context)
        val dialog = MaterialDialog(context)
        dialog.title(res = ResourceIds.areaDialogTitle)
        dialog.customView(view = view, scrollable = false)
        dialog.positiveButton(android.R.string.ok) {
            // Copies the selection into a new list so user.prefectures does not share the
            // adapter's list, then rewrites the area text.
            user.prefectures = ArrayList(adapter.selectedItems)
            val prefectureNames = DisplayFormatter.joinPrefectureNames(adapter.selectedItems)
            setAreaText(prefectureNames, user.hidePrefecture)
        }
        dialog.negativeButton(android.R.string.cancel)
        dialog.show()
        // Countries load only after the dialog is visible, and the adapter is attached only once
        // they arrive, so the list is empty until then and stays empty without a scope.
        lifecycleCoroutineScope?.launch(LoggingExceptionHandler()) {
            val countriesResponse: CountriesResponse = countryUseCase!!.loadCountries()
            adapter.addAll(countriesResponse.countries)
            view.setAdapter(adapter)
        }
    }

    private fun showResidentialPrefectureDialog() {
        // A missing residence becomes a null list instead of a list holding null.
        val adapter = CountryListAdapter(context, user.residentialPrefecture?.let { listOf(it) }, 1)

        val view = RecyclerViewDialogView(context)
        val dialog = MaterialDialog(context)
        dialog.title(res = ResourceIds.residentialPrefectureDialogTitle)
        dialog.message(res = ResourceIds.residentialPrefectureDialogMessage)
        dialog.customView(view = view, scrollable = false)
        dialog.positiveButton(android.R.string.ok) {
            // Commits only when exactly one item is selected; any other count leaves the user and
            // the row unchanged.
            if (adapter.selectedItems.size == 1) {
                user.residentialPrefecture = adapter.selectedItems[0]
                val prefectureNames = DisplayFormatter.joinPrefectureNames(adapter.selectedItems)
                setResidentialPrefectureText(prefectureNames, user.hideResidentialPrefecture)
            }
        }
        dialog.negativeButton(android.R.string.cancel)
        dialog.show()
        // Same deferred loading as the area dialog, so the list fills only after the countries
        // response arrives.
        lifecycleCoroutineScope?.launch(LoggingExceptionHandler()) {
            val countriesResponse: CountriesResponse = countryUseCase!!.loadCountries()
            adapter.addAll(countriesResponse.countries)
            view.setAdapter(adapter)
        }
    }
}
