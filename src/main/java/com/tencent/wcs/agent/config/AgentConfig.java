package com.tencent.wcs.agent.config;

/** What an agent is called in the log. */
public abstract class AgentConfig {
    public final String name;

    protected AgentConfig(String name) {
        this.name = name;
    }
}
