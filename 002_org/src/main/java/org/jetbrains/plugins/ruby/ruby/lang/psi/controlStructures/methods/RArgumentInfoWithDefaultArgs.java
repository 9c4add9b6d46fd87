/*
 * Adds the source text of a default value, which may be null, to an argument description. Equality
 * and hashing both include that value, so two descriptions that differ only in their default are
 * not equal.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RArgumentInfoWithDefaultArgs extends ArgumentInfo {

    private final String myDefValue;

    public RArgumentInfoWithDefaultArgs(@NotNull String name, @Nullable String value, Type type) {
        super(name, type);
        myDefValue = value;
    }

    public @Nullable String getDefaultValue() {
        return myDefValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means a plain ArgumentInfo never equals an instance of this
        // class here, even when its name and type match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        RArgumentInfoWithDefaultArgs args = (RArgumentInfoWithDefaultArgs)o;
        return Objects.equals(myDefValue, args.myDefValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), myDefValue);
    }
}
