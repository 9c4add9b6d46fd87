// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.containers;

import java.util.ArrayList;

public class Stack<T> extends ArrayList<T> {
}
