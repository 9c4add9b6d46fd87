// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.run;

import java.util.ArrayList;
import java.util.List;

public interface RubyRunner {
  /** The commands as one word list, each after the first joined to the one before by "&&". */
  default List<String> getCommandsSequence(List<String>... commands) {
    List<String> sequence = new ArrayList<>();
    for (List<String> command : commands) {
      if (!sequence.isEmpty()) sequence.add("&&");
      sequence.addAll(command);
    }
    return sequence;
  }
}
