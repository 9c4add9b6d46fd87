// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.utils

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.cli.model.DockerExecCommandCliBuilder
import com.intellij.execution.configurations.GeneralCommandLine

fun buildCommandLineBlocking(builder: DockerExecCommandCliBuilder, account: DockerCloudConfiguration?): GeneralCommandLine = GeneralCommandLine()
