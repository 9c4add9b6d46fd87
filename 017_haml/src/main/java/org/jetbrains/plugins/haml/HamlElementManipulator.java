/*
 * Reuses the platform's simple tag manipulator for HAML tag elements and adds no behaviour of its
 * own.
 */
package org.jetbrains.plugins.haml;

import com.intellij.psi.impl.source.resolve.reference.impl.manipulators.SimpleTagManipulator;

import org.jetbrains.plugins.haml.psi.impl.HAMLTagImpl;

public final class HamlElementManipulator extends SimpleTagManipulator<HAMLTagImpl> {
}
