// Stand-in for the remote-development backend: a type only.
package com.jetbrains.rdserver.build

class BuildHost
