package org.jetbrains.plugins.ruby.rake.workspace.sync

/**
 * Rake tasks could not be loaded for a module; the stored tasks are then left as they are.
 */
class RakeCannotLoadTasksException(message: String? = null) : Exception(message)
