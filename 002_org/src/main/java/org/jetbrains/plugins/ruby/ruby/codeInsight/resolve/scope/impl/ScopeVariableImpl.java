/*
 * Records one variable found in a resolve scope: its name, the scope element, its declarations,
 * its first declaration, a kind derived from the name, and whether it is set and used. Every field
 * is fixed at construction except the used flag, which setUsed can only turn on. equals and
 * hashCode read name, scope, kind, declarations and both flags. isSame reads only the name and the
 * scope's identity, so two records of one variable can be the same without being equal.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.impl;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.ScopeVariable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public class ScopeVariableImpl implements ScopeVariable {
    private final String myName;
    private final RPsiElement myScope;
    private final Collection<RPsiElement> myDeclarations;
    private final RPsiElement myFirstDeclaration;
    private final Type myType;
    private final boolean mySet;
    /**
     * The only mutable field; because equals and hashCode read it, calling setUsed changes the
     * hash code of an instance at that moment.
     */
    private boolean myUsed;


    public ScopeVariableImpl(@NotNull final String name,
                             boolean isParameterInScope,
                             @Nullable final RPsiElement scope,
                             @Nullable final Collection<RPsiElement> declarations,
                             @Nullable final RPsiElement firstDeclaration,
                             final boolean set,
                             final boolean used) {
        myName = name;
        // The kind comes from the name prefix: "@@count" gives CLASS_FIELD, "@count" gives
        // INSTANCE_FIELD and "count" gives LOCAL_VARIABLE.
        final boolean isField = myName.startsWith("@");
        // The parameter flag overrides the prefix, so even a name starting with "@" becomes
        // METHOD_PARAMETER.
        if (isParameterInScope) {
            myType = Type.METHOD_PARAMETER;
        }
        else {
            // The "@@" test sits inside the "@" branch because every "@@" name also starts with
            // "@".
            myType = isField ? (myName.startsWith("@@") ? Type.CLASS_FIELD : Type.INSTANCE_FIELD) : Type.LOCAL_VARIABLE;
        }
        myScope = scope;
        myDeclarations = declarations;
        myFirstDeclaration = firstDeclaration;
        mySet = set;
        myUsed = used;
    }

    public ScopeVariableImpl(@NotNull String name,
                             boolean isParameterInScope,
                             @Nullable final RPsiElement scope,
                             @Nullable RPsiElement declaration,
                             @Nullable final RPsiElement firstDeclaration,
                             final boolean set,
                             final boolean used) {
        // Wraps the single declaration in a one-element set; a null declaration gives a set
        // holding null, not an empty collection.
        this(name, isParameterInScope, scope, Collections.singleton(declaration), firstDeclaration, set, used);
    }

    @NotNull
    @Override
    public String getName() {
        return myName;
    }

    @NotNull
    @Override
    public Collection<RPsiElement> getDeclarations() {
        return myDeclarations;
    }

    @Override
    public Type getType() {
        return myType;
    }

    @Override
    public RPsiElement getScope() {
        return myScope;
    }

    @NotNull
    @Override
    public RPsiElement getFirstDeclaration() {
        return myFirstDeclaration;
    }

    @Override
    public boolean isSet() {
        return mySet;
    }

    @Override
    public boolean isUsed() {
        return myUsed;
    }

    @Override
    public void setUsed() {
        myUsed = true;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ScopeVariableImpl)) return false;

        final ScopeVariableImpl that = (ScopeVariableImpl) o;

        // Each field is compared only when both sides agree on null, so two null names count as
        // equal.
        if (myName != null ? !myName.equals(that.myName) : that.myName != null) return false;
        if (myScope != null ? !myScope.equals(that.myScope) : that.myScope != null) return false;
        if (myType != null ? !myType.equals(that.myType) : that.myType != null) return false;
        if (myDeclarations != null ? !myDeclarations.equals(that.myDeclarations) : that.myDeclarations != null) return false;
        if (mySet != that.mySet) return false;
        if (myUsed != that.myUsed) return false;
        return true;
    }

    @Override
    public boolean isSame(@Nullable ScopeVariable other) {
        if (other == null) {
            return false;
        }

        // The scope is compared by reference, unlike in equals, and kind, declarations and flags
        // are ignored. A record of "x" that is set and one where "x" is only used, both under the
        // same scope element, count as the same.
        return myName.equals(other.getName()) && myScope == other.getScope();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, and leaves out the first declaration just
        // as equals does.
        int result = myName != null ? myName.hashCode() : 0;
        result = 31 * result + (myScope != null ? myScope.hashCode() : 0);
        result = 31 * result + (myDeclarations != null ? myDeclarations.hashCode() : 0);
        result = 31 * result + (myType != null ? myType.hashCode() : 0);
        // The two flags are mixed in with a multiplier of 3 rather than 31.
        result = 3 * result + (mySet ? 1 : 0);
        result = 3 * result + (myUsed ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Scope Variable: " + myName;
    }
}
