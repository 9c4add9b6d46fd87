// Stand-in for the remote-development protocol models: a native control placed in remote pixels.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

class LxLocalBeControl(val control: BeControl)
