/*
 * Names an agent "secondary" at the start of ProxyAgent's log lines.
 */
package com.tencent.wcs.agent.config;

public class SecondaryAgentConfig extends AgentConfig {

    public SecondaryAgentConfig() {
        super("secondary");
    }
}
