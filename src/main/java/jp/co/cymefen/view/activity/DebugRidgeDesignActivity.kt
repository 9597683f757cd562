/*
 * A debug screen that shows the app's custom widgets and dialogs filled with sample data, so each
 * one can be seen and tried by hand. onCreate sets the lazily inflated binding as the content view
 * and then calls bindView. bindView puts some widgets into a fixed state straight away. It gives
 * others click listeners that build a new dialog, popup, bottom sheet or coach mark on every tap.
 * No state is kept between taps except in the closeButton flow, where a local reference lets an
 * async input callback dismiss its own dialog. createIntent in the companion gives callers the
 * intent that opens this screen.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.extension.showToast
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import app.ui.binding.ScreenBinding
import logging.AppLogger
import jp.co.cymefen.util.dpToPx
import widget.setSwitch
import widget.setSwitchIcon
import widget.setWalkthroughSwitch
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.view.customview.MenuPopupWindow
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.customview.coarchmark.CoachMark
import jp.co.cymefen.view.customview.coarchmark.CoachMarkParentView
import jp.co.cymefen.view.customview.coarchmark.target.ViewTarget
import jp.co.cymefen.view.fragment.dialog.SelectableBottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DebugRidgeDesignActivity : CymefenBaseAppCompatActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later binding
     * use in bindView reads this same instance, so the listeners land on the views that are
     * actually on screen.
     */
    private val binding: ScreenBinding by lazy { ScreenBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs after setContentView, so everything it wires belongs to the hierarchy already
        // attached to the window.
        bindView()
    }

    private fun bindView() {
        binding.toolbar.title = "Ridge Design"
        binding.toolbar.setNavigationOnClickListener { finish() }

        val texts = arrayListOf("おすすめ", "初心者向け", "絶景が見れる")
        // The callback gets an index into texts and toasts that label, so index 1 shows the second
        // label; the index must stay within 0..2 or texts[index] throws.
        binding.typeToggleGroup.setup(texts) { index -> this.showToast(texts[index], 0) }
        // Each of these three images stays enabled for 400 ms after its first tap and is then
        // disabled; nothing in this screen enables it again, so later taps are ignored for the
        // rest of the activity's life.
        binding.profileImage.setOnClickListener {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.profileImage.isEnabled = false
            }, 400)
        }
        binding.coverImage.setOnClickListener {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.coverImage.isEnabled = false
            }, 400)
        }
        binding.avatarImage.setOnClickListener {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.avatarImage.isEnabled = false
            }, 400)
        }
        // Each pair shows the off and on states side by side, first with single selection and then
        // with multiple selection.
        binding.singleWalkthroughSwitchButton1.setWalkthroughSwitch(false, isSingleSelection = true)
        binding.singleWalkthroughSwitchButton2.setWalkthroughSwitch(true, isSingleSelection = true)
        binding.multipleWalkthroughSwitchButton1.setWalkthroughSwitch(false, isSingleSelection = false)
        binding.multipleWalkthroughSwitchButton2.setWalkthroughSwitch(true, isSingleSelection = false)
        binding.switchButton1.setSwitch(false)
        binding.switchButton2.setSwitch(true)
        binding.switchIconButton1.setSwitchIcon(false, DrawableIds.switchIconOff)
        binding.switchIconButton2.setSwitchIcon(true, DrawableIds.switchIconOn)

        binding.headlineView.onItemClick = {

        }

        binding.durationDetailItem.setCheckedSuffixIcon(true)
        binding.heightItem.setCheckedSuffixIcon(false, ResourceIds.suffixLabel)
        binding.durationItem.showClearImageView(null)

        // One user object is shared by all six user items below, so every mode renders the same
        // long name.
        val user = User(0)
        user.name = "寿限無 寿限無 五劫のすりきれ 海砂利水魚の水行末"

        // forEachIndexed passes the list position as the mode, so userNameItem gets mode 0 and
        // userFollowerItem gets mode 5; reordering this list changes which mode each item shows.
        binding.run {
            listOf(userNameItem, userBioItem, userLocationItem, userJoinedItem, userFollowItem, userFollowerItem)
        }.forEachIndexed { index, v ->
            v.setMode(index)
            v.setUser(user)
        }

        // Three tags with ids 0, 1 and 2 are handed to tagList in insertion order.
        val tags = arrayListOf<Tag>()
        tags.add(Tag(0, "富士"))
        tags.add(Tag(1, "鷹"))
        tags.add(Tag(2, "茄子"))
        binding.tagList.setup(DrawableIds.tagListIcon, ResourceIds.tagListTitle, tags) {

        }

        // Every RidgeDialog here follows the same order: create, configure, show, then call
        // showKeyboardIfInputExist after show.
        binding.skipButton.setOnClickListener {
            val dialog = RidgeDialog(this)
            dialog.title(ResourceIds.imageDialogTitle)
            dialog.message(ResourceIds.imageDialogMessage)
            dialog.image(DrawableIds.dialogImage, RidgeDialog.ImageRatio.RATIO_4_3)
            dialog.negativeButton(ResourceIds.cancel)
            dialog.positiveButton(ResourceIds.ok)
            dialog.show()
            dialog.showKeyboardIfInputExist()
        }

        binding.nextButton.setOnClickListener {
            val dialog = RidgeDialog(this)
            dialog.title(text = "HikeNote")
            // Links found in the message text are made tappable, and a tap hands the tapped url to
            // AppSettingsLauncher.openUrl.
            dialog.messageWithAutoLinkText(this, "Web: http://hikenote.example") { url ->
                AppSettingsLauncher.openUrl(this, url)
            }
            dialog.positiveButton(ResourceIds.ok)
            dialog.useVerticalWideButton()
            dialog.show()
            dialog.showKeyboardIfInputExist()
        }

        binding.subscribeButton.setOnClickListener {
            val dialog = RidgeDialog(this)
            dialog.icon(DrawableIds.dialogIcon)
            dialog.title(ResourceIds.iconDialogTitle)
            dialog.message(ResourceIds.iconDialogMessage)
            dialog.positiveButton(ResourceIds.ok)
            dialog.useVerticalWideButton()
            dialog.show()
            dialog.showKeyboardIfInputExist()
        }

        binding.followButton.setOnClickListener {
            val dialog = RidgeDialog(this)
            dialog.icon(DrawableIds.confirmIcon)
            dialog.title(ResourceIds.confirmDialogTitle)
            dialog.message(ResourceIds.confirmDialogMessage)
            dialog.negativeButton(ResourceIds.cancel)
            dialog.positiveButton(ResourceIds.confirmDialogAction)
            dialog.headerActionButton(DrawableIds.dialogIcon) { }
            dialog.show()
            dialog.showKeyboardIfInputExist()
        }

        binding.shareButton.setOnClickListener {
            val dialog = RidgeDialog(this)
            // Inflated with the dialog's context and no parent, so the view stays detached until
            // contentView adds it. The two findViewById lookups search only inside this view.
            val contentView = View.inflate(dialog.context, ResourceIdsPrimary.purchaseCompletedContent, null)
            val nameEditText = contentView.findViewById<TextView>(ViewIds.nameText)
            nameEditText.text = "高尾山・陣馬山・景信山"
            val expiredEditText = contentView.findViewById<TextView>(ViewIds.expirationText)
            expiredEditText.text = "有効期限：2021年10月14日"
            dialog.icon(DrawableIds.completedIcon)
            dialog.title(text = "お支払いが完了しました")
            dialog.contentView(contentView)
            dialog.positiveButton(text = "地図ダウンロードへ進む")
            dialog.useVerticalWideButton()
            dialog.show()
            dialog.showKeyboardIfInputExist()
        }

        binding.closeButton.setOnClickListener {
            // Set after the dialog is shown so the input callback can close it
            var referenceDialog: RidgeDialog? = null
            // Dismisses the dialog and clears the reference, so a second call does nothing instead
            // of dismissing twice.
            val closeDialog = {
                referenceDialog?.dismiss()
                referenceDialog = null
            }

            val dialog = RidgeDialog(this)
            dialog.title(text = "紹介コード登録")
            dialog.message(text = "紹介コードを入力してください")
            dialog.input(
                hint = "6文字の英数字を入力",
                minLength = 6,
                inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                filters = arrayOf(InputFilter.AllCaps())
            ) {
                // Progress is shown on the main thread, and the one-second sleep runs on an IO
                // thread so the UI does not freeze. The code then returns to Main to hide progress
                // and close the dialog. If the activity is destroyed during the wait,
                // lifecycleScope is cancelled and the Main block is skipped.
                showProgress()
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        Thread.sleep(1000)
                    }
                    withContext(Dispatchers.Main) {
                        hideProgress()
                        closeDialog()
                    }
                }
            }
            // keepOpen keeps the dialog open after OK, so the input callback can close it
            // when its work finishes.
            dialog.positiveButton(ResourceIds.ok, keepOpen = true)
            dialog.negativeButton(ResourceIds.cancel)
            dialog.show()
            dialog.showKeyboardIfInputExist()
            referenceDialog = dialog
        }

        binding.retryButton.setOnClickListener {
            // The popup is anchored to the tapped view; both items are added before
            // showPopupWindow, and both click handlers are empty.
            MenuPopupWindow(this, it).apply {
                addItem(stringResId = ResourceIds.menuFirstItem, onClick = { })
                addItem(stringResId = ResourceIds.menuSecondItem, onClick = { })
                showPopupWindow()
            }
        }

        // sendButton, actionButton and deleteButton open the success, info and error variants of
        // AlertDialogHelper, each with a fixed message.
        binding.sendButton.setOnClickListener {
            AlertDialogHelper.showSuccessDialog(this, "編集が完了しました")
        }
        binding.actionButton.setOnClickListener {
            AlertDialogHelper.showInfoDialog(this, "お知らせがあります")
        }
        binding.deleteButton.setOnClickListener {
            AlertDialogHelper.showErrorDialog(this, "エラーが発生しました")
        }

        binding.passwordInput.setError("このメールアドレスは既に登録されています")

        // bind takes its four callbacks by position, in this order: search action, up touch, focus
        // change and text change; each one only logs what it receives.
        binding.searchEditText.bind({
            AppLogger.log("searchEditText.onActionSearch: $it")
        }, {
            AppLogger.log("searchEditText.onActionUpTouched")
        }, {
            AppLogger.log("searchEditText.onFocusChanged: $it")
        }, {
            AppLogger.log("searchEditText.onAfterTextChanged: $it")
        })

        // Both controls have 5 pages. Only the background style differs, so the two can be compared
        // side by side.
        binding.firstPageControl.setCount(5, isOnDarkBackground = false)
        binding.secondPageControl.setCount(5, isOnDarkBackground = true)

        // A new coach mark is built on every tap and targets the tapped view with a circular
        // cutout. Because dismiss-on-touch is off, only the Next button closes it.
        binding.saveButton.setOnClickListener { view ->
            val coachMark = CoachMark.build(this)
            coachMark.setTexts("山・地図を見つける「さがす」", "登りたい山を見つけて、地図をダウンロードしましょう")
            coachMark.setStepCount(1, 1)
            val coachMarkView = CoachMarkParentView.Builder(this)
                .setTarget(ViewTarget(view))
                .setCoachMark(coachMark)
                .withCircleShape()
                .setCoachMarkMargin(4.dpToPx())
                .setShapePadding(4.dpToPx())
                .setDismissOnTouch(false)
                .setMaskColor(ContextCompat.getColor(this, ColorRes.coachMarkMask))
                .build()

            // Registered after build because the lambda captures coachMarkView, which must already
            // exist for hide to be called on it.
            coachMark.setOnClickNext(getString(ResourceIds.coachMarkNext)) {
                coachMarkView.hide()
            }
            coachMarkView.show(this)
        }

        // Same flow as saveButton, but with a rectangular cutout and no step count set.
        binding.helpButton.setOnClickListener { view ->
            val coachMark = CoachMark.build(this)
            coachMark.setTexts("活動を開始する「のぼる」", "地図をダウンロードしたら、登山計画を作成し、活動を開始しましょう")
            val coachMarkView = CoachMarkParentView.Builder(this)
                .setTarget(ViewTarget(view))
                .setCoachMark(coachMark)
                .withRectangleShape()
                .setCoachMarkMargin(4.dpToPx())
                .setShapePadding(4.dpToPx())
                .setDismissOnTouch(false)
                .setMaskColor(ContextCompat.getColor(this, ColorRes.coachMarkMask))
                .build()

            coachMark.setOnClickNext(getString(ResourceIds.coachMarkNext)) {
                coachMarkView.hide()
            }
            coachMarkView.show(this)
        }

        // A new bottom sheet fragment is created per tap and filled before show. It is shown with
        // a null tag, so repeated taps can stack separate sheets.
        binding.menuButton.setOnClickListener {
            val dialogFragment = SelectableBottomSheetDialogFragment()
            dialogFragment.addItem(getString(ResourceIds.sheetFirstTitle), getString(ResourceIds.sheetFirstDescription), false) {

            }
            dialogFragment.addItem(getString(ResourceIds.sheetSecondTitle)) {

            }
            dialogFragment.addItem(getString(ResourceIds.sheetThirdTitle), getString(ResourceIds.sheetThirdDescription), false) {

            }
            dialogFragment.show(supportFragmentManager, null)
        }

        binding.editButton.setOnClickListener {
            val dialogFragment = SelectableBottomSheetDialogFragment()
            dialogFragment.addItem(getString(ResourceIds.sheetCheckedTitle), null, true) {

            }
            dialogFragment.show(supportFragmentManager, null)
        }

        binding.unfollowButton.setOnClickListener {
            val dialogFragment = SelectableBottomSheetDialogFragment()
            // Title and description are set before show so the sheet has them when it is
            // displayed.
            dialogFragment.title = "更新日"
            dialogFragment.description = "2021.09.02"
            dialogFragment.addItem(getString(ResourceIds.sheetCheckedTitle), null, true) { }
            dialogFragment.show(supportFragmentManager, null)
        }

        // The four lines are joined with explicit newlines into one string before being passed in
        // with the second argument.
        binding.readMoreText.setText(
            "音声に驚かない獅子のように、\n" +
                    "網にとらえられない風のように、\n" +
                    "水に汚されない蓮のように、\n" +
                    "犀の角のようにただ独り歩め。", 3
        )

        binding.radioBox.setOnClickListener {
            // Each tap flips the current value, so taps alternate between checked and unchecked.
            binding.radioBox.isRadioChecked = !binding.radioBox.isRadioChecked
        }
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras; the caller starts it from
         * its own context.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, DebugRidgeDesignActivity::class.java)
        }
    }
}
