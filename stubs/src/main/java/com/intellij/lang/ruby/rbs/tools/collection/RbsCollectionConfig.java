// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.tools.collection;

import java.util.List;

/** An {@code rbs_collection.lock.yaml}: where the collection goes and the gems it locks. */
public record RbsCollectionConfig(String path, List<GemEntry> gemEntries) {
  public record GemEntry(String name, String version, Source source) {
    public enum Source { GIT, RUBYGEMS, STDLIB }
  }
}
