/*
 * Holds one parameter of a Ruby method as a name plus a kind, with value equality, a display form
 * and a compact stub encoding. The nested Type enum classifies kinds through predicates that
 * callers combine, and maps optional kinds to their required counterparts. serialize writes a
 * one-byte kind code followed by the name, and deserialize reads them back in that same order, so
 * both switches must keep the same code for every Type.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods;

import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Used for representing arguments of ruby methods.
 * <p>
 * myName contains the argument name and myType its kind.
 */
public class ArgumentInfo {
  private final String myName;
  private final Type myType;

  public ArgumentInfo(@NotNull String name, @NotNull Type type) {
    myName = name;
    myType = type;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    ArgumentInfo that = (ArgumentInfo)obj;
    // Type is an enum, so comparing by identity is enough; hashCode uses the same two fields so
    // equal objects hash alike.
    return myName.equals(that.myName)
           && myType == that.myType;
  }

  public @NotNull String getName() {
    return myName;
  }

  public @NotNull Type getType() {
    return myType;
  }

  public @NotNull String getPresentableName() {
    String presentableName;
    // For example, a HASH argument named opts shows as **opts, a NAMED one named limit as limit:
    // …, and CAPTURE always shows ... whatever its name.
    switch (myType) {
      case PREDEFINED -> presentableName = myName + " = …";
      case ARRAY -> presentableName = "*" + myName;
      case KEYREQ -> presentableName = myName + ":";
      case NAMED -> presentableName = myName + ": …";
      case HASH -> presentableName = "**" + myName;
      case BLOCK, BLOCK_REQUIRED -> presentableName = "&" + myName;
      case CAPTURE -> presentableName = "...";
      default -> presentableName = myName;
    }
    return presentableName;
  }

  @Override
  public int hashCode() {
    return Objects.hash(myName, myType);
  }

  /**
   * @return {@code true}, if its type is block and name is empty
   */
  public boolean isAnonymousBlock() {
    return myName.isEmpty() && myType.isBlock();
  }

  /**
   * @return {@code true}, if its type is hash and name is empty
   */
  public boolean isAnonymousKeywordRest() {
    return myName.isEmpty() && myType == Type.HASH;
  }

  /**
   * @return {@code true}, if its type is array and name is empty
   */
  public boolean isAnonymousRest() {
    return myName.isEmpty() && myType == Type.ARRAY;
  }

  public void serialize(@NotNull StubOutputStream dataStream) throws IOException {
    byte code;
    switch (myType) {
      // These codes end up in stored stub data; changing one without the matching case in
      // deserialize makes stored arguments read back as a different kind or fail.
      case SIMPLE -> code = 0;
      case PREDEFINED -> code = 1;
      case BLOCK -> code = 2;
      case ARRAY -> code = 3;
      case HASH -> code = 4;
      case NAMED -> code = 5;
      case KEYREQ -> code = 6;
      case CAPTURE -> code = 7;
      case BLOCK_REQUIRED -> code = 8;
      default -> throw new IncompatibleClassChangeError();
    }
    dataStream.writeByte(code);
    dataStream.writeName(myName);
  }

  @Override
  public @NotNull String toString() {
    return "ArgumentInfo{myName=%s, myType=%s}".formatted(myName, myType);
  }

  public static @NotNull ArgumentInfo deserialize(@NotNull StubInputStream dataStream) throws IOException {
    byte code = dataStream.readByte();
    Type type = switch (code) {
      case 0 -> Type.SIMPLE;
      case 1 -> Type.PREDEFINED;
      case 2 -> Type.BLOCK;
      case 3 -> Type.ARRAY;
      case 4 -> Type.HASH;
      case 5 -> Type.NAMED;
      case 6 -> Type.KEYREQ;
      case 7 -> Type.CAPTURE;
      case 8 -> Type.BLOCK_REQUIRED;
      // An unknown byte ends reading with a RuntimeException instead of guessing a kind.
      default -> throw new RuntimeException("Couldn't parse type");
    };
    // The name is read after the kind byte, mirroring serialize; a null name fails requireNonNull.
    return new ArgumentInfo(Objects.requireNonNull(dataStream.readNameString()), type);
  }

  public enum Type {
    SIMPLE, PREDEFINED, ARRAY, KEYREQ, NAMED, HASH, BLOCK, BLOCK_REQUIRED, CAPTURE;

    /**
     * Strips the default value from an optional kind: PREDEFINED becomes SIMPLE and NAMED becomes
     * KEYREQ, while every other kind comes back unchanged.
     */
    public @NotNull Type cleanDefaultValue() {
      return switch (this) {
        case PREDEFINED -> SIMPLE;
        case NAMED -> KEYREQ;
        default -> this;
      };
    }

    @Deprecated
    public boolean hasName() {
      // Only the two keyword kinds report a name here.
      return isKeyword();
    }

    public boolean isBlock() {
      return this == BLOCK || this == BLOCK_REQUIRED;
    }

    public boolean isKeyword() {
      return this == KEYREQ || this == NAMED;
    }

    public boolean isKeywordOrRest() {
      return this == KEYREQ || this == NAMED || this == HASH;
    }

    public boolean isOptional() {
      return this == PREDEFINED || this == NAMED;
    }

    public boolean isPositional() {
      return this == SIMPLE || this == PREDEFINED;
    }

    public boolean isPositionalOrRest() {
      return this == SIMPLE || this == PREDEFINED || this == ARRAY;
    }

    /**
     * Blocks, the rest kinds and CAPTURE count as neither required nor optional by these two
     * predicates.
     */
    public boolean isRequired() {
      return this == SIMPLE || this == KEYREQ;
    }
  }
}
