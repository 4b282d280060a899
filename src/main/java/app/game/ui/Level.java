/*
 * Immutable value for one level: id, index, pad count and tempo. Equality covers all four fields,
 * and the hash is built from the same fields.
 */
package app.game.ui;

import java.util.Objects;

public final class Level {
    public final String levelId;
    public final int index;
    public final int padCount;
    public final int bpm;

    public Level(final String levelId,
                 final int index,
                 final int nbPads,
                 final int bpm) {
        this.levelId = levelId;
        this.index = index;
        // Filled from the constructor's nbPads argument, which toString also uses as its label.
        this.padCount = nbPads;
        this.bpm = bpm;
    }

    @Override
    public String toString() {
        return "Level(id=" + levelId + ", index=" + index + ", nbPads=" + padCount +
                ", bpm=" + bpm + ')';
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31; a null levelId throws
        // NullPointerException here, although equals tolerates it.
        return ((levelId.hashCode() * 31 + index) * 31 + padCount) * 31 + bpm;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Level)) {
            return false;
        } else {
            final Level other = (Level) obj;
            if (!Objects.equals(this.levelId, other.levelId)) {
                return false;
            } else if (this.index != other.index) {
                return false;
            } else if (this.padCount != other.padCount) {
                return false;
            } else {
                return this.bpm == other.bpm;
            }
        }
    }
}
