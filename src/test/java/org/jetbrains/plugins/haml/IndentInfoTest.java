package org.jetbrains.plugins.haml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.Test;

class IndentInfoTest {
  @Test
  void indentInForceAtAPosition() {
    // lines start at 0 (no indent), 10 (two spaces), 20 (four spaces); an end of line at 30 resets to 0
    List<IndentInfo> indents = List.of(new IndentInfo(0, 0), new IndentInfo(2, 10), new IndentInfo(4, 20), new IndentInfo(0, 30));
    assertEquals(0, IndentInfo.getIndent(indents, 5));
    assertEquals(2, IndentInfo.getIndent(indents, 10));
    assertEquals(2, IndentInfo.getIndent(indents, 19));
    assertEquals(4, IndentInfo.getIndent(indents, 25));
    assertEquals(0, IndentInfo.getIndent(indents, 40));
    assertEquals(0, IndentInfo.getIndent(List.of(), 7));
    assertEquals(0, IndentInfo.getIndent(List.of(new IndentInfo(3, 10)), 2));
  }
}
