// Stand-in for the remote-development session: a client's state.
package com.jetbrains.rd.platform.codeWithMe.session.client.state;

public interface ClientState {
}
