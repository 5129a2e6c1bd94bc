/*
 * Declares reporting of named outcomes: plain, with a float value, or unique.
 */
package outcomes;

import org.jetbrains.annotations.NotNull;

public interface OutcomeReporter {
    void addOutcome(@NotNull String name);

    void addOutcomeWithValue(@NotNull String name, float value);

    void addUniqueOutcome(@NotNull String name);
}
