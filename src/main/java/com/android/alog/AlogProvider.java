/*
 * Answers read-only queries keyed on URI path segments, returning rows in a two-column
 * "key"/"value" MatrixCursor. Only two-segment paths are served: the agreement path reads or
 * writes the user's agreement flag through PrefsHelper, and the "debug" path, usable only when
 * AlogConstants.DEBUG_MODE is on, dumps stored preferences or decrypts and returns the rows of
 * "alogtable" from AlogDatabase. Any other path yields an empty cursor rather than null, while
 * insert, delete, update and getType all throw UnsupportedOperationException. Decryption happens
 * in a private helper that derives its key from an MD5 digest before calling AlogCipher.
 */
package com.android.alog;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * ALOG SDK に対して提供されている ContentProviderクラスです。
 */
public class AlogProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Nothing is set up here; each query reads state through static helpers using
        // getContext(), so returning true just reports the provider as ready.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        AlogLogger.info("AlogProvider", "start - query(Uri,String[],String,String[],String)");
        // A null URI or null segment list returns null without building a cursor; from here on the
        // segment list is assumed non-null.
        if (uri == null || uri.getPathSegments() == null) {
            AlogLogger.info("AlogProvider", "end no match - query(Uri,String[],String,String[],String)");
            return null;
        }

        AlogLogger.info("AlogProvider", "uri = " + uri.toString());

        // Every result row has exactly two columns, so callers read the value at index 1 (or by
        // the name "value") whichever branch produced it.
        MatrixCursor cursor = new MatrixCursor(new String[] {
                "key", "value"
        });
        Context context = getContext();
        List<String> segment = uri.getPathSegments();
        AlogLogger.info("AlogProvider", "segment = " + segment.toString());
        // Missing segments become null so the equals checks below fail instead of throwing; for
        // example "/x" gives firstSegment "x" and nextSegment null.
        String firstSegment = segment.size() > 0 ? segment.get(0) : null;
        String nextSegment = segment.size() > 1 ? segment.get(1) : null;

        // Paths with zero, one, or three or more segments skip every branch and fall through to
        // return the still-empty cursor.
        if (segment.size() == 2) {
            if (AlogConstants.KEY_AGREEMENT_PATH.equals(firstSegment)) {
                if (AlogConstants.GET_ACTION.equals(nextSegment)) {
                    // 同意情報取得URI
                    AlogLogger.info("AlogProvider", "get agrement");
                    // The value is encoded as 1 for accepted and 0 otherwise, and the path segment
                    // itself is used as the key.
                    cursor.addRow(new Object[] {
                            firstSegment, PrefsHelper.isAgreementAccepted(context) ? 1 : 0
                    });
                } else {
                    // 同意更新URI
                    AlogLogger.warn("AlogProvider", "set agrement : " + nextSegment);
                    // Any second segment other than GET_ACTION counts as an update: SET_ACTION
                    // stores accepted, and every other value, including unknown words, stores not
                    // accepted.
                    boolean isAgreemented = AlogConstants.SET_ACTION.equals(nextSegment);

                    // The row's value reports whether PrefsHelper managed to persist the flag, so
                    // callers must check for RESULT_SUCCESS rather than assume the write happened.
                    if (PrefsHelper.setAgreementAccepted(context, isAgreemented)) {
                        // 正常update時のresponse設定
                        cursor.addRow(new Object[] {
                                firstSegment, AlogConstants.RESULT_SUCCESS
                        });
                    } else {
                        // 異常update時のresponse設定
                        cursor.addRow(new Object[] {
                                firstSegment, AlogConstants.RESULT_FAILURE
                        });
                    }

                    // 同意解除時の処理
                    if (!isAgreemented && AlogEnvironment.useJobScheduler()
                            && AlogEnvironment.isBackgroundAllowed()) {
                        AlogEnvironment.startBackgroundCollection(context);
                    }
                }

            } else if ("debug".equals(firstSegment)) {
                // 以下、判定内の機能はDEBUG_MODEがOnの場合のみ有効
                if (!AlogConstants.DEBUG_MODE) {
                    // The cursor already exists at this point, so it is closed before null is
                    // returned.
                    cursor.close();
                    return null;
                }
                if ("preference".equals(nextSegment)) {
                    // 全プリファレンス取得URI
                    AlogLogger.info("AlogProvider", "get all preferences");
                    // 同意情報
                    AlogLogger.info("AlogProvider", "■preference name = alog_agreement");
                    // The agreement flag is only logged and is not added to the returned rows; the
                    // rows come from getAllPreferences below.
                    boolean agreementAccepted = PrefsHelper.isAgreementAccepted(context);
                    AlogLogger.info("AlogProvider", "・" + PrefsHelper.AGREEMENT_KEY + ":"
                            + agreementAccepted);
                    Map<String, ?> all = PrefsHelper.getAllPreferences(context);
                    if (all.size() != 0) {
                        // フラグ以外のパラメータ
                        AlogLogger.info("AlogProvider", "■preference name = alog");
                        for (Iterator<? extends Entry<String, ?>> iter = all.entrySet().iterator(); iter.hasNext();) {
                            Entry<String, ?> element = iter.next();
                            String logKey = "・" + element.getKey() + " : " + element.getValue();
                            // Keys containing "time" are treated as timestamps and formatted with
                            // the default locale date-time pattern, but only for the log line; the
                            // raw value is what goes into the row.
                            if (element.getKey().contains("time") && element.getValue() != null) {
                                DateFormat formatter = DateFormat.getDateTimeInstance();
                                logKey += "(" + formatter.format(element.getValue()) + ")" + "\n";
                            }
                            AlogLogger.info("AlogProvider", logKey);
                            cursor.addRow(new Object[] {
                                    element.getKey(), element.getValue()
                            });
                        }
                    }
                } else if ("read_data".equals(nextSegment)) {
                    // 全コレクションデータ取得URI
                    AlogLogger.info("AlogProvider", "get data");
                    // The database opened here must be closed on every exit path; the null-cursor
                    // branch and the finally block below each call closeDatabase.
                    if (!AlogDatabase.openDatabase(context, true)) {
                        AlogLogger.info("AlogProvider", "getAlogCursor openAlogIDDataBase error");
                        cursor.close();
                        return null;
                    }
                    Cursor csr = AlogDatabase.queryTable(context, null, "alogtable");
                    if (csr == null) {
                        AlogDatabase.closeDatabase();
                        cursor.close();
                        return null;
                    }
                    // The finally block closes both the table cursor and the database even if
                    // reading a row throws.
                    try {
                    int count = csr.getCount();
                    csr.moveToFirst();
                    for (int i = 0; i < count; i++) {
                        // Column 0 is read as the id string and column 1 as the stored blob, so
                        // this relies on the column order of queryTable's result.
                        String alogid = csr.getString(0);
                        byte[] ids = csr.getBlob(1);
                        AlogLogger.info("AlogProvider", "readLogs alogID:" + alogid);
                        byte[] decids;
                        // スキップフラグがOFFの場合は復号化を行う
                        if (AlogConstants.SKIP_DECRYPT) {
                            decids = ids;
                        } else {
                            // 復号化
                            decids = decrypt(ids);
                        }
                        if (decids != null) {
                            String str = null;
                            try {
                                str = new String(decids, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Rows whose bytes are null or decode to an empty string are dropped,
                            // so the cursor can hold fewer rows than count.
                            if (str != null && str.length() > 0) {
                                cursor.addRow(new Object[] {
                                        alogid, str
                                });
                            }
                        }
                        // Advancing at the end of the loop body keeps the cursor position in step
                        // with i, so the loop visits exactly count rows starting from the first.
                        csr.moveToNext();
                    }
                    } finally {
                    csr.close();
                    AlogDatabase.closeDatabase();
                    }
                }
            }
        }
        AlogLogger.info("AlogProvider", "end match - query(Uri,String[],String,String[],String)");
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns null for a null input, when MD5 is unavailable or when the passphrase cannot be
     * encoded; otherwise it returns whatever AlogCipher.decryptBytes produces.
     */
    private byte[] decrypt(byte[] encrypted) {
        AlogLogger.info("AlogProvider", "start - getDec");
        if (encrypted == null) {
            AlogLogger.info("AlogProvider", "getDec param error end");
            return null;
        }
        MessageDigest md = null;
        try {
            // MD5 yields a 16-byte digest, which is used directly as the decryption key.
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e1) {
            AlogLogger.error("AlogProvider", "NoSuchAlgorithmException");
            return null;
        }
        try {
            md.update("YOUR_DECRYPT_PASSPHRASE".getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            AlogLogger.info("AlogProvider", "UnsupportedEncodingException", e1);
            return null;
        }
        byte[] digest = md.digest();
        // Both the key and the second array are fixed, so every stored blob is decrypted with the
        // same pair of values.
        byte[] dec = AlogCipher.decryptBytes(encrypted, digest,
                new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0});

        AlogLogger.info("AlogProvider", "end - getDec");
        return dec;

    }
}
