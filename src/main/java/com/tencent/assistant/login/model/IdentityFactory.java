package com.tencent.assistant.login.model;

import com.tencent.assistant.AppConst;

/**
 * Creates the default identity used when not logged in.
 */
public class IdentityFactory {

    /** An identity of type NONE with an empty ticket. */
    public static LoginIdentity createDefault() {
        return new DefaultIdentity();
    }

    private static class DefaultIdentity extends LoginIdentity {

        @Override
        public AppConst.IdentityType getType() {
            return AppConst.IdentityType.NONE;
        }

        @Override
        protected byte[] getTicketValue() {
            return null;
        }
    }
}
