/*
 * Stand-in for AgentWeb's AgentWebSettingsImpl (com.just.agentweb, not served by any registry): the
 * default settings; each call gives a new object, as each AgentWeb holds its own.
 */
package com.just.agentweb;

public class AgentWebSettingsImpl extends AbsAgentWebSettings {

    public static AgentWebSettingsImpl getInstance() {
        return new AgentWebSettingsImpl();
    }
}
