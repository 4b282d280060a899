/*
 * Immutable value pairing a Level with its best score and a status code, compared and hashed field
 * by field.
 */
package app.game.ui;

import java.util.Objects;

public final class LevelEntry {
    public final Level level;
    public final float highScore;
    public final int status;

    public LevelEntry(final Level level, final float highScore, final int status) {
        this.level = level;
        this.highScore = highScore;
        this.status = status;
    }

    @Override
    public String toString() {
        return "LevelEntry(level=" + level + ", highScore=" + highScore +
                ", status=" + status + ')';
    }

    @Override
    public int hashCode() {
        int result = level.hashCode();
        // floatToIntBits matches the boxed Float comparison in equals, so equal entries hash
        // equally.
        result = 31 * result + Float.floatToIntBits(highScore);
        // Subtracting 1 only shifts the contribution; equal statuses still give equal hashes.
        result = 31 * result + (status - 1);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof LevelEntry)) {
            return false;
        } else {
            final LevelEntry other = (LevelEntry) obj;
            if (!Objects.equals(level, other.level)) {
                return false;
            } else if (!Objects.equals(highScore, other.highScore)) {
                return false;
            } else {
                return status == other.status;
            }
        }
    }
}
