// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby;

import org.jetbrains.plugins.ruby.remote.impl.RubyRemoteSdkConfigurator;

abstract class RubyDockerBaseSdkConfigurator extends RubyRemoteSdkConfigurator {
}
