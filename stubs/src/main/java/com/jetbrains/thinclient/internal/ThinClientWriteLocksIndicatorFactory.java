// Stand-in for the thin client's write-locks indicator factory: only its class is named here.
package com.jetbrains.thinclient.internal;

public class ThinClientWriteLocksIndicatorFactory {
}
