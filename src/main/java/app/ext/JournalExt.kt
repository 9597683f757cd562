package app.ext

import jp.co.cymefen.domain.entity.Journal
import resources.R

/**
 * The journal editor's header text: the first-post label while [isShown] (a new journal of a user
 * with none, before the "new_journal" tooltip is seen), else one of the four labels at random.
 */
fun Journal.Companion.JournalCreateHeaderTextResId(isShown: Boolean): Int =
    if (isShown) R.string.public_type_label_first
    else listOf(
        R.string.public_type_label_1,
        R.string.public_type_label_2,
        R.string.public_type_label_3,
        R.string.public_type_label_4,
    ).random()
