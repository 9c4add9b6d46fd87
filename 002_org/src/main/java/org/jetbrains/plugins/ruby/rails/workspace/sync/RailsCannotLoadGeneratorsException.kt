package org.jetbrains.plugins.ruby.rails.workspace.sync

/**
 * Rails generators could not be loaded for a module; the stored generators are then left as they are.
 */
class RailsCannotLoadGeneratorsException(message: String? = null) : Exception(message)
