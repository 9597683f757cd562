/*
 * Builds a dialog themed with pagyppWhite around a data-bound layout, then fills its header icon,
 * title and body text according to the LimitType. The header's onDismiss callback closes the
 * dialog, but touching outside it does not. The type's from value is handed to the login link and
 * is also logged as the analytics screen name, and both happen when the dialog is constructed,
 * before show.
 */
package jp.co.cymefen.presentation.view

import N5.R

import R5.DialogLimitPopupBinding

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil

import e6.Analytics

/**
 * opt is read only for ACTIVITY_IMAGE_LIMIT, where it becomes the format argument of the body
 * string; every other type ignores it.
 */
class LimitPopupDialog(
    context: Context,
    type: LimitType,
    opt: Int? = null,
) : Dialog(
    context,
    R.style.pagyppWhite,
) {
    init {
        val binding: DialogLimitPopupBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.wildsquidBil,
                null,
                false,
            )
        // The binding was inflated with a null parent and not attached, so this call is what puts
        // the layout into the dialog window.
        setContentView(binding.root)

        binding.loginLink.from = type.from
        // The header's close action is wired to this dialog's dismiss.
        binding.dialogHeaderView.onDismiss = { dismiss() }

        setCanceledOnTouchOutside(false)

        // This runs in init, so building the dialog records the screen even if show is never
        // called.
        Analytics.getInstance(context).setScreenName(type.from)

        when (type) {
            LimitType.ACTIVITY_IMAGE_LIMIT -> {
                binding.dialogHeaderView.renderIcon(R.drawable.github)
                binding.dialogHeaderView.renderTitle(null, R.string.pagyppEkr)
                // A null opt is passed through unchanged as the format argument.
                binding.text.text = context.getString(R.string.pagyppOje, opt)
            }
            LimitType.ROUTE_LIMIT -> {
                binding.dialogHeaderView.renderIcon(R.drawable.bzkoa)
                binding.dialogHeaderView.renderTitle(null, R.string.pagyppWsx)
                binding.text.text = context.getString(R.string.pagyppDul)
            }
            LimitType.COURSE_DEPARTURE_LIMIT -> {
                binding.dialogHeaderView.renderIcon(R.drawable.coffe)
                binding.dialogHeaderView.renderTitle(null, R.string.pagyppNic)
                binding.text.text = context.getString(R.string.pagyppOiw)
            }
            LimitType.ARRIVAL_TIME_PREDICTION_LIMIT -> {
                binding.dialogHeaderView.renderIcon(R.drawable.eer)
                binding.dialogHeaderView.renderTitle(null, R.string.pagyppGzj)
                binding.text.text = context.getString(R.string.pagyppVtz)
            }
            LimitType.SAFE_WATCH_LIMIT -> {
                binding.dialogHeaderView.renderIcon(R.drawable.hlv)
                binding.dialogHeaderView.renderTitle(null, R.string.pagyppOwc)
                binding.text.text = context.getString(R.string.pagyppAcm)
            }
            // Uses the same icon, title and text as SAFE_WATCH_LIMIT.
            LimitType.SAFE_WATCH_ADD_LIMIT -> {
                binding.dialogHeaderView.renderIcon(R.drawable.hlv)
                binding.dialogHeaderView.renderTitle(null, R.string.pagyppOwc)
                binding.text.text = context.getString(R.string.pagyppAcm)
            }
            LimitType.WEATHER_LIMIT -> {
                binding.dialogHeaderView.renderIcon(R.drawable.peutx)
                binding.dialogHeaderView.renderTitle(null, R.string.pagyppLod)
                binding.text.text = context.getString(R.string.pagyppHpk)
            }
            LimitType.CLIMBED_MOUNTAIN_SORT -> {
                binding.dialogHeaderView.renderIcon(R.drawable.ckdix)
                binding.dialogHeaderView.renderTitle(null, R.string.pagyppBnz)
                binding.text.text = context.getString(R.string.pagyppHos)
            }
        }
    }
}
