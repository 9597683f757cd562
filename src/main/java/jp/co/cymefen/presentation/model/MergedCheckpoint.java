/*
 * Collects every pass through one landmark. addPassAt stores a list position together with a raw
 * pass time in the passAts container, and the two text getters read that container back out: one
 * formatted time per line, or a comma-separated list of one-based numbers.
 */
package jp.co.cymefen.presentation.model;

import android.text.TextUtils;

import e.d.h_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.co.cymefen.domain.entity.Landmark;
import jp.co.cymefen.util.DateFormatter;

public class MergedCheckpoint {
    private Landmark landmark;
    private h_2<Long> passAts;

    public MergedCheckpoint(Landmark landmark) {
        this.landmark = landmark;
        this.passAts = new h_2<>();
    }

    public void addPassAt(int index, long passAt) {
        this.passAts.c(index, passAt);
    }

    /**
     * 通過日時を取得する。
     * 複数同じランドマークを通過した場合は、すべての通過日時を返す。
     */
    public String getFormattedPassAt() {
        List<String> passAtTexts = new ArrayList<>();

        h_2<Long> passAts = this.passAts;
        for (int i = 0; i < passAts.b(); i++) {
            long passAt = passAts.e(i);
            // Zero times are skipped, so a pass without a recorded time adds no line to the text.
            if (passAt != 0) {
                // The value is multiplied by 1000 before formatting, so a stored 5 reaches
                // formatDateTime as 5000.
                passAtTexts.add(DateFormatter.formatDateTime(passAt * 1000L));
            }
        }
        return TextUtils.join("\n", passAtTexts);
    }

    public Landmark getLandmark() {
        return landmark;
    }

    /**
     * 何回目のチェックポイントが含まれるかを返す
     */
    public String getReadableText() {
        List<String> passAtList = new ArrayList<>();
        for (int i = 0; i < passAts.b(); i++) {
            // Each value is shifted up by one, so values 0 and 3 produce the text "1, 4".
            passAtList.add(String.valueOf(passAts.c(i) + 1));
        }
        return TextUtils.join(", ", passAtList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(landmark, passAts);
    }
}
