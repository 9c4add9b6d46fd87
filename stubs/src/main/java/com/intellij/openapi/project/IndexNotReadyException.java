// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.project;

public class IndexNotReadyException extends RuntimeException {
}
