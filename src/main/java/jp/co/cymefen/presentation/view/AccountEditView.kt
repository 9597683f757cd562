/*
 * Presents a user's profile fields (gender, birth year, height, weight, areas and residential
 * prefecture) as buttons and lets each be edited in place on the User given to bind. bind must run
 * first: it stores the User and collaborators, fills the button texts, and shows the area and
 * residential prefecture rows only when a CompositeDisposable is passed. Every button shares one
 * click handler, which either flips a hide flag on the User and redraws its label and icon, or
 * opens a single-choice dialog that writes the pick back to the User and the button. The two
 * prefecture dialogs load their list asynchronously through CountryUseCase and add that
 * subscription to the shared CompositeDisposable.
 */
package jp.co.cymefen.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.getRecyclerView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.button.MaterialButton

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import jp.co.cymefen.R
import jp.co.cymefen.databinding.ViewAccountEditBinding
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.CountryUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.CountryListAdapter
import jp.co.cymefen.util.BirthYearUtil
import jp.co.cymefen.util.PrefectureUtil

/**
 * Implements View.OnClickListener itself, so every button in the layout registers this one
 * instance and onClick tells them apart by view id.
 */
class AccountEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Set only by bind; any click handler or setter that runs before bind throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var user: User
    private val binding: ViewAccountEditBinding

    /**
     * Also acts as the switch for the additional profile rows. When null, bind leaves the area and
     * residential prefecture rows without listeners, so their dialogs cannot be opened.
     */
    private var disposables: CompositeDisposable? = null
    private var userUseCase: UserUseCase? = null
    /**
     * Dereferenced with !! in both prefecture dialogs, so it must be non-null whenever bind
     * receives non-null disposables.
     */
    private var countryUseCase: CountryUseCase? = null

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated layout's views become children of this
        // LinearLayout and the binding refers to them directly.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_account_edit, this, true)
    }

    /**
     * Can be called again with another User. Each call re-registers the listeners and rewrites
     * every text from the new User's fields.
     */
    fun bind(user: User, disposables: CompositeDisposable?, userUseCase: UserUseCase?, countryUseCase: CountryUseCase?) {
        this.user = user
        this.disposables = disposables
        this.userUseCase = userUseCase
        this.countryUseCase = countryUseCase

        bindBasicProfileView()
        if (disposables != null) {
            bindAdditionalProfileView()
        }
    }

    /**
     * None of the three hide methods is ever undone in this class. They change only visibility, so
     * the User's values and listeners stay as they were.
     */
    fun hideGender() {
        binding.genderLayout.visibility = View.GONE
    }

    fun hideBirthYear() {
        binding.birthYearLayout.visibility = View.GONE
    }

    fun hideHeight() {
        binding.heightLayout.visibility = View.GONE
    }

    private fun bindBasicProfileView() {
        binding.genderButton.setOnClickListener(this)
        binding.genderHideButton.setOnClickListener(this)
        binding.yobButton.setOnClickListener(this)
        binding.yearObBirthHideButton.setOnClickListener(this)
        binding.heightButton.setOnClickListener(this)
        binding.weightButton.setOnClickListener(this)

        setGenderText(user.getGenderString(context), user.hideGender)
        setYobText(user.birthYear, user.hideBirthYear)
        // A height or weight of 0.0 or below counts as unset. For example, a height of 0.0 becomes
        // null and the button shows the select_nothing text instead of "0.0".
        setHeightText(if (user.height > 0.0) user.height.toString() else null)
        setWeightText(if (user.weight > 0.0) user.weight.toString() else null)
    }

    /**
     * Internal so callers in the same module can set the gender text directly. Gender and area
     * show the required placeholder when empty, while the other fields show select_nothing.
     */
    internal fun setGenderText(text: String?, hide: Boolean) {
        setRequiredItemText(binding.genderButton, text, context.getString(R.string.required))
        setGenderHide(hide)
    }

    private fun setGenderHide(hide: Boolean) {
        setHide(binding.genderHideButton, binding.genderHideText, hide)
    }

    private fun setYobText(text: String?, hide: Boolean) {
        setRequiredItemText(binding.yobButton, text, context.getString(R.string.select_nothing))
        setYobHide(hide)
    }

    private fun setYobHide(hide: Boolean) {
        setHide(binding.yearObBirthHideButton, binding.yearObBirthHideText, hide)
    }

    private fun setHeightText(text: String?) {
        setRequiredItemText(binding.heightButton, text, context.getString(R.string.select_nothing))
    }

    private fun setWeightText(text: String?) {
        setRequiredItemText(binding.weightButton, text, context.getString(R.string.select_nothing))
    }

    private fun bindAdditionalProfileView() {
        binding.areaLayout.visibility = View.VISIBLE

        binding.areaButton.setOnClickListener(this)
        binding.areaHideButton.setOnClickListener(this)
        binding.residentialPrefectureLayout.visibility = View.VISIBLE
        binding.residentialPrefectureButton.setOnClickListener(this)
        binding.residentialPrefectureHideButton.setOnClickListener(this)
        binding.residentialPrefectureDeleteImage.setOnClickListener(this)

        // The area row and the residential row are filled from two separate User fields: the
        // prefectures list and the single residentialPrefecture.
        setAreaText(PrefectureUtil.getPrefecturesText(user.prefectures), user.hidePrefecture)
        setResidentialPrefectureText(user.residentialPrefecture?.name, user.hideResidentialPrefecture)
    }

    private fun setAreaText(text: String?, hide: Boolean) {
        setRequiredItemText(binding.areaButton, text, context.getString(R.string.required))
        setAreaHide(hide)
    }

    private fun setAreaHide(hide: Boolean) {
        setHide(binding.areaHideButton, binding.areaHideText, hide)
    }

    internal fun setResidentialPrefectureText(text: String?, hide: Boolean) {
        // Uses setItemText, not setRequiredItemText, because this row also has a delete image
        // whose visibility follows whether a value is present.
        setItemText(binding.residentialPrefectureButton, binding.residentialPrefectureDeleteImage, text, context.getString(R.string.select_nothing))
        setResidentialPrefectureHide(hide)
    }

    private fun setResidentialPrefectureHide(hide: Boolean) {
        setHide(binding.residentialPrefectureHideButton, binding.residentialPrefectureHideText, hide)
    }

    /**
     * Treats null and "" the same way, so callers can pass either to mean no value. For example,
     * text "" produces a button labelled emptyText.
     */
    private fun setRequiredItemText(button: Button, text: String?, emptyText: String) {
        if (text == null || text.isEmpty()) {
            button.text = emptyText
        } else {
            button.text = text
        }
    }

    /**
     * The delete button is shown only while there is text, so a row with no value has nothing to
     * clear.
     */
    private fun setItemText(button: MaterialButton, deleteButton: MaterialButton, text: String?, emptyText: String) {
        if (text == null || text.isEmpty()) {
            button.text = emptyText
            deleteButton.visibility = View.GONE
        } else {
            button.text = text
            deleteButton.visibility = View.VISIBLE
        }
    }

    /**
     * hide=true shows the hide label and the visibility_off icon. hide=false removes the label
     * from layout (GONE) and shows the visibility icon.
     */
    private fun setHide(button: MaterialButton, view: TextView, hide: Boolean) {
        if (hide) {
            view.visibility = View.VISIBLE
            button.icon = ContextCompat.getDrawable(context, R.drawable.ic_visibility_off)
        } else {
            view.visibility = View.GONE
            button.icon = ContextCompat.getDrawable(context, R.drawable.ic_visibility)
        }
    }

    /**
     * Hide buttons flip the User flag first and then redraw from it, so the view always shows the
     * stored value. Clicks on ids not listed here do nothing.
     */
    override fun onClick(view: View) {
        val id = view.id
        when {
            id == R.id.gender_button -> {
                showGenderDialog()
            }
            id == R.id.gender_hide_button -> {
                user.hideGender = !user.hideGender
                setGenderHide(user.hideGender)
            }
            id == R.id.yob_button -> {
                showYobDialog()
            }
            id == R.id.year_ob_birth_hide_button -> {
                user.hideBirthYear = !user.hideBirthYear
                setYobHide(user.hideBirthYear)
            }
            id == R.id.height_button -> {
                showHeightDialog()
            }
            id == R.id.weight_button -> {
                showWeightDialog()
            }
            id == R.id.area_button -> {
                showAreaDialog()
            }
            id == R.id.area_hide_button -> {
                user.hidePrefecture = !user.hidePrefecture
                setAreaHide(user.hidePrefecture)
            }
            id == R.id.residential_prefecture_button -> {
                showResidentialPrefectureDialog()
            }
            id == R.id.residential_prefecture_hide_button -> {
                user.hideResidentialPrefecture = !user.hideResidentialPrefecture
                setResidentialPrefectureHide(user.hideResidentialPrefecture)
            }
            id == R.id.residential_prefecture_delete_image -> {
                // Stores Prefecture.empty() rather than null. Passing "" sends the text through
                // the empty branch of setItemText, which shows the placeholder and hides this
                // delete image.
                user.residentialPrefecture = Prefecture.empty()
                setResidentialPrefectureText("", user.hideResidentialPrefecture)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun showGenderDialog() {
        // Finds which localized entry maps back to the User's current gender. The first match
        // wins, and -1 remains when nothing matches, so the dialog opens without a preselected
        // item.
        val genders = resources.getStringArray(R.array.genders).toList()
        val genderSize = genders.size
        var genderIndex = -1
        for (i1 in 0 until genderSize) {
            if (User.getGenderFromLocalizedGenderString(context, genders[i1]) == user.gender) {
                genderIndex = i1
                break
            }
        }

        val dialog = MaterialDialog(context).apply {
            title(R.string.gender_dialog_title)
            // The same localized string is shown on the button and converted back to a gender
            // value for the User, so the button text and the stored value come from one array
            // entry.
            listItemsSingleChoice(items = genders, initialSelection = genderIndex, selection = { _, index, _ ->
                val gender = genders[index]
                setGenderText(gender, user.hideGender)
                user.gender = User.getGenderFromLocalizedGenderString(context, gender)
            })
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
        }
        dialog.show()
    }

    @SuppressLint("CheckResult")
    private fun showYobDialog() {
        // Builds every year from getMinYear to getMaxYear inclusive, as strings. The range bounds
        // are both included.
        val yobList = ArrayList<String>().apply {
            for (i in BirthYearUtil.getMinYear()..BirthYearUtil.getMaxYear()) {
                add(i.toString())
            }
        }

        var yobIndex = -1
        var currentYear = -1
        // Compares as strings because birthYear is stored as the same String taken from this list.
        // yobIndex marks the User's year, and currentYear marks the default year used for
        // scrolling.
        yobList.forEachIndexed { i, year ->
            if (year == user.birthYear) yobIndex = i
            if (year == BirthYearUtil.getDefaultYear().toString()) currentYear = i
        }

        MaterialDialog(context).apply {
            title(R.string.birth_year_dialog_title)
            listItemsSingleChoice(items = yobList, initialSelection = yobIndex, selection = { _, index, _ ->
                val year = yobList[index]
                setYobText(year, user.hideBirthYear)
                user.birthYear = yobList[index]
            })
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
            // Scroll to the selected year, or to the default year when none is selected
            getRecyclerView().scrollToPosition(if (yobIndex != -1) yobIndex else currentYear)
        }.show()
    }

    @SuppressLint("CheckResult")
    private fun showHeightDialog() {
        val heightList = ArrayList<String>()
        var heightIndex = -1
        var initialIndex = -1
        // Produces 120.0, 120.5, … 239.5, 240.0, which is 241 entries. The break at 240 stops
        // 240.5 from being added. Whole steps of 1.0f stay exact in Float, so the == check reaches
        // 240f.
        var heightCm = 120f
        while (heightCm <= 240f) {
            heightList.add(heightCm.toString())
            if (heightCm == 240f) break
            heightList.add((heightCm + 0.5f).toString())
            heightCm += 1.0f
        }

        heightList.forEachIndexed { i, height ->
            val heightDouble = height.toDouble()
            if (heightDouble == user.height)
                heightIndex = i
            if (heightDouble == 160.0)
                initialIndex = i
        }

        MaterialDialog(context).apply {
            title(R.string.height_dialog_title)
            listItemsSingleChoice(items = heightList, initialSelection = heightIndex, selection = { _, index, _ ->
                setHeightText(heightList[index])
                user.height = heightList[index].toDouble()
            })
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
            // Scroll to the selected height, or to a default height when none is selected
            getRecyclerView().scrollToPosition(if (heightIndex != -1) heightIndex else initialIndex)
        }.show()
    }

    @SuppressLint("CheckResult")
    private fun showWeightDialog() {
        val weightList = ArrayList<String>()
        var weightIndex = -1
        var initialIndex = -1
        // Produces 10.0 through 180.0 in 0.5 steps, which is 341 entries, using the same break as
        // the height list. The 50.0 default lands at index 80, and 62.5 at index (62−10)×2+1 =
        // 105.
        var weightKg = 10f
        while (weightKg <= 180f) {
            weightList.add(weightKg.toString())
            if (weightKg == 180f) break
            weightList.add((weightKg + 0.5f).toString())
            weightKg += 1.0f
        }

        weightList.forEachIndexed { i, weight ->
            val weightDouble = weight.toDouble()
            if (weightDouble == user.weight)
                weightIndex = i
            if (weightDouble == 50.0)
                initialIndex = i
        }

        MaterialDialog(context).apply {
            title(R.string.weight_dialog_title)
            listItemsSingleChoice(items = weightList, initialSelection = weightIndex, selection = { _, index, _ ->
                setWeightText(weightList[index])
                user.weight = weightList[index].toDouble()
            })
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
            // Scroll to the selected weight, or to a default weight when none is selected
            getRecyclerView().scrollToPosition(if (weightIndex != -1) weightIndex else initialIndex)
        }.show()
    }

    private fun showAreaDialog() {
        // The dialog is shown before any data arrives. The adapter is attached to the view only
        // after the countries load, so until then the list area is empty.
        val adapter = CountryListAdapter(context, user.prefectures, 3)
        val view = RecyclerViewDialogView(context)
        MaterialDialog(context).apply {
            title(R.string.area_dialog_title)
            customView(view = view)
            positiveButton(android.R.string.ok) {
                // Copies the adapter's selection into a new ArrayList, so later changes to the
                // adapter's list do not alter user.prefectures.
                user.prefectures = ArrayList(adapter.selectedItems)
                setAreaText(PrefectureUtil.getPrefecturesText(adapter.selectedItems), user.hidePrefecture)
            }
            negativeButton(android.R.string.cancel)
        }.show()

        // Fetches on the io scheduler and delivers on the main thread, so the adapter and view are
        // touched only on the UI thread. Adding the subscription to the shared composite lets the
        // owner dispose it.
        disposables?.add(
            countryUseCase!!.getCountries()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    adapter.addAll(response.countries)
                    // The adapter is set after addAll, so the RecyclerView receives the adapter
                    // already filled.
                    view.setAdapter(adapter)
                }, {
                    // The list stays empty when the countries cannot be loaded.
                })
        )
    }

    private fun showResidentialPrefectureDialog() {
        // A missing residential prefecture gives a null list. Otherwise the current one is wrapped
        // as a single-element list for the adapter.
        val prefectures = user.residentialPrefecture?.let {
            listOf(it)
        }
        val adapter = CountryListAdapter(context, prefectures, 1)
        val view = RecyclerViewDialogView(context)
        MaterialDialog(context).apply {
            title(R.string.residential_prefecture_dialog_title)
            message(R.string.residential_prefecture_dialog_message)
            customView(view = view)
            positiveButton(android.R.string.ok) {
                // The User is changed only when exactly one item is selected. Any other count
                // leaves the previous residential prefecture and text in place.
                if (adapter.selectedItems.size == 1) {
                    user.residentialPrefecture = adapter.selectedItems[0] as Prefecture?
                    setResidentialPrefectureText(PrefectureUtil.getPrefecturesText(adapter.selectedItems), user.hideResidentialPrefecture)
                }
            }
            negativeButton(android.R.string.cancel)
        }.show()

        // Same load pattern as the area dialog: io for the fetch, main thread for filling the
        // adapter, and tracked by the shared composite.
        disposables?.add(countryUseCase!!.getCountries()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                adapter.addAll(response.countries)
                view.setAdapter(adapter)
            }, {
                // The list stays empty when the countries cannot be loaded.
            })
        )
    }
}
