package org.jetbrains.plugins.ruby.gem.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.jetbrains.plugins.ruby.gem.GemDependency;
import org.jetbrains.plugins.ruby.gem.GemInfo;
import org.junit.jupiter.api.Test;

class GemSearchUtilTest {
  private static List<GemInfo> gems(String... dirNames) {
    List<GemInfo> gems = new ArrayList<>();
    for (String dirName : dirNames) {
      gems.addAll(GemInfo.create(null, new VirtualFile() {
        @Override
        public String getName() {
          return dirName;
        }

        @Override
        public String getPath() {
          return "/gems/" + dirName;
        }
      }));
    }
    return gems;
  }

  @Test
  void highestMatchingVersionForNameAndRequirement() {
    List<GemInfo> gems = gems("rake-1.2", "rake-1.10.0", "rails-7.1.0", "rake-1.9", "rake-2.0");
    assertEquals("2.0", GemSearchUtil.findGem(gems, "rake", null).getVersion());
    assertEquals("1.9", GemSearchUtil.findGem(gems, "rake", "1.9").getVersion());
    assertNull(GemSearchUtil.findGem(gems, "rake", "3.0"));
    assertEquals("1.10.0", GemSearchUtil.findGem(gems, GemDependency.create("rake", "~> 1.2")).getVersion());
    assertEquals("1.9", GemSearchUtil.findGem(gems, GemDependency.create("rake", "< 1.10")).getVersion());
    assertNull(GemSearchUtil.findGem(gems, GemDependency.create("rails", ">= 8")));
  }

  @Test
  void searchesAreCachedByContextIncludingMisses() {
    AtomicInteger loads = new AtomicInteger();
    NotNullLazyValue<List<GemInfo>> provider = NotNullLazyValue.lazy(() -> {
      loads.incrementAndGet();
      return gems("rspec-3.12.0");
    });
    GemSearchUtil.dropCache();
    assertEquals("3.12.0", GemSearchUtil.findGem(provider, new GemSearchUtil.GemSearchContext(null, null, "rspec", null)).getVersion());
    assertNull(GemSearchUtil.findGem(provider, new GemSearchUtil.GemSearchContext(null, null, "minitest", null)));
    assertNull(GemSearchUtil.findGem(NotNullLazyValue.lazy(() -> gems("minitest-5.0")),
                                     new GemSearchUtil.GemSearchContext(null, null, "minitest", null)));
    assertEquals(1, loads.get());
    GemSearchUtil.dropCache();
    assertEquals("5.0", GemSearchUtil.findGem(NotNullLazyValue.lazy(() -> gems("minitest-5.0")),
                                              new GemSearchUtil.GemSearchContext(null, null, "minitest", null)).getVersion());
  }
}
