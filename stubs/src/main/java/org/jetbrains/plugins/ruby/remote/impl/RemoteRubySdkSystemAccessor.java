// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.remote.impl;

import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkSystemAccessor;

class RemoteRubySdkSystemAccessor extends RubySdkSystemAccessor {
  RemoteRubySdkSystemAccessor(RubyRemoteSdkAdditionalData data) {
  }
}
