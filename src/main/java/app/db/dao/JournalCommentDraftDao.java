package app.db.dao;

import app.db2.DbJournalCommentDraft;

/**
 * The unsent comment drafts of journals, one per journal (DB_JOURNAL_COMMENT_DRAFT).
 */
public interface JournalCommentDraftDao {
    /**
     * Returns null when the journal has no draft.
     */
    DbJournalCommentDraft getByJournalId(long journalId);

    void deleteByJournalId(long journalId);

    /**
     * Removes the draft created first.
     */
    void deleteOldest();

    /**
     * A draft already stored for the same journal is replaced.
     */
    void insert(DbJournalCommentDraft draft);

    int getCount();
}
