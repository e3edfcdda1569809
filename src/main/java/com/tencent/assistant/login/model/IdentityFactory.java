package com.tencent.assistant.login.model;

import com.tencent.assistant.AppConst;

/**
 * 生成未登录时使用的默认身份
 */
public class IdentityFactory {

    /** 类型为 NONE、票据无内容的身份 */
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
