package org.jetbrains.plugins.ruby.ruby.codeInsight.types;

/**
 * A type known only by the members it answers to.
 */
public interface RDuckType extends RType {
}
