/*
 * Serializable record of one user's clap amount on one journal.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class JournalClapAggregation(
    val journalId: Long = 0L,
    val amount: Int = 0,
    val user: User?
) : Serializable
