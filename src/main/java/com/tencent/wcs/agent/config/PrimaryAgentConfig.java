/*
 * Names an agent "primary" at the start of ProxyAgent's log lines.
 */
package com.tencent.wcs.agent.config;

public class PrimaryAgentConfig extends AgentConfig {

    public PrimaryAgentConfig() {
        super("primary");
    }
}
